/*
 * Drives the settings screen. State lives in SettingState, reached as api.settingState, and in the
 * stored settings. Each change or server answer ends in loadFromMemory, which rebuilds the whole
 * row list from that state. Toggles flip the stored value first and redraw at once, then send the
 * change through SettingApi; a failed push update flips the value back. loadFromNetwork starts the
 * requests, and loadRefereeSetting records whether the referee needs a login before it runs
 * checkReferee.
 */
package com.torlanix.settings;

import android.os.Bundle;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.IdManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.FeatureUtils;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.types.NotifyType;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.settings.item.RefereeListItem;
import com.torlanix.settings.item.SettingListItem;
import com.torlanix.settings.item.SettingSectionItem;
import com.torlanix.settings.item.SettingSwitchItem;

import java.util.ArrayList;

/**
 * Builds the settings rows from the stored settings, loads the notify profile, the e-mail settings
 * and the referee from the server, and sends the switches the member changes.
 */
public class SettingPresenter {

    final SettingContract.SettingView view;
    final SettingApi api;
    final PreferenceHelper preferenceHelper;
    /**
     * Supplies the device guid sent with every referee check.
     */
    private final IdManager idManager;
    /**
     * Whether the referee's store has employees to choose from (the store picker's worker mode).
     */
    private boolean employeeColumnVisible;

    public SettingPresenter(SettingContract.SettingView view, SettingApi api, PreferenceHelper preferenceHelper,
                            IdManager idManager) {
        this.view = view;
        this.api = api;
        this.preferenceHelper = preferenceHelper;
        this.idManager = idManager;
    }

    /**
     * The notify profile is held in memory only, so it is fetched for every new screen; the e-mail
     * settings and the referee, which are stored, only when the screen starts afresh.
     */
    public void loadFromNetwork(Bundle savedInstanceState) {
        // Runs on every call, restored screen or not. The subscription is added to api.apiCaller
        // along with the other requests.
        api.apiCaller.add(TorlaNixApiClient.getNotifyProfile(AppConfig.getInstance().getShopId()).subscribeWith(new ApiSubscriber<NotifyProfileReturnCode>() {
            @Override
            public void onNext(NotifyProfileReturnCode profile) {
                // A profile with no data or no push list leaves the stored switches and the shown
                // rows as they were.
                if (profile.Data != null && profile.Data.APPPushProfileList != null) {
                    api.settingState.setNotifyProfile(profile);
                    loadFromMemory();
                }
            }
        }));
        // A restored screen skips these requests and keeps the e-mail settings and referee already
        // stored.
        if (savedInstanceState != null) {
            return;
        }
        // E-mail settings belong to a member, so they are fetched only while one is logged in.
        if (AppContextHolder.getMember().isLoggedIn()) {
            loadEmailNotify();
        }
        if (FeatureUtils.isRefereeEnabled(preferenceHelper.context)) {
            loadRefereeSetting();
        }
    }

    private void loadRefereeSetting() {
        api.apiCaller.add(TorlaNixApiClient.getLocationRefereeSetting(AppConfig.getInstance().getShopId()).subscribeWith(new ApiSubscriber<LocationRefereeSetting>() {
            @Override
            public void onNext(LocationRefereeSetting setting) {
                // Any return code other than API0001 leaves the stored login flag, the employee
                // flag and the referee untouched.
                if (!ApiReturnCode.API0001.toString().equals(setting.getReturnCode())) {
                    return;
                }
                preferenceHelper.settingPreferences.setLoginRequired(setting.isRequireLogin());
                // Kept in memory only. It stays false until a successful answer arrives, and
                // onNoReferee reads it.
                employeeColumnVisible = setting.isEmployeeColumnVisible();
                // Example: for a shop that needs a login and has no member logged in, no check
                // runs. A shop without that requirement, or one with a logged-in member, gets
                // checkReferee(false).
                if (!setting.isRequireLogin() || AppContextHolder.getMember().isLoggedIn()) {
                    checkReferee(false);
                }
            }
        }));
    }

    /**
     * Shows the rows as the stored settings stand. The view gets a list of its own, since it
     * clears the list it holds before taking the new one.
     */
    public void loadFromMemory() {
        SettingState state = api.settingState;
        // The list is cleared and rebuilt in full on each call, so the rows always match the
        // current state. The order of the adds is the order on screen.
        state.items.clear();
        // Counting the headers, the push section has 7 rows, the e-mail section 5, and the other
        // section 6, or 7 with the home page row: 18 or 19 rows in all.
        state.items.add(new SettingSectionItem(state.getString(AppResources.string.setting_section_push)));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_PUSH_CUSTOMER_SERVICE,
                state.getString(AppResources.string.setting_push_customer_service), state.isCustomerServiceOn()));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_PUSH_ACTIVITY,
                state.getString(AppResources.string.setting_push_activity), state.isActivityOn()));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_PUSH_TRACE_LIST,
                state.getString(AppResources.string.setting_push_trace_list), state.isTraceListOn()));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_PUSH_TRADES_ORDER,
                state.getString(AppResources.string.setting_push_trades_order), state.isTradesOrderOn()));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_PUSH_ECOUPON,
                state.getString(AppResources.string.setting_push_ecoupon), state.isECouponOn()));
        state.items.add(new SettingListItem(SettingListItem.ACTION_SYSTEM_SETTING,
                state.getString(AppResources.string.setting_system_setting), null));

        state.items.add(new SettingSectionItem(state.getString(AppResources.string.setting_section_email)));
        // E-mail and SMS switches are read straight from their stored keys; a key never stored
        // shows as off.
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_EMAIL_PROMOTION,
                state.getString(AppResources.string.setting_email_promotion), isEnabled("pref_email_promotion")));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_EMAIL_PRICE_DROP,
                state.getString(AppResources.string.setting_email_price_drop), isEnabled("pref_email_price_drop")));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_EMAIL_TRADES_ORDER,
                state.getString(AppResources.string.setting_email_trades_order), isEnabled("pref_email_trades_order")));
        state.items.add(new SettingSwitchItem(SettingListItem.ACTION_SMS_PROMOTE,
                state.getString(AppResources.string.setting_sms_promote), isEnabled("pref_sms_promote")));

        state.items.add(new SettingSectionItem(state.getString(AppResources.string.setting_section_other)));
        // The description comes from the stored referee names on each rebuild, so names that
        // checkReferee stores show up on the next redraw.
        state.items.add(new RefereeListItem(state.getString(AppResources.string.referee),
                preferenceHelper.settingPreferences.getRefereeInfoText()));
        state.items.add(new SettingListItem(SettingListItem.ACTION_CUSTOMER_SERVICE,
                state.getString(AppResources.string.setting_customer_service), null));
        state.items.add(new SettingListItem(SettingListItem.ACTION_SERVICE_DESCRIPTION,
                state.getString(AppResources.string.setting_service_description), null));
        state.items.add(new SettingListItem(SettingListItem.ACTION_CLEAR_CACHE,
                state.getString(AppResources.string.setting_clear_cache), null));
        state.items.add(new SettingListItem(SettingListItem.ACTION_INFO,
                state.getString(AppResources.string.setting_info), null));
        // This row appears only when the app's config enables shop home page setup. The adapter
        // maps it to onHomePageSettingClick.
        if (AppConfig.isShopHomeConfigEnabled()) {
            state.items.add(new SettingListItem(SettingListItem.ACTION_HOME_PAGE_SETTING,
                    state.getString(AppResources.string.shop_home_page_config), null));
        }
        view.showSettingItems(new ArrayList<>(state.items));
    }

    private boolean isEnabled(String key) {
        return SettingPreferences.isEnabled(key, preferenceHelper.settingPreferences.sharedPreferences);
    }

    public void onCustomerServiceToggle() {
        togglePush(NotifyType.CustomerService);
    }

    public void onActivityToggle() {
        togglePush(NotifyType.Activity);
    }

    public void onTraceListToggle() {
        togglePush(NotifyType.TraceList);
    }

    public void onTradesOrderToggle() {
        togglePush(NotifyType.TradesOrder);
    }

    public void onECouponToggle() {
        togglePush(NotifyType.ECoupon);
    }

    /**
     * Turns the switch over and sends the whole profile; when sending fails, the switch is turned
     * back and the member is told the network is off.
     */
    private void togglePush(final NotifyType type) {
        // Flipped before the request, so the redraw below shows the new state before the server
        // answers.
        api.settingState.togglePush(type);
        api.updatePushSwitch(type, new SettingApi.ErrorCallback() {
            @Override
            public void onFailure() {
                // Flipping a second time restores the earlier value; the rows are then redrawn
                // with it.
                api.settingState.togglePush(type);
                loadFromMemory();
                view.showNetworkDisabledDialog();
            }
        });
        // Runs as soon as the request starts, not when it ends.
        loadFromMemory();
    }

    public void updateEmailNotify() {
        // Whatever message SettingApi reports is shown as it stands.
        api.updateEmailNotify(new SettingApi.MessageCallback() {
            @Override
            public void showMessage(String message) {
                view.showMessage(message);
            }
        });
        // Rows redraw from the stored switches at once, without waiting for the server.
        loadFromMemory();
    }

    public void toggleSmsPromote() {
        // The stored SMS switch is flipped first, and only then is the update sent and the rows
        // redrawn.
        api.settingState.toggleSmsPromote();
        updateEmailNotify();
    }

    public void loadEmailNotify() {
        // On success the rows are redrawn. On error only the message is shown and the rows stay as
        // they were.
        api.fetchEmailNotify(new SettingApi.EmailCallback() {
            @Override
            public void onSuccess() {
                loadFromMemory();
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * Asks the server for the member's referee; the names it gives are stored. With cache, a member
     * without a referee is sent to choose one.
     */
    public void checkReferee(boolean cache) {
        // The request carries the device guid, the cache flag and the stored login requirement.
        // onDone redraws so the referee row shows whatever names are stored.
        api.checkReferee(idManager.getGuid(), cache, preferenceHelper.settingPreferences.isLoginRequired(),
                new SettingApi.RefereeCallback() {
                    @Override
                    public void onDone() {
                        loadFromMemory();
                    }

                    @Override
                    public void onNoReferee() {
                        view.setPushEnabled(employeeColumnVisible);
                    }
                });
    }
}
