/*
 * Login feature contract: set up with the application, then gives the session and the login
 * fragment.
 */
package com.torlanix.base.modules.login;

import android.app.Application;

public interface LoginModule {

    void init(Application application);

    LoginSession getSession();

    Class getLoginFragmentClass();

    String getLoginFragmentName();
}
