/*
 * Shows one activity's detail page inside a WebView. onCreate sets up the WebView, its client and
 * the toolbar, and reads the activity id from the launching intent. onResume logs analytics and
 * switches between a blur overlay and the WebView by censor state. Until the detail has been
 * fetched, onResume also requests it and then loads the page URL. Links tapped in the page go
 * through DetailWebViewClient to a URL loader, the options menu offers reload and share, and the
 * cart callback methods show toasts, an SKU dialog and the progress bar.
 */
package com.torlanix.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.AppContextHolder;
import com.torlanix.R;
import com.torlanix.WebViewConfigurer;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.menu.toolbar.ActivityMenuHelper;
import com.torlanix.base.menu.toolbar.MenuCallback;
import com.torlanix.base.censor.AdultCensorManager;
import com.torlanix.base.utils.BackPressHandler;
import com.torlanix.base.utils.CrashReporter;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.data.model.activity.ActivityDetail;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.link.AppLogger;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.share.ShareDialog;
import com.torlanix.share.model.ShareItem;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.SearchViewUtils;
import com.torlanix.ui.cart.CartActionHandler;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlLoader;
import com.torlanix.web.url.DefaultUrlLoader;
import com.torlanix.web.url.UrlHelper;

import debug.DebugLog;

/**
 * Serves as its own cart callback: each message or dialog callback hides the progress bar that
 * showLoading shows.
 */
public class ActivityDetailActivity extends ActivityBase implements DialogInterface.OnDismissListener, CartActionHandler.CartCallback {
    WebView webView;
    /**
     * Null until the detail request succeeds; onResume checks it to decide whether to fetch, and
     * the share action checks it to decide whether to do anything.
     */
    ActivityDetail activityDetail;

    /**
     * Read once in onCreate from the intent extras; it feeds the analytics events, the detail
     * request and the page URL.
     */
    private int activityId;
    private ProgressBar progressBar;
    private ImageView blurImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_with_activity);

        this.webView = this.findViewById(R.id.webview_wv);
        this.blurImageView = this.findViewById(R.id.activity_page_blur_iv);
        this.progressBar = findViewById(R.id.activity_detail_progressbar);

        // Built-in zoom stays on while its on-screen controls are hidden below, so the page zooms
        // by pinch only; JavaScript and DOM storage are enabled for the page's scripts.
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // Runs after the settings above, so any setting it also changes ends with its value.
        WebViewConfigurer.configure(this.webView);

        // Page starts, certificate errors, tapped links and finished pages go to
        // DetailWebViewClient; the chrome client is the stock one.
        this.webView.setWebViewClient(new DetailWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());

        Toolbar toolbar = findViewById(R.id.activity_page_toolbar);
        setSupportActionBar(toolbar);

        setToolbarTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(SearchViewUtils.tintIcon(
                getResources().getDrawable(R.drawable.btn_navi_cancel),
                ThemeManager.getTheme().getColor(ThemeColorHelper.getCurrentTheme(), R.color.default_sub_theme_color),
                ThemeManager.getTheme().getColor(ThemeColorHelper.getCurrentTheme(), R.color.default_sub_theme_color)
        ));
        // Gives the fragment in content_frame the first chance to handle the tap; only when there
        // is no fragment, or its handleBackPress returns false, does the superclass's
        // onBackPressed run.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean closeEvent = true;
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (currentFragment != null) {
                    // Any fragment placed in content_frame must implement BackPressHandler, or
                    // this cast throws ClassCastException.
                    BackPressHandler backPressHandler = (BackPressHandler) currentFragment;
                    if (backPressHandler.handleBackPress()) {
                        closeEvent = false;
                    }
                }
                if (closeEvent) {
                    ActivityDetailActivity.super.onBackPressed();
                }
            }
        });


        // The launching intent must carry extras, since a null bundle throws here; a missing
        // activityId key reads as 0.
        Bundle bundle = getIntent().getExtras();
        activityId = bundle.getInt("activityId");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, with the activity id as both parameters of the event.
        AnalyticsTracker.trackScreenView(getString(R.string.ga_activity_detail));
        AnalyticsTracker.trackFirebaseEvent(getString(R.string.fa_activity),
                String.valueOf(activityId),
                String.valueOf(activityId));

        // Checked on every resume so a censor change made elsewhere shows when the user returns:
        // while the censor is on, the blur image replaces the page.
        if (AdultCensorManager.getInstance().isCensorActive()) {
            this.blurImageView.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
        } else {
            this.blurImageView.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
        }

        // The fetch runs only while no detail is held, so later resumes keep the loaded page;
        // after a failure the field stays null and the next resume tries again.
        if (activityDetail == null) {
            DebugLog.getInstance().log(this, getString(R.string.activity_detail_serial) + activityId);
            // The subscription is handed to addDisposable so it is tracked with the activity's
            // other disposables.
            addDisposable(TorlaNixApiClient.getActivityDetail(this.activityId, AppConfig.getInstance().getShopId()).subscribeWith(new BaseObserver<ActivityDetail>() {
                @Override
                protected void onSuccess(ActivityDetail result) {
                    // Stored before the page loads, which also lets the share action work from now
                    // on.
                    activityDetail = result;

                    // The page URL is built from the configured server host (the shop host when no
                    // custom host is set), the fixed shop id and the activity id, in that order for
                    // the format string.
                    String url = String.format(UrlConst.DETAIL_URL,
                            AppConfig.getInstance().getServerHost().isEmpty() ? AppConfig.getShopHost() : AppConfig.getInstance().getServerHost(),
                            AppConfig.getInstance().getShopId(),
                            activityId);
                    // UrlHelper.getHeader supplies the extra request headers sent with this first
                    // load.
                    webView.loadUrl(url, UrlHelper.getHeader());
                }

                @Override
                protected void onFail(Throwable e) {
                    // On failure only a toast appears; the WebView is left without a page.
                    AppLogger.showToast(ActivityDetailActivity.this, getString(R.string.error_shop_doesnt_exist_new));
                }
            }));
        }
    }

    public final class DetailWebViewClient extends WebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (url != null) {
                String shareContent = AppContextHolder.context.getResources().getString(R.string.line_share_content);
                new BaseWebFragment.ShareParams(url, shareContent);
            }
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page whose certificate fails is not loaded.
            handler.cancel();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link the page tries to open is logged to the crash reporter before it is
            // handled.
            CrashReporter.log(url, getString(R.string.crashlytics_handle_message_activity_detail));

            // A fresh loader per navigation; returning true tells the WebView the app handled the
            // URL, while an exception from the loader is logged and false lets the WebView load
            // the URL itself.
            UrlLoader urlLoader = new DefaultUrlLoader(ActivityDetailActivity.this);

            try {
                urlLoader.loadUrl(ActivityDetailActivity.this, null, view, url);
                return true;
            } catch (Exception e) {
                AppLogger.logError(e.getMessage());
            }

            return false;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String cookies = CookieManager.getInstance().getCookie(url);
            new StringBuilder("All the cookies in a string:").append(cookies);

            // Each finished page URL is reported to a new PageTracker.
            BaseWebFragment.PageTracker pageTracker = new BaseWebFragment.PageTracker();
            pageTracker.track(url);
        }
    }

    /**
     * Dismissing a dialog this activity listens to needs no cleanup here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * The share menu reads activityDetail, so tapping share before the detail has loaded does
     * nothing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The helper builds the toolbar menu each time the system creates the options menu; the
        // callback below serves its reload and share items.
        ActivityMenuHelper helper = new ActivityMenuHelper(this, menu,
                new MenuCallback() {
                    @Override
                    public final void reloadPage() {
                        // Reloads the current page only; the activity detail is not fetched again.
                        webView.reload();
                    }

                    @Override
                    public final void onShareIconClicked() {
                        if (activityDetail == null) {
                            return;
                        }
                        AnalyticsTracker.trackEvent(getString(R.string.ga_category_share_activity_detail),
                                   getString(R.string.ga_action_share),
                                   activityDetail.getActivityDataDetail().getActivityId());

                        // The share title and reference id come from the loaded detail's activity
                        // data.
                        ShareItem shareItem = new ShareItem(
                                activityDetail.getActivityDataDetail().getActivityName(),
                                activityDetail.getActivityDataDetail().getActivityId());

                        ShareDialog.Builder shareBuilder = new ShareDialog.Builder();
                        shareBuilder.title = shareItem.title;
                        String refId = shareItem.refId;
                        String shareUrl;
                        if (AppConfig.getInstance().serverSettings.hasCustomHost() && !AppConfig.getInstance().serverSettings.getCustomHost().isEmpty()) {
                            shareUrl = String.format("http://" + AppConfig.getInstance().serverSettings.getCustomHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%s", "activity", refId);
                        } else {
                            shareUrl = String.format("http://" + AppConfig.getAppServiceHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%s", "activity", refId);
                        }
                        shareBuilder.url = shareUrl;
                        // The dialog takes the title and URL set above and is shown over this
                        // activity.
                        shareBuilder.build().show(ActivityDetailActivity.this);
                    }
                });
        helper.show(true, true, false);
        return true;
    }

    @Override
    public final void showMessage(int resId) {
        AppLogger.showToast(ActivityDetailActivity.this, getString(resId));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showSkuDialog(SalePageWrapper salePageWrapper, AddShoppingCartButton.OnAddToCartListener listener) {
        // Once the SKU dialog is up the loading state is over, so the progress bar is hidden.
        SkuDialogFactory.create(this, salePageWrapper, listener, null, this).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void trackAddToCart(SalePageWrapper salePageWrapper, AddShoppingCartButton.OnAddToCartListener listener) {
        // Each add-to-cart event records a quantity of 1 at the sale page's price converted to a
        // double.
        AnalyticsTracker.trackAddToCart(salePageWrapper.getPrice().doubleValue(),
                salePageWrapper.getSalePageId(), salePageWrapper.getTitle(), 1);
    }

    @Override
    public final void trackEventRes(int category, int action, int label) {
        // Category, action and label arrive as string resource ids and are resolved to text before
        // tracking.
        AnalyticsTracker.trackEvent(getString(category), getString(action), getString(label));
    }

    @Override
    public final void showMessage(String message) {
        AppLogger.showToast(this, message);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void hideLoading(ReturnCode error) {
        // The error code is ignored; any end of loading just hides the progress bar.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void openLogin() {
        // Opens the login screen with both extra arguments null.
        NavigationUtils.goToLogin(this, null, null);
    }

    @Override
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void trackEvent(String category, String action, String label) {
        AnalyticsTracker.trackEvent(category, action, label);
    }
}
