package com.torlanix.data.model.notify;

import java.util.List;

/**
 * The member's app push switches.
 */
public class NotifyProfileData {
    public List<NotifyProfile> APPPushProfileList;
}
