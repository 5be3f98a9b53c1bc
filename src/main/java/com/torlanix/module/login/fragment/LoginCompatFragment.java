package com.torlanix.module.login.fragment;

/**
 * The login page as the app's pages open it by name.
 */
public class LoginCompatFragment extends LoginFragment {
}
