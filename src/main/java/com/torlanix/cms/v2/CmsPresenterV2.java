package com.torlanix.cms.v2;

import com.torlanix.cms.CmsModel;
import com.torlanix.cms.CmsPresenter;
import com.torlanix.cms.CmsViewContract;

/**
 * The presenter the CMS pages are given.
 */
public class CmsPresenterV2 extends CmsPresenter {

    public CmsPresenterV2(CmsModel model, CmsViewContract view) {
        super(model, view);
    }
}
