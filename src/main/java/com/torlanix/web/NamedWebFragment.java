package com.torlanix.web;

/**
 * The web page of the url argument.
 */
public class NamedWebFragment extends BaseWebFragment {
}
