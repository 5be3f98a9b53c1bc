package com.torlanix.data.model.notify;

/**
 * Response of the notify profile request; sent back whole to update the switches.
 */
public class NotifyProfileReturnCode {
    public NotifyProfileData Data;
}
