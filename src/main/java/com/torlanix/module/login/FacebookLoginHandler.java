package com.torlanix.module.login;

import com.torlanix.base.facebook.FacebookApiService;

/**
 * Facebook login of the login module, over the app's Facebook API service.
 */
public class FacebookLoginHandler {

    private final FacebookApiService service;

    public FacebookLoginHandler(FacebookApiService service) {
        this.service = service;
    }
}
