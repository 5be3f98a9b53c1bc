package com.torlanix.data.model.notify;

/**
 * Response of the email notification update.
 */
public class UpdateEmailNotification {

    private String ReturnCode;
    private String Message;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }
}
