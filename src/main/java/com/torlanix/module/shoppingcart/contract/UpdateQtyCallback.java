package com.torlanix.module.shoppingcart.contract;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Receives the answer to a quantity change, or hears that the request failed.
 */
public interface UpdateQtyCallback {

    void onQtyUpdated(ReturnCode returnCode);

    void onQtyUpdateFailed();
}
