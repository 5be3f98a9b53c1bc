/*
 * Wraps the network calls of the settings screen. Each method builds a request through the API
 * client and subscribes an ApiSubscriber to it. It then adds the subscription to the shared
 * ApiCaller, so the owner can drop pending calls as a group. Request inputs come from
 * SettingState, which holds the cached notify profile and email data. Successful responses are
 * written into SettingState's shared preferences before the caller's callback runs. The nested
 * callback interfaces let the presenter react to results without handling the transport itself.
 */
package com.torlanix.settings;

import android.content.SharedPreferences;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.JsonUtils;
import com.torlanix.data.model.notify.EmailNotification;
import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.notify.UpdateEmailNotification;
import com.torlanix.data.model.referee.HasRefereeInfo;
import com.torlanix.data.model.referee.IsHasRefereeInfo;
import com.torlanix.data.types.NotifyType;
import com.torlanix.link.EnumUtils;
import com.torlanix.retrofit.TorlaNixApiClient;

public final class SettingApi {

    /**
     * Shared with the presenter and the fragment. Requests read the cached profile and email data
     * from it, and the fragment reads its item lists.
     */
    SettingState settingState;

    /**
     * Holds every subscription started here. The fragment clears its disposables on detach, which
     * stops late results from reaching a detached view.
     */
    ApiCaller apiCaller;

    PreferenceHelper preferences;

    public interface ErrorCallback {

        void onFailure();
    }

    public interface ToggleCallback {
        void onToggle(boolean error, boolean status);
    }

    /**
     * onNoReferee is reported only when the caller asked for the cache check and the server says
     * no referee is set. Every other successful lookup reports onDone.
     */
    public interface RefereeCallback {
        void onDone();

        void onNoReferee();
    }

    public interface EmailCallback {
        void onSuccess();

        void onError(String message);
    }

    public interface MessageCallback {
        void showMessage(String message);
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public SettingApi(PreferenceHelper preference, SettingState settingState, ApiCaller apiCaller) {
        this.preferences = preference;
        this.settingState = settingState;
        this.apiCaller = apiCaller;
    }

    /**
     * Update push switch api request.
     *
     * @param type          The push switch type.
     * @param errorListener Fail callback.
     */
    public final void updatePushSwitch(final NotifyType type, final ErrorCallback errorListener) {

        // Without a previously loaded profile there is nothing to send. The call returns silently,
        // and errorListener is not invoked.
        NotifyProfileReturnCode notifyProfile = settingState.notifyProfile;
        if (notifyProfile == null) {
            return;
        }

        // The value sent is whatever SettingState reports for this type at call time. A type not
        // listed falls through with false.
        boolean newValue = false;
        switch (type) {
            case CustomerService:
                newValue = settingState.isCustomerServiceOn();
                break;
            case Activity:
                newValue = settingState.isActivityOn();
                break;
            case TraceList:
                newValue = settingState.isTraceListOn();
                break;
            case TradesOrder:
                newValue = settingState.isTradesOrderOn();
                break;
            case ECoupon:
                newValue = settingState.isECouponOn();
                break;
            default:
                // Do nothing
        }

        // Entries are matched by the enum constant's name. For example, NotifyType.ECoupon updates
        // every entry whose type string is "ECoupon". Duplicate entries are all updated, and if no
        // entry matches, nothing changes but the whole profile is still sent.
        for (NotifyProfile pushProfile : notifyProfile.Data.APPPushProfileList) {
            if (pushProfile.type.equals(type.name())) {
                pushProfile.switchValue = newValue;
            }
        }

        // The whole mutated profile is uploaded. A successful response is ignored, and only a
        // transport error reaches errorListener. The local profile keeps the new value either way.
        apiCaller.add(TorlaNixApiClient.updateNotifyProfile(notifyProfile).subscribeWith(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorListener.onFailure();
            }
        }));
    }

    public final void checkReferee(String referralCode, final boolean cache, boolean isAllowedModifyReferee, final RefereeCallback callback) {

        apiCaller.add(TorlaNixApiClient.getRefereeInfo(AppConfig.getInstance().getShopId(), referralCode, isAllowedModifyReferee).subscribeWith(new ApiSubscriber<IsHasRefereeInfo>() {
            @Override
            public void onNext(IsHasRefereeInfo response) {

                // Any return code other than API0001 ends handling with no callback at all, so a
                // caller waiting on RefereeCallback hears nothing.
                if (!ApiReturnCode.API0001.toString().equals(response.getReturnCode())) {
                    return;
                }

                HasRefereeInfo refereeInfo = response.getData();
                // commit writes synchronously, so the referee name and store are saved before
                // either callback fires. Code reacting to the callback can read these keys
                // immediately.
                settingState.getPreferences().sharedPreferences.edit()
                        .putString("newrefereeName", refereeInfo.getName())
                        .putString("newrefereeStore", refereeInfo.getLocationName())
                        .commit();

                // With cache false, onDone fires even when the server reports no referee.
                if (!refereeInfo.isHasRefereeMan() && cache) {
                    callback.onNoReferee();
                } else {
                    callback.onDone();
                }
            }
        }));
    }

    public final void fetchEmailNotify(final EmailCallback callback) {

        apiCaller.add(TorlaNixApiClient.getEmailNotification(AppConfig.getInstance().getShopId()).subscribeWith(new ApiSubscriber<EmailNotification>() {
            @Override
            public void onNext(EmailNotification emailNotification) {

                // The string code is mapped onto ApiReturnCode. API0001 stores the data, API0002
                // passes the server message to onError, and any other code is ignored without a
                // callback.
                ApiReturnCode returnCode = EnumUtils.findByName(emailNotification.getReturnCode(), ApiReturnCode.values());
                switch (returnCode) {
                    case API0001: {
                        // A success response with no data payload produces no callback.
                        if (emailNotification.getData() != null) {
                            EmailNotificationData data = emailNotification.getData();
                            SettingPreferences settingPreferences = settingState.getPreferences();
                            // The full payload is kept as JSON next to the four individual flags.
                            // The fragment checks "pref_sms_promote" before deciding whether to
                            // show the SMS confirmation alert.
                            String json = JsonUtils.gson.toJson(data);
                            SharedPreferences.Editor editor = settingPreferences.sharedPreferences.edit();
                            editor.putString("pref_email_notify_data", json);
                            editor.putBoolean("pref_email_promotion", data.getIsEnableEDM());
                            editor.putBoolean("pref_email_price_drop", data.getIsEnablePriceReduction());
                            editor.putBoolean("pref_email_trades_order", data.getIsEnableTradesOrder());
                            editor.putBoolean("pref_sms_promote", data.getIsEnableEdmSMS());
                            // commit completes before onSuccess, so the callback sees the stored
                            // flags.
                            editor.commit();
                            callback.onSuccess();
                        }
                        break;
                    }
                    case API0002:
                        callback.onError(emailNotification.getMessage());
                        break;
                    default:
                        break;
                }

            }
        }));
    }

    public final void updateEmailNotify(final MessageCallback callback) {

        // Sends the locally held email settings exactly as they are. The fragment's email toggles
        // change SettingState before calling this. Without data, nothing is sent and no callback
        // runs.
        EmailNotificationData data = settingState.getEmailNotificationData();
        if (data == null) {
            return;
        }

        apiCaller.add(TorlaNixApiClient.updateEmailNotification(AppConfig.getInstance().getShopId(), data).subscribeWith(new ApiSubscriber<UpdateEmailNotification>() {
            @Override
            public void onNext(UpdateEmailNotification response) {

                String returnCode = response.getReturnCode();
                // Only API0002 produces a message. Success and other codes are silent, and there
                // is no onError override, so transport errors get only ApiSubscriber's default
                // handling.
                if (ApiReturnCode.API0002.name().equals(returnCode)) {
                    callback.showMessage(response.getMessage());
                }
            }
        }));
    }
}
