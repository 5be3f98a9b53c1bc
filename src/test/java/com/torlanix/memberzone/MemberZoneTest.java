/*
 * Checks the member card, the member data form and the loyalty points page against the member
 * record in the test server's data. Tests sign in first, open screens by link or through the
 * member card launcher, and read either the shown text or the server's record after a save. The
 * member card's fetch chain also writes each step into a SharedPreferences cache, which one test
 * reads directly and then clears before making the chain stop early.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment2;
import com.torlanix.start.AppStart;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Member card, member data form and loyalty points. */
public class MemberZoneTest extends ShopTestBase {


    static final String LOYALTY = "http://appservice.shopplatform.example/ref/25894/loyaltypoint";

    /**
     * The first served member; tests edit this JSON to change what the server returns and read it
     * back after saves.
     */
    private JsonObject amy() {
        return server.data().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    private Activity memberCard() throws Exception {
        Activity main = open(null);
        ActivityNavigator.memberCardLauncher().launch(main);
        return settle(main);
    }

    private static boolean shows(Activity a, String text) {
        return AppStart.findText(a.getWindow().getDecorView(), text) != null;
    }

    /**
     * Depth-first search over the view tree for the first EditText whose current text equals the
     * given text, or null when none does.
     */
    private static EditText editShowing(View v, String text) {
        if (v instanceof EditText && text.contentEquals(((EditText) v).getText())) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = editShowing(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the points history list by its adapter's simple class name, searching depth-first like
     * editShowing; a RecyclerView without an adapter is skipped.
     */
    private static RecyclerView transactions(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getSimpleName().equals("TransactionAdapter")) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = transactions(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void memberCardShowsMemberData() throws Exception {
        signIn();
        Activity card = memberCard();
        assertTrue(shows(card, "林小美"));
        assertTrue(shows(card, "會員編號：M25894001"));
        assertTrue(shows(card, "金卡會員"));
        assertTrue(shows(card, "會員點數：320 點"));
        assertTrue(shows(card, "待出貨 1 筆・配送中 1 筆"));
    }

    @Test
    public void memberChainCachesEachStepAndPhantomStops() throws Exception {
        signIn();
        memberCard();
        SharedPreferences cache = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torlanix.memberzone.v2.memberzonedatasaver", Context.MODE_PRIVATE);
        // Each step of the member chain stores its result under this prefix plus a step name, and
        // all eight must be present after one card load.
        String prefix = "com.torlanix.memberzone.v2.memberzonedatasaver.";
        for (String key : new String[]{"vipmemberdataroot", "membercarddiscount", "vipmemberdisplaylink",
                "opencardpresentstatus", "birthdaypresentstatus", "crmshopmembercard", "shippingstatus", "memberextrainfo"}) {
            assertNotNull(key, cache.getString(prefix + key, null));
        }
        // The root entry holds the served member number.
        assertTrue(cache.getString(prefix + "vipmemberdataroot", "").contains("M25894001"));

        // With the cache cleared and the member's name blanked on the server, the card shows the
        // prompt to fill in member data and the root entry is not written back.
        cache.edit().clear().commit();
        amy().addProperty("name", "");
        Activity card = memberCard();
        assertTrue(shows(card, "請先填寫會員資料再結帳"));
        assertNull(cache.getString(prefix + "vipmemberdataroot", null));
    }

    @Test
    public void memberFormShowsFieldsSavesAndValidates() throws Exception {
        signIn();
        Activity form = open("https://tw.shopplatform.example/vipmember/profile");
        for (String text : new String[]{"姓名 *", "林小美", "1990/05/12", "0912345678", "台北市 大安區"}) {
            assertTrue(text, shows(form, text));
        }
        View root = form.getWindow().getDecorView();
        // Fields are found by the values they show, so the phone field is the one showing the
        // served number.
        editShowing(root, "0912345678").setText("0987654321");
        tap(form, "儲存");
        // The save reached the server: the served record now holds the new number.
        assertEquals("0987654321", amy().get("cellPhone").getAsString());

        // Clearing the name and saving brings up a validation dialog, and the served name stays
        // unchanged.
        editShowing(root, "林小美").setText("");
        tap(form, "儲存");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppStart.findText(dialog.getWindow().getDecorView(), "請填寫姓名"));
        assertEquals("林小美", amy().get("name").getAsString());
    }

    @Test
    public void memberFormWithKnownCardEndsLoading() throws Exception {
        signIn();
        // The first open loads the card; the second opens the form with the card already known,
        // and its progress view must end GONE.
        open("https://tw.shopplatform.example/vipmember/profile");
        Activity form = open("https://tw.shopplatform.example/vipmember/profile");
        assertTrue(shows(form, "林小美"));
        assertEquals(View.GONE, form.findViewById(R.id.memberzone_setting_progress).getVisibility());
    }

    @Test
    public void loyaltyPointsShowTotalsExpiryAndPages() throws Exception {
        JsonArray transactions = amy().getAsJsonArray("pointTransactions");
        // Twenty extra one-point entries give the history enough rows for onLoadMore to add more.
        for (int i = 0; i < 20; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("description", "點數 " + i);
            t.addProperty("point", 1);
            t.addProperty("at", "2026-01-01T10:00:00");
            t.addProperty("detail", "");
            transactions.add(t);
        }
        signIn();
        Activity top = open(LOYALTY);
        assertTrue(shows(top, "2027/06/30 到期"));
        assertTrue(shows(top, "消費累點 訂單 TG2612100001"));
        assertTrue(shows(top, "永久有效"));
        assertTrue(shows(top, "點數兌換折價券"));
        RecyclerView list = transactions(top.getWindow().getDecorView());
        int firstPage = list.getAdapter().getItemCount();
        ((LoyaltyPointFragment2) ((FragmentActivity) top).getSupportFragmentManager().getFragments().get(0)).onLoadMore();
        // onLoadMore is called on the first fragment directly; settling lets the next page arrive
        // before the counts are compared.
        settle(top);
        assertTrue(firstPage + " -> " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() > firstPage);
    }

    @Test
    public void loyaltyPointsForGuestShowErrorDialog() throws Exception {
        // Without signIn the points request fails, and an error dialog appears instead of the
        // page.
        open(LOYALTY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppStart.findText(dialog.getWindow().getDecorView(), "無法取得點數資料"));
    }
}
