/*
 * Static helpers that create a CmsModel, cast a CmsPresenter to CmsPresenterV2, and read the shop
 * id and analytics helper from their app-wide singletons.
 */
package com.torlanix.cms.util

import com.torlanix.base.config.AnalyticsHelper
import com.torlanix.base.config.AppConfig
import com.torlanix.cms.CmsModel
import com.torlanix.cms.CmsPresenter
import com.torlanix.cms.v2.CmsPresenterV2

object CmsUtils {

    @JvmStatic
    fun createCmsModel(): CmsModel {
        return CmsModel()
    }

    @JvmStatic
    fun asCmsPresenterV2(presenter: CmsPresenter): CmsPresenterV2 {
        return presenter as CmsPresenterV2
    }

    @JvmStatic
    fun getShopId(): Int {
        return AppConfig.getInstance().shopId
    }

    @JvmStatic
    fun getAnalyticsHelper(): AnalyticsHelper {
        return AnalyticsHelper.getInstance()
    }
}
