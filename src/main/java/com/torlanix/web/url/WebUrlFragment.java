package com.torlanix.web.url;

import com.torlanix.web.BaseWebFragment;

/**
 * The web page of the url argument.
 */
public class WebUrlFragment extends BaseWebFragment {
}
