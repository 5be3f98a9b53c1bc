/*
 * Shows the stores returned by the server, lets the user filter them with a search box, and acts
 * on a tapped store. In worker mode a tap opens SpecifyEmployeeFragment for that store. Otherwise
 * a confirm dialog appears, and OK registers the store through insertReferee. On every start the
 * fine-location permission is requested, and the result picks which LocationCallback runs after
 * LocationListSubscriber stores the response in locationList. Each callback builds allLocations
 * from locations plus label rows and attaches the adapter. The search listener and the click
 * handler read the same fields, so searching does nothing until a first list has loaded.
 */
package com.torlanix.referee.specify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.torlanix.IdManager;
import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.censor.LocationManager2;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.ui.IconUtils;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.views.fragment.BaseListFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.referee.RefereeLocationListInfo;
import com.torlanix.format.MaxLengthFormatter;
import com.torlanix.format.SpannableText;
import com.torlanix.format.TextFormatter;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.settings.SettingPreferences;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.PermissionHelper;
import com.permission.request.PermissionRequester;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own list click listener; the click handler relies on adapter.items and getItemId
 * indexing the same list the adapter shows.
 */
public class WorkerFragment extends BaseListFragment implements AdapterView.OnItemClickListener{

    ProgressBar progressBar;
    /**
     * Last successful server response, assigned only by LocationListSubscriber just before it
     * calls the callback; every callback and the dialog's negative button read its datum's
     * LocationList from here.
     */
    RefereeLocationList locationList;
    /**
     * Store rows of the latest response without any label rows; both search listeners filter this
     * list, and the label rows are rebuilt around it each time.
     */
    ArrayList<RefereeLocationListInfo> locations = new ArrayList<>();
    LocationAdapter adapter;
    RefereeInsert insertResult;
    /**
     * Read once from the arguments; true sends a tap to SpecifyEmployeeFragment, false to the
     * confirm dialog and insertReferee.
     */
    private boolean isWorker = false;
    /**
     * The list actually given to the adapter after a load: the rows of locations with label rows
     * inserted. It is cleared and refilled rather than replaced, so every load hands the adapter
     * the same instance.
     */
    ArrayList<RefereeLocationListInfo> allLocations = new ArrayList<>();

    private String searchQuery = "";
    private MenuItem searchMenuItem;

    SettingPreferences storage;

    /**
     * Position tapped when the confirm dialog opened; the dialog's negative button copies it to
     * adapter.selectedPosition.
     */
    private int selectedPosition;
    LocationManager2 locationTracker;
    private PermissionHelper permissionChecker;
    private Snackbar snackbar;
    private TextView emptyText;

    /**
     * While an indefinite snackbar is on screen, the list gets a bottom margin equal to the
     * snackbar height so its last rows stay visible; dismissal sets the margin back to zero.
     */
    private Snackbar.Callback snackbarCallback = new Snackbar.Callback(){

        @Override
        public void onShown(Snackbar snackbar) {
            // The view can already be gone when the snackbar reports, for example after onStop
            // dismisses it, so the list is only touched while a view exists.
            if (getView() != null) {
                // Copying the current params keeps the list's width and height and changes only
                // the margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getListView().getLayoutParams());
                params.setMargins(0, 0, 0, snackbar.getView().getHeight());
                getListView().setLayoutParams(params);
            }
        }

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            if (getView() != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getListView().getLayoutParams());
                params.setMargins(0, 0, 0, 0);
                getListView().setLayoutParams(params);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getBoolean returns false when the key is missing, so the fragment then behaves as
        // non-worker mode.
        isWorker = getArguments().getBoolean("com.torlanix.isshow.worker");
        // The same tracker instance is started in onResume, stopped in onPause, released in onStop
        // and asked for a fix in onGranted.
        locationTracker = LocationManager2.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(AppResources.layout.referee_specify, container, false);

        // Built here so that onStart, which always runs after onCreateView, can call
        // requestLocationPermission.
        permissionChecker = new PermissionHelper(new PermissionRequester(getActivity()));

        storage = new SettingPreferences(this.getContext());
        progressBar = view.findViewById(AppResources.id.progressbar);
        emptyText   = view.findViewById(AppResources.id.hide_Text);

        setActionBarTitle(AppResources.string.actionbar_title_specify_referee);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created early but attached to the list only by a load callback, so the list stays blank
        // until the first response arrives.
        adapter = new LocationAdapter(getActivity());
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates with the activity's MenuInflater instead of the one passed in.
        getActivity().getMenuInflater().inflate(AppResources.menu.referee_menu, menu);

        searchMenuItem = menu.findItem(AppResources.id.referee_search);

        // The search icon is tinted with the sub theme colour, falling back to
        // default_sub_theme_color.
        final StateListDrawable drawable = IconUtils.createIconDrawable(getContext(), AppResources.string.icon_common_search, ThemeManager.getInstance().getColor(ThemeColorHelper.getSubThemeColor(), AppResources.color.default_sub_theme_color));
        searchMenuItem.setIcon(drawable);

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Both callbacks apply the same filter, so results update while typing and again on
        // submit; only onQueryTextChange has the guard for an empty locations list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ArrayList<RefereeLocationListInfo> results = new ArrayList<RefereeLocationListInfo>();
                // The query is trimmed and lowercased, and each name is lowercased and trimmed
                // too, so matching is a case-insensitive substring test: " Tai " becomes "tai" and
                // matches "Taipei Main".
                query = query.trim().toLowerCase();

                results.clear();
                // A blank query restores the full list with the same label layout the loader uses.
                if (query.length() == 0){
                    results.addAll(locations);

                    // With location-based features on and location services enabled, the nearby
                    // label goes first. The all label goes at index 2 only if at least two stores
                    // exist, so stores A, B, C give [nearby, A, all, B, C], while a single store
                    // gives [nearby, A].
                    if(AppConfig.hasLbs() && LocationManager2.isLocationEnabled()) {
                        RefereeLocationListInfo nearby = new RefereeLocationListInfo(getString(AppResources.string.referee_location_list_open));
                        RefereeLocationListInfo all = new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list));
                        results.add(0, nearby);

                        if(results.size() > 2) {
                            results.add(2, all);
                        }
                    } else {
                        // Without location, only the all label heads the list, matching the denied
                        // and services-off loaders.
                        results.add(0, new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list)));
                    }

                    // false here for the full list and true for filtered results.
                    adapter.setData(results,false);
                    emptyText.setVisibility(View.GONE);
                } else {
                    for (RefereeLocationListInfo wp : locations) {
                        // Stores without a name are left out so toLowerCase is never called on
                        // null.
                        if (wp.Name == null)
                            continue;
                        if (wp.Name.toLowerCase().trim().contains(query)){
                            results.add(wp);
                        }
                    }

                    // Matches are shown under a fit-store label at index 0. With no match,
                    // emptyText appears and adapter.items is cleared directly, so
                    // notifyDataSetChanged is needed to redraw.
                    if(results.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        results.add(0, new RefereeLocationListInfo(getString(AppResources.string.referee_location_fit_store)));
                        adapter.setData(results,true);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves SearchView free to run its default handling for the
                // submitted query.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The raw text is stored before the guard, so it is kept even when no list has
                // loaded yet.
                searchQuery = query;
                // Before the first response, typing changes nothing, so the label rows never
                // appear over an empty list.
                if(locations.size() == 0) {
                    return false;
                }

                ArrayList<RefereeLocationListInfo> results = new ArrayList<RefereeLocationListInfo>();
                query = query.trim().toLowerCase();

                results.clear();
                if (query.length() == 0){
                    results.addAll(locations);

                    if(AppConfig.hasLbs() && LocationManager2.isLocationEnabled()) {
                        RefereeLocationListInfo nearby = new RefereeLocationListInfo(getString(AppResources.string.referee_location_list_open));
                        RefereeLocationListInfo all = new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list));
                        results.add(0, nearby);

                        if(results.size() > 2) {
                            results.add(2, all);
                        }
                    } else {
                        results.add(0, new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list)));
                    }

                    adapter.setData(results,false);
                    emptyText.setVisibility(View.GONE);
                } else {
                    for (RefereeLocationListInfo wp : locations) {
                        if (wp.Name == null)
                            continue;
                        if (wp.Name.toLowerCase().trim().contains(query)){
                            results.add(wp);
                        }
                    }

                    if(results.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        results.add(0, new RefereeLocationListInfo(getString(AppResources.string.referee_location_fit_store)));
                        adapter.setData(results,true);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so each return to this fragment, including from the system settings
        // screen, requests the permission and fetches the store list again.
        requestLocationPermission();
    }

    /**
     * PermissionHelper reports one of three outcomes. Rationale loads a plain list and shows a
     * snackbar using the helper's listener. Granted sorts by distance when location services are
     * on, or loads a plain list and offers to enable them when off. Denied opens the app settings
     * with request code 999.
     */
    private void requestLocationPermission() {
        // Check the Android Marshmallow permission
        permissionChecker.requestPermission("android.permission.ACCESS_FINE_LOCATION",
                getActivity(),
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRationale(View.OnClickListener onAlertListener) {
                        LocationCallback updateLocationCallback = new LocationCallback() {
                            @Override
                            public void onLocationListLoaded() {
                                // With the permission denied, no sorting happens, so stores keep
                                // the order the server sent.
                                locations = locationList.getDatum().LocationList;

                                allLocations.clear();
                                allLocations.addAll(locations);

                                RefereeLocationListInfo all = new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list));
                                // No location is available, so only the all label is added and no
                                // nearby label appears.
                                allLocations.add(0, all);

                                adapter.setData(allLocations, false);
                                setListAdapter(adapter);
                                progressBar.setVisibility(View.GONE);

                                // The action uses the listener PermissionHelper passed to
                                // onRationale; snackbarCallback shifts the list while the snackbar
                                // shows.
                                snackbar = Snackbar.make(getView(), AppResources.string.location_permission_snackbar_allow_position_info, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getString(AppResources.string.ok), onAlertListener).addCallback(snackbarCallback);
                                snackbar.show();
                            }
                        };
                        // The progress bar stays visible until either the callback or the error
                        // branch of LocationListSubscriber hides it.
                        progressBar.setVisibility(View.VISIBLE);
                        // LocationListSubscriber assigns locationList before invoking the
                        // callback, which is why the callback can read it directly.
                        addDisposable(TorlaNixApiClient.getRefereeLocationList(AppConfig.getInstance().getShopId())
                                .subscribeWith(new LocationListSubscriber(updateLocationCallback))
                        );
                    }

                    @Override
                    public void onGranted() {
                        LocationCallback updateLocationCallback;

                        // The location-services check is made when the permission is granted, not
                        // when the response arrives.
                        if (LocationManager2.isLocationEnabled()) {
                            // Location services are on: list the stores sorted by distance
                            updateLocationCallback = new LocationCallback() {
                                @Override
                                public void onLocationListLoaded() {
                                    // Uses whatever fix the tracker holds when the list arrives,
                                    // not waiting for the update requested below.
                                    Location myLocation = locationTracker.getLastLocation();
                                    double latitude = myLocation.getLatitude();
                                    double longitude = myLocation.getLongitude();
                                    AppLogger.debug("updateMyLocation " + latitude + " " + longitude);

                                    LocationDistanceComparator comparator = new LocationDistanceComparator(latitude, longitude);
                                    // Sorting works in place on the response's own list, so
                                    // locations below refers to the already sorted rows.
                                    Collections.sort(locationList.getDatum().LocationList, comparator); //Sort list by the distance of my location

                                    // After sorting, locations holds the nearest store first, and
                                    // the search listeners keep that order.
                                    locations = locationList.getDatum().LocationList;

                                    allLocations.clear();
                                    allLocations.addAll(locations);

                                    RefereeLocationListInfo nearby = new RefereeLocationListInfo(getString(AppResources.string.referee_location_list_open));
                                    RefereeLocationListInfo all = new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list));
                                    allLocations.add(0, nearby);

                                    // Same layout as the blank-query search: with stores A, B, C
                                    // sorted by distance, the list is [nearby, A, all, B, C].
                                    if(allLocations.size() > 2) {
                                        allLocations.add(2, all);
                                    }

                                    adapter.setData(allLocations, false);
                                    setListAdapter(adapter);
                                    progressBar.setVisibility(View.GONE);
                                }
                            };

                            progressBar.setVisibility(View.VISIBLE);
                            addDisposable(TorlaNixApiClient.getRefereeLocationList(AppConfig.getInstance().getShopId())
                                    .subscribeWith(new LocationListSubscriber(updateLocationCallback))
                            );

                        } else {
                            // Location services are off: show the plain list and offer to turn them on
                            updateLocationCallback = new LocationCallback() {
                                @Override
                                public void onLocationListLoaded() {
                                    locations = locationList.getDatum().LocationList;

                                    allLocations.clear();
                                    allLocations.addAll(locations);

                                    RefereeLocationListInfo all = new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list));
                                    allLocations.add(0, all);

                                    adapter.setData(allLocations, false);
                                    setListAdapter(adapter);
                                    progressBar.setVisibility(View.GONE);
                                    // The action opens a non-cancelable dialog. Its positive
                                    // button opens the system location settings, and its negative
                                    // button rebuilds the same plain list already shown.
                                    snackbar = Snackbar.make(getView(), getString(AppResources.string.o2o_shop_store_search_nearby), Snackbar.LENGTH_INDEFINITE)
                                            .setAction(getString(AppResources.string.ok), new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    new AlertDialog.Builder(getActivity())
                                                            .setMessage(getActivity().getString(AppResources.string.gps_service_alert_message, getString(AppResources.string.app_name)))
                                                            .setPositiveButton(
                                                                    getActivity().getString(AppResources.string.enable_rightnow),
                                                                    new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            // Leaving for the settings screen stops this
                                                                            // fragment, and coming back runs onStart again, so
                                                                            // turning on location services leads into the sorted
                                                                            // path.
                                                                            startActivity(new Intent(
                                                                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                                                        }
                                                                    })
                                                            .setNegativeButton(getActivity().getString(AppResources.string.cancel), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // Rebuilds allLocations from the stored response,
                                                                    // the same steps as the enclosing callback.
                                                                    locations = locationList.getDatum().LocationList;

                                                                    allLocations.clear();
                                                                    allLocations.addAll(locations);

                                                                    RefereeLocationListInfo all = new RefereeLocationListInfo(getString(AppResources.string.referee_location_all_list));
                                                                    allLocations.add(0, all);

                                                                    adapter.setData(allLocations, false);
                                                                    setListAdapter(adapter);
                                                                    progressBar.setVisibility(View.GONE);
                                                                }
                                                            })
                                                            .setCancelable(false)
                                                            .show();
                                                }
                                            }).addCallback(snackbarCallback);
                                    snackbar.show();
                                }
                            };

                            progressBar.setVisibility(View.VISIBLE);
                            addDisposable(TorlaNixApiClient.getRefereeLocationList(AppConfig.getInstance().getShopId())
                                    .subscribeWith(new LocationListSubscriber(updateLocationCallback))
                            );
                        }

                        // Update device gps lat and long
                        locationTracker.requestLocationUpdates(
                                new LocationManager2.LocationUpdateCallback() {
                                    @Override
                                    public void onLocationUpdated(Location location) {
                                        // When device get the location successfully then stop listening the gps
                                        locationTracker.stopLocationUpdates();
                                        // The fix can arrive after the fragment has left its
                                        // activity, so the snackbar is only built while an
                                        // activity is attached.
                                        if (getActivity() != null) {
                                            // Offers the same enable-location dialog as the
                                            // services-off loader, this time with a no-op negative
                                            // button.
                                            snackbar = Snackbar.make(getView(), getString(AppResources.string.o2o_shop_store_search_nearby), Snackbar.LENGTH_INDEFINITE)
                                                    .setAction(getString(AppResources.string.ok), new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            new AlertDialog.Builder(getActivity())
                                                                    .setMessage(getActivity().getString(AppResources.string.gps_service_alert_message, getString(AppResources.string.app_name)))
                                                                    .setPositiveButton(
                                                                            getActivity().getString(AppResources.string.enable_rightnow),
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    startActivity(new Intent(
                                                                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                                                                }
                                                                            })
                                                                    .setNegativeButton(getActivity().getString(AppResources.string.cancel),
                                                                            new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                }
                                                                            })
                                                                    .setCancelable(false)
                                                                    .show();
                                                        }
                                                    }).addCallback(snackbarCallback);
                                            snackbar.show();
                                        }
                                    }

                                    @Override
                                    public void onProviderEnabled() {
                                        //Do Nothing
                                    }

                                    @Override
                                    public void onProviderDisabled() {
                                        //Do Nothing
                                    }
                                }
                        );
                    }

                    @Override
                    public void onDenied() {
                        // 999 is the request code that onActivityResult matches to ask for the
                        // permission again.
                        ActivityNavigator.openAppSettings(getActivity(), 999);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so updates run only while the fragment is in the
        // foreground.
        locationTracker.startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationTracker.stopLocationUpdates();

        // The search view is collapsed when leaving, so it is not still expanded when the fragment
        // resumes.
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the app settings opened by onDenied repeats the permission
        // request, so a permission granted there takes effect at once.
        if (requestCode == 999) {
            requestLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Released on every stop; onStart then builds the whole flow again.
        locationTracker.release();

        if (snackbar != null) {
            // Dismissing the indefinite snackbar also makes snackbarCallback reset the list
            // margin.
            snackbar.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Taps are ignored before a list is attached, on an empty list, and on rows whose item id
        // is 0.
        if(adapter == null || adapter.getCount() == 0 || adapter.getItemId(position) == 0) {return;}

        // The long item id is narrowed to int; it is the value passed to SpecifyEmployeeFragment
        // or to insertReferee.
        final int locationId = (int)adapter.getItemId(position);
        // Reading items at the same position assumes the adapter's ids and items follow one list.
        final String name = adapter.items.get(position).Name;

        if(isWorker){
            FragmentActivity activity = this.getActivity();
            Bundle bundle = new Bundle();
            // These keys are the ones SpecifyEmployeeFragment.onCreate reads.
            bundle.putInt("com.torlanix.location.id", locationId);
            bundle.putString("com.torlanix.location.name", name);
            FragmentLauncher fragmentLauncher = FragmentLauncher.create(SpecifyEmployeeFragment.class);
            fragmentLauncher.bundle = bundle;
            fragmentLauncher.launch(activity);
        }else{
            selectedPosition = position;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(AppResources.string.referee_notice_dialog_title_onlystore);
            // The store name is followed by two nextline strings, wrapped in SpannableText, given
            // a limit of 20 by MaxLengthFormatter and placed into the notice template by
            // TextFormatter.
            String storeMessage = name + getString(AppResources.string.nextline) + getString(AppResources.string.nextline);
            String tmpNoticeText = AppContextHolder.appContext.getString(AppResources.string.referee_notice_dialog_content_test);

            SpannableText spannedTmpMessage = new SpannableText(storeMessage);
            MaxLengthFormatter maxLengthTextFormatter = new MaxLengthFormatter(spannedTmpMessage, 20);
            builder.setMessage(new TextFormatter(tmpNoticeText, maxLengthTextFormatter).format());

            builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // No employee is chosen in this mode, so null is sent where
                    // SpecifyEmployeeFragment sends the employee id.
                    int id = new IdManager().getId();
                    addDisposable(TorlaNixApiClient
                                    .insertReferee(id,
                                            AppConfig.getInstance().getShopId(),
                                            locationId,
                                            null,
                                            storage.getReferralCode())
                                    .subscribeWith(new ApiSubscriber<RefereeInsert>() {
                                        @Override
                                        public void onNext(RefereeInsert response) {
                                            progressBar.setVisibility(View.GONE);
                                            insertResult = response;

                                            if(insertResult != null){
                                                // API0001 saves the location name and, when present,
                                                // the employee name, then closes the activity.
                                                // API2001 shows the server message and stays.
                                                // API2002 closes without saving. Any other code does
                                                // nothing.
                                                if(ApiReturnCode.API0001.toString().equals(insertResult.getReturnCode())){
                                                    storage.setLocationName(insertResult.getDatum().LocationName);
                                                    if (insertResult.getDatum().Name != null) {
                                                        // A null name leaves the previously stored employee
                                                        // name in place.
                                                        storage.setEmployeeName(insertResult.getDatum().Name);
                                                    }
                                                    getActivity().finish();
                                                    ActivityNavigator.applyFinishTransition(getActivity());
                                                }else if(ApiReturnCode.API2001.toString().equals(insertResult.getReturnCode())){
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                    builder.setTitle(AppResources.string.referee_dialog_title);
                                                    builder.setMessage(insertResult.getMessage());
                                                    builder.setPositiveButton(AppResources.string.ok,new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    });
                                                    builder.setCancelable(false);
                                                    builder.show();
                                                }else if(ApiReturnCode.API2002.toString().equals(insertResult.getReturnCode())) {
                                                    getActivity().finish();
                                                    ActivityNavigator.applyFinishTransition(getActivity());
                                                }
                                            }
                                        }
                                    })
                    );



                }
            });
            // Declining sends nothing; it only marks the tapped row in the adapter and redraws the
            // list.
            builder.setNegativeButton(AppResources.string.referee_notice_dialog_reduce, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    adapter.selectedPosition = selectedPosition;
                    adapter.notifyDataSetChanged();
                }
            });
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.show();

        }

    }

    // Keeps the loaded location list and hands over to the callback; shows the server message on failure
    class LocationListSubscriber extends ApiSubscriber<RefereeLocationList> {

        /**
         * The variant chosen by the permission outcome; it is called only after a successful
         * response.
         */
        private final LocationCallback callback;

        LocationListSubscriber(LocationCallback callback) {
            this.callback = callback;
        }

        /**
         * Only API0001 stores the list and runs the callback. Any other code hides the progress
         * bar and shows the server message, leaving the previous list and adapter as they were.
         */
        @Override
        public void onNext(RefereeLocationList list) {
            if (ApiReturnCode.API0001.toString().equals(list.getReturnCode())) {
                locationList = list;
                callback.onLocationListLoaded();
            } else {
                progressBar.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(list.getMessage());
                builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * Single hook run after locationList is set; each permission path supplies its own version to
     * build the list its way.
     */
    interface LocationCallback {
        void onLocationListLoaded();
    }

}
