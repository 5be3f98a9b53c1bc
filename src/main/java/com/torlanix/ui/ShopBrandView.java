/*
 * Brand banner with two buttons whose targets come from the app configuration, sized to a fixed
 * width-to-height ratio. A click with a non-empty link goes to handleLink, which uses the activity
 * set through setNavigatorActivity both to look up the core module and to launch targets. On the
 * PX shop type, the member relay link opens directly for logged-in users. Logged-out users instead
 * have that link stored as pending in linkHandler and are sent to login. Other links are resolved
 * by the core module, sent to ExternalLinkOpener, or passed to ActivityNavigator.openUrlFromCart.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.ShopType;
import com.torlanix.base.modules.CoreModule;
import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.deeplink.CoreModuleProvider;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.UrlUtils;

public class ShopBrandView extends ConstraintLayout {

    public BrandLinkHandler linkHandler;
    private FragmentActivity mNavigatorActivity;

    public ShopBrandView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shopbrandlayout, this);
        view.setBackgroundColor(ThemeManager.getInstance().getColor(ThemeColorHelper.getThemeColor(), R.color.default_main_theme_color));
        linkHandler = new BrandLinkHandler(getContext());

        Button brandLink1 = view.findViewById(R.id.brand_link_btn1);
        brandLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String link = AppConfig.getInstance().getBrandLinkLeft();
                // An empty configured link leaves the button doing nothing.
                if (!link.isEmpty()) {
                    handleLink(link);
                }
            }
        });

        Button brandLink2 = view.findViewById(R.id.brand_link_btn2);
        brandLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String link = AppConfig.getInstance().getBrandLinkRight();
                if (!link.isEmpty()) {
                    handleLink(link);
                }
            }
        });
    }

    public void setNavigatorActivity(FragmentActivity activity) {
        mNavigatorActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mNavigatorActivity;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows a fixed width-to-height ratio of the banner
        float ratio = 4.740741F;
        // A width of 1080 gives 1080 / 4.740741 ≈ 227.8, rounded to a height of 228 and passed as
        // EXACTLY, so the parent's height request is ignored.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public static boolean isPxSite() {
        return ShopType.fromCode(AppConfig.getInstance().shopType) == ShopType.PX;
    }

    /**
     * Only login state is checked, so every logged-in member is reported as LocationVip.
     */
    public ShopBrandO2OView.MemberStatus getMemberStatus() {
        if (!AppContextHolder.getMember().isLoggedIn()) {
            return ShopBrandO2OView.MemberStatus.NotLogin;
        } else {
            return ShopBrandO2OView.MemberStatus.LocationVip;

        }
    }
    public void openLink(String link) {
        ActivityNavigator.openAltWebUrl(getContext(), link);
    }

    private void handleLink(String link) {
        CoreModule coreModule = CoreModuleProvider.get(getActivity());
        // When no core module is available, the click is dropped.
        if (coreModule == null) {
            return;
        }
        // Both strings are lowercased, so the match ignores case; for shop id 12, the link must
        // contain the lowercased relay path ending in "shopid=12" anywhere within it.
        String relayUrlToCheck = ("V2/VIPMember/CustomLinkRelay?shopId=" + AppConfig.getInstance().getShopId()).toLowerCase();
        boolean isRelayUrl = link.toLowerCase().contains(relayUrlToCheck);

        if(isPxSite() && isRelayUrl) {
            if (getMemberStatus() != ShopBrandO2OView.MemberStatus.NotLogin) {
                openLink(link);
            } else {
                // The link is stored under the "target.url" key with the NotLogin status before
                // the login screen opens.
                linkHandler.setPendingLink("target.url", ShopBrandO2OView.MemberStatus.NotLogin, link);
                NavigationUtils.goToLogin(getContext(), null, null);
            }
        } else {
            LinkTarget linkTarget = coreModule.resolve(link);
            if (linkTarget != null) {
                linkTarget.launch(getActivity());
            } else if (UrlUtils.isExternalUrl(link, false)
                    || link.contains("http://wasap") || link.contains("https://wasap")
                    || link.contains("http://m.me") || link.contains("https://m.me")) {
                // Reached by links the core module cannot resolve that are external or contain one
                // of the listed http or https hosts.
                com.torlanix.web.ExternalLinkOpener.open(getActivity(), link);
            } else {
                // Every other unresolved link goes to openUrlFromCart with false as its flag.
                ActivityNavigator.openUrlFromCart(getActivity(), link, false);
            }
        }
    }
}
