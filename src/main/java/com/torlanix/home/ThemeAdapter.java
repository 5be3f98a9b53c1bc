/*
 * Feeds a sectioned RecyclerView from a list of ThemeComponent objects, where each component's own
 * view type picks the layout and view holder. Most holders receive the adapter itself as their
 * click listener, so taps come back to onThemeItemClick. That method switches on the same view
 * type to open layout templates, code pages, sale pages or section "more" pages, recording
 * analytics for some of them. The activity, listener and bannerPager fields are read when holders
 * are created and when clicks are handled, so they need to be set before either happens.
 */
package com.torlanix.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.HomeActionListener;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.navigation.source.SalePageSource;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.home.viewholder.BannerViewHolder;
import com.torlanix.home.viewholder.EmptyViewHolder;
import com.torlanix.home.viewholder.HorizontalListViewHolder;
import com.torlanix.home.viewholder.HotSaleRankingViewHolder;
import com.torlanix.home.viewholder.HotspotAdViewHolder;
import com.torlanix.home.viewholder.RecommendCategoryViewHolder;
import com.torlanix.home.viewholder.RecommendImageViewHolder;
import com.torlanix.home.viewholder.SectionHeaderViewHolder;
import com.torlanix.home.viewholder.ShopSignboardViewHolder;
import com.torlanix.home.viewholder.SpBannerViewHolder;
import com.torlanix.home.viewholder.SpThemeAdViewHolder;
import com.torlanix.home.viewholder.SpThemePdViewHolder;
import com.torlanix.home.viewholder.TextViewHolder;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.shopapp.theme.component.LayoutThemeItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.ui.ScrollingLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class ThemeAdapter extends SectionAdapter implements OnThemeItemClickListener {
    public FragmentActivity activity;
    /**
     * Public and changed directly by callers; SectionAdapter reads it through getItems. Apart from
     * clearItems, anyone changing it has to send the change notification themselves.
     */
    public List<ThemeComponent> items = new ArrayList<>();
    public HomeActionListener listener;
    /**
     * Handed only to the 1002 horizontal list holder when it is created.
     */
    public ViewPager bannerPager;

    public ThemeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected final int getViewTypeAt(int position) {
        // The view type comes from the component itself, so the numbers returned here must match
        // the cases in onCreateSectionViewHolder and onThemeItemClick.
        return this.items.get(position).getViewType();
    }

    @Override
    protected final SectionAdapter.ItemViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1004) {
            View v = inflateView(parent, AppResources.layout.template_sp_banner_item);
            return new SpBannerViewHolder((ImageView) v, this);
        }
        if (viewType == 1005) {
            View v = inflateView(parent, AppResources.layout.template_sp_theme_ad_item);
            return new SpThemeAdViewHolder(v, this);
        }
        if (viewType == 1006) {
            View v = inflateView(parent, AppResources.layout.vh_shop_home_sp_theme_pd);
            return new SpThemePdViewHolder(v, this);
        }
        if (viewType == 1007) {
            View v = inflateView(parent, AppResources.layout.template_sp_hotspot_ad_item);
            return new HotspotAdViewHolder((ImageView) v, this);
        }
        if (viewType == 1008) {
            View v = inflateView(parent, AppResources.layout.template_txt_item);
            return new TextViewHolder(v, this);
        }
        if (viewType == 1009) {
            View v = inflateView(parent, AppResources.layout.infomodule_recommandation_image_item);
            return new RecommendImageViewHolder(v, this);
        }
        if (viewType == 1010) {
            View v = inflateView(parent, AppResources.layout.vh_shop_home_hot_sale_ranking);
            // Types 1010 and 1011 also take the HomeActionListener, which is read here at creation
            // time.
            return new HotSaleRankingViewHolder(v, this, this.listener);
        }
        if (viewType == 1012) {
            View v = inflateView(parent, AppResources.layout.layout_section_header);
            return new SectionHeaderViewHolder(v, this);
        }
        if (viewType == 1002) {
            // Type 1002 inflates no layout; the holder builds its own view from the activity, the
            // banner pager and a ScrollingLayoutManager.
            return new HorizontalListViewHolder(activity, bannerPager, new ScrollingLayoutManager(parent.getContext()));
        }
        if (viewType == 1003) {
            View v = inflateView(parent, AppResources.layout.shop_signboard_image);
            return new ShopSignboardViewHolder((ImageView) v, this);
        }
        if (viewType == 1001) {
            View v = inflateView(parent, AppResources.layout.vh_shop_home_banner);
            return new BannerViewHolder(v, this);
        }
        if (viewType == 1011) {
            View v = inflateView(parent, AppResources.layout.vh_shop_home_sp_rcmd_cat_official);
            return new RecommendCategoryViewHolder(v, this, this.listener);
        }
        // Any type with no branch above gets a hidden, empty view whose holder has no click
        // listener, so such components take up no space and cannot be tapped.
        View emptyView = new View(this.activity);
        emptyView.setVisibility(View.GONE);
        return new EmptyViewHolder(emptyView, null);
    }

    @Override
    protected final List<ThemeComponent> getItems() {
        return this.items;
    }

    /**
     * Also refreshes the RecyclerView, unlike direct edits to items.
     */
    public final void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public final void onThemeItemClick(ThemeComponent themeComponent, int position) {
        // Branches on the same view types used to create holders. Type 1002, and any type not
        // listed, does nothing. Position is used only for sale-page analytics.
        switch (themeComponent.getViewType()) {
            case 1001:
                // Type 1001 reads templateData from LayoutThemeItem, while types 1003 to 1008 read
                // it from the data wrapper. All of them open the template for the app's shop.
                LayoutTemplateData layoutData = ((LayoutThemeItem) themeComponent).templateData;
                ActivityNavigator.openLayoutTemplate(activity, AppConfig.getInstance().getShopId(), layoutData);
                return;

            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
                // These six types are cast to LayoutTemplateData, so their data wrapper has to
                // hold that class or a ClassCastException is thrown.
                LayoutTemplateData data = (LayoutTemplateData) themeComponent.getDataWrapper().getData();
                ActivityNavigator.openLayoutTemplate(activity, AppConfig.getInstance().getShopId(), data);
                return;

            case 1009:
                InfoModuleItemOfficial infoModule = (InfoModuleItemOfficial) themeComponent.getDataWrapper().getData();
                // Opens a code page from the module's type description and id, with the sidebar
                // recommendation string passed as the third argument.
                ActivityNavigator.codePageLauncher(infoModule.InfoModuleTypeDesc, infoModule.ModuleId,
                        AppContextHolder.appContext.getResources().getString(AppResources.string.sidebar_recommendation))
                        .launch(activity);
                return;

            case 1010:
                SaleRankingData ranking = (SaleRankingData) themeComponent.getDataWrapper().getData();
                // Records the click with the id as a string, the title, the list position and the
                // hot-sale source label before navigating. The id is then cast to int for
                // openSalePage.
                AnalyticsTracker.trackSalePageClick(String.valueOf(ranking.HotSaleRanking_SalePageId),
                        ranking.HotSaleRanking_SalePageTitle, null, position,
                        SalePageSource.HomeHotSalePage.getLabel(activity), null);
                ActivityNavigator.openSalePage(activity, (int) ranking.HotSaleRanking_SalePageId);
                return;

            case 1011:
                SalePageShort salePage = (SalePageShort) themeComponent.getDataWrapper().getData();
                AnalyticsTracker.trackSalePageClick(String.valueOf(salePage.SalePageId), salePage.Title, null, position,
                        SalePageSource.HomeRecommendSalePage.getLabel(activity), null);
                ActivityNavigator.openSalePage(activity, salePage.SalePageId);
                return;

            case 1012:
                // Only "HotSaleRank" and "SpBlog" section headers react; each records an event
                // under the home category and then opens its page. Other section types are
                // ignored.
                if ("HotSaleRank".equals(themeComponent.getSectionInfo().getType())) {
                    AnalyticsTracker.trackEvent(AppContextHolder.appContext.getString(AppResources.string.fa_home),
                            AppContextHolder.appContext.getString(AppResources.string.fa_old_hot_sale_ranking_more), null, null);
                    NavigationUtils.openHotSaleRanking(activity);
                } else if ("SpBlog".equals(themeComponent.getSectionInfo().getType())) {
                    AnalyticsTracker.trackEvent(AppContextHolder.appContext.getString(AppResources.string.fa_home),
                            AppContextHolder.appContext.getString(AppResources.string.fa_old_blog_official_more), null, null);
                    NavigationUtils.openBlog(activity);
                }
                return;

            default:
                return;
        }
    }
}
