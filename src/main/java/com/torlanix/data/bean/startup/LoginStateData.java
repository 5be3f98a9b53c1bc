package com.torlanix.data.bean.startup;

/** The member's login state on the server ("Logout" when the session has ended). */
public class LoginStateData {
    public String state;
}
