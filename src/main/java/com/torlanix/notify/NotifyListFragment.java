/*
 * Shows a three-tab notification screen for shop-wide messages, member messages and the shop
 * announcement. On a resume with no tabs yet, it fetches the shop introduction and the first 30
 * notify messages together. It splits the messages by type into the two message tabs, marks a tab
 * with a dot when its first message is later than a time kept in shared preferences, and opens the
 * tab chosen by the arguments. A long press on the version menu item sets a flag and routes
 * through the item handler, which shows a dialog of build, configuration and identifier values. A
 * plain tap only clears that flag.
 */
package com.torlanix.notify;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.AppContextHolder;
import com.torlanix.IdManager;
import com.torlanix.R;
import com.torlanix.adtracking.AdTrackingHelper;
import com.torlanix.analytics.AnalyticsInitializer;
import com.torlanix.badge.DotTextView;
import com.torlanix.base.censor.AdultCensorManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.storage.ApplicationHolder;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.actionbar.ActionBarLevel;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.data.enums.NotifyMessageType;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.session.MemberSession;
import com.torlanix.ui.SearchViewUtils;
import com.torlanix.link.AppLogger;
import com.torlanix.link.EnumUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subscribers.DisposableSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotifyListFragment extends BaseFragment {

    /**
     * Created in onCreate and read only by the device-info dialog, for the FR cookie and its
     * stored time key.
     */
    private AdTrackingHelper adTrackingHelper;
    /**
     * The condition to show the Device Info dialog.
     */
    private boolean debugUnlocked;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;
    NotifyPagerAdapter pagerAdapter;
    /**
     * Its ordinal() is passed to setCurrentItem, so the NotificationKind constants must be
     * declared in the same order the tabs are added in onResume: shop, member, announce.
     */
    NotificationKind selectedTab = NotificationKind.NormalMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced without a check, so this fragment must always be created
        // with an arguments bundle, even an empty one.
        if (getArguments().containsKey("com.torlanix.notifytab.tab")) {
            this.selectedTab = EnumUtils.findByName(
                    getArguments().getString("com.torlanix.notifytab.tab"),
                    NotificationKind.values());
        }

        // Clears the stored new-message flag as soon as the screen is created, whether or not the
        // later fetch succeeds.
        SharedPrefsHelper.getInstance(this.getActivity()).preferences.edit()
                .putBoolean("com.torlanix.notifymessage.has.new.notify.message", false)
                .apply();
        adTrackingHelper = new AdTrackingHelper(this.getActivity());
        // Without this, onCreateOptionsMenu is never called and the version item and its
        // long-press listener never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notify_list, container, false);

        this.tabLayout = root.findViewById(R.id.notify_tabs);
        // updateTabTitles casts each tab-strip child to DotTextView, so the root view of this
        // layout must be a DotTextView.
        this.tabLayout.customTabViewLayoutId = R.layout.dotview;
        this.tabLayout.customTabViewTextViewId = R.id.sidebar_card_badge_textview;
        this.viewPager = root.findViewById(R.id.notify_viewpager);
        this.progressBar = root.findViewById(R.id.notify_progressbar);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setActionBarTitle(R.string.actionbar_title_notify_announce);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A tab count of zero is the signal to load. After a successful load, later resumes skip
        // the network and keep the existing tabs and dots.
        if (this.tabLayout.getTabCount() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            Flowable<ShopIntroduction> shopIntro = TorlaNixApiClient.getShopIntroduction(AppConfig.getInstance().getShopId());
            // combineLatest emits only after both sources have produced a value, and then again on
            // each later emission from either one; every emission rebuilds the adapter and tabs.
            addDisposable(Flowable.combineLatest(shopIntro, TorlaNixApiClient.getNotifyMessages(AppConfig.getInstance().getShopId(), 0, 30),
                    new BiFunction<ShopIntroduction, List<NotifyMessage>, NotifyWrapper>() {
                        @Override
                        public NotifyWrapper apply(ShopIntroduction shopIntroduction, List<NotifyMessage> notifyMessages) {
                            return new NotifyWrapper(shopIntroduction, notifyMessages);
                        }
                    })
                    .subscribeWith(new DisposableSubscriber<NotifyWrapper>() {
                        @Override
                        public void onNext(NotifyWrapper wrapper) {
                            // The spinner is hidden before the isAdded check, so it does not stay
                            // visible when the result arrives after the fragment is detached.
                            progressBar.setVisibility(View.GONE);
                            // getString and getChildFragmentManager below need an attached
                            // fragment, so a result that arrives late is dropped.
                            if (!NotifyListFragment.this.isAdded()) {
                                return;
                            }

                            // The list index becomes the pager position, which is why the add
                            // order must match the NotificationKind ordinals.
                            List<NotifyTabInfo> tabs = new ArrayList<>();
                            tabs.add(createShopNotifyTab(NotifyFragment.class.getName(), wrapper,
                                    getString(R.string.notify_tab_shop)));
                            tabs.add(createMemberNotifyTab(NotifyFragment.class.getName(), wrapper,
                                    getString(R.string.notify_tab_member)));
                            tabs.add(createAnnounceTab(NotifyAnnounceFragment.class.getName(), wrapper,
                                    getString(R.string.notify_tab_announce)));

                            pagerAdapter = new NotifyPagerAdapter(
                                    NotifyListFragment.this.getChildFragmentManager(),
                                    tabs);
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setViewPager(viewPager);
                            // This must run after setViewPager, because that call creates the
                            // tab-strip children that this method reads by index.
                            updateTabTitles(tabs);
                            viewPager.setCurrentItem(selectedTab.ordinal());
                        }

                        // On failure the spinner is hidden and no tabs are added, so the next
                        // onResume finds zero tabs and requests again.
                        @Override
                        public void onError(Throwable t) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }));
        }


        // This runs on every resume, whether or not a load was started.
        ActionBarLevel.apply(tabLayout, ActionBarLevel.LevelOne);
    }

    @Override
    public final ActionBarLevel getActionBarLevel() {
        return ActionBarLevel.LevelZero;
    }

    /**
     * Matches the type against the AllAct and ShopAct names, ignoring case. A null type throws
     * NullPointerException, since equalsIgnoreCase is called on the argument.
     */
    static boolean isAllOrShopType(String notifyTabAuthorType) {

        return notifyTabAuthorType.equalsIgnoreCase(NotifyMessageType.AllAct.toString())
                || notifyTabAuthorType.equalsIgnoreCase(NotifyMessageType.ShopAct.toString());
    }

    @Override
    public void onStart() {
        super.onStart();

        String gaLabel = this.getString(R.string.ga_screen_name_msg_notify);
        GaTracker.getInstance().sendScreen(gaLabel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.notify_menu, menu);

        final MenuItem actionVersion = menu.findItem(R.id.action_version);
        // If the inflated menu has no version item, no long-press listener is set, and the
        // device-info dialog can never be reached.
        if (actionVersion == null) {
            return;
        }

        // Assumes the item has an action view that contains main_icon; otherwise this chain
        // throws.
        actionVersion.getActionView()
                .findViewById(R.id.main_icon).setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public final boolean onLongClick(View v) {
                        // The flag is set before the call because onOptionsItemSelected shows the
                        // dialog only when it is true, and then clears it again.
                        NotifyListFragment.this.debugUnlocked = true;
                        NotifyListFragment.this.onOptionsItemSelected(actionVersion);

                        // Returning true consumes the long press, so it is not also treated as a
                        // normal click.
                        return true;
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_version) {
            if (this.debugUnlocked) {
                Activity activity = getActivity();
                // These defaults are what the dialog shows when the package lookup below fails.
                String versionName = "";
                int versionCode = -1;
                String packageName = "";
                try {
                    PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    versionName = info.versionName;
                    versionCode = info.versionCode;
                    packageName = info.packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    // DO NOTHING
                }
                String versionGit = this.getString(R.string.git_version);

                String fCMTokenId = FirebaseInstanceId.getInstance().getToken();
                String advertisingId = AnalyticsInitializer.getInstance().advertisingIdProvider.getAdvertisingId();
                String androidId = Settings.Secure.getString(
                        getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                String guid = new IdManager().getGuid();

                String frCookie = this.adTrackingHelper.getFrCookie();

                // A value of -1 means no time key is stored, and the dialog then shows an empty
                // timestamp.
                long timekey = this.adTrackingHelper.preferences.getLong("AdTrackingHelper.timekey", -1);
                String timekeyString;
                if (timekey == -1) {
                    timekeyString = "";
                } else {
                    Date date = new Date();
                    date.setTime(timekey);
                    Locale locale = Locale.getDefault();
                    Resources resources = AppContextHolder.context.getResources();

                    // Formats the epoch-millisecond time key with a pattern taken from resources
                    // and the default locale.
                    timekeyString = new SimpleDateFormat(resources.getString(R.string.date_format_yyyy_mm_dd_hh_mm), locale).format(date);
                }

                MemberSession memberAuth = AppContextHolder.getMember();
                // Both this line and the next read memberAuth.getToken(), so the uAuth and Auth
                // rows always show the same value.
                String uAuth = memberAuth.getToken();
                String auth = memberAuth.getToken();

                StringBuffer info = new StringBuffer();
                // In the BrandIdentity row, debug mode off gives "false (0)". With debug mode on:
                // a non-empty left link gives 2; an empty left link with a non-empty right link
                // gives 2; both links empty gives 1. CensorType is always printed as 0.
                info.append("Shop Id: ").append(AppConfig.getInstance().getShopId())
                        .append("\n\nVersion Name: ").append(versionName)
                        .append("\n\nVersion Code: ").append(versionCode)
                        .append("\n\nVersion Git: ").append(versionGit)
                        .append("\n\nGUID: ").append(guid)
                        .append("\n\nFCM Token: ").append(fCMTokenId)
                        .append("\n\nFR Cookie: ").append(frCookie)
                        .append("\n\nFR Cookie TimeStamp: ").append(timekeyString)
                        .append("\n\nPackage Name: ").append(packageName)
                        .append("\n\nGA ID: ").append(getString(R.string.ga_app_trackingId))
                        .append("\n\nGA ID Global: ").append(getString(R.string.ga_global_apptracker))
                        .append("\n\nAPI server: ").append(AppConfig.getWebApiHost())
                        .append("\n\nWeb Server: ").append(AppConfig.getShopHost())
                        .append("\n\nAPP Server: ").append(AppConfig.getAppServiceHost())
                        .append("\n\nPHP Server: ").append(AppConfig.getApi2Host())
                        .append("\n\nCDN Server: ").append(AppConfig.getApiHost())
                        .append("\n\nadvertising Id: ").append(advertisingId)
                        .append("\n\nandroidID: ").append(androidId)
                        .append("\n\nuAuth: ").append(uAuth)
                        .append("\n\nAuth: ").append(auth)
                        .append("\n\nECoupon: ").append(AppConfig.hasECoupon())
                        .append("\n\nLBS: ").append(AppConfig.hasLbs())
                        .append("\n\nBrandIdentity: ").append(AppConfig.isDebugMode() + " (" + (AppConfig.isDebugMode() ? (AppConfig.getInstance().getBrandLinkLeft().isEmpty() ? AppConfig.getInstance().getBrandLinkRight().isEmpty() ? 1 : 2 : 2) : 0) + ")")
                        .append("\n\nLeft Link: ").append(AppConfig.getInstance().getBrandLinkLeft())
                        .append("\n\nRight Link: ").append(AppConfig.getInstance().getBrandLinkRight())
                        .append("\n\nArticle: ").append(AppConfig.hasArticle())
                        .append("\n\nAlbum: ").append(AppConfig.hasAlbum())
                        .append("\n\nVideo: ").append(AppConfig.hasVideo())
                        .append("\n\nFanPage: ").append(AppConfig.hasFacebookPage())
                        .append("\n\nLocationWizard: ").append(AppConfig.hasLocationWizard())
                        .append("\n\nLocationMember: ").append(AppConfig.hasLocationMember())
                        .append("\n\nReferee: ").append(AppConfig.hasReferee())
                        .append("\n\nMember: ").append(AppConfig.hasMemberModule())
                        .append("\n\nOfficialShopUrl: ").append(AppConfig.getInstance().serverSettings.getOfficialShopUrl())
                        .append("\n\nOfficialShopUrl Host: ").append(AppConfig.getInstance().getServerHost())
                        .append("\n\nSmart WiFi: ").append(AppConfig.hasSmartWifi())
                        .append("\n\nFacebook Ref Scheme:").append(this.getString(R.string.facebook_ref_scheme))
                        .append("\n\nFacebookAppID:").append(this.getString(R.string.fb_app_id))
                        .append("\n\nFanpage display name: ").append(AppConfig.getFacebookPageValue())
                        .append("\n\nAppsflyer: ").append(AppConfig.hasAppsFlyer())
                        .append("\n\nSystem Notification: ").append(NotificationManagerCompat.from(getActivity())
                                .areNotificationsEnabled())
                        .append("\n\nCensorType: ").append(0)
                        .append("\n\nCensor expire time: ").append(ApplicationHolder.getInstance().getCensorExpireTime())
                        .append("\n\nIsNeedToBlur: ").append(AdultCensorManager.getInstance().isCensorActive())
                        .append("\n\n\n\n");
                // The whole text is built only when the flag is set, so a normal tap never reads
                // tokens or identifiers.
                AppLogger.showDialog(getActivity(), "Device Info", info.toString(), true);
            }
            // Cleared on every selection of the version item, so a tap that follows a long press
            // shows nothing unless the item is long-pressed again.
            this.debugUnlocked = false;

            return true;
        } else {
            // Any other item goes to the base handler.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the tab for shop-wide messages. The tab is marked as new when its latest
     * message is newer than the last stored time.
     */
    private NotifyTabInfo createShopNotifyTab(String fragmentName, NotifyWrapper wrapper, String title) {
        ArrayList<NotifyMessage> list = new ArrayList<>();
        // The same 30 fetched messages are split between this tab and the member tab, so every
        // message lands in exactly one of the two.
        for (NotifyMessage message : wrapper.notifyMessages) {
            if (isAllOrShopType(message.Type)) {
                list.add(message);
            }
        }
        boolean hasNew = false;
        if (!list.isEmpty()) {
            SharedPrefsHelper pref = SharedPrefsHelper.getInstance(getActivity());
            // Treats the first filtered message as the newest, so the dot logic depends on the
            // messages arriving newest first.
            long timeLong = list.get(0).DateTime.getTimeLong();
            // Example: stored 1000 and first message 1500 gives a dot and stores 1500; the next
            // load with the same first message compares 1500 > 1500, which is false, so no dot. A
            // missing key reads as 0, so any positive time shows the dot on first use.
            if (timeLong > pref.preferences.getLong("com.torlanix.notify.last.notify.time", 0L)) {
                hasNew = true;
                // The new time is saved as soon as the tab is built, so each newer message lights
                // the dot for one load only.
                pref.preferences.edit().putLong("com.torlanix.notify.last.notify.time", timeLong).apply();
            }
        }
        // An empty list still produces a tab, with an empty list and no dot.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.notify.bundle", list);
        return new NotifyTabInfo(fragmentName, bundle, title, hasNew);
    }

    /**
     * Builds the tab for the remaining (member) messages. The tab is marked as new when its
     * latest message is newer than the last stored time.
     */
    private NotifyTabInfo createMemberNotifyTab(String fragmentName, NotifyWrapper wrapper, String title) {
        ArrayList<NotifyMessage> list = new ArrayList<>();
        for (NotifyMessage message : wrapper.notifyMessages) {
            // Every message whose type is not AllAct or ShopAct goes here, including types with
            // other names.
            if (!isAllOrShopType(message.Type)) {
                list.add(message);
            }
        }
        boolean hasNew = false;
        if (!list.isEmpty()) {
            SharedPrefsHelper pref = SharedPrefsHelper.getInstance(getActivity());
            long timeLong = list.get(0).DateTime.getTimeLong();
            // Uses its own preference key, so the shop and member dots are tracked independently;
            // the comparison works the same way as for the shop tab.
            if (timeLong > pref.preferences.getLong("com.torlanix.notify.last.member.notify.time", 0L)) {
                hasNew = true;
                pref.preferences.edit().putLong("com.torlanix.notify.last.member.notify.time", timeLong).apply();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.notify.bundle", list);
        return new NotifyTabInfo(fragmentName, bundle, title, hasNew);
    }

    private NotifyTabInfo createAnnounceTab(String fragmentName, NotifyWrapper wrapper, String title) {
        ShopIntroduction shopIntroduction = wrapper.shopIntroduction;
        Bundle bundle = new Bundle();
        // Passes only the shop note text to the announce fragment. This assumes the introduction
        // and its entity are non-null.
        bundle.putString("com.torlanix.notify.announce.bundle", shopIntroduction.ShopIntroduceEntity.ShopNote);
        // The announce tab never shows a dot.
        return new NotifyTabInfo(fragmentName, bundle, title, false);
    }

    /**
     * Sets the title of each tab view and shows its dot when the tab has new messages.
     */
    private void updateTabTitles(List<NotifyTabInfo> tabs) {
        // Tab i is paired with strip child i. This relies on setViewPager having created one child
        // per adapter page, in list order.
        for (int i = 0; i < tabs.size(); i++) {
            DotTextView tabView = (DotTextView) this.tabLayout.tabStrip.getChildAt(i);
            NotifyTabInfo tab = tabs.get(i);
            tabView.setText(tab.title);
            SearchViewUtils.applyTextStyle(tabView.getTextView());
            // The dot is set explicitly in both cases, so a tab view never keeps visibility from
            // an earlier setting.
            if (tab.hasNew) {
                tabView.dotView.setVisibility(View.VISIBLE);
            } else {
                tabView.dotView.setVisibility(View.GONE);
            }
        }
    }
}
