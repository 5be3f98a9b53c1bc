/*
 * Shows one sale page on two screens that the user switches between by dragging: a first-screen
 * fragment and a second-screen fragment inside a drag layout, with a toolbar and a bottom button
 * on top. onCreate may show an app-rate prompt and a member alert, wires the views and reads the
 * sale page id, code and kind from the intent. onResume starts the asynchronous load while no page
 * is held, and onSalePageLoaded stores the result, turns it into tags and description arrays, and
 * creates or refreshes both fragments. The fields salePageWrapper, htmlContent and
 * isShoppingCartMode decide whether the second screen is active, how the toolbar fades and which
 * dialogs and buttons appear. Drag callbacks swap the bottom button and the bottom navigation with
 * short translation animations, and the animating flag keeps these from overlapping.
 */
package com.torlanix.product;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.torlanix.AppContextHolder;
import com.torlanix.AppResources;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookShareHelper;
import com.torlanix.base.helper.CensorManager;
import com.torlanix.base.helper.MemberCardNames;
import com.torlanix.base.menu.toolbar.ToolbarMenu;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.navigation.NavigationUtils;
import com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.utils.display.DensityUtils;
import com.torlanix.base.utils.ui.IconUtils;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.base.views.dialog.SimpleDialog;
import com.torlanix.base.views.dialog.message.MessageDialogBuilder;
import com.torlanix.cart.ShoppingCartDataManager;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.status.SalePageStatus;
import com.torlanix.launcher.ActivityLauncher;
import com.torlanix.link.ActivityNavigator;
import com.torlanix.link.RefUrlBuilder;
import com.torlanix.link.AppRateDialogLater;
import com.torlanix.link.AppRateDialogNoThanks;
import com.torlanix.link.AppRateDialogRate;
import com.torlanix.memberzone.v2.MemberStatusHelper;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.product.firstscreen.FirstScreenFragment;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.firstscreen.model.PullUpHint;
import com.torlanix.product.firstscreen.model.ShareData;
import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.product.secondscreen.SecondScreenFragment;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.promotion.parser.ApplicableActivityParser;
import com.torlanix.share.ShareDialog;
import com.torlanix.share.ShareHelper;
import com.torlanix.share.model.ShareContent;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.ProductBottomButton;
import com.torlanix.views.NyBottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import debug.DebugLog;
import module.member.alert.res.AlertResources;

/**
 * Implements the callbacks its fragments and the drag layout call back into: panel sliding, drag
 * offsets, scroll-to-top and the ProductPageView actions such as showing web content or the sku
 * selector.
 */
public class ProductPageActivity extends BaseProductActivity implements
        ShoppingCartAddShoppingCartBtn.AddShoppingCartCallback, DragStateListener, PanelSlideListener,
        ScrollToTopListener, ProductPageView {
    /**
     * Stays null until onSalePageLoaded assigns it, so every reader other than updateStatus checks
     * it first; it is not part of the saved instance state, so a recreated activity loads it
     * again.
     */
    public SalePageWrapper salePageWrapper = null;
    public SalePageHotList salePageHotList;
    /**
     * Filled by ApplicableActivityParser in onSalePageLoaded and emptied again straight away in
     * shopping cart mode.
     */
    public ArrayList<ProductApplicableActivityDetailModel> applicableActivities;
    /**
     * Only set when the loaded description content is non-empty and is not an empty body; a
     * non-null value, outside shopping cart mode, is what isSecondScreenEnabled checks.
     */
    private String htmlContent = null;
    private ShareHelper shareHelper;
    private FirstScreenFragment firstScreenFragment;
    private SecondScreenFragment secondScreenFragment;
    /**
     * Holds the sku dialog that is showing, so showSkuSelector can dismiss it before it opens a
     * new one.
     */
    private Dialog dialog;
    private ViewDragLayout dragLayout;
    private ProductPageBottomButton bottomButton;
    private ProgressBar progressBar;
    private View maskView;
    private Toolbar toolbar;
    private NyBottomNavigationView bottomNavigationView;
    private SalePageKindDef salePageKind;
    private String searchText;
    /**
     * True means the screen-view event is still owed: onSalePageLoaded sends it once and sets the
     * flag to false, after which onResume re-sends only the view-item event.
     */
    private boolean sentGa = true;
    /**
     * Read from the intent in onCreate; it chooses which bottom button stub is inflated, the
     * navigation icon, the share analytics category and the sku button type, and it turns off the
     * drag animations.
     */
    private boolean isShoppingCartMode = false;
    /**
     * Set once the share-to-buy link has been shared; onResume passes it to the bottom button and
     * reveals the pull-up hint, and it survives recreation through the saved state.
     */
    private boolean shareToFacebook;
    /**
     * URL of the first product image, empty until a page is loaded; it is saved and restored so
     * onResume can put the image back on the toolbar.
     */
    private String url = "";
    private ToolbarController toolbarController;
    /**
     * Set when a drag starts a show or hide animation and cleared when the bottom navigation
     * animator ends; while it is set, new drag offsets are ignored.
     */
    private boolean animating = false;

    /**
     * Activity.getDrawable(int), used for the navigation icon background, needs API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.product_plus_plus);

        /* App Rate dialog */
        SharedPreferences prefs = getSharedPreferences("com.torlanix.utils.appRater", MODE_PRIVATE);
        // The whole rate prompt block, including the launch counter, is skipped once dontShowAgain
        // is stored as true.
        if (!prefs.getBoolean("dontShowAgain", false)) {

            // Increment launch counter
            SharedPreferences.Editor editor = prefs.edit();
            // Counts creations of this activity, not app launches: each onCreate adds one to the
            // stored count.
            long launch_count = prefs.getLong("launchCount", 0) + 1;
            editor.putLong("launchCount", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("dateFirstLaunch", 0);
            // The first-launch time is written only once, the first time the block runs.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", date_firstLaunch);
            }

            // With 20 launches and 0 days, the prompt first shows on the 20th creation (19 stored
            // becomes 20) and shows again on every later creation until a button listener stores
            // something that stops it.
            int minLaunchesUntilPrompt = 20;
            long daysUntilPrompt = 0L;

            // Wait at least n days before opening
            if (launch_count >= minLaunchesUntilPrompt) {
                // The wait is days times 86,400,000 ms; with daysUntilPrompt at 0 nothing is
                // added, so this reduces to the current time being later than the first launch.
                if (System.currentTimeMillis() > date_firstLaunch + (daysUntilPrompt * 24 * 60 * 60 * 1000L)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(AppResources.string.app_rate_dialog_title);
                    builder.setMessage(getString(AppResources.string.app_rate_dialog_description, getString(AppResources.string.app_name)));

                    // The button listeners get the same editor. It is applied below before any
                    // button is pressed, so each listener applies what it writes itself.
                    builder.setPositiveButton(AppResources.string.app_rate_dialog_rate,
                            new AppRateDialogRate(this, editor));

                    builder.setNeutralButton(AppResources.string.app_rate_dialog_later,
                            new AppRateDialogLater(editor));

                    builder.setNegativeButton(AppResources.string.app_rate_dialog_no_thanks,
                            new AppRateDialogNoThanks(editor));

                    builder.show();
                }
            }

            // Runs whether or not the prompt was shown, so the new count and the first-launch time
            // are kept either way.
            editor.apply();
        }

        /* member alert dialog */
        MemberAlertHelper memberAlertHelper = new MemberAlertHelper(this);

        // The member alert is driven by an app setting and keeps its own counters in the helper's
        // preferences.
        if (AppContextHolder.getAppSettings().isProductMemberAlertEnabled()) {
            SharedPreferences sharedPreferences = memberAlertHelper.getPreferences();

            boolean isDontShowAgain = sharedPreferences.getBoolean("closeAlertDialog", false);
            VipMemberDataRoot vipMemberData = memberAlertHelper.vipMemberData;

            // The alert applies only when member data exists and its status is not a member
            // status; with no data nothing in this block runs.
            boolean isShowAlert = vipMemberData != null
                    && !MemberStatusHelper.isMember(vipMemberData.getDatum().getVipMember().getStatusTypeDef());

            if (isShowAlert) {
                // A non-member who earlier chose to close the alert is put back into the cycle:
                // the flag is cleared, the launch count starts again from 0 and the trigger is set
                // to 8.
                if (isDontShowAgain) {
                    SharedPreferences.Editor editor = memberAlertHelper.getPreferences().edit();
                    editor.putBoolean("closeAlertDialog", false);
                    editor.putLong("productMemberLaunchCount", 0);
                    editor.putLong("alertTriggerCount", 8L);
                    // commit writes synchronously, so the reset values are stored before the count
                    // is incremented and compared below.
                    editor.commit();
                }

                SharedPreferences.Editor editor = memberAlertHelper.getPreferences().edit();
                // Adds one to the stored count on each creation while the alert applies.
                editor.putLong("productMemberLaunchCount", memberAlertHelper.getLaunchCount() + 1);
                editor.commit();

                // The alert appears once the stored launch count has reached the trigger count;
                // both values come from the helper.
                if (memberAlertHelper.getLaunchCount() >= memberAlertHelper.getTriggerCount()) {
                    Context alertContext = memberAlertHelper.context;
                    MemberAlertPositiveListener positiveListener = new MemberAlertPositiveListener(memberAlertHelper, alertContext);
                    MemberAlertNegativeListener negativeListener = new MemberAlertNegativeListener(memberAlertHelper);
                    // Built on the helper's context and made non-cancelable, so only the positive
                    // or negative button closes it and each button runs its own listener.
                    new androidx.appcompat.app.AlertDialog.Builder(alertContext)
                            .setTitle(Html.fromHtml(alertContext.getString(AlertResources.string.product_member_alert_title)))
                            .setMessage(alertContext.getString(AlertResources.string.product_member_alert_message))
                            .setPositiveButton(alertContext.getString(AlertResources.string.product_member_alert_positive_text), positiveListener)
                            .setNegativeButton(alertContext.getString(AlertResources.string.product_member_alert_negative_text), negativeListener)
                            .setCancelable(false)
                            .show();
                }
            }
        }


        // Wraps the intent extras; the keys read below and in onCreate all come from its bundle.
        ProductPageArgumentProvider argumentProvider = new ProductPageArgumentProvider(this.getIntent().getExtras());

        findViewById(AppResources.id.product_background).setBackgroundColor(ThemeColorHelper.getProductBackgroundColor());

        bottomNavigationView = findViewById(AppResources.id.bottom_navigation_view);
        dragLayout = findViewById(AppResources.id.product_view_drag_layout);
        progressBar = findViewById(AppResources.id.product_progressbar);
        // The progress bar and the mask stay visible until a sale page is loaded or a restored
        // first-screen fragment hides them.
        progressBar.setVisibility(View.VISIBLE);
        maskView = findViewById(AppResources.id.product_maskview);
        maskView.setVisibility(View.VISIBLE);
        // The listener does nothing, but registering it makes the mask clickable, so taps do not
        // reach the views behind it while loading.
        maskView.setOnClickListener(ProductPageActivity::onMaskClick);
        bottomButton = findViewById(AppResources.id.product_product_page_bottom_button);
        // Defaults to false when the extra is absent.
        isShoppingCartMode = argumentProvider.bundle.getBoolean(
                "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.IsShoppingCart", isShoppingCartMode);
        // Only one of the two stubs is inflated, so only one of the two button fields is filled;
        // the null checks further down guard each listener.
        if (!isShoppingCartMode) {
            ((ViewStub) bottomButton.findViewById(AppResources.id.layout_product_bottom_button_stub_bottom_button)).inflate();
            bottomButton.productBottomButton = bottomButton
                    .findViewById(AppResources.id.layout_product_bottom_button_stub_bottom_button_bottomButton);
        } else {
            ((ViewStub) bottomButton.findViewById(AppResources.id.layout_product_bottom_button_stub_add_shopping_cart_button)).inflate();
            bottomButton.addShoppingCartButton = bottomButton
                    .findViewById(AppResources.id.layout_product_bottom_button_stub_bottom_button_add_shoppingcart_button);
        }
        // Click handlers for the normal-mode bottom button: the share-to-buy confirmation and
        // adding the sale page to a calendar.
        ProductBottomButton.ButtonListener buttonListener = new ProductBottomButton.ButtonListener() {
            @Override
            public void onShareToBuyClick() {
                MessageDialogBuilder builder = new MessageDialogBuilder(ProductPageActivity.this);
                builder.setTitle(AppResources.string.share_to_buy_dialog_title);
                builder.setMessage(AppResources.string.share_to_buy_dialog_message);
                builder.setPositiveButton(AppResources.string.share_to_buy_dialog_share, (dialogInterface, which) -> this.onShareConfirmed(dialogInterface, which));
                builder.setNegativeButton(AppResources.string.cancel, null);
                builder.show();
            }

            private void onShareConfirmed(DialogInterface dialogInterface, int which) {
                int salePageId = shareHelper.salePageWrapper.getSalePageId();
                String shareUrl;
                // The custom server host is used only when custom hosts are on and the host string
                // is non-empty; in all other cases the app service host is used.
                if (AppConfig.getInstance().serverSettings.hasCustomHost() && !AppConfig.getInstance().getServerHost().isEmpty()) {
                    String host = AppConfig.getInstance().getServerHost();
                    shareUrl = String.format("http://" + host + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", "SalePage", Integer.valueOf(salePageId));
                } else {
                    String host = AppConfig.getAppServiceHost();
                    shareUrl = String.format("http://" + host + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", "SalePage", Integer.valueOf(salePageId));
                }
                FacebookShareHelper.getInstance().shareLink(ProductPageActivity.this, shareUrl);
                // Set as soon as shareLink returns; onResume reads it to unlock the shared state
                // of the bottom button.
                shareToFacebook = true;
            }

            @Override
            public void onAddToCalendarClick() {
                SharedPreferences preferences = ProductPageActivity.this.getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE);

                // Copied into a new set so that the set returned by the preferences is never
                // changed in place before it is written back.
                Set<String> calendaredSalePageIds = new HashSet<>(preferences.getStringSet("calendaredSalePageIds", new HashSet<>()));
                String salePageId = String.valueOf(ProductPageActivity.this.salePageWrapper.getSalePageId());
                if (!calendaredSalePageIds.contains(salePageId)) {
                    calendaredSalePageIds.add(salePageId);
                    preferences.edit().putStringSet("calendaredSalePageIds", calendaredSalePageIds).apply();
                }

                SalePageWrapper wrapper = ProductPageActivity.this.salePageWrapper;
                // Nothing is opened when the page has no selling start time; ACTION_EDIT is tried
                // first, any exception falls back to ACTION_INSERT, and a second failure is only
                // printed.
                if (null != wrapper.getSellingStartDateTime()) {
                    String startTime = Long.toString(wrapper.getSellingStartDateTime().getTimeLong());
                    try {
                        ActivityNavigator.addSalePageToCalendar(ProductPageActivity.this, Intent.ACTION_EDIT, wrapper, startTime);
                    } catch (Exception e) {
                        try {
                            ActivityNavigator.addSalePageToCalendar(ProductPageActivity.this, Intent.ACTION_INSERT, wrapper, startTime);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        };
        // Sets the cart flow status and logs the add-to-cart event.
        ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener addShoppingCartListener = () -> this.trackAddToCart();
        if (bottomButton.productBottomButton != null) {
            bottomButton.productBottomButton.setOnButtonClickListener(buttonListener);
        }
        if (bottomButton.addShoppingCartButton != null) {
            bottomButton.addShoppingCartButton.setOnAddShoppingCartListener(addShoppingCartListener);
        }
        toolbar = findViewById(AppResources.id.product_toolbar);

        // The toolbar image view; tapping it opens the product's pictures at full size.
        ImageView customView = (ImageView) LayoutInflater.from(this)
                .inflate(AppResources.layout.product_customtoolbar, null);
        customView.setOnClickListener(this::onImageClick);

        LayerDrawable layerNavIcon;
        View.OnClickListener navListener;

        // Cart mode gets a themed back icon that goes back; normal mode layers the base activity's
        // default navigation icon and uses the toolbar navigation handler.
        if (isShoppingCartMode) {

            StateListDrawable backIcon =
                    IconUtils.createIconDrawable(this
                            , AppResources.string.icon_common_back
                            , ThemeManager.getInstance().getColor(ThemeColorHelper.getSubThemeColor(), AppResources.color.default_sub_theme_color));

            layerNavIcon =
                    new LayerDrawable(
                            new Drawable[]{getDrawable(AppResources.drawable.btn_product_plus_plus_navi_background), backIcon});
            navListener = this::onBackClick;

            int inset = DensityUtils.getDimensionPixelSize(AppResources.dimen.icon_layer_inset);
            // Layer 1 is the back icon, so it is inset on all four sides within its round
            // background.
            layerNavIcon.setLayerInset(1, inset, inset, inset, inset);
        } else {
            layerNavIcon =
                    new LayerDrawable(
                            new Drawable[]{getDrawable(AppResources.drawable.btn_product_plus_plus_navi_background), defaultNavigationIcon});
            navListener = this::onNavClick;
        }

        // The toolbar starts fully transparent at alpha 0 and fades in as the first screen scrolls
        // or the second screen is selected.
        toolbarController = new ToolbarController(this, toolbar, customView, isShoppingCartMode, navListener);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitleTextColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(layerNavIcon);
        toolbarController.updateAlpha(0f);

        //get sale page serial from the intent arguments
        salePageId = argumentProvider.bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId");
        searchText = argumentProvider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SearchText");
        salePageCode = argumentProvider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.Code");
        // Kept as a string here and turned into a kind in onResume, which picks between id and
        // code.
        salePageKindStr = argumentProvider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageKindDef");


        DebugLog.getInstance().log(this, getString(AppResources.string.product_plus_serial) + salePageId);

        // Restores the fragment if needed
        Fragment firstFragment = getFragment(savedInstanceState, "saved.state.key.first.fragment");
        firstScreenFragment = firstFragment instanceof FirstScreenFragment ? (FirstScreenFragment) firstFragment : null;
        if (firstScreenFragment != null) {
            progressBar.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        Fragment secondFragment = getFragment(savedInstanceState, "saved.state.key.second.fragment");
        secondScreenFragment = secondFragment instanceof SecondScreenFragment ? (SecondScreenFragment) secondFragment : null;

        // Drives onScreenSelected, which moves the toolbar, pull-up hint and video state between
        // the two screens.
        dragLayout.setOnScreenSelectedListener(this::onScreenSelected);
        // In cart mode the bottom navigation is hidden and the bottom button is set to its shown
        // position, since drags never animate it in that mode.
        if (isShoppingCartMode) {
            bottomNavigationView.setVisibility(View.GONE);
            bottomButton.setTranslationY(0);
        }
    }

    /**
     * Sets the cart flow status to GetShoppingCart and then sends the add-to-cart button event.
     */
    private void trackAddToCart() {
        ShoppingCartDataManager.getInstance().setFlowStatus(ShoppingCartDataManager.FlowStatus.GetShoppingCart);
        AnalyticsTracker.sendEvent(this.getString(AppResources.string.ga_shoppingcart_category)
                , this.getString(AppResources.string.ga_btn_press)
                , this.getString(AppResources.string.ga_shoppingcart_productplus_add_shoppingcart));
    }

    /**
     * Index 0 restores the first screen's toolbar alpha, shows the pull-up hint and pauses the
     * second screen's video; index 1 makes the toolbar fully opaque, hides the hint and resumes
     * the video. Any other index does nothing.
     */
    private void onScreenSelected(int screenIndex) {
        switch (screenIndex) {
            case 0: { /* first screen */
                if (firstScreenFragment != null) {
                    float alpha = firstScreenFragment.getToolbarAlpha();
                    this.updateActionBarLevel(alpha);
                    toolbarController.updateAlpha(alpha);

                    // The model flag is set so later binds show the hint; the row's view is
                    // changed directly only when it is currently laid out, because
                    // findViewByPosition returns null for rows off screen.
                    int pullPosition = firstScreenFragment.adapter.getPositionOf(PullUpHint.class);
                    PullUpHint model = (PullUpHint) firstScreenFragment.adapter.getItem(pullPosition);
                    model.isVisible = true;
                    View pullUpView = firstScreenFragment.recyclerView.getLayoutManager().findViewByPosition(pullPosition);
                    if (pullUpView != null) {
                        pullUpView.findViewById(AppResources.id.viewholder_product_please_pull_up_textview)
                                .setVisibility(View.VISIBLE);
                    }
                }
                if (secondScreenFragment != null) {
                    secondScreenFragment.videoController.pause();
                }
                break;
            }
            case 1: { /* second screen */
                // The toolbar level drops to zero only when the second screen has content and the
                // page is not in cart mode.
                if (isSecondScreenEnabled()) {
                    ActionBarLevel.apply(toolbar, ActionBarLevel.LevelZero);
                }

                toolbarController.updateAlpha(1);

                if (firstScreenFragment != null) {
                    int pullPosition = firstScreenFragment.adapter.getPositionOf(PullUpHint.class);
                    PullUpHint model = (PullUpHint) firstScreenFragment.adapter.getItem(pullPosition);
                    // INVISIBLE hides the hint text while keeping its space, so the first screen's
                    // layout does not shift.
                    model.isVisible = false;
                    View pullUpView = firstScreenFragment.recyclerView.getLayoutManager().findViewByPosition(pullPosition);
                    if (pullUpView != null) {
                        pullUpView.findViewById(AppResources.id.viewholder_product_please_pull_up_textview)
                                .setVisibility(View.INVISIBLE);
                    }
                }

                if (secondScreenFragment != null) {
                    secondScreenFragment.videoController.resume();
                }
                break;
            }
        }
    }

    private void onImageClick(View v) {
        ArrayList<String> uriArray = new ArrayList<>();
        if (salePageWrapper != null && salePageWrapper.getImageList() != null) {
            for (SalePageImage image : salePageWrapper.getImageList()) {
                String imagePath = "https:" + image.PicUrl + ".png";
                uriArray.add(imagePath);
            }
            ActivityNavigator.openLargePicture(this, uriArray, 0, null, -1);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onNavClick(View v) {
        onToolbarNavigationClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is created transparent; when a first screen already exists and the second
        // screen is active, it is brought to the current page's level and alpha.
        toolbarController.menu = new ToolbarMenu(this, menu, ProductPageActivity.this::shareProduct);
        toolbarController.menu.updateAlpha(0);

        if (firstScreenFragment != null) {
            float alpha = firstScreenFragment.getToolbarAlpha();
            int pageIndex = dragLayout.getCurrentPageIndex();
            if (isSecondScreenEnabled()) {
                if (pageIndex == 0) {
                    updateActionBarLevel(alpha);
                } else {
                    ActionBarLevel.apply(toolbar, ActionBarLevel.LevelZero);
                }
                toolbarController.updateAlpha(alpha);
            }
        }

        return true;
    }

    /**
     * Does nothing until a page is loaded; otherwise logs a share event whose category depends on
     * cart mode and opens the share dialog with a ref link for the sale page.
     */
    private void shareProduct() {
        if (this.salePageWrapper == null) {
            return;
        }

        Resources res = AppContextHolder.appContext.getResources();
        ArrayList<String> tags = buildTags(this, this.salePageWrapper);
        ShareData shareData = ShareData.create(this.salePageId, this.salePageWrapper, tags);

        if (isShoppingCartMode) {
            AnalyticsTracker.sendEvent(res.getString(AppResources.string.ga_category_share_shopppingcart_product_page)
                    , res.getString(AppResources.string.ga_action_share)
                    , String.valueOf(shareData.salePageId));
        } else {
            AnalyticsTracker.sendEvent(res.getString(AppResources.string.ga_category_share_product_page)
                    , res.getString(AppResources.string.ga_action_share)
                    , String.valueOf(shareData.salePageId));
        }

        ShareContent shareContent = new ShareContent(shareData.title, shareData.salePageId);
        ShareDialog.Builder shareBuilder = new ShareDialog.Builder();
        shareBuilder.title = shareContent.title;
        shareBuilder.url = RefUrlBuilder.buildRefUrl("SalePage", shareContent.salePageId);
        shareBuilder.build().show(this);

    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs before onRestoreInstanceState, so after recreation this is still the id
        // read from the intent in onCreate.
        final int id = this.salePageId;

        SharedPreferences sp = this.getSharedPreferences("com.torlanix.shared.preference", MODE_MULTI_PROCESS);
        String localRecord = sp.getString("com.torlanix.browse.record", "");
        String idString = Integer.toString(id);

        // Skips the rewrite when this id is already last. The last whole entry is compared, so an
        // id of 3 does not match a record ending in "13".
        if (!("," + localRecord).endsWith("," + id)) { // not on top of list
            String updatedBrowseOrder;
            if (localRecord.isEmpty()) {
                updatedBrowseOrder = id + "";
            } else {
                String[] browseOrder = localRecord.split(",");
                LinkedHashSet<String> myBrowseSet = new LinkedHashSet<>();
                // The LinkedHashSet keeps the stored order, and any duplicate ids in the record
                // collapse into one entry.
                Collections.addAll(myBrowseSet, browseOrder);

                // A seen id is removed so that it can be added again at the end; otherwise, when
                // 20 ids are already held, the first and oldest one is dropped so the list stays
                // at 20.
                if (myBrowseSet.contains(idString)) {
                    myBrowseSet.remove(idString);
                } else if (myBrowseSet.size() == 20) {
                    Iterator<String> it = myBrowseSet.iterator();
                    String tobeRemoved = it.next();
                    myBrowseSet.remove(tobeRemoved);
                }
                myBrowseSet.add(idString);

                // Joins the ids with commas between them and no trailing comma, which keeps the
                // endsWith check above valid.
                StringBuffer updatedResult = new StringBuffer();
                Iterator<String> it = myBrowseSet.iterator();
                while (it.hasNext()) {
                    updatedResult.append(it.next());
                    if (it.hasNext()) {
                        updatedResult.append(",");
                    }
                }
                updatedBrowseOrder = updatedResult.toString();
            }
            sp.edit().putString("com.torlanix.browse.record", updatedBrowseOrder).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isDataLoaded = firstScreenFragment != null && salePageWrapper != null;
        if (!isDataLoaded) {
            this.salePageKind = SalePageKindDef.from(this.salePageKindStr);
            switch (this.salePageKind) {
                case Normal:
                    this.getSalePageV4Async(AppConfig.getInstance().getShopId(), String.valueOf(salePageId));
                    break;
                case Hidden:
                    this.getSalePageV4Async(AppConfig.getInstance().getShopId(), salePageCode);
                    break;
                // An unknown kind has no id or code to load, so the unavailable dialog is shown
                // and the rest of onResume is skipped.
                case Unknown:
                    showSalePageUnavailableDialog();
                    return;
            }
        }

        CensorManager.instance.setListener(null);
        if (firstScreenFragment != null) {
            // After a share, the pull-up hint is switched on and only its row is rebound; the row
            // is found by identity in the adapter's items.
            if (shareToFacebook && firstScreenFragment.pullUpHint != null && firstScreenFragment.isPullUpHintEnabled) {
                firstScreenFragment.pullUpHint.isVisible = true; // Show please_pull_up
                List<FirstScreenItem> items = firstScreenFragment.adapter.itemHolder.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) == firstScreenFragment.pullUpHint) {
                        firstScreenFragment.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
        bottomButton.setIsShared(shareToFacebook);
        if (salePageWrapper != null) {
            bottomButton.bind(salePageWrapper, this);
        }

        if (this.salePageWrapper != null) {
            this.updateStatus(SalePageStatus.valueOf(this.salePageWrapper.getStatusDef()));
        }

        // Puts the toolbar image back after recreation, when url comes from the saved state and
        // the page has not yet loaded.
        if (!url.isEmpty()) {
            toolbarController.setImageUrl(ImageLoader.getInstance(this), url);
        }

        // When the page was already loaded, each later resume sends the view-item event again.
        if (this.salePageWrapper != null && !sentGa) {
            trackScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (firstScreenFragment != null) {
            firstScreenFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (firstScreenFragment != null) {
            getSupportFragmentManager().putFragment(outState, "saved.state.key.first.fragment", firstScreenFragment);
        }

        if (secondScreenFragment != null) {
            getSupportFragmentManager().putFragment(outState, "saved.state.key.second.fragment", secondScreenFragment);
        }

        outState.putBoolean("saved.state.key.share.to.facebook", shareToFacebook);
        outState.putInt("saved.state.key.salepage.id", this.salePageId);
        outState.putString("saved.state.key.salepage.code", this.salePageCode);
        outState.putBoolean("saved.state.key.sent.ga", sentGa);
        outState.putString("saved.state.key.html.content", htmlContent);
        outState.putString("saved.state.key.url", url);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            this.salePageId = savedInstanceState.getInt("saved.state.key.salepage.id");
            this.salePageCode = savedInstanceState.getString("saved.state.key.salepage.code");
            shareToFacebook = savedInstanceState.getBoolean("saved.state.key.share.to.facebook");
            sentGa = savedInstanceState.getBoolean("saved.state.key.sent.ga");
            htmlContent = savedInstanceState.getString("saved.state.key.html.content");
            // salePageWrapper is not in the saved state, so the helper is built before any data is
            // loaded. onSalePageLoaded replaces it once the sale page is loaded.
            shareHelper = new ShareHelper(this.salePageWrapper);
            url = savedInstanceState.getString("saved.state.key.url");
        }
    }

    @Override
    public final ActionBarLevel getActionBarLevel() {
        return ActionBarLevel.DontChange;
    }

    @Override
    protected final void onSalePageLoaded(SalePageWrapper salePageWrapper
            , ArrayList<LayoutTemplateData> allLayoutTemplateData
            , SalePageHotList salePageHotList) {
        // Sends the screen view only on the first load; later loads reach onlytrackScreen.
        if (sentGa) {
            sentGa = false;
            AnalyticsTracker.sendScreenView(getString(AppResources.string.product_plus_ga_screen_detail),
                    String.valueOf(salePageId),
                    salePageWrapper.getTitle());
        }
        progressBar.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        this.salePageWrapper = salePageWrapper;
        this.salePageId = this.salePageWrapper.getSalePageId();
        this.salePageHotList = salePageHotList;
        bottomButton.bind(this.salePageWrapper, this);
        // Replaces a helper that was never built or was built during restore with a null wrapper.
        if (shareHelper == null || shareHelper.salePageWrapper == null) {
            shareHelper = new ShareHelper(this.salePageWrapper);
        }

        this.updateStatus(SalePageStatus.valueOf(salePageWrapper.getStatusDef()));
        // Strips list tags and splits on "</li>": "<ul><li>A</li><li>B</li></ul>" becomes
        // "A</li>B</li>", which splits into "A" and "B"; filterEmpty then drops any empty pieces.
        String[] shortDesArray = filterEmpty(salePageWrapper.getShortDescription().replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>"));
        ArrayList<String> productFeatures = new ArrayList<>();
        {
            // Feature names are the non-empty titles of the layout templates, kept in their order.
            if (allLayoutTemplateData != null && allLayoutTemplateData.size() > 0) {

                for (LayoutTemplateData layoutTemplateData : allLayoutTemplateData) {
                    String title = layoutTemplateData.getTitle();
                    if (title != null && title.length() > 0) {
                        productFeatures.add(title);
                    }
                }
            }
        }
        String[] productFeaturesArray = productFeatures.toArray(new String[0]);
        String[] subDescArray = filterEmpty(salePageWrapper.getSubDescript().replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>"));

        String tempHtml = salePageWrapper.getSaleProductDescContent();
        boolean hasHtml;
        // When the content is missing, empty or an empty body, htmlContent keeps its previous
        // value, for example one restored from saved state.
        hasHtml = tempHtml != null && !TextUtils.isEmpty(tempHtml) && !tempHtml.contains("<body></body>");
        if (hasHtml) {
            htmlContent = tempHtml;
        }

        this.applicableActivities = new ApplicableActivityParser().parse(this.salePageWrapper);
        ArrayList<String> tags = buildTags(this, this.salePageWrapper);
        if (isShoppingCartMode) {
            this.applicableActivities.clear();
        }
        // The first image becomes the toolbar image and is kept in url for later resumes.
        if (this.salePageWrapper != null && !this.salePageWrapper.getImageList().isEmpty()) {
            url = "https:" + this.salePageWrapper.getImageList().get(0).PicUrl + ".png";
            toolbarController.setImageUrl(ImageLoader.getInstance(this), url);
        }

        // Cropping and comments are off in cart mode; add-to-cart on the second screen follows
        // isSecondScreenEnabled.
        boolean supportCrop = !isShoppingCartMode;
        boolean isAddToCartEnabled = isSecondScreenEnabled();
        boolean enableFbComment = !isShoppingCartMode;
        String salePageYoutubeUrl = this.salePageWrapper.getSecondScreenYoutubeURL();
        // Restored fragments are refreshed in place; otherwise both are created and added
        // together. commitAllowingStateLoss lets the commit run even when the asynchronous load
        // finishes after the state has been saved.
        if (firstScreenFragment != null && secondScreenFragment != null) {
            firstScreenFragment.refresh();
            secondScreenFragment.refresh();
        } else {
            this.firstScreenFragment = FirstScreenFragment.newInstance(isShoppingCartMode, this.salePageId, tags, productFeaturesArray, shortDesArray);
            secondScreenFragment = SecondScreenFragment.newInstance(this.salePageId, salePageYoutubeUrl, subDescArray, htmlContent,
                    salePageWrapper.getShopCategoryId(), salePageWrapper.getShopCategoryText(), supportCrop, isAddToCartEnabled, enableFbComment);
            getSupportFragmentManager().beginTransaction()
                    .add(AppResources.id.product_first_screen_framelayout, firstScreenFragment)
                    .add(AppResources.id.product_second_screen_framelayout, secondScreenFragment)
                    .commitAllowingStateLoss();
        }
        // Product view event with price, category, id, title and the search text that led here.
        AnalyticsTracker.sendProductView(this,
                this.salePageWrapper.getPrice().doubleValue(),
                this.salePageWrapper.getShopCategoryId(),
                this.salePageWrapper.getSalePageId(),
                this.salePageWrapper.getTitle(),
                searchText);

        trackScreen();
    }

    /**
     * Sends the view-item event labelled by the page kind; any other kind sends nothing.
     */
    private void trackScreen() {
        switch (salePageKind) {
            case Normal:
                AnalyticsTracker.sendViewItem(salePageWrapper.getTitle(), String.valueOf(salePageWrapper.getSalePageId()), salePageWrapper.getPrice().doubleValue(), getString(AppResources.string.fa_sale_page));
                break;
            case Hidden:
                AnalyticsTracker.sendViewItem(salePageWrapper.getTitle(), String.valueOf(salePageWrapper.getSalePageId()), salePageWrapper.getPrice().doubleValue(), getString(AppResources.string.fa_hidden_sale_page));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tag labels in a fixed order: member promotion, app-only promotion, exclusives,
     * regular order, partial pickup, gift, free shipping text, purchase extra and overseas
     * shipping. Only the first major item's shipping type is checked.
     */
    private static ArrayList<String> buildTags(Context context, SalePageWrapper wrapper) {
        List<SalePageGift> gifts = wrapper.getGifts();
        ArrayList<String> tags = new ArrayList<>();


        String promotionMemberTag = getPromotionTag(context, wrapper);
        if (!StringUtils.isNullOrEmpty(promotionMemberTag)) {
            tags.add(promotionMemberTag);
        }

        if (wrapper.isAPPOnlyPromotion()) {
            tags.add(context.getString(AppResources.string.product_tags_app_only_promotion));
        }

        if (wrapper.isHiddenSalePage()) {
            tags.add(context.getString(AppResources.string.product_tag_exclusives));
        }

        // shipping type 7: regular order
        if (wrapper.getMajorList() != null && !wrapper.getMajorList().isEmpty()) {
            if (wrapper.getMajorList().get(0).ShippingTypeDef == 7) {
                tags.add(context.getString(AppResources.string.product_tag_regular_order));
            }
        }

        // shipping type 8: partial pickup
        if (wrapper.getMajorList() != null && !wrapper.getMajorList().isEmpty()) {
            if (wrapper.getMajorList().get(0).ShippingTypeDef == 8) {
                tags.add(context.getString(AppResources.string.product_tag_partial_pickup));
            }
        }

        // A page with any gifts gets one gift tag, whatever the number of gifts.
        if (gifts.size() > 0) {
            tags.add(context.getString(AppResources.string.product_tag_gift_with_purchase));
        }

        // The free shipping tag is the page's own text, added unchanged.
        if (wrapper.getFreeShippingTag() != null) {
            tags.add(wrapper.getFreeShippingTag());
        }

        if (wrapper.getIsPurchaseExtra()) {
            tags.add(context.getString(AppResources.string.product_tag_purchase_extra));
        }

        if (wrapper.getCanOverseaShipping()) {
            tags.add(context.getString(AppResources.string.product_tag_oversea_shipping));
        }

        return tags;
    }

    /**
     * The first promotion that targets member tiers names its first tier's card; any later one
     * that targets tiers replaces this with the generic loyalty wording. For example, promotions
     * with tiers gold, none and silver end with the generic tag, and with no tier-targeting
     * promotion the result is "".
     */
    private static String getPromotionTag(Context context, SalePageWrapper wrapper) {
        String promotionMemberTag = "";
        List<Promotion> promotions = wrapper.getPromotions();
        for (Promotion promotion : promotions) {
            if (!promotion.getPromotionTargetMemberTierList().isEmpty()) {
                if (StringUtils.isNullOrEmpty(promotionMemberTag)) {
                    promotionMemberTag =
                            context.getString(AppResources.string.promotion_member_loyalty
                                    , MemberCardNames.getDisplayName(context, promotion.getPromotionTargetMemberTierList().get(0).getCrmShopMemberCardName()));
                } else {
                    promotionMemberTag =
                            context.getString(AppResources.string.promotion_member_loyalty
                                    , context.getString(AppResources.string.loyalty));
                }
            }
        }
        return promotionMemberTag;
    }

    @Override
    protected final void onSalePageUnavailable() {
        showSalePageUnavailableDialog();
    }

    /**
     * A closed or unlisted page shows the unavailable dialog, but the bottom button is still
     * updated with the status; callers must have set salePageWrapper first.
     */
    private void updateStatus(SalePageStatus status) {
        if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
            showSalePageUnavailableDialog();
        }
        bottomButton.setIsHiddenSalePage(this.salePageWrapper.isHiddenSalePage());
        bottomButton.setStatus(status);
    }

    /**
     * OK finishes the activity, so an unavailable page is never left open behind the dialog.
     */
    private void showSalePageUnavailableDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setMessage(AppResources.string.salepage_not_available);
        builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public final void slideUpPanel() {
        ViewDragLayout layout = this.dragLayout;
        layout.dragHelper.smoothSlideViewTo(layout.firstScreenView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(layout);
        layout.notifyScreenSelected(0);
    }

    @Override
    public final void slideDownPanel() {
        ViewDragLayout layout = this.dragLayout;
        // The same as slideUpPanel but brings the second screen into view and reports screen 1.
        layout.dragHelper.smoothSlideViewTo(layout.secondScreenView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(layout);
        layout.notifyScreenSelected(1);
    }

    @Override
    public final void scrollToTop() {
        if (firstScreenFragment != null) {
            View v = firstScreenFragment.recyclerView.getLayoutManager().findViewByPosition(0);
            if (v != null) {
                firstScreenFragment.recyclerView.smoothScrollBy(0, v.getTop());
            } else {
                firstScreenFragment.recyclerView.getLayoutManager().smoothScrollToPosition(firstScreenFragment.recyclerView
                        , null
                        , 0);
            }
        }
    }

    @Override
    public final void showWebContent(@NonNull String content) {
        if (isShoppingCartMode) {
            NavigationUtils.openWebContent(ProductPageActivity.this, content);
        } else {
            Bundle param = new Bundle();
            param.putString("com.torlanix.product.productplus.webviewContent", content);
            ActivityLauncher activityLauncher = new ActivityLauncher();
            activityLauncher.bundle = param;
            activityLauncher.targetClass = ProductPlusWebActivity.class;
            activityLauncher.launch(this);
        }
    }

    @Override
    public final void showSkuSelector(SalePageWrapper wrapper) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (isShoppingCartMode) {
            dialog = SkuDialogFactory.create(this, wrapper, new AddShoppingCartButton.ButtonType.Buy(), null, null);
        } else {
            dialog = SkuDialogFactory.create(this, wrapper, new AddShoppingCartButton.ButtonType.Add(), null, null);
        }

        dialog.show();
    }

    @Override
    public final void showSalePageUnavailable() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(AppResources.string.salepage_not_available)
                .setPositiveButton(AppResources.string.ok, this::finishOnConfirm)
                .show();
    }

    private void finishOnConfirm(DialogInterface dialogInterface, int which) {
        this.finish();
    }

    /**
     * Only a fully opaque toolbar gets LevelOne; 0.99, for example, still gives LevelZero.
     */
    private void updateActionBarLevel(float alpha) {
        if (alpha >= 1f) {
            ActionBarLevel.apply(toolbar, ActionBarLevel.LevelOne);
        } else {
            ActionBarLevel.apply(toolbar, ActionBarLevel.LevelZero);
        }
    }


    /**
     * The second screen counts as active only with loaded description content and outside cart
     * mode.
     */
    private boolean isSecondScreenEnabled() {
        return this.htmlContent != null && !isShoppingCartMode;
    }

    /**
     * TextUtils.isEmpty drops both null and "", but whitespace such as " " is kept.
     */
    private static String[] filterEmpty(String[] array) {
        List<String> resultList = new ArrayList<>();
        for (String item : array) {
            if (!TextUtils.isEmpty(item)) {
                resultList.add(item);
            }
        }
        return resultList.toArray(new String[0]);
    }

    /**
     * Without saved state there is nothing to restore, so null is returned and onCreate leaves the
     * fragment fields null.
     */
    private Fragment getFragment(@Nullable Bundle savedInstanceState, @NonNull String fragmentKey) {
        if (savedInstanceState == null) {
            return null;
        }
        return getSupportFragmentManager().getFragment(savedInstanceState, fragmentKey);
    }

    public final boolean hasSalePage() {
        return this.salePageWrapper != null;
    }

    private static void onMaskClick(View v) {
    }

    @Override
    public final void onMaskFlip(int dy) {
        handleDragOffset(dy);

        float alpha = firstScreenFragment.getToolbarAlpha();
        this.updateActionBarLevel(alpha);
        toolbarController.updateAlpha(alpha);
    }

    @Override
    public final void onDragScrolled(int dy) {
        handleDragOffset(dy);
    }

    /**
     * A positive dy shows the bottom button and pushes the navigation down, a negative dy does the
     * opposite, and zero does nothing; cart mode never animates, and the flag blocks a new
     * animation while one is running.
     */
    private void handleDragOffset(int dy) {
        if (animating || isShoppingCartMode) {
            return;
        }
        if (dy > 0) {
            animating = true;
            animateIn();
        } else if (dy < 0) {
            animating = true;
            animateOut();
        }
    }

    /**
     * Moves the bottom button to 0, where it is shown, and the bottom navigation down by its own
     * height so it leaves the view, both over 500 ms.
     */
    private void animateIn() {
        float translationY = 0;
        ObjectAnimator.ofFloat(bottomButton, View.TRANSLATION_Y, translationY)
                .setDuration(500)
                .start();

        ObjectAnimator bottomNavigationAnimator =
                ObjectAnimator.ofFloat(bottomNavigationView, View.TRANSLATION_Y, translationY + bottomNavigationView.getHeight())
                        .setDuration(500);
        bottomNavigationAnimator.start();
        // Only this animator clears the flag; both animations have the same duration, so they
        // finish together.
        bottomNavigationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The reverse of animateIn: the bottom button drops by its own height out of view and the
     * bottom navigation returns to 0.
     */
    private void animateOut() {
        float translationY = bottomButton.getHeight();
        ObjectAnimator.ofFloat(bottomButton, View.TRANSLATION_Y, translationY)
                .setDuration(500)
                .start();

        ObjectAnimator bottomNavigationAnimator =
                ObjectAnimator.ofFloat(bottomNavigationView, View.TRANSLATION_Y, 0)
                        .setDuration(500);
        bottomNavigationAnimator.start();
        // Clears the flag when the navigation finishes moving back, which lets the next drag start
        // a new animation.
        bottomNavigationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
