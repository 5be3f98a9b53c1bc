package com.torlanix.activity;

/**
 * The web pages of the activity screens.
 */
final class UrlConst {

    /**
     * An activity's page, by host, shop id and activity id.
     */
    static final String DETAIL_URL = "http://%s/activity/detail/%d/%d";

    private UrlConst() {
    }
}
