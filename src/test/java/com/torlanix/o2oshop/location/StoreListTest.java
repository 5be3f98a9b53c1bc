/*
 * Opens the store list by link under different location states and checks the row order, the
 * distance view, the city and area filter, and the prompt to turn location on. locateAt fakes
 * location through Robolectric's LocationManager shadow, and the geofence tests use it too. Rows
 * are read from the fragment's adapter, and any row that is not a store is written as "more".
 */
package com.torlanix.o2oshop.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.R;
import com.torlanix.ShopTestBase;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.o2oshop.detail.O2oStoreDetailFragment;
import com.torlanix.start.AppStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The physical store list (LocationListFragment). */
public class StoreListTest extends ShopTestBase {

    static final String LINK = "https://tw.shopplatform.example/storelist/25894";

    /** Location permission granted and the GPS provider at that place. */
    public static void locateAt(double lat, double lng) {
        // Grants fine location, enables GPS and sets a last known GPS fix stamped with the current
        // time.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    public static LocationListFragment list(Activity top) {
        // Returns the first LocationListFragment among the activity's fragments and fails the test
        // when there is none.
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            if (f instanceof LocationListFragment) {
                return (LocationListFragment) f;
            }
        }
        throw new AssertionError("no store list in " + top);
    }

    private static List<String> names(Activity top) {
        List<String> names = new ArrayList<>();
        for (LocationListDataList store : list(top).adapter.locations) {
            // Rows of type 0 are stores; any other type is written as "more".
            names.add(store.getType() == 0 ? store.getName() : "more");
        }
        return names;
    }

    @Test
    public void storeLinkListsNearestFirstAndTapOpensDetail() throws Exception {
        locateAt(25.0420, 121.5430);
        Activity top = settle(open(LINK));
        // From a point in Taipei the nearest store comes first, unlike the server order seen in
        // the test without location.
        assertEquals("[台北大安門市, 台北信義門市, 台中西屯門市]", names(top).toString());
        View distance = top.findViewById(R.id.o2o_location_distance);
        assertEquals(View.VISIBLE, distance.getVisibility());

        // Tapping a row replaces the list with that store's detail fragment, which shows its
        // address.
        com.torlanix.category.CategoryListTest.tapRow(top, "台北信義門市");
        top = settle(top);
        assertTrue(((FragmentActivity) top).getSupportFragmentManager().getFragments().get(0)
                instanceof O2oStoreDetailFragment);
        assertNotNull(AppStart.findText(top.getWindow().getDecorView(), "台北市信義區松仁路 100 號"));
    }

    @Test
    public void serverOrderKeptWhenServerSortsAndMoreThanHundredRow() throws Exception {
        locateAt(25.0420, 121.5430);
        // storeSort makes the list keep the server's order even though a location is known.
        server.data().addProperty("storeSort", true);
        JsonArray stores = server.data().getAsJsonArray("stores");
        // 98 copies of the second store, ids 9100 to 9197, bring the served stores to 3 + 98 =
        // 101; the list shows 100 stores and a "more" row at index 100.
        for (int i = 0; i < 98; i++) {
            JsonObject copy = stores.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("id", 9100 + i);
            copy.addProperty("name", "加盟店" + i);
            stores.add(copy);
        }
        Activity top = settle(open(LINK));
        List<String> names = names(top);
        assertEquals(101, names.size());
        assertEquals("台北信義門市", names.get(0));
        assertEquals("台中西屯門市", names.get(1));
        assertEquals("more", names.get(100));
    }

    @Test
    public void withoutLocationServerOrderAndNoDistance() throws Exception {
        Activity top = settle(open(LINK));
        assertEquals("[台北信義門市, 台中西屯門市, 台北大安門市]", names(top).toString());
        // With no location the adapter has no myLocation, and the distance view stays GONE.
        assertNull(list(top).adapter.myLocation);
        assertEquals(View.GONE, top.findViewById(R.id.o2o_location_distance).getVisibility());
    }

    @Test
    public void storeTreeChoiceListsByCityThenByArea() throws Exception {
        Activity listActivity = settle(open(LINK));
        // Clicking the header opens the city and area chooser as its own activity.
        Activity tree = tapHeader(listActivity);
        assertTrue(tree != listActivity);
        tap(tree, "台北市");
        // Choosing a city finishes the chooser; closeTop drives it through pause, stop and
        // destroy, and the list is then settled and read again.
        closeTop();
        settle(listActivity);
        assertEquals("[台北信義門市, 台北大安門市]", names(listActivity).toString());
        assertNotNull(AppStart.findText(listActivity.getWindow().getDecorView(), "台北市信義區"));

        tree = tapHeader(listActivity);
        // A second pass picks an area within the chosen city, which narrows the list to one store.
        tap(tree, "大安區");
        closeTop();
        settle(listActivity);
        assertEquals("[台北大安門市]", names(listActivity).toString());
    }

    @Test
    public void mapMenuWithLocationOffAsksToTurnItOn() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and network providers are off, so the map menu item must bring up a dialog.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity top = settle(open(LINK));
        shadowOf(top).clickMenuItem(R.id.new_o2o_menu_item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    private Activity tapHeader(Activity top) throws Exception {
        top.findViewById(R.id.o2o_newstore_list_header).performClick();
        return settle(top);
    }

    private void closeTop() {
        // The last controller is the chooser, which must have finished itself before it is torn
        // down.
        ActivityController<?> top = controllers.get(controllers.size() - 1);
        assertTrue(top.get().isFinishing());
        top.pause().stop().destroy();
    }
}
