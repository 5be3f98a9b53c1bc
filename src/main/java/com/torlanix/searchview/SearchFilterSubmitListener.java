package com.torlanix.searchview;

/**
 * Hears that the search filter was submitted.
 */
public interface SearchFilterSubmitListener {
    void onSubmit();
}
