package com.torlanix.base.modules.info;

public interface InfoModule {

    void init();

    /**
     * The fragment shown as the info module tab of the shop page.
     */
    String getFragmentClassName();

    String getInfoFragmentClassName();
}
