package com.torlanix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.hooks.api.ApiLogListener;
import com.torlanix.base.hooks.api.ApiLoggerHolder;
import com.torlanix.base.hooks.error.GlobalErrorHandler;
import com.torlanix.base.modules.CoreModule;
import com.torlanix.base.modules.ModuleProvider;
import com.torlanix.cms.ICmsContext;
import com.torlanix.data.TorlaNixWSConfig;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.session.MemberSession;
import com.torlanix.web.WebFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

/**
 * The application's components: its context, the API configuration and HTTP clients built at
 * start, the member session and the hooks the application registers (error handler,
 * interceptors, activity callbacks).
 */
public class AppContextHolder {

    public static Application application;
    public static Context context;
    public static Context appContext;
    public static AppContextHolder instance;

    /**
     * Gives the app's main screen to the start paths that open it by router.
     */
    public static final Module module = new Module();

    private static MemberSession member;

    private static final AppSettings appSettings = new AppSettings();

    private static final Session session = new Session();

    private static final NavigationMode navigationMode = new NavigationMode();

    private static final FeatureConfig featureConfig = new FeatureConfig();

    public final Context applicationContext;

    public TorlaNixWSConfig apiConfig;
    public OkHttpClient okHttpClient;
    public OkHttpClient loginOkHttpClient;
    public ActivityCallback activityCallback;
    public ICmsContext cmsContext;
    /**
     * The shop's introduction, once the home has loaded it.
     */
    public ShopIntroduceEntity shopIntroduceEntity;

    private CoreModule coreModule;

    /**
     * Runs before the application's base context is attached, so only the application object
     * itself is kept, not its getApplicationContext().
     */
    public AppContextHolder(Application application) {
        AppContextHolder.application = application;
        AppContextHolder.context = application;
        AppContextHolder.appContext = application;
        AppContextHolder.instance = this;
        this.applicationContext = application;
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static AppSettings getAppSettings() {
        return appSettings;
    }

    public static synchronized MemberSession getMember() {
        if (member == null) {
            member = new MemberSession(context);
        }
        return member;
    }

    /**
     * The home page template used until another one is set, as JSON (res/raw).
     */
    public static String getDefaultHomeTemplate() {
        try (InputStream in = context.getResources().openRawResource(R.raw.default_home_template)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("default home template not readable", e);
        }
    }

    /**
     * The login module's login provider: the member session.
     */
    public final MemberSession getLoginProvider() {
        return getMember();
    }

    public static Session getSession() {
        return session;
    }

    public static FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public static NavigationMode getNavigationMode() {
        return navigationMode;
    }

    public final HomeConfig getHomeConfig() {
        return new HomeConfig();
    }

    public final AppInitializer getAppInitializer() {
        return new AppInitializer();
    }

    /**
     * Initialises the application's modules (see AppInitializer).
     */
    public final void init() {
        getAppInitializer().init();
    }

    /**
     * The link resolver, loaded by class name like the feature modules; null while the build
     * lacks it.
     */
    public final synchronized CoreModule getCoreModule() {
        if (coreModule == null) {
            try {
                coreModule = (CoreModule) Class.forName("com.torlanix.deeplink.DeepLinkResolver").newInstance();
            } catch (Exception e) {
                // Ignore
            }
        }
        return coreModule;
    }

    /**
     * Initialises the application's modules once the API clients exist: the login module is
     * constructed here.
     */
    public final class AppInitializer {

        public final void init() {
            ((ModuleProvider) application).getLoginModule();
        }
    }

    /**
     * Receives the errors API subscribers hand over and records them as non-fatal crash reports.
     */
    public final class ErrorHandler implements GlobalErrorHandler {

        @Override
        public final void handle(Throwable throwable) {
            Crashlytics.logException(throwable);
        }
    }

    /**
     * Adds the app's headers to every request: shop id, app version and, for a logged-in member,
     * the member token.
     */
    public final class RequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder()
                    .header("ShopId", String.valueOf(AppConfig.getInstance().getShopId()))
                    .header("AppVer", AppConfig.getVersionName());
            String token = getMember().getToken();
            if (!token.isEmpty()) {
                builder.header("Authorization", "Bearer " + token);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Sends request bodies gzip-compressed.
     */
    public final class ZipInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            if (body == null || request.header("Content-Encoding") != null) {
                return chain.proceed(request);
            }
            Buffer zipped = new Buffer();
            BufferedSink sink = Okio.buffer(new GzipSink(zipped));
            body.writeTo(sink);
            sink.close();
            RequestBody zippedBody = RequestBody.create(zipped.readByteString(), body.contentType());
            return chain.proceed(request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(request.method(), zippedBody)
                    .build());
        }
    }

    /**
     * Asks for gzip-compressed responses and hands them on uncompressed.
     */
    public final class UnZipInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request().newBuilder()
                    .header("Accept-Encoding", "gzip")
                    .build());
            ResponseBody body = response.body();
            if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return response;
            }
            ResponseBody unzipped = ResponseBody.create(Okio.buffer(new GzipSource(body.source())),
                    body.contentType(), -1L);
            return response.newBuilder()
                    .removeHeader("Content-Encoding")
                    .removeHeader("Content-Length")
                    .body(unzipped)
                    .build();
        }
    }

    /**
     * Hands each line of the HTTP log to the API logger the application registered.
     */
    public final class HttpLoggingListener implements HttpLoggingInterceptor.Logger {

        @Override
        public void log(String message) {
            ApiLogListener logger = ApiLoggerHolder.getInstance().logger;
            if (logger != null) {
                logger.log(message);
            }
        }
    }

    /**
     * On the login client only: keeps the member token a login response carries in the member
     * session.
     */
    public final class LoginInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            String token = response.header("X-Member-Token");
            if (token != null && !token.isEmpty()) {
                getMember().setToken(token);
            }
            return response;
        }
    }

    /**
     * Keeps the activity in front (resumed), null while none is.
     */
    public final class ActivityCallback implements Application.ActivityLifecycleCallbacks {

        public Activity currentActivity;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            this.currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (this.currentActivity == activity) {
                this.currentActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Writes each activity state change to the crash report log, so a crash shows the screens
     * that led to it.
     */
    public final class ActivityStateCallback implements Application.ActivityLifecycleCallbacks {

        private void log(Activity activity, String state) {
            Crashlytics.log(activity.getClass().getSimpleName() + " " + state);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            log(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            log(activity, "started");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            log(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            log(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            log(activity, "stopped");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            log(activity, "destroyed");
        }
    }

    /**
     * The app module; its main router names the screens the app starts with.
     */
    public static final class Module {

        private final MainRouter mainRouter = new MainRouter();

        public final MainRouter getMainRouter() {
            return this.mainRouter;
        }
    }

    public static final class MainRouter {

        private final AppFeatures appFeatures = new AppFeatures();

        public final AppFeatures getAppFeatures() {
            return this.appFeatures;
        }
    }

    public static final class AppFeatures {

        /**
         * The activity of the app's main screen.
         */
        public final Class<? extends Activity> getMainClass() {
            return MainActivity.class;
        }
    }

    /**
     * How the app shows web pages: the shop's web page by its own fragment class, any other page
     * given by its url in the app's web fragment.
     */
    public static final class Session {

        public final boolean shouldOpenWebDirectly() {
            return true;
        }

        public final Class<?> getWebFragmentClass() {
            return WebFragment.class;
        }
    }

    /**
     * How features of the app open: a reward point page opens in an activity (the fragment-holder
     * activity) whenever pages do (NavigationMode).
     */
    public static final class FeatureConfig {

        public final boolean usesRewardPointActivity() {
            return navigationMode.isActivityBased();
        }
    }

    /**
     * Pages open as fragments in the app's fragment-holder activity, not as activities of their
     * own.
     */
    public static final class NavigationMode {

        public final boolean isActivityBased() {
            return false;
        }
    }

    /**
     * The shop home shown by the main screen, loaded by class name like the feature modules; null
     * while the build lacks it.
     */
    public static final class HomeConfig {

        public final Class<? extends Fragment> getFragmentClass() {
            try {
                return Class.forName("com.torlanix.shopapp.ShopMainFragment").asSubclass(Fragment.class);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
