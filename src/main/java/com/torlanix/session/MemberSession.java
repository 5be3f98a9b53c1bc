package com.torlanix.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.modules.login.LoginSession;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The logged-in member's session, kept in the app's preferences: the member token the login
 * server gave. A member is logged in while a token is stored.
 */
public class MemberSession implements LoginSession {

    private final SharedPreferences preferences;

    public MemberSession(Context context) {
        this.preferences = SharedPrefsHelper.getInstance(context).preferences;
    }

    public final boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    /**
     * "" when no member is logged in.
     */
    public final String getToken() {
        return this.preferences.getString("com.torlanix.member.token", "");
    }

    public final void setToken(String token) {
        this.preferences.edit().putString("com.torlanix.member.token", token).apply();
    }

    /**
     * Ends the session here and on the login server; the request carries the token, which is gone
     * from the session by the time it is sent.
     */
    public final void logout() {
        String token = getToken();
        this.preferences.edit().remove("com.torlanix.member.token").apply();
        if (!token.isEmpty()) {
            TorlaNixApiClient.logout(token).subscribe(new ApiSubscriber<ReturnCode>() {
                @Override
                public void onNext(ReturnCode returnCode) {
                }
            });
        }
    }
}
