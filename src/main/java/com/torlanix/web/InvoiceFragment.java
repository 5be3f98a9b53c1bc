package com.torlanix.web;

/**
 * An invoice page, given as the url argument.
 */
public class InvoiceFragment extends BaseWebFragment {
}
