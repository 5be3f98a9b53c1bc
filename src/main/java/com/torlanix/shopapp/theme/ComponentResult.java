package com.torlanix.shopapp.theme;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.LogHelper;
import com.torlanix.component.data.ComponentData;
import com.torlanix.component.data.SalePageItemData;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.action.RecommendSaleAction;
import com.torlanix.shopapp.theme.action.ThemeAction;
import com.torlanix.shopapp.theme.component.InfoModuleComponent;
import com.torlanix.shopapp.theme.component.RecommendSaleComponent;
import com.torlanix.shopapp.theme.component.SaleRankingComponent;
import com.torlanix.shopapp.theme.component.SectionHeaderComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponentCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home components built from one set of loaded data, in template order. A section of
 * products or info modules gets a header component before its items.
 */
final class ComponentResult {

    final ArrayList<ThemeComponent> components = new ArrayList<>();

    final List<InfoModuleItemOfficial> infoModuleItems;
    final SaleRanking saleRanking;
    final RecommendSalePageListReturnCode recommendSalePages;
    final HashMap<String, ArrayList<LayoutTemplateData>> layoutDataMap;
    final ArrayList<ECoupon> eCoupons;
    final ArrayList<Promotion> promotions;

    /**
     * The recommendation component of the template, once added; later pages are appended to it.
     */
    ShopHomeTemplateComponent recommendComponent;

    /**
     * The index the next recommended product gets.
     */
    int recommendIndex;

    ComponentResult(List<InfoModuleItemOfficial> infoModuleItems, SaleRanking saleRanking,
            RecommendSalePageListReturnCode recommendSalePages,
            HashMap<String, ArrayList<LayoutTemplateData>> layoutDataMap, ArrayList<ECoupon> eCoupons,
            ArrayList<Promotion> promotions) {
        this.infoModuleItems = infoModuleItems;
        this.saleRanking = saleRanking;
        this.recommendSalePages = recommendSalePages;
        this.layoutDataMap = layoutDataMap;
        this.eCoupons = eCoupons;
        this.promotions = promotions;
    }

    /**
     * A component without data, or of an unknown name, shows nothing.
     */
    static void skipComponent(String componentName) {
        LogHelper.log("home component skipped: " + componentName);
    }

    /**
     * The layout entries of the component's template (keyed by the component's name), or null.
     */
    static ArrayList<LayoutTemplateData> getLayoutData(ShopHomeTemplateComponent component,
            HashMap<String, ArrayList<LayoutTemplateData>> layoutDataMap) {
        return layoutDataMap.get(component.ComponentName);
    }

    void addInfoModuleComponent(ShopHomeTemplateComponent component, List<InfoModuleItemOfficial> items) {
        if (items == null || items.isEmpty()) {
            skipComponent(component.ComponentName);
            return;
        }
        ThemeAction section = new ThemeAction(component);
        components.add(new SectionHeaderComponent(null, section));
        for (InfoModuleItemOfficial item : items) {
            components.add(new InfoModuleComponent(new ComponentData<>(AppConfig.getInstance().getShopId(), "", item), section));
        }
    }

    void addSaleRankingComponent(ShopHomeTemplateComponent component, SaleRanking ranking) {
        if (ranking == null || ranking.Data == null || ranking.Data.isEmpty()) {
            skipComponent(component.ComponentName);
            return;
        }
        ThemeAction section = new ThemeAction(component);
        components.add(new SectionHeaderComponent(null, section));
        for (int i = 0; i < ranking.Data.size(); i++) {
            SaleRankingData rankingData = ranking.Data.get(i);
            components.add(new SaleRankingComponent(new SalePageItemData<>(rankingData, ""), section, i));
        }
    }

    /**
     * Later pages of recommendations are appended to this component, so it is kept even when the
     * first page is empty.
     */
    void addRecommendComponent(ShopHomeTemplateComponent component, RecommendSalePageListReturnCode salePages) {
        this.recommendComponent = component;
        if (salePages == null || salePages.Data == null || salePages.Data.isEmpty()) {
            skipComponent(component.ComponentName);
            return;
        }
        components.add(new SectionHeaderComponent(null, new RecommendSaleAction(component)));
        for (SalePageShort salePage : salePages.Data) {
            components.add(new RecommendSaleComponent(new SalePageItemData<>(salePage, ""),
                    new RecommendSaleAction(component), recommendIndex++));
        }
    }

    /**
     * One component per entry of the component's template, made by the creator's form that
     * gives one (the indexed form gets the entry's place in the template).
     */
    void addCreatorComponents(ThemeComponentCreator creator, ShopHomeTemplateComponent component,
            HashMap<String, ArrayList<LayoutTemplateData>> layoutDataMap) {
        ArrayList<LayoutTemplateData> items = getLayoutData(component, layoutDataMap);
        if (items == null || items.isEmpty()) {
            skipComponent(component.ComponentName);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ThemeComponent themeComponent = creator.createComponent(component, items.get(i));
            if (themeComponent == null) {
                themeComponent = creator.createIndexedComponent(component, items.get(i), i);
            }
            components.add(themeComponent);
        }
    }
}
