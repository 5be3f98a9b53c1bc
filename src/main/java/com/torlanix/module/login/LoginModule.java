/*
 * Application-level login module that builds the LoginManager and exposes its session and login
 * fragment classes. The constructor stores the new object in a static field. init must then run
 * with an Application that is also a ModuleProvider; it feeds navigation callbacks, a page
 * matcher, sidebar, id manager, login provider, logo, location flag and Facebook services into
 * LoginManager.Builder. getSession relies on init having built loginManager. When no instance
 * exists yet, getInstance asks AppContextHolder to initialize and then returns the static field,
 * which stays null unless that step constructed a LoginModule.
 */
package com.torlanix.module.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.IdManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookServiceHolder;
import com.torlanix.base.modules.ModuleProvider;
import com.torlanix.base.modules.login.LoginSession;
import com.torlanix.base.navigation.NavigationCallback;
import com.torlanix.base.navigation.PageMatcher;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.base.utils.navigation.FragmentLauncher;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.module.login.fragment.LoginCompatFragment;
import com.torlanix.module.login.fragment.LoginFragment;
import com.torlanix.module.login.manager.LoginManager;
import com.torlanix.sidebar.provider.SidebarProvider;
import com.torlanix.web.BaseWebFragment;

/**
 * Login module
 */

public class LoginModule implements com.torlanix.base.modules.login.LoginModule {

    /**
     * Set by the constructor, so the most recently created LoginModule is the one getInstance
     * returns.
     */
    private static LoginModule instance;

    private Context context;

    /**
     * The page matcher reads app settings through this field, so init must run before any
     * matchesActivity call.
     */
    private ModuleProvider app;

    public LoginManager loginManager;

    public LoginModule() {
        LoginModule.instance = this;
    }

    @Override
    public final void init(Application app) {
        // Throws ClassCastException if the Application does not implement ModuleProvider.
        this.app = (ModuleProvider) app;
        this.context = app;

        int logoResId;

        // Debug builds show the brand shop logo and other builds the navigation logo; the chosen
        // id reaches the builder through setLogo.
        if (AppConfig.isDebugMode()) {
            logoResId = AppResources.drawable.shoplogo_brand;
        } else {
            logoResId = AppResources.drawable.logo_nav;
        }

        NavigationCallback navigationCallback = new NavigationCallback() {

            @Override
            public void openWebUrl(Activity activity, String url) {
                ActivityNavigator.openWebUrl(activity, url);
            }

            @Override
            public void openLayout(Activity activity, int layoutId, LayoutTemplateData layoutTemplateData) {
                // layoutId is ignored; the layout opens from the configured shop id and the
                // template data alone.
                ActivityNavigator.openLayoutTemplate(activity, AppConfig.getInstance().getShopId(), layoutTemplateData);
            }

            @Override
            public void openFragment(FragmentActivity activity, Fragment fragment, Bundle bundle) {
                // Any fragment that is not a BaseWebFragment makes this cast throw; only the
                // fragment's class and the bundle are passed on, not the instance.
                ActivityNavigator.openClassWithBundle(activity, ((BaseWebFragment) fragment).getClass(), bundle);
            }

            @Override
            public void openHome(FragmentActivity activity) {
                NavigationUtils.openHome(activity);
            }

            @Override
            public void openFragmentClass(FragmentActivity activity, Class<? extends Fragment> fragment,
                                          Bundle bundle) {
                FragmentLauncher.create(fragment).setBundle(bundle).launch(activity);
            }

            @Override
            public void openCustomerService(FragmentActivity activity) {
                ActivityNavigator.openCustomerService(activity);
            }

            @Override
            public void openHtml(FragmentActivity activity, String url) {
                ActivityNavigator.openHtml(activity, url, true);
            }

            @Override
            public void openHiddenWeb(FragmentActivity activity, String link) {
                ActivityNavigator.openHiddenWeb(activity, link);
            }

        };

        PageMatcher pageMatcher = new PageMatcher() {
            @Override
            public boolean matchesActivity(Object activity) {
                // Class.toString() has the form "class a.b.Main", so the configured main activity
                // name must use that same form to match; the comparison ignores case.
                return activity.getClass().toString().equalsIgnoreCase(LoginModule.this.app.getAppSettings().getMainActivityClassName());
            }

            @Override
            public boolean isWebFragment(Fragment fragment) {
                return fragment instanceof BaseWebFragment;
            }

        };

        LoginManager.Builder builder = new LoginManager.Builder()
                .setVersion("2.42.11")
                .setSidebar(new SidebarProvider(context))
                .setIdManager(new IdManager())
                .setNavigationCallback(navigationCallback)
                .setLoginProvider(AppContextHolder.getInstance().getLoginProvider())
                .setLogo(logoResId);
        builder = builder.setFlag(false)
                .setPageMatcher(pageMatcher);
        builder = builder.setAppId(AppConfig.getInstance().getShopId());
        // The same Facebook service is passed directly and also wrapped in a FacebookLoginHandler;
        // location support follows AppConfig.hasLocationMember().
        this.loginManager = builder
                .setLocationEnabled(AppConfig.hasLocationMember())
                .setContext(context)
                .setFacebookService(FacebookServiceHolder.getService())
                .setFacebookHandler(new FacebookLoginHandler(FacebookServiceHolder.getService()))
                .build();
    }

    public static LoginModule getInstance() {
        // A null instance means init has not been triggered yet, so application-wide
        // initialization is requested before returning the field.
        if (LoginModule.instance == null) {
            // Un-initialized case
            AppContextHolder.getInstance().init();
        }
        return LoginModule.instance;
    }

    @Override
    public final LoginSession getSession() {
        // Throws NullPointerException if init has not run, because loginManager is only assigned
        // there.
        return this.loginManager.getSession();
    }

    @Override
    public final Class getLoginFragmentClass() {
        return LoginFragment.class;
    }

    /**
     * Returns the compat fragment's name, a different class from the one getLoginFragmentClass
     * returns.
     */
    @Override
    public final String getLoginFragmentName() {
        return LoginCompatFragment.class.getName();
    }

    /**
     * Goes through the login provider and does not touch the instance or loginManager.
     */
    public static void logout() {
        AppContextHolder.getInstance().getLoginProvider().logout();
    }
}
