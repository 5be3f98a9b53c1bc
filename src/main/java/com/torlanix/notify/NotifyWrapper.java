/*
 * Holds a shop introduction and a list of notify messages side by side, so both can be passed on
 * as one value. It stores the references given, without copying or checking them.
 */
package com.torlanix.notify;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.List;

/**
 * The shop introduction and the notify messages, arrived together.
 */
class NotifyWrapper {

    final ShopIntroduction shopIntroduction;
    final List<NotifyMessage> notifyMessages;

    NotifyWrapper(ShopIntroduction shopIntroduction, List<NotifyMessage> notifyMessages) {
        this.shopIntroduction = shopIntroduction;
        this.notifyMessages = notifyMessages;
    }
}
