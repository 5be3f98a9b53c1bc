/*
 * Hosts the settings list as the view half of a presenter pair. onCreate wires SettingPreferences,
 * PreferenceHelper, SettingState and SettingApi into a SettingPresenter and starts the network
 * load, and onResume redraws the list from memory. Row clicks from SettingAdapter go to presenter
 * methods or directly to SettingState toggles. The presenter then calls back into the View methods
 * here to navigate, show dialogs or redisplay items. Login is opened with request codes 9999 and
 * 9998, so onActivityResult can reload email settings or rerun the referee check. A long press on
 * a hidden menu action opens a debug dialog built from SettingState.debugItems, which are
 * dispatched by numeric id.
 */
package com.torlanix.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.IdManager;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.ContextWrapperFactory;
import com.torlanix.base.utils.FeatureUtils;
import com.torlanix.base.utils.ImageCache;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.views.fragment.ActionBarFragment;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.AppLogger;
import com.torlanix.link.SystemSettingIntent;
import com.torlanix.servicedescription.ServiceDescriptionFragment;
import com.torlanix.settings.homepage.HomePageSettingFragment;
import com.torlanix.settings.info.InfoFragment;
import com.torlanix.settings.item.RefereeListItem;
import com.torlanix.settings.item.SettingListItem;

import debug.ShopHomePageArrangeActivty;

import java.util.List;
import java.util.UUID;

public class SettingFragment extends ActionBarFragment implements SettingContract.SettingView {

    private SettingPresenter presenter;
    private PreferenceHelper settingStore;
    /**
     * Created with the fragment rather than in onCreateView, so presenter results that arrive
     * before the view exists still have an adapter to land in.
     */
    private SettingAdapter adapter = new SettingAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);

        // Objects are built in dependency order: the preferences feed the helper, the helper feeds
        // the state, and the API gets all three. The presenter comes last because it needs the API
        // and this view.
        SettingPreferences preferences = new SettingPreferences(getContext());
        settingStore = new PreferenceHelper(getContext(), preferences);
        SettingState settingState = new SettingState(settingStore);
        SettingApi api = new SettingApi(settingStore, settingState, new ApiCaller());

        presenter = new SettingPresenter(this, api, settingStore, new IdManager());

        // The load starts in onCreate, before onCreateView has run.
        presenter.loadFromNetwork(savedInstanceState);

        // Debug menu items.
        SettingState state = presenter.api.settingState;
        // The ids are what showItemsDialog switches on, but the dialog maps a tapped row back by
        // its list position. Id 902 is added only when shop home config is enabled, so every entry
        // after it shifts by one when it is absent.
        state.debugItems.add(new SettingItem(900, state.getString(AppResources.string.is_open_page_serial_mode)));
        if (AppConfig.isShopHomeConfigEnabled()) {
            state.debugItems.add(new SettingItem(902, state.getString(AppResources.string.shop_home_page_config)));
        }
        state.debugItems.add(new SettingItem(903, state.getString(AppResources.string.debug_locale_lock)));
        state.debugItems.add(new SettingItem(904, "火星文 ALIEN"));
        state.debugItems.add(new SettingItem(905, "BFF 開關"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.layout.settings_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(AppResources.id.settings_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Most handlers only forward to the presenter.
        adapter.listener = new SettingAdapter.Listener() {
            @Override
            public void onCustomerServicePushClick() {
                presenter.onCustomerServiceToggle();
            }

            @Override
            public void onActivityPushClick() {
                presenter.onActivityToggle();
            }

            @Override
            public void onTraceListPushClick() {
                presenter.onTraceListToggle();
            }

            @Override
            public void onTradesOrderPushClick() {
                presenter.onTradesOrderToggle();
            }

            @Override
            public void onECouponPushClick() {
                presenter.onECouponToggle();
            }

            @Override
            public void onPromotionEmailClick() {
                // The email handlers flip the flag in SettingState first and then upload it. When
                // logged out, they open login instead, so the local flag stays changed, and the
                // 9999 result afterwards reloads email settings from the server.
                presenter.api.settingState.togglePromotionEmail();
                if (AppContextHolder.getMember().isLoggedIn()) {
                    presenter.updateEmailNotify();
                    return;
                }
                presenter.view.openLogin();
            }

            @Override
            public void onPriceDropEmailClick() {
                presenter.api.settingState.togglePriceDropEmail();
                if (AppContextHolder.getMember().isLoggedIn()) {
                    presenter.updateEmailNotify();
                    return;
                }
                presenter.view.openLogin();
            }

            @Override
            public void onTradesOrderEmailClick() {
                presenter.api.settingState.toggleTradesOrderEmail();
                if (AppContextHolder.getMember().isLoggedIn()) {
                    presenter.updateEmailNotify();
                    return;
                }
                presenter.view.openLogin();
            }

            @Override
            public void onSystemSettingClick() {
                presenter.view.openSystemSettings();
            }

            @Override
            public void onRefereeClick() {
                // When the referee feature is on and a check is due, a logged-out user is sent to
                // login with code 9998 instead of seeing the info text. In every other enabled
                // case, the info text is shown directly.
                boolean isLoggedIn = AppContextHolder.getMember().isLoggedIn();
                if (FeatureUtils.isRefereeEnabled(presenter.preferenceHelper.context)) {
                    if (presenter.preferenceHelper.settingPreferences.shouldCheckReferee()) {
                        if (isLoggedIn) {
                            presenter.view.showActivityMessage(presenter.preferenceHelper.settingPreferences.getRefereeInfoText());
                            return;
                        }
                        presenter.view.openLoginForReferee();
                        return;
                    }
                    presenter.view.showActivityMessage(presenter.preferenceHelper.settingPreferences.getRefereeInfoText());
                    return;
                }

                // Referee is not available: show the hint on the referee row.
                SettingApi api = presenter.api;
                SettingState state = api.settingState;
                String message = api.preferences.context.getResources().getString(AppResources.string.setting_referee_msg3);
                SettingListItem refereeItem = null;
                // Only the first RefereeListItem gets the message. If none is present, the list is
                // still refreshed, unchanged.
                for (SettingListItem item : state.items) {
                    if (item instanceof RefereeListItem) {
                        refereeItem = item;
                        break;
                    }
                }
                if (refereeItem != null) {
                    refereeItem.setDescription(message);
                }
                presenter.view.refreshList();
            }

            @Override
            public void onCustomerServiceClick() {
                presenter.view.openCustomerService();
            }

            @Override
            public void onServiceDescriptionClick() {
                presenter.view.openServiceDescription();
            }

            @Override
            public void onClearCacheClick() {
                presenter.view.clearCache();
            }

            @Override
            public void onInfoClick() {
                presenter.view.openInfoPage();
            }

            @Override
            public void onHomePageSettingClick() {
                // The config flag is checked again at click time, so the row does nothing when
                // shop home config is disabled.
                if (AppConfig.isShopHomeConfigEnabled()) {
                    presenter.view.openHomePageSetting();
                }
            }

            @Override
            public void onSmsPromoteClick() {
                // SMS promotion needs login. When the stored flag is on, the user must confirm in
                // showSmsPromoteAlert before toggleSmsPromote runs. When the flag is off, it runs
                // immediately.
                if (AppContextHolder.getMember().isLoggedIn()) {
                    if (SettingPreferences.isEnabled("pref_sms_promote", presenter.api.settingState.getPreferences().sharedPreferences)) {
                        presenter.view.showSmsPromoteAlert();
                        return;
                    }
                    presenter.toggleSmsPromote();
                    return;
                }
                presenter.view.openLogin();
            }
        };

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(AppResources.string.actionbar_title_setting);
    }

    @Override
    public void onStart() {
        super.onStart();
        GaTracker.getInstance().sendScreenView(getString(AppResources.string.ga_screen_name_setting_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from login or a child page, so the list
        // reflects any state changed while away.
        presenter.loadFromMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancel all pending requests.
        presenter.api.apiCaller.disposables.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(AppResources.menu.setting_menu, menu);

        // The hidden action may be missing from the inflated menu. In that case no long-press hook
        // is installed.
        final MenuItem hiddenItem = menu.findItem(AppResources.id.action_hidden);

        if (hiddenItem == null) {
            return;
        }

        // Long press opens the hidden debug menu.
        View hiddenButton = hiddenItem.getActionView();
        // Only a long press on the action view's icon opens the debug menu. It reuses
        // onOptionsItemSelected with the hidden item, so both entry points share one code path.
        hiddenButton.findViewById(AppResources.id.main_icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SettingFragment.this.onOptionsItemSelected(hiddenItem);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.id.action_hidden) {
            List<SettingItem> debugItems = presenter.api.settingState.debugItems;
            int index = 0;
            String[] titles;
            // Titles are copied in list order, so the dialog's row index equals the debugItems
            // index. A null or empty list gives an empty dialog.
            if (debugItems != null && debugItems.size() > 0) {
                titles = new String[debugItems.size()];
                for (SettingItem debugItem : debugItems) {
                    titles[index] = debugItem.title;
                    index++;
                }
            } else {
                titles = new String[0];
            }
            presenter.view.showItemsDialog(titles);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showItemsDialog(final String[] titles) {
        new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The tapped row is looked up by position and dispatched on its id. For example,
                // with shop home config off, row 1 is id 903 rather than 902.
                switch (presenter.api.settingState.debugItems.get(which).id) {
                    case 900:
                        presenter.view.showSerialModeDialog();
                        return;
                    case 901:
                        presenter.view.clearPreferences();
                        return;
                    case 902:
                        presenter.view.openShopHomePageArrange();
                        return;
                    case 903:
                        presenter.view.showLocaleLockDialog();
                        return;
                    case 904:
                        presenter.view.showAlienDialog();
                        return;
                    case 905:
                        presenter.view.showBffSwitchDialog();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    //Region View
    @Override
    public final void openLoginForReferee() {
        // Request code 9998 is matched in onActivityResult to rerun the referee check after login.
        NavigationUtils.openLoginForResult(this, null, null, 9998);
    }

    @Override
    public final void openHomePageSetting() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            Bundle bundle = new Bundle();
            // Each child page opened from this screen gets this boolean extra set to false.
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            FragmentLauncher launcher = FragmentLauncher.create(HomePageSettingFragment.class);
            launcher.bundle = bundle;
            launcher.launch(activity);
        }
    }

    @Override
    public final void showSettingItems(List<SettingListItem> items) {
        // The adapter's current list is emptied, then replaced by the given list, and every row is
        // redrawn.
        adapter.items.clear();
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showActivityMessage(String message) {
        AppLogger.show(getActivity(), message);
    }

    @Override
    public final void showSerialModeDialog() {
        String title = getString(AppResources.string.is_open_page_serial_mode);
        String open = getString(AppResources.string.open_serial_mode);
        String close = getString(AppResources.string.close_serial_mode);

        new AlertDialog.Builder(getContext())
                .setMessage(title)
                .setPositiveButton(open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContextWrapperFactory.unlockLocale(getContext());
                        getActivity().recreate();
                    }
                })
                .setNegativeButton(close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContextWrapperFactory.unlockLocale(getContext());
                        getActivity().recreate();
                    }
                })
                .show();
    }

    @Override
    public final void clearPreferences() {
        Context context = getActivity();
        String[] preferencesToClear = new String[]{
                "com.torlanix.utils.appRater",
                "com.torlanix.shared.preference",
                "FavoritePreference",
                "TorlanixGCMRegister",
                "com.torlanix.memberzone.v2.memberzonedatasaver.memberzonedata",
                "com.torlanix.app.migration",
                "LbsDate",
                "com.torlanix.searchview.searchResult",
                "com.torlanix.notify.message",
                "com.torlanix.ShopInfo",
                "com.torlanix.shopapp.ShopContractSettingUtils",
                "udidhelper.udidsharepreference",
        };
        // Empties each named preference file, and then the default preferences. apply updates
        // memory immediately and writes to disk later.
        for (String sharedPref : preferencesToClear) {
            SharedPreferences prefs = context.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
            prefs.edit().clear().apply();
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();

        // 重新產生新的用戶Device ID
        String newDeviceId = UUID.randomUUID().toString();
        // Written after the clears, so the just-emptied shared preference file ends up holding the
        // fresh random device id. commit writes it synchronously.
        SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        "com.torlanix.shared.preference", Context.MODE_PRIVATE).edit();
        editor.putString("com.torlanix.shopapp.pref.key.device.id", newDeviceId);
        editor.commit();
    }

    @Override
    public final void showLocaleLockDialog() {
        // The neutral button unlocks the locale. The positive button stores the lock flag as true.
        // Both then recreate the activity so the new setting is applied.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(AppResources.string.debug_locale_lock_ask_open))
                .setNeutralButton(AppResources.string.debug_locale_lock_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContextWrapperFactory.unlockLocale(getContext());
                        getActivity().recreate();
                    }
                })
                .setPositiveButton(AppResources.string.debug_locale_lock_lock, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContext().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("com.torlanix.app.locale.lock", true)
                                .apply();
                        getActivity().recreate();
                    }
                })
                .show();
        // The toast appears as soon as the dialog opens, before any button is chosen.
        Toast.makeText(getContext(), "Unlock locale setting.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void openShopHomePageArrange() {
        FragmentActivity activity = getActivity();
        ActivityLauncher launcher = new ActivityLauncher();
        // Opens the debug arrangement activity directly, with no extras.
        launcher.targetClass = ShopHomePageArrangeActivty.class;
        launcher.launch(activity);
    }

    @Override
    public final void showAlienDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("我要成為火星人");
        builder.setItems(new String[]{"火星人掰掰", "我要看 KEY 值", "字串抽了沒", "哪裡有破版"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 turns the stored toggle flag off, and rows 1 to 3 force fixed language and
                // country pairs. Every choice, including an unmatched index, recreates the
                // activity so resources reload.
                switch (which) {
                    case 0:
                        getContext().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("com.torlanix.app.alien.toggle", false)
                                .apply();
                        break;
                    case 1:
                        ContextWrapperFactory.setLocale(getContext(), "kok", "IN");
                        break;
                    case 2:
                        ContextWrapperFactory.setLocale(getContext(), "xh", "ZA");
                        break;
                    case 3:
                        ContextWrapperFactory.setLocale(getContext(), "zu", "ZA");
                        break;
                }
                getActivity().recreate();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public final void setPushEnabled(boolean enable) {
        // Without an attached context there is nothing to start the page from, so the call is
        // dropped.
        if (this.getContext() == null) {
            return;
        }

        ActivityNavigator.openWorkerPage(this.getContext(), enable);
    }

    @Override
    public final void showMessage(String message) {
        AppLogger.show(getContext(), message);
    }

    @Override
    public final void showNetworkDisabledDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(AppResources.string.setting_network_disable_msg))
                .setPositiveButton(getString(AppResources.string.ok), null)
                .show().setCanceledOnTouchOutside(false);
    }

    @Override
    public final void openLogin() {
        // Request code 9999 marks the general login, which onActivityResult answers by reloading
        // email settings.
        NavigationUtils.openLoginForResult(this, null, null, 9999);
    }

    @Override
    public final void openSystemSettings() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = SystemSettingIntent.create(activity);
            activity.startActivity(intent);
        }

    }

    @Override
    public final void openCustomerService() {
        if (getActivity() != null) {
            ActivityNavigator.openCustomerService(getActivity());
        }
    }

    @Override
    public final void openServiceDescription() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            FragmentLauncher launcher = FragmentLauncher.create(ServiceDescriptionFragment.class);
            launcher.bundle = bundle;
            launcher.launch(activity);
        }
    }

    @Override
    public final void clearCache() {
        FragmentActivity activity = getActivity();
        // Evicts the in-memory image cache, then deletes the installed HTTP response cache.
        // getInstalled returns null when no cache is installed, and any exception from the
        // deletion is only printed, so the toast still shows.
        ImageCache.getInstance(getActivity()).loader.memoryCache.evictAll();
        try {
            HttpResponseCache.getInstalled().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The confirmation toast is shown only while the fragment is attached.
        if (activity != null) {
            String clearTempMsg = getString(AppResources.string.setting_clear_temp_msg);
            AppLogger.show(activity, clearTempMsg);
        }
    }

    @Override
    public final void openInfoPage() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            FragmentLauncher launcher = FragmentLauncher.create(InfoFragment.class);
            launcher.bundle = bundle;
            launcher.launch(activity);
        }
    }

    @Override
    public final void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void reloadFromMemory() {
        presenter.loadFromMemory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the general login, email settings are reloaded whatever the result code. After the
        // referee login, the check reruns with cache true, but only if the user is now logged in,
        // so onNoReferee can be reported.
        if (requestCode == 9999) {
            presenter.loadEmailNotify();
            return;
        }
        if (requestCode == 9998 && AppContextHolder.getMember().isLoggedIn()) {
            presenter.checkReferee(true);
        }
    }
    //endregion

    @Override
    public final void showSmsPromoteAlert() {
        // The alert cannot be cancelled, and OK is its only button, so closing it always toggles
        // SMS promotion.
        new AlertDialog.Builder(getContext())
                .setTitle(AppResources.string.setting_sms_promote_alert_title)
                .setMessage(AppResources.string.setting_sms_promote_alert_msg)
                .setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.toggleSmsPromote();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * A no-op listener, so OK only closes the BFF dialog.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {
    }

    /**
     * Writes the opposite of the state captured when the dialog was built. The state is not
     * re-read at click time.
     */
    private static void toggleBffSwitch(
            boolean isCurrentOn,
            DialogInterface dialog,
            int which) {
        AnalyticsHelper.getInstance().setBffEnabled(!isCurrentOn);
    }

    @Override
    public final void showBffSwitchDialog() {
        // Read once, when the dialog is built. The message, the neutral label and the value
        // toggleBffSwitch inverts all come from this snapshot.
        final boolean isBffOn = AnalyticsHelper.getInstance().isBffEnabled();
        new AlertDialog.Builder(getContext())
                .setTitle("BFF swtich")
                .setMessage(String.format("Current state = %s", isBffOn ? "on" : "off"))
                .setPositiveButton("OK", SettingFragment::ignoreClick)
                .setNeutralButton(isBffOn ? "turn off" : "turn on",
                        (dialog, which) -> toggleBffSwitch(isBffOn, dialog, which))
                .show();
    }
}
