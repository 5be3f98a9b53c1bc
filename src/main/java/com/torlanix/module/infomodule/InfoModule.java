package com.torlanix.module.infomodule;

/**
 * Info module (articles, albums, videos), loaded by the application by class name.
 */
public class InfoModule implements com.torlanix.base.modules.info.InfoModule {

    @Override
    public final void init() {
        // The info module keeps no state of its own; its screens load their data when shown.
    }

    /**
     * The shop home's info module tab: the recommended articles, albums and videos.
     */
    @Override
    public final String getFragmentClassName() {
        return "com.torlanix.module.infomodule.ui.home.InfoModuleHomeFragment";
    }

    /**
     * The list of the shop's articles, albums or videos, opened by the info module links and the
     * home's blog.
     */
    @Override
    public final String getInfoFragmentClassName() {
        return "com.torlanix.module.infomodule.ui.list.InfoModuleListFragment";
    }
}
