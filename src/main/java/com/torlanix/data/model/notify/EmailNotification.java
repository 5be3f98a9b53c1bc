/*
 * Wraps the email setting response: ReturnCode and Message give the outcome and Data holds the
 * switches. There are no setters, so only parsing fills these fields.
 */
package com.torlanix.data.model.notify;

/**
 * Response of the email notification setting request.
 */
public class EmailNotification {

    private String ReturnCode;
    private EmailNotificationData Data;
    private String Message;

    public String getReturnCode() {
        return ReturnCode;
    }

    public EmailNotificationData getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }
}
