/*
 * Runs between the promotion detail request and the sale-page request. On a success return code it
 * clears and rebuilds the fragment's items list in display order, sets up the basket and action
 * bar, records analytics, records the target type, and returns the first sale-page request. On any
 * other code it shows the error dialog and returns an empty Flowable, so the subscriber gets no
 * sale pages. All of its work is done by writing straight into the fragment's fields.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.data.model.promotion.v2.PromotionV2SalePages;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;
import com.torlanix.module.promotion.ui.v2.item.CrmMemberItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionFooterItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionHeaderItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionImageItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionInfoItem;
import com.torlanix.module.promotion.ui.v2.item.PromotionRuleItem;
import com.torlanix.module.promotion.ui.v2.item.ShopItem;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class PromoteDetailMapper implements Function<Object, Flowable<PromotionV2SalePages>> {
    final PromoteDetailFragment fragment;

    PromoteDetailMapper(PromoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Flowable<PromotionV2SalePages> apply(@NonNull Object o) throws Exception {
        // Any other input type throws ClassCastException here, which flatMap passes to the
        // subscriber's onError.
        PromotionV2Detail detail = (PromotionV2Detail) o;
        if (ApiReturnCode.API0001.toString().equals(detail.getReturnCode())) {
            // Clearing both lists first keeps a repeated load from appending a second copy of
            // every item; the adapter is also replaced with a new one.
            fragment.items.clear();
            fragment.extraItems.clear();
            fragment.adapter = new PromoteAdapter();

            // The header always comes first; the image follows it only when the promotion has one.
            // A full order is header, image, CRM item, info, rule, footer, category or shop item,
            // and each optional item is left out when its condition fails.
            if (detail.getData().isHasPromotionImage()) {
                fragment.items.add(new PromotionHeaderItem(fragment.host.getActionBarHeight()));
                fragment.items.add(new PromotionImageItem(detail.getData().getPromotionImageUrl()));
                fragment.hasPromotionImage = true;
            } else {
                fragment.items.add(new PromotionHeaderItem(fragment.host.getActionBarHeight()));
            }

            fragment.host.setActionBarColor(ThemeManager.getInstance()
                    .getColor(ThemeColorHelper.getMainColor(), R.color.default_main_theme_color));

            // For CRM member-tier promotions, only the first target tier's card name is used, and
            // the CRM flags are set on the basket before setUp runs; other promotions call setUp
            // with the same arguments but no CRM flags.
            if (PromotionTypeDef.CrmMemberTierTotalPrice.name().equals(detail.getData().getTypeDef())) {
                String crmGradeLevel = detail.getData().getPromotionTargetMemberTierList().get(0)
                        .getCrmShopMemberCardName();
                fragment.basketLayout.setIsCrmMemberPromotion(true);
                fragment.basketLayout.setCrmMemberLevel(crmGradeLevel);
                fragment.basketLayout.setUp(fragment.getActivity(), fragment.promotionId, AppConfig.getInstance().getShopId(), fragment.isShoppingCart);
                fragment.items.add(new CrmMemberItem(crmGradeLevel));
            } else {
                fragment.basketLayout.setUp(fragment.getActivity(), fragment.promotionId, AppConfig.getInstance().getShopId(), fragment.isShoppingCart);
            }

            fragment.items.add(new PromotionInfoItem(detail));
            fragment.promotionName = detail.getData().getName();
            // For example, id 15 with name Summer gives the screen name "15/Summer", which onStart
            // reports again on later starts.
            fragment.gaScreenName = String.valueOf(fragment.promotionId) + '/' + fragment.promotionName;
            AnalyticsTracker.trackScreenView(fragment.gaScreenName);
            fragment.sendGaScreenName(fragment.getString(com.torlanix.R.string.ga_promote_detail_page));
            AnalyticsTracker.sendEvent(fragment.getString(com.torlanix.R.string.ga_promote_enter_detail_page),
                    fragment.getString(com.torlanix.R.string.ga_promote_enter_detail_label));

            // Regular promotions get no rule item.
            if (!detail.getData().isRegular()) {
                fragment.items.add(new PromotionRuleItem(detail));
            }

            fragment.items.add(new PromotionFooterItem(detail));

            // The target type is compared without regard to case; a value matching neither type
            // leaves targetType unchanged and adds no extra item.
            if (PromoteTargetType.PromotionSalePage.toString().equalsIgnoreCase(detail.getData().getTargetTypeDef())) {
                fragment.targetType = PromoteTargetType.PromotionSalePage;

                // The category tree and its item are added only when category trees are enabled.
                if (AnalyticsHelper.getInstance().isCategoryTreeEnabled()) {
                    fragment.setupCategoryTree(detail);
                    fragment.items.add(new CategoryItem(fragment.selectedCategory));
                }
            } else if (PromoteTargetType.Shop.toString().equalsIgnoreCase(detail.getData().getTargetTypeDef())) {
                fragment.targetType = PromoteTargetType.Shop;
                fragment.items.add(new ShopItem());
            }

            // The first sale-page request always uses category 0, which means all categories,
            // together with the shared pageNumber and a page size of 100.
            return TorlaNixApiClient.getPromotionSalePages(AppConfig.getInstance().getShopId(), fragment.promotionId, 0, PromoteDetailFragment.pageNumber, 100);
        } else {
            fragment.showErrorDialog(detail.getMessage());

            // Completes without emitting anything, so no sale-page request is made.
            return Flowable.empty();
        }
    }
}
