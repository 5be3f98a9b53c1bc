package com.torlanix.web;

/**
 * A layout template's custom link page, given as the url argument.
 */
public class CustomLinkWebFragment extends BaseWebFragment {
}
