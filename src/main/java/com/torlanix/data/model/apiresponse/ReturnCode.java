package com.torlanix.data.model.apiresponse;

/**
 * The plain answer of an API call: a return code (see ApiReturnCode), a message, and for the
 * login-status check the reason the session ended.
 */
public class ReturnCode {
    public String ReturnCode;
    public String Message;
    private String LogoutReason;

    public String getLogoutReason() {
        return LogoutReason;
    }
}
