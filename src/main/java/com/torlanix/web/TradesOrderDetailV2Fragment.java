package com.torlanix.web;

/**
 * An order's detail page of the newer form, given as the url argument.
 */
public class TradesOrderDetailV2Fragment extends BaseWebFragment {
}
