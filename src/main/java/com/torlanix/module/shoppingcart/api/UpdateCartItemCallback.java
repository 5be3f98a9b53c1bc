package com.torlanix.module.shoppingcart.api;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Receives the answer to a change of a cart row, or hears that the request failed.
 */
public interface UpdateCartItemCallback {

    void onResult(ReturnCode returnCode);

    void onError();
}
