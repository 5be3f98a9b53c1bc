package com.torlanix.web;

/**
 * An invoice page of the newer form, given as the url argument.
 */
public class InvoiceWebFragment extends BaseWebFragment {
}
