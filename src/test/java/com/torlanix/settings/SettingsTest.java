/*
 * Tests settings, notification tabs, the referee store and employee pickers, and the reward-point
 * list. Each screen is launched from the main activity, and its views are found and tapped by
 * their text. Most assertions then read the server data to check what the app sent, such as the
 * guest's notify profile or the first referee record. memberHome signs in through the login
 * screen, and allowLocationInDaan gives the app a location permission and a last-known GPS fix
 * before a picker opens. Unlike the product tests' version, shows here checks only that the text
 * is in the view tree, not that it is shown.
 */
package com.torlanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.badge.DotTextView;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.notify.NotificationKind;
import com.torlanix.rewardpoint.RewardPointFragment;
import com.torlanix.start.AppStart;

import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, notifications, the referee store picker and the reward-point list. */
public class SettingsTest extends ShopTestBase {


    /**
     * Presence only: a hidden view with the text still counts.
     */
    private static boolean shows(Activity a, String text) {
        return AppStart.findText(a.getWindow().getDecorView(), text) != null;
    }

    /** The settings row that shows the text. */
    private static View row(Activity a, String text) {
        // Walks up from the text view to the nearest view with click listeners, which is the view
        // a tap must go to.
        View v = AppStart.findText(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first: returns the view itself if it is a CompoundButton, otherwise the first one
     * found among its descendants, or null when there is none.
     */
    private static CompoundButton toggle(View v) {
        if (v instanceof CompoundButton) {
            return (CompoundButton) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CompoundButton found = toggle(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Adds the root too when it matches, then every matching descendant in tree order.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * Opens the main screen, asks NavigationUtils to open the settings, and returns whatever is on
     * top after settling.
     */
    private Activity settings() throws Exception {
        Activity main = open(null);
        NavigationUtils.openCacheSettings(main);
        return settle(main);
    }

    /**
     * Tapping the activity-notification row must send the guest's whole profile of five flags. In
     * it, Activity and TraceList are off and CustomerService is still on. The row's switch must
     * then show unchecked.
     */
    @Test
    public void pushSwitchSendsWholeProfile() throws Exception {
        Activity top = settings();
        assertTrue(shows(top, "客服訊息通知"));
        row(top, "活動通知").performClick();
        settle(top);
        JsonObject profile = server.data().getAsJsonObject("notify").getAsJsonObject("profiles").getAsJsonObject("guest");
        assertEquals(5, profile.size());
        assertFalse(profile.get("Activity").getAsBoolean());
        assertFalse(profile.get("TraceList").getAsBoolean());
        assertTrue(profile.get("CustomerService").getAsBoolean());
        assertFalse(toggle(row(top, "活動通知")).isChecked());
    }

    /**
     * The h2000dp qualifier gives a 2000dp-tall screen, so rows low on the settings page are laid
     * out without scrolling. Tapping an email switch as a guest opens the login. After signing in
     * and feeding the result back, the two email switches must show the member's stored values.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void guestEmailSwitchAsksForLoginThenShowsMembersSettings() throws Exception {
        Activity top = settings();
        row(top, "降價通知信").performClick();
        Activity login = settle(top);
        ((EditText) login.findViewById(R.id.login_account)).setText("amy@shopmall.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("amy-2468");
        login.findViewById(R.id.login_button).performClick();
        settle(login);
        // A successful sign-in makes the login screen finish itself.
        assertTrue(login.isFinishing());
        // Android hands the login's result back to the settings page that asked for it.
        shadowOf(top).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
        settle(top);
        assertTrue(toggle(row(top, "優惠活動電子報")).isChecked());
        assertFalse(toggle(row(top, "降價通知信")).isChecked());
    }

    /**
     * A signed-in member opens the notification tabs. Three DotTextView tabs are expected: the
     * first shows its dot and the third hides it.
     */
    @Test
    public void notificationTabsShowMessagesWithDots() throws Exception {
        signIn();
        Activity main = open(null);
        ActivityNavigator.notifyTabLauncher(NotificationKind.NormalMessage).launch(main);
        Activity top = settle(main);
        assertTrue(shows(top, "商店通知"));
        assertTrue(shows(top, "公告"));
        // The message row's text is the time and the message joined by a newline, matched exactly.
        assertNotNull(AppStart.findText(top.getWindow().getDecorView(), "2024/12/10 02:00\n冬季新品上架，全館滿千折百。"));
        List<View> tabs = new ArrayList<>();
        collect(top.getWindow().getDecorView(), DotTextView.class, tabs);
        assertEquals(3, tabs.size());
        assertEquals(View.VISIBLE, ((DotTextView) tabs.get(0)).dotView.getVisibility());
        assertEquals(View.GONE, ((DotTextView) tabs.get(2)).dotView.getVisibility());
    }

    /** The stand-in member logged in through the login screen (which keeps the member card id). */
    private Activity memberHome() throws Exception {
        // goToLogin gets null for both extras. main is returned because the login finishes back to
        // it, and later navigation starts from main.
        Activity main = open(null);
        NavigationUtils.goToLogin(main, null, null);
        Activity login = settle(main);
        ((EditText) login.findViewById(R.id.login_account)).setText("amy@shopmall.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("amy-2468");
        login.findViewById(R.id.login_button).performClick();
        settle(login);
        return main;
    }

    /** Taps the list row that shows the text. */
    private void pick(Activity picker, String text) {
        // Uses the first ListView on the screen. It climbs from the text to the list's direct
        // child, because getPositionForView and performItemClick need that row view.
        List<View> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), ListView.class, lists);
        ListView list = (ListView) lists.get(0);
        View row = AppStart.findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private void confirm(Activity picker) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(picker);
    }

    /**
     * The permission is granted first, then the GPS provider is enabled and a last-known fix
     * stamped with the current time is set, so the picker has a fix to sort by when it asks.
     */
    private static void allowLocationInDaan(Activity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0416);
        here.setLongitude(121.5437);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Returns the first record of the server's referee data, where the pickers' choices are
     * written.
     */
    private JsonObject refereeRecord() {
        return server.data().getAsJsonObject("referee").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    /**
     * Picking a store and confirming must write location 9001 and the signed-in member's card id
     * 880001, then finish the picker.
     */
    @Test
    public void refereeStorePickerSortsByDistanceAndRecordsChoice() throws Exception {
        Activity main = memberHome();
        allowLocationInDaan(main);
        ActivityNavigator.openWorkerPage(main, false);
        Activity picker = settle(main);
        assertTrue(shows(picker, "台中西屯門市"));
        // Sorted by distance from here: the nearest store comes first, after the nearby label.
        List<View> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), ListView.class, lists);
        assertNotNull(AppStart.findText(((ListView) lists.get(0)).getChildAt(1), "台北大安門市"));
        pick(picker, "台北信義門市");
        confirm(picker);
        assertEquals(9001, refereeRecord().get("locationId").getAsInt());
        assertEquals(880001, refereeRecord().get("memberCardId").getAsInt());
        assertTrue(picker.isFinishing());
    }

    /**
     * In employee mode, picking a store opens its employee list, which shows only that store's
     * employees. Picking one must write both employee id 302 and the store's location id.
     */
    @Test
    public void employeePickerListsStoreEmployeesAndRecordsChoice() throws Exception {
        Activity main = memberHome();
        allowLocationInDaan(main);
        ActivityNavigator.openWorkerPage(main, true);
        Activity picker = settle(main);
        pick(picker, "台北信義門市");
        Activity employees = settle(picker);
        assertTrue(shows(employees, "陳小華") && !shows(employees, "李美玲"));
        pick(employees, "陳小華");
        confirm(employees);
        assertEquals(302, refereeRecord().get("employeeId").getAsInt());
        assertEquals(9001, refereeRecord().get("locationId").getAsInt());
    }

    /**
     * Signed in, the list shows two activities. Tapping one opens a page whose first fragment is
     * RewardPointFragment and which shows the member's points, and the member must still be logged
     * in.
     */
    @Test
    public void rewardPointListOpensActivity() throws Exception {
        signIn();
        Activity main = open(null);
        ActivityNavigator.pointLauncher(new Bundle()).launch(main);
        Activity list = settle(main);
        assertTrue(shows(list, "門市集點活動"));
        assertTrue(shows(list, "週年慶加倍送"));
        Activity top = tap(list, "門市集點活動");
        assertTrue(((androidx.fragment.app.FragmentActivity) top).getSupportFragmentManager().getFragments().get(0)
                instanceof RewardPointFragment);
        assertTrue(shows(top, "我的點數：12 點"));
        assertTrue(AppContextHolder.getMember().isLoggedIn());
    }

    /**
     * Detaching and then attaching with commitNow destroys and re-creates the fragment's view
     * while the fragment itself lives on. The adapter must still hold two items, not the list
     * twice over.
     */
    @Test
    public void rewardPointListViewMadeAgainShowsEachActivityOnce() throws Exception {
        Activity main = open(null);
        ActivityNavigator.pointLauncher(new Bundle()).launch(main);
        Activity list = settle(main);
        FragmentManager fm = ((FragmentActivity) list).getSupportFragmentManager();
        Fragment f = fm.getFragments().get(0);
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        settle(list);
        List<View> lists = new ArrayList<>();
        collect(list.getWindow().getDecorView(), RecyclerView.class, lists);
        assertEquals(2, ((RecyclerView) lists.get(0)).getAdapter().getItemCount());
    }

    /**
     * The server is stopped before the list is launched, so its request fails and the empty view
     * must be visible.
     */
    @Test
    public void rewardPointListFailureShowsEmptyView() throws Exception {
        Activity main = open(null);
        server.stop();
        ActivityNavigator.pointLauncher(new Bundle()).launch(main);
        Activity list = settle(main);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rewardpointlistfragment_emptyview).getVisibility());
    }
}
