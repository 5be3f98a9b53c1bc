/*
 * Shows a scrollable list of a shop's physical store locations and reloads it whenever the device
 * location or the chosen region changes. On start, updateMyLocation reads the last known location,
 * clears the list, builds a distance comparator and then loadStoreList picks one loader from the
 * storeId/storeType pair. The permission flow, the location callback and NewStoreTreeEvent
 * messages from the event bus all lead back to updateMyLocation, so each one triggers a full
 * reload. The fragment runs either on its own or inside a parent fragment; many steps check
 * getParentFragment() to skip the action bar, menu, analytics and prompts when embedded.
 */
package com.torlanix.o2oshop.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.censor.LocationManager2;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.LocationUtils;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.utils.ui.IconUtils;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.views.custom.InfiniteScrollListener;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.event.NewStoreTreeEvent;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.o2oshop.location.data.LocationCache;
import com.torlanix.o2oshop.location.data.StoreSelectionTracker;
import com.torlanix.o2oshop.detail.O2oStoreDetailFragment;
import com.torlanix.o2oshop.map.ShopListMapFragment;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.PermissionHelper;
import com.torlanix.views.TorlanixEmptyView;
import com.permission.request.PermissionRequester;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class LocationListFragment extends BaseFragment implements InfiniteScrollListener.OnLoadMoreListener {

    private static final String logTag = LocationListFragment.class.getCanonicalName();

    /**
     * Sort origin for nearby stores; set to null on each reload and rebuilt only when a last
     * location exists.
     */
    private DistanceComparator distanceComparator;

    private LocationManager2 locationProvider;

    private TextView headerTitle;

    private RecyclerView recyclerView;

    private InfiniteScrollListener scrollListener;

    private PermissionHelper permissionHelper;

    /**
     * Created in onActivityCreated, so any code that uses it before that point sees null.
     */
    LocationListAdapter adapter;

    /**
     * Latest city/area tree from the server, passed to NewStoreTreeFragment when the header is
     * tapped.
     */
    CityAreaListRoot cityAreaList;

    private RelativeLayout headerLayout;

    /**
     * Holds whichever snackbar was created last, either the permission rationale or the nearby
     * prompt, so setUserVisibleHint and onDestroyView can show or dismiss it.
     */
    private Snackbar snackbar;

    private TorlanixEmptyView emptyView;

    Context context;

    /**
     * The selected region as sent by NewStoreTreeEvent; the pair (0, 0) means no selection and
     * loads nearby stores. Both values survive recreation through onSaveInstanceState.
     */
    int storeType = 0;
    int storeId = 0;
    private int shopId;

    /**
     * Starts true and is only ever set to false, so the nearby prompt is built at most once per
     * fragment instance.
     */
    private boolean nearbyPromptPending = true;

    /**
     * The shop id is stored under the same key that onCreate reads back.
     */
    public static final LocationListFragment newInstance(int shopId) {
        LocationListFragment fragment = new LocationListFragment();
        Bundle args = new Bundle();
        args.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for dialogs, the system location service and the adapter, which all need a Context.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);

        // Restores the region selection; the defaults of 0 give the nearby list on a fresh start.
        if (savedInstanceState != null) {
            storeType = savedInstanceState.getInt("storetype");
            storeId = savedInstanceState.getInt("storeid");
        }

        Bundle arguments = getArguments();
        // Falls back to the app-wide shop id when the argument was not supplied.
        shopId = arguments.getInt("com.torlanix.o2oshop.shoplist.ShopId", AppConfig.getInstance().getShopId());
        AppLogger.debug(logTag + " onCreate");

        this.locationProvider = LocationManager2.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.o2o_newlocation_recycleview_layout, null, false);

        // Built from the hosting activity, so permission prompts run against that activity.
        permissionHelper = new PermissionHelper(new PermissionRequester(LocationListFragment.this.getActivity()));

        headerLayout = v.findViewById(R.id.o2o_newstore_list_header);
        // Removes itself on the first pre-draw and returns true so that frame is drawn.
        headerLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        emptyView = v.findViewById(R.id.o2o_empty_view);

        headerTitle = v.findViewById(R.id.o2o_newstore_left_title);

        recyclerView = v.findViewById(R.id.location_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(LocationListFragment.this.getActivity()));
        scrollListener = new InfiniteScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        // swipeRefreshLayout is inherited from BaseFragment and must be assigned before
        // setupSwipeRefresh runs.
        swipeRefreshLayout = v.findViewById(R.id.o2o_p2r_layout);
        setupSwipeRefresh();

        // Only a standalone fragment sets the header's action bar level; an embedded one leaves
        // that to its parent.
        if (this.getParentFragment() == null) {
            ActionBarLevel.apply(headerLayout, ActionBarLevel.LevelOne);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tapping a row opens the store detail screen, passing the tapped row under the "o2oStore"
        // key.
        adapter = new LocationListAdapter(context, new LocationListAdapter.OnStoreClickListener() {
            @Override
            public void onStoreClick(LocationListDataList dataList) {
                FragmentActivity activity = getActivity();
                Bundle args = new Bundle();
                args.putParcelable("o2oStore", dataList);
                FragmentLauncher launcher = FragmentLauncher.create(O2oStoreDetailFragment.class);
                launcher.bundle = args;
                launcher.launch(activity);
            }
        });
        recyclerView.setAdapter(adapter);

        // The title is set only when running standalone with arguments present.
        if (this.getParentFragment() == null && getArguments() != null) {
            this.setActionBarTitle(R.string.actionbar_title_physicalstore_info);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The map menu item is only added when standalone, so onOptionsItemSelected never sees it
        // while embedded.
        if (this.getParentFragment() == null) {

            inflater.inflate(R.menu.new_o2o_map_menu, menu);
            MenuItem item = menu.findItem(R.id.new_o2o_menu_item);
            item.setIcon(IconUtils.createIconDrawable(this.getContext(),
                    R.string.icon_location,
                    ThemeManager.getInstance().getColor(ThemeColorHelper.getSubThemeColor(), R.color.default_sub_theme_color)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.new_o2o_menu_item) {
            // The map action does nothing on an empty list. If both GPS and network providers are
            // off, a dialog offers the system location settings and the map is not opened. The
            // item is reported as handled in every case.
            if (adapter != null && adapter.getItemCount() != 0) {
                if (!isLocationEnabled()) {
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.gps_service_alert_title))
                            .setMessage(context.getString(R.string.gps_service_alert_message,
                                    getString(R.string.app_name)))
                            .setPositiveButton(context.getString(R.string.enable_rightnow),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent gpsOptionsIntent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            LocationListFragment.this.startActivity(gpsOptionsIntent);
                                        }
                            })
                            .setNegativeButton(context.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .setCancelable(false)
                            .show();
                    return true;
                }

                // The map receives the rows currently held by the adapter, so it shows what the
                // list shows.
                if (LocationUtils.isMapAvailable(context)) {
                    ActivityNavigator
                            .openShopList(getActivity(), adapter.locations, ShopListMapFragment.ShopType.SHOP_TYPE_LIST.value);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Lets a hidden page drop its pending snackbar and show it again when it becomes visible.
        // This includes a nearby prompt that was built but not shown while embedded.
        if (snackbar != null) {
            if (isVisibleToUser) {
                snackbar.show();
            } else {
                snackbar.dismiss();
            }
        }
    }

    @Override
    public final ActionBarLevel getActionBarLevel() {
        // Standalone uses LevelZero; embedded returns DontChange so the parent's action bar is
        // left alone.
        if (this.getParentFragment() == null) {
            return ActionBarLevel.LevelZero;
        } else {
            return ActionBarLevel.DontChange;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads the list at once from the last known location, or without one, before permission
        // or a new fix is available. The location callback reloads it later.
        updateMyLocation();

        if (this.getParentFragment() == null) {
            String screenName = getString(R.string.ga_screen_name_o2o_location_list);
            GaTracker.getInstance().sendScreenView(screenName);
        }

        checkLocationPermission();

        // Paired with unregister in onStop, so region events only arrive while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    private void checkLocationPermission() {
        // Standalone: the helper may show a rationale snackbar whose OK runs the helper's
        // listener. Denial opens the app settings with request code 999, and onActivityResult
        // checks again when that screen returns.
        if (this.getParentFragment() == null) {
            permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRationale(View.OnClickListener listener) {
                        snackbar = Snackbar
                                .make(getView(),
                                        R.string.location_permission_snackbar_allow_position_info,
                                        Snackbar.LENGTH_INDEFINITE)
                                .setAction(getString(R.string.ok), listener);
                        snackbar.show();
                    }

                    @Override
                    public void onGranted() {
                        startLocationUpdates();
                    }

                    @Override
                    public void onDenied() {
                        ActivityNavigator.openAppSettings(getActivity(), 999);
                    }
                });
        } else {
            // Embedded in a parent fragment: no prompt, only continue when already granted.
            if (permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocationUpdates();
            }
        }
    }
    /**
     * Asks the provider for a location. When it is ready, updateMyLocation reloads the list with
     * the new origin.
     */
    private void startLocationUpdates() {
        locationProvider.requestLocation(new com.torlanix.base.censor.LocationManager2.LocationCallback() {
            @Override
            public void onLocationReady() {
                updateMyLocation();
            }

            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onLocationChanged(Location location) {
                // Stops updates after the first change. onResume starts them again, so a new fix
                // can arrive after each resume.
                locationProvider.stopLocationUpdates();

                // The callback can fire after the fragment has left its activity, and getView and
                // getString then have nothing to use.
                if (getActivity() != null) {
                    if (isLocationEnabled()) {
                        if (nearbyPromptPending) {
                            nearbyPromptPending = false;
                            snackbar = Snackbar.make(getView(),
                                    getString(R.string.o2o_shop_store_search_nearby),
                                    Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (LocationUtils.isMapAvailable(context)) {
                                                if (adapter != null) {
                                                    ActivityNavigator.openShopList(getActivity(),
                                                            adapter.locations,
                                                            ShopListMapFragment.ShopType.SHOP_TYPE_LIST.value);
                                                }
                                            }
                                        }
                                    });

                            // When embedded, the snackbar is kept but not shown here;
                            // setUserVisibleHint shows it once the page becomes visible.
                            if (getParentFragment() == null) {
                                snackbar.show();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.getParentFragment() == null) {
            AnalyticsTracker.trackScreen(getString(R.string.fa_store_list), null, null);
        }

        // Paired with stopLocationUpdates in onPause, so updates only run while the fragment is in
        // the foreground.
        locationProvider.startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationProvider.stopLocationUpdates();
    }

    private void loadStoreList() {
        // Called through updateMyLocation, which can run before onActivityCreated has built the
        // adapter.
        if (this.adapter == null) {
            return;
        }

        // The city/area tree is fetched on every load, whichever list branch is taken.
        this.loadCityArea();
        // Only four selections load stores: (0, 0) nearby, type 2 city, type 1 area, and type 3
        // with id 0 overseas. For example, type 3 with id 5 loads only the city/area tree.
        if(storeId == 0 && storeType == 0) {
            loadNearbyStores(false);
        } else {
            // store type 2: city, 1: area, 3: oversea
            if (this.storeType == 2) {
                loadStoresByCity(0, 100, false);
            } else if (this.storeType == 1) {
                loadStoresByArea(0, 100, false);
            } else if (storeId == 0 && storeType == 3) {
                loadOverseasStores(0, 100, false);
            }
        }
    }

    /**
     * The header has no click listener until the first successful response sets one. Each later
     * response replaces it, and the tapped header opens the store tree with the newest list.
     */
    private void loadCityArea() {
        addDisposable(TorlaNixApiClient.getCityAreaList(shopId)
                .subscribeWith(new ApiSubscriber<CityAreaListRoot>() {
                    @Override
                    public void onNext(CityAreaListRoot result) {
                        cityAreaList = result;
                        headerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle args = new Bundle();
                                args.putSerializable(NewStoreTreeFragment.CITY_AREA_LIST, cityAreaList);
                                FragmentLauncher launcher = FragmentLauncher.create(NewStoreTreeFragment.class);
                                launcher.bundle = args;
                                launcher.launch(getActivity());
                            }
                        });
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys match the ones onCreate reads.
        if (outState != null) {
            outState.putInt("storetype", storeType);
            outState.putInt("storeid", storeId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            checkLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the provider on every stop; onStart requests a location again through the
        // permission check.
        locationProvider.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the shared location cache whenever the view is torn down, so the next view starts
        // without it.
        LocationCache.cachedData = null;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    private LocationManager getLocationManager() {
        //noinspection WrongConstant
        return (LocationManager) context.getSystemService(Service.LOCATION_SERVICE);
    }

    private boolean isLocationEnabled() {
        // Counts location as on when either GPS or network location is enabled.
        return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    final void updateMyLocation() {
        // Every reload passes through here: from onStart, from the location-ready callback and
        // from region events.
        Location location = locationProvider.getLastLocation();

        this.clearLists();

        // A new comparator is created on every call so the sort origin always matches the location
        // just read, not an earlier one. Without a location there is no origin and no distance.
        distanceComparator = null;
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            AppLogger.debug("updateMyLocation " + latitude + " " + longitude);

            distanceComparator = new DistanceComparator();
            distanceComparator.setOrigin(latitude, longitude);
            // The adapter's location is only overwritten when a new fix exists; without one it
            // keeps any earlier value.
            adapter.myLocation = location;
        }
        adapter.comparator = distanceComparator;

        // Attaching the adapter again makes the RecyclerView rebuild its rows from the cleared
        // data.
        recyclerView.setAdapter(adapter);

        this.loadStoreList();
    }

    /**
     * EventBus calls this method on the main thread because of its name. When the event map has a
     * store id, it must also hold an Integer store type, or the cast fails.
     */
    public void onEventMainThread(NewStoreTreeEvent event) {
        if (event.getMap().containsKey("com.torlanix.storetree.store_id")) {
            storeId = (Integer) event.getMap().get("com.torlanix.storetree.store_id");
            storeType = (Integer) event.getMap().get("com.torlanix.storetree.store_type");
            StoreSelectionTracker.reset();

            // Goes through updateMyLocation so the list and the paging state are cleared before
            // the new region loads.
            updateMyLocation();
        }
    }

    private void loadStoresByCity(int offset, int limit, boolean pullToRefresh) {
        // Asks for up to 100 rows starting at offset. onLoadMore passes the current row count as
        // the offset, so pages are appended one after another.
        addDisposable(TorlaNixApiClient.getLocationListByCity(shopId, storeId, offset, 100)
                .subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {
                    @Override
                    public void onNext(LocationListByCityRoot result) {
                        if (pullToRefresh) {
                            stopRefreshing();
                        }
                        ArrayList<LocationListDataList> list = result.getDatum().getLists();
                        // A null list returns without changing the empty view. An empty list hides
                        // the empty view but adds no rows.
                        if (list == null) {
                            return;
                        }
                        emptyView.setVisibility(View.GONE);
                        if (list.size() > 0) {
                            // The header shows the city and area names of the first row; the area
                            // loader shows only the city.
                            headerTitle.setText(list.get(0).getCityName() + list.get(0).getAreaName());
                            adapter.addLocations(list, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (pullToRefresh) {
                            stopRefreshing();
                        }
                    }
                }));
    }

    private void loadStoresByArea(int offset, int limit, boolean pullToRefresh) {
        // Same paging and result handling as the city loader, but uses the area endpoint.
        addDisposable(TorlaNixApiClient.getLocationListByArea(shopId, storeId, offset, 100)
                .subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {
                    @Override
                    public void onNext(LocationListByCityRoot result) {
                        if (pullToRefresh) {
                            stopRefreshing();
                        }
                        ArrayList<LocationListDataList> list = result.getDatum().getLists();
                        if (list == null) {
                            return;
                        }
                        emptyView.setVisibility(View.GONE);
                        if (list.size() > 0) {
                            headerTitle.setText(list.get(0).getCityName());
                            adapter.addLocations(list, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (pullToRefresh) {
                            stopRefreshing();
                        }
                    }
                }));
    }

    private void loadNearbyStores(boolean pullToRefresh) {
        // Boxed Doubles let the request send null coordinates when no location is available, so
        // the server can still return a list.
        Double lat = null, lng = null;
        if (LocationManager2.isLocationAvailable()) {
            lat = locationProvider.getLastLocation().getLatitude();
            lng = locationProvider.getLastLocation().getLongitude();
        }
        addDisposable(TorlaNixApiClient.getLocationList(shopId, lat, lng).subscribeWith(new ApiSubscriber<LocationListRoot>() {
            @Override
            public void onNext(LocationListRoot result) {
                if (pullToRefresh) {
                    stopRefreshing();
                }
                ArrayList<LocationListDataList> list = result.getDatum().getLists();
                ArrayList<LocationListDataList> rows = new ArrayList<>();
                // The header shows the nearby title even when the result is empty.
                headerTitle.setText(getString(R.string.o2o_newlocation_header_left));
                if (list == null || list.size() <= 0) {
                    // A standalone fragment uses the default empty-view margin; when embedded, the
                    // view is pinned near the top with a margin of 100.
                    if (LocationListFragment.this.getParentFragment() == null) {
                        emptyView.setDefaultMargin();
                    } else {
                        emptyView.setMarginTopWithGravityTop(100);
                    }
                    emptyView.setEmptyImage(R.drawable.bg_null_shop_information);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                // Sorts by distance on the client only when the server has not sorted the list
                // itself and a comparator exists, which needs a last location.
                if (!result.getDatum().isStoreSort()) {
                    if (distanceComparator != null) {
                        Collections.sort(list, distanceComparator);
                        AppLogger.debug("---> sort");
                    }
                }
                for (LocationListDataList dataList : list) {
                    // Store rows get type 0. When locationCount is over 100, for example 150, one
                    // blank row of type 1 is added after them.
                    dataList.setType(0);
                    rows.add(dataList);
                }
                if (result.getDatum().getLocationCount() > 100) {
                    LocationListDataList dataList = new LocationListDataList();
                    dataList.setType(1);
                    rows.add(dataList);
                }

                // The second argument is true only while a location provider is enabled.
                if (!isLocationEnabled()) {
                    adapter.addLocations(rows, false);
                } else {
                    adapter.addLocations(rows, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (pullToRefresh) {
                    stopRefreshing();
                }
            }
        }));
    }

    private void loadOverseasStores(int offset, int limit, boolean pullToRefresh) {
        // Always requests from offset 0, and onLoadMore never pages this list.
        addDisposable(TorlaNixApiClient.getOverseaLocationList(shopId, 0, 100)
                .subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {
            @Override
            public void onNext(LocationListByCityRoot result) {
                if (pullToRefresh) {
                    stopRefreshing();
                }

                ArrayList<LocationListDataList> list = result.getDatum().getLists();
                if (list == null) {
                    return;
                }
                emptyView.setVisibility(View.GONE);
                if (list.size() > 0) {
                    headerTitle.setText(
                            LocationListFragment.this.getString(R.string.o2o_newlocation_footer_oversea));
                    adapter.addLocations(list, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (pullToRefresh) {
                    stopRefreshing();
                }
            }
        }));
    }

    /**
     * Pull to refresh uses the same branching as loadStoreList, but passes true so each loader
     * ends the refresh spinner; a pair that no loader takes ends it at once. The lists are cleared
     * here because this path does not go through updateMyLocation.
     */
    @Override
    public void onRefresh() {
        this.clearLists();
        this.loadCityArea();
        if(storeId == 0 && storeType == 0) {
            loadNearbyStores(true);
        } else {
            if (this.storeType == 2) {
                loadStoresByCity(0, 100, true);
            } else if (this.storeType == 1) {
                loadStoresByArea(0, 100, true);
            } else if (storeId == 0 && storeType == 3) {
                loadOverseasStores(0, 100, true);
            } else {
                stopRefreshing();
            }
        }
    }

    /**
     * The adapter and the infinite scroll listener are reset together so the next page offset
     * starts again from an empty list.
     */
    private void clearLists() {
        this.adapter.clear();
        this.scrollListener.reset();
    }

    @Override
    public final void onLoadMore() {
        if (this.storeType == 2) {
            this.loadStoresByCity(this.adapter.getItemCount(), 100, false);
        } else if (this.storeType == 1) {
            this.loadStoresByArea(this.adapter.getItemCount(), 100, false);
        }
    }
}
