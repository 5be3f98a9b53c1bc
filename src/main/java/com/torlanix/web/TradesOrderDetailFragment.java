package com.torlanix.web;

/**
 * An order's detail page, given as the url argument.
 */
public class TradesOrderDetailFragment extends BaseWebFragment {
}
