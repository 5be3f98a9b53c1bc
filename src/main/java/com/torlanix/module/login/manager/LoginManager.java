/*
 * Holds the login module's configuration in final fields copied from a Builder, and carries out
 * the step after a successful login. Screens read the logo, the app id and the session through
 * getters. onLoggedIn stores the member's ids through IdManager and then either sends the main
 * activity home through NavigationCallback or finishes the current activity. The constructor is
 * private and is called only from build, and no method changes a manager once it is built.
 */
package com.torlanix.module.login.manager;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.IdManager;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.base.modules.login.LoginSession;
import com.torlanix.base.navigation.NavigationCallback;
import com.torlanix.base.navigation.PageMatcher;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.FacebookLoginHandler;
import com.torlanix.session.MemberSession;
import com.torlanix.sidebar.provider.SidebarProvider;

/**
 * The login module's settings, built once by LoginModule.init, and the member session they log
 * in to (the login provider).
 */
public final class LoginManager {

    private final String version;
    private final SidebarProvider sidebar;
    private final IdManager idManager;
    private final NavigationCallback navigationCallback;
    /**
     * The member session, typed as MemberSession here and handed out by getSession as the
     * LoginSession it also is.
     */
    private final MemberSession loginProvider;
    /**
     * A drawable resource id, applied by LoginFragment with setImageResource; 0 if setLogo was
     * never called.
     */
    private final int logo;
    private final boolean flag;
    private final PageMatcher pageMatcher;
    /**
     * Sent with each login request by LoginFragment; 0 if setAppId was never called.
     */
    private final int appId;
    private final boolean locationEnabled;
    private final Context context;
    private final FacebookApiService facebookService;
    private final FacebookLoginHandler facebookHandler;

    /**
     * Copies every builder field once; the builder can later be changed or reused without
     * affecting this manager.
     */
    private LoginManager(Builder builder) {
        this.version = builder.version;
        this.sidebar = builder.sidebar;
        this.idManager = builder.idManager;
        this.navigationCallback = builder.navigationCallback;
        this.loginProvider = builder.loginProvider;
        this.logo = builder.logo;
        this.flag = builder.flag;
        this.pageMatcher = builder.pageMatcher;
        this.appId = builder.appId;
        this.locationEnabled = builder.locationEnabled;
        this.context = builder.context;
        this.facebookService = builder.facebookService;
        this.facebookHandler = builder.facebookHandler;
    }

    /**
     * Returns the object given to setLoginProvider, widened to LoginSession.
     */
    public LoginSession getSession() {
        return this.loginProvider;
    }

    /**
     * The logo shown on the login screens.
     */
    public int getLogo() {
        return this.logo;
    }

    /**
     * The shop the member logs in to.
     */
    public int getAppId() {
        return this.appId;
    }

    /**
     * Keeps the ids of the member who logged in, then leaves the login page: the main activity
     * goes to its home, any other page closes with RESULT_OK.
     */
    public void onLoggedIn(FragmentActivity activity, LoginReturnCode.Datum member) {
        // The ids are stored before navigating, so the page that opens or is returned to can
        // already read them; the member code goes under a fixed key string.
        this.idManager.setId(member.MemberCardId);
        this.idManager.setValue("com.login.member.member.code", member.MemberCode);
        // The page matcher decides whether this activity is the main one; in that case home is
        // opened and the activity is not finished here.
        if (this.pageMatcher.matchesActivity(activity)) {
            this.navigationCallback.openHome(activity);
        } else {
            // An activity started for a result learns of the login through RESULT_OK before it
            // closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Each setter stores its value and returns the same builder so calls can chain; a setter that
     * is never called leaves null, 0 or false in the built manager.
     */
    public static final class Builder {

        private String version;
        private SidebarProvider sidebar;
        private IdManager idManager;
        private NavigationCallback navigationCallback;
        private MemberSession loginProvider;
        private int logo;
        private boolean flag;
        private PageMatcher pageMatcher;
        private int appId;
        private boolean locationEnabled;
        private Context context;
        private FacebookApiService facebookService;
        private FacebookLoginHandler facebookHandler;

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setSidebar(SidebarProvider sidebar) {
            this.sidebar = sidebar;
            return this;
        }

        public Builder setIdManager(IdManager idManager) {
            this.idManager = idManager;
            return this;
        }

        public Builder setNavigationCallback(NavigationCallback navigationCallback) {
            this.navigationCallback = navigationCallback;
            return this;
        }

        public Builder setLoginProvider(MemberSession loginProvider) {
            this.loginProvider = loginProvider;
            return this;
        }

        public Builder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Builder setPageMatcher(PageMatcher pageMatcher) {
            this.pageMatcher = pageMatcher;
            return this;
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setLocationEnabled(boolean locationEnabled) {
            this.locationEnabled = locationEnabled;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFacebookService(FacebookApiService facebookService) {
            this.facebookService = facebookService;
            return this;
        }

        public Builder setFacebookHandler(FacebookLoginHandler facebookHandler) {
            this.facebookHandler = facebookHandler;
            return this;
        }

        /**
         * Each call makes a new manager from the current values, so one builder can build several.
         */
        public LoginManager build() {
            return new LoginManager(this);
        }
    }
}
