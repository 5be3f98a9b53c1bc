package com.torlanix.base.modules.login;

/**
 * The logged-in member's session as the login module gives it.
 */
public interface LoginSession {
}
