/*
 * Runs the launch screen. On each resume it checks connectivity, paints the theme colour, starts
 * several startup steps in parallel, and opens the next screen once every step has ended. The
 * steps are a Firebase dynamic link lookup, a Facebook deferred app link, a censor info request,
 * push registration, and an optional Pythia config fetch. That fetch chooses between one GraphQL
 * welcome-page query and four or five REST calls, which yield the CDN, shop contract, third-party
 * login and CMS settings. Each step sets a boolean marker and completes or fails an ApiFlag in
 * apiFlagRegistry, and checkReadyToNavigate posts navigateRunnable only when all nine markers are
 * true. A failure of the startup chain itself shows the offline view, whose retry reruns
 * startLoading.
 */
package com.torlanix;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.activity.ActivityBase;
import com.torlanix.analytics.AnalyticsInitializer;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.apiflag.ApiFlagRegistry;
import com.torlanix.apiflag.ApiFlagRegistry.ApiFlag;
import com.torlanix.base.censor.AdultCensorManager;
import com.torlanix.base.censor.CensorSettings;
import com.torlanix.base.config.AnalyticsHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookCallback;
import com.torlanix.base.facebook.FacebookServiceHolder;
import com.torlanix.base.retrofit.ApiCaller;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.tracking.ga.GaTracker;
import com.torlanix.base.utils.ConnectionHelper;
import com.torlanix.base.utils.LogHelper;
import com.torlanix.base.utils.theme.ThemeColor;
import com.torlanix.base.utils.theme.ThemeColorHelper;
import com.torlanix.base.utils.theme.ThemeManager;
import com.torlanix.cms.CmsContext;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiStrings;
import com.torlanix.data.bean.startup.CdnHostData;
import com.torlanix.data.bean.startup.CmsData;
import com.torlanix.data.bean.startup.LoginStateData;
import com.torlanix.data.bean.startup.ShopContractData;
import com.torlanix.data.bean.startup.StartupData;
import com.torlanix.data.bean.startup.ThirdPartyLoginData;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.censor.CensorInfo;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.pythia.PythiaConfig;
import com.torlanix.data.model.pythia.PythiaConfigUtils;
import com.torlanix.facebook.deeplink.DeepLinkHelper;
import com.torlanix.graphql.api.LoginStateQuery;
import com.torlanix.graphql.api.WelcomepageApiQuery;
import com.torlanix.link.AppLogger;
import com.torlanix.link.IntentBuilder;
import com.torlanix.link.LinkHelper;
import com.torlanix.main.WelcomeOfflineView;
import com.torlanix.memberzone.MemberZoneHelper;
import com.torlanix.mutual.TorlanixMutual;
import com.torlanix.retrofit.ApiLogger;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.RetrofitServiceFactory;
import com.torlanix.shopapp.ShopAppChecker;
import com.torlanix.sync.SyncManager;
import com.torlanix.tracking.AdTracker;
import debug.DebugLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

public class WelcomePageActivity extends ActivityBase {
	/**
	 * Created while the activity is constructed on the main thread, so navigateRunnable posted
	 * here runs on the main thread and onDestroy can remove it.
	 */
	final Handler handler = new Handler();
	/**
	 * This and the other readiness markers down to mIsFacebookTrigger are read together by
	 * checkReadyToNavigate. mIsFromFDL is the exception. Each marker is set once its step has
	 * ended, whether the step succeeded or failed, so a failing step never holds the launch back.
	 */
	boolean mGetCDNHost;
	boolean mGetGCM;
	boolean mIsGetShopContractSetting;
	boolean mIsGetShopCustomSetting;
	boolean mCmsSettingBack;
	boolean mIsCensorInfoBack;
	boolean mIsGetFDL;
	/**
	 * True only when the dynamic link lookup returned a link. It sends navigateRunnable down the
	 * branch that opens MainActivity with dynamicLinkUri as data.
	 */
	private boolean mIsFromFDL;
	boolean mIsPythiaConfigBack = false;
	boolean mIsFacebookTrigger;
	/**
	 * Wall-clock start of the current load, reset by every startLoading. Each timing field below
	 * is milliseconds since this moment, and onPause uses it for its ten-second check.
	 */
	long mStartTime;
	private long mAdidTime;
	private long mCensorTime;
	private long mAppNotificationTime;
	long mElapsedTime;
	long mTotalTime;
	private long mShopSettingTime;
	private long mCdnHostTime;
	private long mShopContractTime;
	private long mCmsTime;
	private long mFdlTime;
	private DialogHelper dialogHelper;
	private DeepLinkHelper deepLinkHelper;

	WelcomeOfflineView offlineView;
	ApiLogger apiLogger;
	private OfflineDialog offlineDialog;
	private MemberZoneHelper memberZoneHelper;
	private Uri dynamicLinkUri;
	/**
	 * Holds one ApiFlag per step, keyed by the same strings used when they are created. Its status
	 * map is serialised to JSON for the log in showOfflineView and for the Crashlytics report in
	 * onPause.
	 */
	private ApiFlagRegistry apiFlagRegistry;
	private ApiFlag cdnHostFlag;
	ApiFlag gcmFlag;
	private ApiFlag shopContractFlag;
	private ApiFlag shopCustomSettingFlag;
	private ApiFlag cmsSettingFlag;
	private ApiFlag censorInfoFlag;
	private ApiFlag getFdlFlag;
	private ApiFlag fromFdlFlag;

	/**
	 * Built only after the Pythia decision is known. loadStartupApis and buildStartupFlowable
	 * dereference it, so they must not run before startLoading has assigned it.
	 */
	private PythiaConfigState pythiaConfigState;
	private AnalyticsInitializer analyticsInitializer;
	/**
	 * Collects the disposables of the startup requests so onPause and startLoading can cancel them
	 * together. The dynamic link and Facebook callbacks are not added here.
	 */
	private ApiCaller apiCaller = new ApiCaller();

	/**
	 * Puts every marker back to false and registers a fresh flag for each named step, so a retry
	 * starts from an all-pending status map. Pythia has a marker but no flag here.
	 */
	private void resetFlags() {
		this.mIsPythiaConfigBack = false;
		mGetCDNHost = false;
		this.mGetGCM = false;
		this.mIsFacebookTrigger = false;
		this.mIsGetShopContractSetting = false;
		this.mCmsSettingBack = false;
		this.mIsGetShopCustomSetting = false;
		this.mIsCensorInfoBack = false;
		this.mIsGetFDL = false;
		this.mIsFromFDL = false;
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getgcm", new ApiFlag("com.torlanix.apiflaghelper.getgcm"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.facebooktrigger",
				new ApiFlag("com.torlanix.apiflaghelper.facebooktrigger"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getshopcontractsetting",
				new ApiFlag("com.torlanix.apiflaghelper.getshopcontractsetting"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.cmssettingback",
				new ApiFlag("com.torlanix.apiflaghelper.cmssettingback"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getshopcustomsetting",
				new ApiFlag("com.torlanix.apiflaghelper.getshopcustomsetting"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getcdnhost", new ApiFlag("com.torlanix.apiflaghelper.getcdnhost"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.censorinfo",
				new ApiFlag("com.torlanix.apiflaghelper.censorinfo"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getfdl", new ApiFlag("com.torlanix.apiflaghelper.getfdl"));
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.fromfdl", new ApiFlag("com.torlanix.apiflaghelper.fromfdl"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The URL extra wins over the intent data. The chosen URI is only used for campaign and
		// app-link tracking here, while navigateRunnable reads the intent again on its own.
		super.onCreate(savedInstanceState);

		this.memberZoneHelper = new MemberZoneHelper();
		this.analyticsInitializer = AnalyticsInitializer.getInstance();
		this.apiLogger = ApiLogger.getInstance();
		this.apiLogger.enabled = true;
		AnalyticsTracker.initialize();
		DebugLog.getInstance().excuteOnGingerBread = false;
		this.dialogHelper = new DialogHelper(this);
		this.deepLinkHelper = new DeepLinkHelper();

		this.apiFlagRegistry = new ApiFlagRegistry();

		AnalyticsTracker.setupUser(this);

		Intent intent = getIntent();
		Uri uri = null;
		if (!TextUtils.isEmpty(intent.getStringExtra("com.torlanix.welcomepageactivity.url"))) {
			uri = Uri.parse(intent.getStringExtra("com.torlanix.welcomepageactivity.url"));
		} else {
			uri = intent.getData();
		}
		if (uri != null) {
			AnalyticsTracker.trackCampaignUri(uri);
			AnalyticsTracker.trackAppLink(uri);
		}

		// Loading does not start here. onResume starts it after the connectivity check, so each
		// return to this screen reruns the whole load.
		this.started = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// In debug builds the sync manager is turned off before any startup request is made.
		if (AppConfig.isDebugMode()) {
			SyncManager.getInstance().setEnabled(false);
		}

		if (ConnectionHelper.isConnected(this)) {
			// The welcome layout is set again on every connected resume, which also replaces the
			// offline layout after a retry from a later resume.
			setContentView(R.layout.welcome_page);
			View rootView = findViewById(R.id.welcome_root);

			// set theme color
			ThemeManager themeManager = ThemeManager.getInstance();
			int mainThemeColor = ThemeColorHelper.getMainThemeColor();

			String defaultColor = AppConfig.getDefaultColor();

			String key = ThemeColor.mainThemeColor.name();

			// When the theme is customised, the stored main colour is used if present, otherwise
			// the configured default. Color.parseColor throws IllegalArgumentException for a
			// string it cannot parse, for example "blue1". The cache entry is only written when
			// the key is still absent.
			if (ThemeManager.isCustomized()) {
				String mainColor = themeManager.getColor(key);
				if (mainColor != null) {
					mainThemeColor = Color.parseColor(mainColor);
				} else {
					mainThemeColor = Color.parseColor(defaultColor);
				}
				if (!ThemeManager.colorCache.containsKey(key)) {
					ThemeManager.colorCache.put(key, mainColor);
				}
			}

			rootView.setBackgroundColor(mainThemeColor);
			startLoading();
			return;
		}

		// No request is started offline; only the offline screen is shown until the next resume or
		// a retry.
		showOfflineView();
	}

	private void startLoading() {

		// Cancelling earlier requests and clearing the flags first keeps a late response from a
		// previous attempt from marking the new attempt as done.
		this.apiCaller.compositeDisposable.clear();
		this.apiFlagRegistry.flags.clear();

		resetFlags();

		this.mStartTime = System.currentTimeMillis();

		// The dynamic link lookup and the Facebook lookup further down run alongside the Pythia
		// and startup chain; none of them waits for the others.
		fetchDynamicLink();

		// With web fallback on, the startup APIs wait for the Pythia config. Without it, Pythia is
		// disabled and the REST path of buildStartupFlowable is used at once.
		if (AppConfig.getInstance().isWebFallback()) {
			this.apiCaller.add(TorlaNixApiClient.getPythiaConfig()
					.subscribeWith(new ApiSubscriber<PythiaConfig>() {
						@Override
						public void onNext(PythiaConfig pythiaConfig) {
							AnalyticsHelper.getInstance().setPythiaEnabled(PythiaConfigUtils.isEnabled(pythiaConfig,
									AppConfig.getInstance().getShopId()));

							// The enabled value is stored in AnalyticsHelper first and only read
							// back on completion, where it fixes which startup path
							// loadStartupApis takes.
							mIsPythiaConfigBack = true;
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							mIsPythiaConfigBack = true;
						}

						@Override
						public void onComplete() {
							super.onComplete();

							// loadStartupApis is started from onComplete, so the startup chain
							// begins only after the config stream has finished.
							pythiaConfigState = new PythiaConfigState(AnalyticsHelper.getInstance().isPythiaEnabled());
							loadStartupApis();
						}
					}));
		} else {
			AnalyticsHelper.getInstance().setPythiaEnabled(false);
			pythiaConfigState = new PythiaConfigState(false);
			mIsPythiaConfigBack = true;
			loadStartupApis();
		}

		FacebookServiceHolder.getInstance().fetchDeferredAppLink(this, new FacebookCallback() {
			@Override
			public void onDeferredAppLink(@Nullable Uri targetUri) {
				// A non-null target is kept for navigateRunnable, which uses it only when no link
				// extra or dynamic link applies.
				if (targetUri != null) {
					deepLinkHelper.targetUri = targetUri;
					AnalyticsTracker.trackCampaignUri(targetUri);
					String sType = "targetUri " + targetUri;
				}
				// Set whether or not a link came back, so the absence of a deferred link does not
				// block the launch.
				mIsFacebookTrigger = true;
				// The callback may arrive off the main thread; the readiness check and any
				// navigation it posts are moved onto the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						checkReadyToNavigate();
					}
				});
			}
		});
	}

	/**
	 * Starts the censor request and the main startup chain. The chain runs advertising-id setup,
	 * then the app notification load, then push registration, then the login-aware startup
	 * request, and finally the handlers that apply the settings.
	 */
	private void loadStartupApis() {
		this.censorInfoFlag = new ApiFlag("com.torlanix.apiflaghelper.censorinfo");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.censorinfo", this.censorInfoFlag);
		// With adult censoring disabled the step counts as done at once, without a request.
		if (AdultCensorManager.getInstance().isEnabled()) {
			// Success and error both set mIsCensorInfoBack and re-check readiness. Only success
			// stores the censor info and sends the "cs" timing.
			this.apiCaller.add(TorlaNixApiClient.getCensorInfo(AppConfig.getRegionCode(), AppConfig.getInstance().getShopId(),
					AppConfig.getVersionName(), 63).subscribeWith(new ApiSubscriber<CensorInfo>() {
				@Override
				public void onNext(CensorInfo censorInfo) {
					AdultCensorManager.updateCensorInfo(censorInfo);
					mCensorTime = System.currentTimeMillis() - mStartTime;
					sendApiTimingHint("cs", mCensorTime);
					mIsCensorInfoBack = true;
					censorInfoFlag.complete();
					checkReadyToNavigate();
				}

				@Override
				public void onError(Throwable e) {
					if (e instanceof HttpException) {
						HttpException httpException = (HttpException) e;
						if (httpException.code() == 403) {
							String parsedJsonMessage = httpException.message();
						}
					}
					mIsCensorInfoBack = true;
					censorInfoFlag.fail();
					checkReadyToNavigate();
				}
			}));
		} else {
			this.mIsCensorInfoBack = true;
			this.censorInfoFlag.complete();
		}

		this.cmsSettingFlag = new ApiFlag("com.torlanix.apiflaghelper.cmssettingback");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.cmssettingback", this.cmsSettingFlag);

		this.gcmFlag = new ApiFlag("com.torlanix.apiflaghelper.getgcm");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getgcm", this.gcmFlag);
		// The first flatMap runs on the main thread because of observeOn, while subscribeOn puts
		// the initializer's subscription on the io scheduler.
		this.apiCaller.add(this.analyticsInitializer.initialize()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.flatMap(new Function<String, Flowable<AppNotificationData>>() {
					@Override
					public Flowable<AppNotificationData> apply(String s) throws Exception {
						// Timed as "adid" only when the initializer emits; the error route below
						// skips this timing.
						mAdidTime = System.currentTimeMillis() - mStartTime;
						sendApiTimingHint("adid", mAdidTime);
						return pythiaConfigState.load();
					}
				})
				.onErrorResumeNext(new Function<Throwable, Publisher<AppNotificationData>>() {
					@Override
					public Publisher<AppNotificationData> apply(Throwable throwable) throws
							Exception {
						return pythiaConfigState.load();
					}
				})
				.flatMap(new Function<AppNotificationData, Flowable<?>>() {
					@Override
					public Flowable<?> apply(@NonNull AppNotificationData appNotificationData)
							throws Exception {

						// Push registration is only started here. mGetGCM is set later, by the
						// register subscribers, or at once when no request can be sent.
						String registerId;

						mAppNotificationTime = System.currentTimeMillis() - mStartTime;
						sendApiTimingHint("and", mAppNotificationTime);

						gcmFlag.log("status: " + appNotificationData.Status);
						// Only the status "online" continues. Any other status shows the server's
						// offline message and emits nothing, so the startup handlers do not run
						// and this attempt never becomes ready.
						if (appNotificationData.Status.equals("online")) {
							// On a first launch the device is registered as a guest (type 1),
							// otherwise as a push device (type 0). If no push registration can be
							// sent, the step is marked as failed but ended.
							if (LinkHelper.isFirstLaunch(WelcomePageActivity.this)) {
								if (AppLogger.isPushRegistered(AppContextHolder.context)) {
									registerId = FirebaseInstanceId.getInstance().getToken();
									registerDevice(registerId, 1);
								} else {
									int connectionResult = GoogleApiAvailability.getInstance()
											.isGooglePlayServicesAvailable(WelcomePageActivity.this);
									gcmFlag.log("connectionResult: " + connectionResult);

									LogHelper.logPlayServicesError();
									// A registration that can't be sent does not block launch.
									mGetGCM = true;
									gcmFlag.fail();
								}
							} else {
								if (AppLogger.isPushRegistered(AppContextHolder.context)) {
									registerId = FirebaseInstanceId.getInstance().getToken();
									registerDevice(registerId, 0);
								} else {
									// Play service is disconnect for some reason
									int connectionResult = GoogleApiAvailability.getInstance()
											.isGooglePlayServicesAvailable(WelcomePageActivity.this);
									gcmFlag.log("connectionResult: " + connectionResult);

									LogHelper.logPlayServicesError();
									// A registration that can't be sent does not block launch.
									mGetGCM = true;
									gcmFlag.fail();
								}
							}

							// The emitted login state decides in buildStartupFlowable whether the
							// server's login state is queried or an empty one is used.
							boolean isLogin = AppContextHolder.getMember().isLoggedIn();
							return Flowable.just(isLogin);
						} else {
							dialogHelper.showOfflineMessage(appNotificationData.OfflineMessage);
							return Flowable.empty();
						}
					}
				})
				.flatMap(new Function<Object, Publisher<?>>() {
					@Override
					public Publisher<?> apply(Object isLoggedIn) throws Exception {
						return buildStartupFlowable((Boolean) isLoggedIn);
					}
				})
				.subscribeWith(new ApiSubscriber() {
					@Override
					public void onNext(Object result) {
						// The handlers must run in this order. handleLoginState creates the CDN
						// flag used by handleCdnResult, which creates the shop contract flag, and
						// handleShopContract creates the flag that handleThirdPartyLogin uses.
						StartupData startupData = (StartupData) result;
						handleLoginState(startupData.loginState);
						handleCdnHost();
						handleCdnResult(startupData.cdnHost);
						handleShopContract(startupData.shopContract);
						handleThirdPartyLogin(startupData.thirdPartyLogin);
						handleCms(startupData.cms);

						checkReadyToNavigate();
					}

					@Override
					public void onError(Throwable e) {
						// Any error in the chain, including one from a zipped startup request,
						// replaces the screen with the offline view.
						super.onError(e);
						showOfflineView();
					}
				}));
	}

	/**
	 * Builds one StartupData from either the GraphQL welcome-page query (Pythia enabled) or the
	 * REST calls. Flowable.zip waits for one item from every source, and an error from any source
	 * fails the whole result.
	 */
	private Publisher buildStartupFlowable(Boolean isLoggedIn) throws Exception {
		if (pythiaConfigState.enabled) {
			Flowable<String> loginMember;
			if (isLoggedIn) {
				loginMember = TorlaNixApiClient.query(LoginStateQuery.builder().build())
						.map(dataResponse -> {
							String state = "";
							if (dataResponse != null) {
								LoginStateQuery.Data data = dataResponse.data();
								if (data != null) {
									LoginStateQuery.Member member = data.member();
									if (member != null) {
										LoginStateQuery.LoginState loginState = member.loginState();
										if (loginState != null) {
											state = member.loginState().loginState();
										}
									}
								}
							}
							return state;
						});
			} else {
				// A logged-out user gets an empty state without a request, so the zip still has a
				// first source.
				loginMember = Flowable.just("");
			}

			return Flowable.zip(
					loginMember,
					TorlaNixApiClient.queryWelcomepage(WelcomepageApiQuery.builder()
							.shopId(AppConfig.getInstance().getShopId())
							.appVer(AppConfig.getVersionName())
							.device("Mobile")
							.source("AndroidApp")
							.build()
					),
					(loginState, cmsState) -> {
						StartupData startupData = new StartupData();

						LoginStateData loginStateData = new LoginStateData();
						loginStateData.state = loginState;
						startupData.loginState = loginStateData;

						WelcomepageApiQuery.Data cmsData = cmsState.data();

						HashMap<String, WelcomepageApiQuery.Result> result = new HashMap<>();
						// Without a welcome page or shop info the map stays empty, and the CDN
						// data keeps its defaults.
						if (cmsData.welcomePage() != null && cmsData.welcomePage().shopInfo() != null) {
							result = (HashMap<String, WelcomepageApiQuery.Result>) cmsData.welcomePage().shopInfo()
									.getResult();
						}

						CdnHostData cdnHostData = new CdnHostData();

						if (result.size() != 0) {
							cdnHostData.cdnDomain = Uri.decode(result.get("neid_cdn_domain").value());

							cdnHostData.officialUrl = Uri.decode(result.get("neid_cdn_official_url").value());

							// The value is URI-decoded twice before parsing. Boolean.valueOf
							// yields true only for "true" in any letter case: "TRUE" gives true,
							// while "yes" or "1" give false.
							cdnHostData.officialUrlAvailable = Boolean
									.valueOf(Uri.decode(Uri.decode(result
											.get("neid_cdn_official_url_available")
											.value())));

							String fbFanPageIsWebView = Uri.decode(result.get("neid_fb_fanpage_iswebview").value());
							cdnHostData.fbFanPageWebView = Boolean.valueOf(fbFanPageIsWebView);
						}

						startupData.cdnHost = cdnHostData;

						ShopContractData shopContractData = new ShopContractData();
						// The CRM setting defaults to false when the response has no shop
						// contract.
						shopContractData.crmEnabled = false;
						if (cmsData.shopContract() != null) {
							shopContractData.crmEnabled = cmsData.shopContract().crmEnabled();
						}
						startupData.shopContract = shopContractData;

						ThirdPartyLoginData thirdPartyLoginData = new ThirdPartyLoginData();
						boolean useThirdPartyLogin = false;
						if (cmsData.siteConfig() != null &&
								cmsData.siteConfig().useThirdPartyLogin() != null) {
							useThirdPartyLogin = cmsData.siteConfig().useThirdPartyLogin();
						}
						thirdPartyLoginData.useThirdPartyLogin = useThirdPartyLogin;
						startupData.thirdPartyLogin = thirdPartyLoginData;

						CmsData localCmsData = new CmsData();
						// stagingCms is true only when staging CMS is off and the local CMS stage
						// is on. For example, false for useStagingCms and true for
						// useLocalCmsStage give true; any other pair gives false.
						localCmsData.stagingCms = !CmsContext.useStagingCms() && CmsContext.useLocalCmsStage();
						localCmsData.localCmsStage = CmsContext.getLocalCmsStage();
						startupData.cms = localCmsData;

						return startupData;
					}
			);
		} else {
			Flowable<ReturnCode> loginMember;
			if (isLoggedIn) {
				loginMember = TorlaNixApiClient.checkLoginMemberStatus();
			} else {
				// A logged-out user gets an empty ReturnCode, and its logout reason becomes the
				// state.
				loginMember = Flowable.just(new ReturnCode());
			}

			return Flowable.zip(
					loginMember,
					TorlaNixApiClient.getShopSetting(AppConfig.getInstance().getShopId()),
					TorlaNixApiClient.getCmsState(AppConfig.getInstance().getShopId()),
					TorlaNixApiClient.getMemberInfo(AppConfig.getInstance().getShopId(), AppConfig.getVersionName()),
					TorlaNixApiClient.getSiteConfig(AppConfig.getInstance().getShopId()),
					(loginStateResult, shopContractResponse, cmsStateEntity, cdnHostResponse,
							thirdPartyLoginResponse) -> {
						StartupData startupData = new StartupData();

						// Login state
						LoginStateData loginStateData = new LoginStateData();
						loginStateData.state = loginStateResult.getLogoutReason();
						startupData.loginState = loginStateData;

						// CDN host
						if (cdnHostResponse != null) {
							CdnHostData cdnHostData = new CdnHostData();
							cdnHostData.cdnDomain = Uri.decode(cdnHostResponse.getCdnDomain());
							cdnHostData.officialUrlAvailable = cdnHostResponse.isOfficialUrlAvailable();
							cdnHostData.officialUrl = Uri.decode(cdnHostResponse.getOfficialUrl());

							cdnHostData.fbFanPageWebView = cdnHostResponse.isFbFanPageIsWebView();
							startupData.cdnHost = cdnHostData;
						}

						// Shop contract
						if (shopContractResponse != null) {
							ShopContractData shopContractData = new ShopContractData();
							shopContractData.crmEnabled = shopContractResponse.isCrmEnabled();
							startupData.shopContract = shopContractData;
						}

						// Third party login
						if (thirdPartyLoginResponse != null) {
							ThirdPartyLoginData thirdPartyLoginData = new ThirdPartyLoginData();
							thirdPartyLoginData.useThirdPartyLogin = thirdPartyLoginResponse.getUseThirdPartyLogin();
							startupData.thirdPartyLogin = thirdPartyLoginData;
						}

						// CMS status
						if (cmsStateEntity != null) {
							CmsData cmsData = new CmsData();
							cmsData.stagingCms = !CmsContext.useStagingCms() && CmsContext.useLocalCmsStage();
							cmsData.localCmsStage = CmsContext.getLocalCmsStage();
							startupData.cms = cmsData;
						}

						return startupData;
					});
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only loads older than 10000 ms are reported. Pausing 12 s after start with the getfdl
		// flag still pending logs the status map as a non-fatal Crashlytics exception, while
		// pausing at 8 s logs nothing.
		if (System.currentTimeMillis() - this.mStartTime > 10000L) {
			Collection<ApiFlag> flags = apiFlagRegistry.flags.values();
			boolean allDone = true;
			for (ApiFlag flag : flags) {
				if (!flag.done) {
					allDone = false;
					break;
				}
			}
			if (!allDone) {
				Map<String, Boolean> statusMap = this.apiFlagRegistry.getStatusMap();
				com.google.gson.Gson gson = ApiStrings.jsonParser;
				String json = gson.toJson(statusMap);
				Exception exception = new Exception(json);
				Crashlytics.logException(exception);
			}
		}

		// Pending startup requests are dropped here; the next onResume starts a new load instead
		// of resuming this one.
		this.apiCaller.compositeDisposable.clear();
	}

	@Override
	public void onDestroy() {
		// Removing the posted runnable first keeps navigation from starting activities after this
		// one is destroyed.
		this.handler.removeCallbacks(this.navigateRunnable);
		super.onDestroy();

		// Clearing the logger buffer is best effort; any exception is ignored so that the logger
		// is still disabled below.
		try {
			this.apiLogger.buffer.setLength(0);
		} catch (Exception ignored) {
		}
		this.apiLogger.enabled = false;
	}

	final void showOfflineView() {
		// The status of every flag is logged first, so the log shows which step was still pending
		// when loading gave up.
		Map<String, Boolean> statusMap = this.apiFlagRegistry.getStatusMap();
		com.google.gson.Gson gson = ApiStrings.jsonParser;
		String json = gson.toJson(statusMap);
		LogHelper.log(json);

		// The first call swaps in the offline layout and builds the dialog without showing it.
		// Later calls, while offlineView is set, only show that dialog.
		if (this.offlineView == null) {
			setContentView(R.layout.welcome_page_offline);
			offlineView = findViewById(R.id.offline_view);
			offlineView.setOnOfflineClickListener(new WelcomeOfflineView.OnOfflineClickListener() {
				@Override
				public void onLoginClick() {
					memberZoneHelper.login(WelcomePageActivity.this);
				}

				@Override
				public void onRetryClick() {
					// Retry reruns the whole load with new flags and a new start time.
					startLoading();
				}
			});
			this.offlineDialog = createOfflineDialog();
			return;
		}
		this.offlineDialog.show();
	}

	/**
	 * The dialog's button hides the offline content but does not restart loading.
	 */
	private OfflineDialog createOfflineDialog() {
		return new OfflineDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideOfflineView();
			}
		});
	}

	/**
	 * Registers two flags: getfdl for the lookup itself and fromfdl for whether it yielded a link.
	 * Every success path completes both and re-checks readiness.
	 */
	private void fetchDynamicLink() {
		this.getFdlFlag = new ApiFlag("com.torlanix.apiflaghelper.getfdl");
		this.fromFdlFlag = new ApiFlag("com.torlanix.apiflaghelper.fromfdl");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getfdl", this.getFdlFlag);
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.fromfdl", this.fromFdlFlag);
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent())
				.addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
						mFdlTime = System.currentTimeMillis() - mStartTime;
						sendApiTimingHint("fdl", mFdlTime);

						// Set on success even with no link, so a launch without a dynamic link is
						// not held back.
						mIsGetFDL = true;

						getFdlFlag.complete();

						if (pendingDynamicLinkData != null) {
							if (pendingDynamicLinkData.getLink() != null) {
								mIsFromFDL = true;
								dynamicLinkUri = pendingDynamicLinkData.getLink();

								fromFdlFlag.log("dynamicLinkData: " + dynamicLinkUri);
								fromFdlFlag.complete();
								checkReadyToNavigate();
							} else {
								fromFdlFlag.log("dynamicLink is null");
								fromFdlFlag.complete();
								checkReadyToNavigate();
							}
						} else {
							fromFdlFlag.log("pendingDynamicLinkData is null");
							fromFdlFlag.complete();
							checkReadyToNavigate();
						}
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {
						// On failure only getfdl is failed; fromfdl stays pending in the status
						// map, while mIsGetFDL still lets the launch go on.
						getFdlFlag.log("onFailure: getDynamicLink:onFailure Fail");
						getFdlFlag.fail();
						mIsGetFDL = true;
						checkReadyToNavigate();
					}
				});
	}

	/**
	 * Sends one timing hit with the product page category, the variable "wcp", the given label and
	 * the elapsed milliseconds. For example, a censor reply 850 ms after start sends ("wcp", "cs",
	 * 850).
	 */
	final void sendApiTimingHint(String reference, long time) {
		GaTracker.getInstance().sendTiming(getString(R.string.ga_category_product_page), "wcp", reference, time);
	}

	/**
	 * Called from every step callback. It logs all markers and, when all nine are true, records
	 * the launch source and posts navigateRunnable.
	 */
	private void checkReadyToNavigate() {
		this.apiLogger.log("mGetGCM " + this.mGetGCM + " mGetCDNHost " + this.mGetCDNHost +
				" mIsFacebookTrigger " + this.mIsFacebookTrigger + " mIsGetShopContractSetting " +
				this.mIsGetShopContractSetting + " mIsGetShopCustomSetting " +
				this.mIsGetShopCustomSetting + " mIsCensorInfoBack " + this.mIsCensorInfoBack +
				" mCmsSettingBack " + this.mCmsSettingBack + " mIsGetFDL " + this.mIsGetFDL);
		// mIsPythiaConfigBack is required here, although it is left out of the log line above.
		boolean isReady = (this.mGetGCM) && (this.mGetCDNHost) && (this.mIsFacebookTrigger) &&
				(this.mIsGetShopContractSetting) && (this.mIsGetShopCustomSetting) && (this.mIsCensorInfoBack) &&
				(this.mCmsSettingBack) && (this.mIsGetFDL) && (this.mIsPythiaConfigBack);

		if (isReady) {
			AdTracker tracker = new AdTracker(this);
			// A launch from a push message is tracked under its frcode, or "direct" when the
			// frcode is missing or empty.
			boolean isFromGCMNotifyMessage = (getIntent().getExtras() != null)
					&& (getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.fromwhere"))
					&& (getIntent().getExtras().get("com.torlanix.welcomepageactivity.fromwhere").equals("FromGcm"));
			// A referral launch is tracked as "ref", unless the extras mark a return from a
			// third-party payment.
			boolean isFromRef = (getIntent().getExtras() != null)
					&& (getIntent().getExtras().getBoolean("com.torlanix.welcomepageactivity.from.ref", false));

			if (isFromGCMNotifyMessage) {
				// Type 1: push notification
				String frcode = getIntent().getStringExtra("com.torlanix.welcomepageactivity.frcode");
				if ((frcode == null) || (frcode.isEmpty())) {
					tracker.track("direct");
				} else {
					tracker.track(frcode);
				}
			} else if (isFromRef) {
				// Type 2: referral, skipped when returning from a third-party payment
				if ((getIntent().getExtras() == null) || !getIntent().getExtras().getBoolean
						("com.torlanix.welcomepageactivity.from.thirdpartypay", false)) {
					tracker.track("ref");
				}
			}

			// Navigation is posted instead of run directly, so it happens on the main thread after
			// the current callback returns.
			this.handler.post(this.navigateRunnable);
		}
	}

	/**
	 * Picks the next screen in this priority: onboarding, a link extra, a Firebase dynamic link, a
	 * Facebook deferred link, and otherwise MainActivity with this intent's extras. Every branch
	 * finishes this activity.
	 */
	Runnable navigateRunnable = new Runnable() {
		@Override
		public void run() {
			Intent target = null;

			// During onboarding with censoring inactive, MainActivity and the router's main class
			// are started as one stack. The router's screen is on top and MainActivity lies below
			// it on back.
			if (!CensorSettings.isActive() && AppConfig.getInstance().isOnboarding) {
				target = new Intent(WelcomePageActivity.this, MainActivity.class);
				Intent main = new Intent(WelcomePageActivity.this, AppContextHolder.module.getMainRouter()
						.getAppFeatures()
						.getMainClass());
				Intent[] mainStack = {target, main};
				startActivities(mainStack);
				finish();
				return;
			}

			if ((getIntent() != null) && (getIntent().getExtras() != null)
					&& (getIntent().getExtras().containsKey(IntentBuilder.KEY_LINK))) {
				WelcomePageActivity activity = WelcomePageActivity.this;
				// The target class comes from the link in this intent, and all its extras are
				// passed on.
				target = new Intent(activity, IntentBuilder.getTargetClass(activity.getIntent()));
				target.putExtras(getIntent());
				// A push-originated link also sends a push-press event, with the message text and
				// the serialised cbd map as its data.
				if ((getIntent().getExtras().containsKey("com.torlanix.gcm.notify.message"))) {
					String pushMsg = getIntent().getExtras().getString("com.torlanix.gcm.message.text");
					@SuppressWarnings("unchecked")
					HashMap<String, String> cbd = (HashMap<String, String>) getIntent().getExtras()
							.getSerializable("com.torlanix.gcm.message.cbd");
					AnalyticsTracker.sendPushEvent(getString(R.string.ga_category_gcm_msg),
							getString(R.string.ga_action_push_press),
							pushMsg, cbd);
				}
				// For app links, MainActivity is put below the target, so back from the target
				// lands in MainActivity instead of leaving the app.
				if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey
						(IntentBuilder.KEY_APP_LINK))) {
					Intent mainIntent = new Intent(WelcomePageActivity.this, MainActivity.class);
					Intent[] mainStack = {mainIntent, target};
					mainStack[1].putExtras(getIntent());
					startActivities(mainStack);
					WelcomePageActivity.this.finish();
					return;
				}
			} else if (WelcomePageActivity.this.mIsFromFDL) {
				target = new Intent(WelcomePageActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("com.torlanix.welcomepageactivity.from.fdl", mIsFromFDL);
				target.putExtras(bundle);
				target.setData(dynamicLinkUri);
			} else if (deepLinkHelper.hasTargetUri()) {
				target = new Intent(WelcomePageActivity.this, MainActivity.class);
				target.setData(deepLinkHelper.targetUri);
			} else {
				target = new Intent(WelcomePageActivity.this, MainActivity.class);
				target.putExtras(WelcomePageActivity.this.getIntent());
				// The URL extra read in onCreate is passed on as the data of the default
				// MainActivity intent.
				if ((getIntent() != null) && (getIntent().getExtras() != null)
						&& getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.url")) {
					target.setData(Uri.parse(getIntent().getExtras().getString("com.torlanix.welcomepageactivity.url")));
				}
			}

			WelcomePageActivity.this.startActivity(target);
			WelcomePageActivity.this.finish();
		}
	};

	/**
	 * Only the content view is made invisible; offlineView stays set, so later showOfflineView
	 * calls show the dialog again.
	 */
	private void hideOfflineView() {
		if (this.offlineView != null) {
			this.offlineView.contentView.setVisibility(View.INVISIBLE);
		}
	}

	private void handleLoginState(LoginStateData loginStateData) {
		// Only the exact, case-sensitive state "Logout" logs the member out locally. Any other
		// value, including "", changes nothing.
		if ("Logout".equals(loginStateData.state)) {
			AppContextHolder.getMember().logout();
		}
		// The CDN flag is created here rather than in handleCdnResult, so the ordering in the
		// subscriber matters.
		this.cdnHostFlag = new ApiFlag("com.torlanix.apiflaghelper.getcdnhost");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getcdnhost", this.cdnHostFlag);
	}

	private void handleCdnHost() {
		IdManager idManager = new IdManager();
		if (AppContextHolder.getMember().isLoggedIn()) {
			// Member data is only fetched for a logged-in member whose stored member code is
			// empty. Return codes API0001 and API0003 both store the code and refresh the
			// analytics user.
			if ("".equals(idManager.getMemberCode())) {
				// run() is called instead of start(), so the Runnable executes on the calling
				// thread and no new thread starts.
				new Thread(new Runnable() {
					@Override
					public void run() {
						ApiCaller memberApiCaller = new ApiCaller();
						memberApiCaller.add(TorlaNixApiClient.getMemberData(AppConfig.getInstance().getShopId(),
								AppConfig.hasLocationMember())
								.subscribeWith(new ApiSubscriber<VipMemberDataRoot>() {
									@Override
									public void onNext(VipMemberDataRoot vipMemberDataRoot) {
										if (vipMemberDataRoot != null) {
											if (ApiReturnCode.API0001.toString().equals(
													vipMemberDataRoot.getReturnCode()) ||
													ApiReturnCode.API0003.toString().equals(
															vipMemberDataRoot.getReturnCode())) {
												new IdManager().setValue("com.login.member.member.code",
														vipMemberDataRoot.getDatum().getMemberCode());
												AnalyticsTracker.setupUser(getApplication());
											}
										}
									}

									@Override
									public void onError(Throwable e) {
										super.onError(e);
										WelcomePageActivity.this.hideOfflineView();
									}
								})
						);
					}
				}).run();
			}
		}
	}

	/**
	 * Stores the CDN domain and rebuilds the API service from the application context, then saves
	 * the official URL settings and the fan page flag, and marks the step done.
	 */
	private void handleCdnResult(CdnHostData cdnHostData) {
		mCdnHostTime = System.currentTimeMillis() - mStartTime;
		sendApiTimingHint("ap", mCdnHostTime);

		String domain = cdnHostData.cdnDomain;
		AppContextHolder holder = AppContextHolder.instance;

		AppConfig.getInstance().setCdnDomain(domain);
		TorlaNixApiClient.setService(RetrofitServiceFactory.create(holder.applicationContext));
		cdnHostFlag.log("cdnDomain: " + domain);

		boolean officialUrlAvailable = cdnHostData.officialUrlAvailable;
		// apply() writes the shop preferences asynchronously, while commit() below writes the app
		// preference synchronously before the flag is completed.
		AppConfig.getInstance().shopPreferences.preferences.edit()
				.putBoolean("com.torlanix.official_url_available", officialUrlAvailable).apply();

		String officialUrl = cdnHostData.officialUrl;
		AppConfig.getInstance().shopPreferences.preferences.edit()
				.putString("com.torlanix.official_url", officialUrl).apply();
		cdnHostFlag.log("officialUrl: " + cdnHostData.officialUrl);

		boolean fbFanPageWebView = cdnHostData.fbFanPageWebView;
		AppConfig.getInstance().appPreferences.preferences.edit()
				.putBoolean("com.torlanix.fb_fanpage_iswebview", fbFanPageWebView).commit();
		cdnHostFlag.log("isFBFanPageWebView: " + cdnHostData.fbFanPageWebView);

		this.mGetCDNHost = true;
		this.cdnHostFlag.complete();
		// The shop contract flag is created only here; handleShopContract uses it next.
		this.shopContractFlag = new ApiFlag("com.torlanix.apiflaghelper.getshopcontractsetting");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getshopcontractsetting", this.shopContractFlag);
	}

	private void handleShopContract(ShopContractData shopContractData) {
		this.mShopContractTime = (System.currentTimeMillis() - this.mStartTime);
		this.shopContractFlag.log("shopContractSettingData: " + ApiStrings.jsonParser.toJson(shopContractData,
				ShopContractData.class));
		sendApiTimingHint("scs", this.mShopContractTime);

		this.mIsGetShopContractSetting = true;

		// The CRM setting is kept in the shop app preferences, so it is read from storage there
		// rather than from this activity.
		boolean hasCRMFunction = shopContractData.crmEnabled;
		ShopAppChecker.getPreferences().edit().putBoolean("com.torlanix.shopapp.iscrmenabled", hasCRMFunction)
				.apply();
		this.shopContractFlag.complete();
		this.shopCustomSettingFlag = new ApiFlag("com.torlanix.apiflaghelper.getshopcustomsetting");
		this.apiFlagRegistry.register("com.torlanix.apiflaghelper.getshopcustomsetting", this.shopCustomSettingFlag);
	}

	/**
	 * A null useThirdPartyLogin sets the preference to false, as the GraphQL path does, and
	 * navigation goes on.
	 */
	private void handleThirdPartyLogin(ThirdPartyLoginData thirdPartyLoginData) {
		// Timed under "sss", the label the shop custom setting step uses.
		this.mShopSettingTime = (System.currentTimeMillis() - this.mStartTime);
		sendApiTimingHint("sss", this.mShopSettingTime);
		if (thirdPartyLoginData.useThirdPartyLogin != null) {
			boolean isUseThirdPartyLogin = thirdPartyLoginData.useThirdPartyLogin;
			TorlanixMutual.getInstance(this).setUseThirdPartyLogin(isUseThirdPartyLogin);
			this.shopCustomSettingFlag.log("isUseThirdPartyLogin: " + isUseThirdPartyLogin);
		} else {
			TorlanixMutual.getInstance(this).setUseThirdPartyLogin(false);
		}
		// The marker and flag are set on both branches, so the third-party login step never holds
		// the launch back.
		this.mIsGetShopCustomSetting = true;
		this.shopCustomSettingFlag.complete();
	}

	private void handleCms(CmsData cmsData) {
		// Clears the CMS context and sets its domain from stagingCms, then clears again and sets
		// it from localCmsStage; the second call runs last.
		CmsContext.clear();
		CmsContext.setDomain(cmsData.stagingCms);

		CmsContext.clear();
		CmsContext.setDomain(cmsData.localCmsStage);

		this.mCmsTime = System.currentTimeMillis() - this.mStartTime;
		this.cmsSettingFlag.log("cmsStatus: " + ApiStrings.jsonParser.toJson(cmsData, CmsData.class));
		sendApiTimingHint("cms", this.mCmsTime);
		// This is the last step the startup subscriber sets before it calls checkReadyToNavigate.
		this.mCmsSettingBack = true;
		this.cmsSettingFlag.complete();
	}

	/**
	 * Type 0 registers a returning device for push; type 1 registers a first-launch guest and
	 * sends the app-open events. Each request's subscriber ends the push step, and any other type
	 * sends nothing.
	 */
	private void registerDevice(final String regId, int type) {
		String advertisingId;

		advertisingId = this.analyticsInitializer.advertisingIdProvider.getAdvertisingId();
		gcmFlag.log("regId: " + regId);
		gcmFlag.log("type: " + type);
		gcmFlag.log("advertisingId: " + advertisingId);

		if (type == 0) {
			String uuid = advertisingId;
			// With an empty advertising id, the Android ID from Settings.Secure is used as the
			// device uuid, while the advertising id is still sent as it was.
			if (advertisingId.isEmpty()) {
				uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				gcmFlag.log("uuid: " + uuid);
			}

			String appVersion = AppConfig.getVersionName();
			apiCaller.add(TorlaNixApiClient.registerPush(uuid, AppConfig.getInstance().getShopId(), regId, advertisingId, appVersion)
					.subscribeWith(new WelcomePageActivity.RegisterPushSubscriber()));
		} else if (type == 1) {
			String appVersion = AppConfig.getVersionName();
			// The app-open analytics events are sent before the guid and token check, so they go
			// out even when no guest request is made.
			String guid = new IdManager().getGuid();

			AnalyticsTracker.sendEvent(getString(R.string.ga_category_app_open),
					getString(R.string.ga_action_app_open));
			AnalyticsTracker.sendFirebaseEvent(getString(R.string.fa_app_open));

			// With an empty guid or a null token, no guest request is sent; the registration has
			// failed then, which does not block launch.
			if ((!guid.isEmpty()) && (regId != null)) {
				this.gcmFlag.log("guid: " + guid);
				this.apiCaller.add(TorlaNixApiClient.registerGuest(guid, regId, advertisingId,
						appVersion).subscribeWith(new WelcomePageActivity.RegisterGuestSubscriber()));
			} else {
				this.mGetGCM = true;
				this.gcmFlag.fail();
			}
		}
	}

	/**
	 * Either outcome sets mGetGCM and re-checks readiness; only success completes the flag. The
	 * returned status code is not inspected.
	 */
	private class RegisterPushSubscriber
			extends ApiSubscriber<String> {

		@Override
		public void onNext(String statusCode) {
			mGetGCM = true;
			gcmFlag.complete();
			checkReadyToNavigate();
		}

		@Override
		public void onError(Throwable throwable) {
			super.onError(throwable);
			mGetGCM = true;
			gcmFlag.fail();
			checkReadyToNavigate();
		}
	}

	/**
	 * Same as the push subscriber, for the guest registration: a failed call fails the flag but
	 * still lets the launch go on.
	 */
	private class RegisterGuestSubscriber
			extends ApiSubscriber<String> {

		@Override
		public void onNext(String status) {
			mGetGCM = true;
			gcmFlag.complete();
			checkReadyToNavigate();
		}

		@Override
		public void onError(Throwable throwable) {
			super.onError(throwable);
			mGetGCM = true;
			gcmFlag.fail();
			checkReadyToNavigate();
		}
	}

}
