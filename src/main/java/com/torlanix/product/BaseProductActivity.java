package com.torlanix.product;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torlanix.R;
import com.torlanix.activity.ActivityBase;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepagev2info.SalePageV4;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

/**
 * Base of the product page: the sale page it shows (an id, or the code of a hidden page, and the
 * kind) and its loading. A loaded page goes to onSalePageLoaded with its layout templates and hot
 * list; a page the server does not give goes to onSalePageUnavailable.
 */
public abstract class BaseProductActivity extends ActivityBase {

    protected int salePageId;
    protected String salePageCode;
    protected String salePageKindStr;
    /**
     * The toolbar's back arrow in the theme's colour.
     */
    protected Drawable defaultNavigationIcon;

    private final ApiCaller apiCaller = new ApiCaller();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultNavigationIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.abc_ic_ab_back_material)).mutate();
        DrawableCompat.setTint(defaultNavigationIcon,
                ThemeManager.getInstance().getColor(ThemeColorHelper.getSubThemeColor(), R.color.default_sub_theme_color));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarLevel.apply(getSupportActionBar(), getActionBarLevel());
    }

    /**
     * The elevation the page gives its action bar once created.
     */
    public ActionBarLevel getActionBarLevel() {
        return ActionBarLevel.LevelOne;
    }

    protected void onToolbarNavigationClick() {
        onBackPressed();
    }

    /**
     * Fetches the V4 sale page of the shop by its id or, for a hidden page, by its code.
     */
    protected final void getSalePageV4Async(int shopId, String salePageIdOrCode) {
        apiCaller.add(TorlaNixApiClient.getSalePageV4(shopId, salePageIdOrCode)
                .subscribeWith(new ApiSubscriber<SalePageV4>() {
                    @Override
                    public void onNext(SalePageV4 salePageV4) {
                        if (ApiReturnCode.API0001.name().equals(salePageV4.ReturnCode) && salePageV4.SalePage != null) {
                            onSalePageLoaded(salePageV4.SalePage, salePageV4.LayoutTemplateDataList, salePageV4.HotList);
                        } else {
                            onSalePageUnavailable();
                        }
                    }
                }));
    }

    protected abstract void onSalePageLoaded(SalePageWrapper salePageWrapper,
            ArrayList<LayoutTemplateData> allLayoutTemplateData, SalePageHotList salePageHotList);

    protected abstract void onSalePageUnavailable();

    @Override
    protected void onDestroy() {
        apiCaller.clear();
        super.onDestroy();
    }
}
