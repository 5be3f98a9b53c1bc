package com.torlanix.cms;

import com.torlanix.data.model.cms.model.CmsModuleWrapper;

import java.util.List;

/**
 * What the CMS presenter asks of the page it loads.
 */
public interface CmsViewContract {

    /**
     * The page's theme is loaded: load its modules.
     */
    void reload();

    /**
     * The page could not be loaded; the error code may be empty.
     */
    void showError(String errorCode);

    void scrollToTop();

    void trackScreen(String title);

    void setActionBarTitle(String title);

    /**
     * All modules loaded so far, in page order.
     */
    void showModules(List<CmsModuleWrapper> cmsModules);
}
