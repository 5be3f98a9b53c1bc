package com.torlanix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppContextHolder;
import com.torlanix.stubs.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, the way Android runs it, with Robolectric as the host: the stand-in shop server on a
 * free port, the manifest's Application (created by Robolectric) and launcher activity, an optional link
 * as the intent's data, the main looper run until the start-up requests have settled; then the screen is
 * printed and saved as a PNG. Not a test: run it alone (see README).
 * Properties: start.link (a link to open), start.offline=true (server stopped first; then started and
 * Retry tapped), start.png (where the screenshot goes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private ShopServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(new File(System.getProperty("basedir", "."), "stubs/server/shop.json"), 0);
        pointAppAt(server);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.close();
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The app's fixed host names reach the stand-in server through the JVM's HTTP and HTTPS proxy
     * settings; the server's certificate is the JVM's trust store (set in the pom, since the
     * Application builds its HTTP client before this runs).
     */
    public static void pointAppAt(ShopServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
    }

    @Test
    public void start() throws Exception {
        boolean offlineFirst = Boolean.getBoolean("start.offline");
        int port = server.port();
        if (offlineFirst) {
            server.stop();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = System.getProperty("start.link", "");
        if (!link.isEmpty()) {
            // The welcome page takes a link as its url extra and hands it on to MainActivity.
            launch.putExtra("com.torlanix.welcomepageactivity.url", link);
        }
        long wait = Long.getLong("start.seconds", 30) * 1000;
        Activity top = settle(launch(launch, controllers), wait, controllers);
        if (offlineFirst) {
            print(top);
            server = ShopServer.start(new File(System.getProperty("basedir", "."), "stubs/server/shop.json"), port);
            View retry = findText(top.getWindow().getDecorView(), "重試");
            System.out.println("== server started again, tapping Retry: " + (retry != null));
            if (retry != null) {
                retry.performClick();
            }
            top = settle(top, wait, controllers);
        }
        print(top);
    }

    /**
     * Starts an activity as Android would. The first time, the manifest's content providers are
     * created first, as Android does at start (FirebaseInitProvider sets up Firebase); Robolectric does not.
     */
    public static Activity launch(Intent intent, List<ActivityController<?>> controllers) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (controllers.isEmpty()) {
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper until the app has been quiet for two seconds (no request in flight, no new
     * activity), at most maxMillis; each activity the app starts is launched in turn. Returns the top one.
     */
    public static Activity settle(Activity top, long maxMillis, List<ActivityController<?>> controllers)
            throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + maxMillis;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(top).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("== started " + next.getComponent().getShortClassName() + " " + next);
                top = launch(next, controllers);
                quietSince = System.currentTimeMillis();
            } else if (requestsInFlight() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return top;
    }

    private static int requestsInFlight() {
        AppContextHolder app = AppContextHolder.instance;
        int n = 0;
        for (OkHttpClient client : new OkHttpClient[] {app.okHttpClient, app.loginOkHttpClient}) {
            if (client != null) {
                n += client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
            }
        }
        return n;
    }

    private void print(Activity top) throws Exception {
        System.out.println("== activity: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        if (top instanceof FragmentActivity) {
            printFragments(((FragmentActivity) top).getSupportFragmentManager().getFragments(), "   ");
        }
        View decor = top.getWindow().getDecorView();
        System.out.println("== texts:");
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png",
                new File(System.getProperty("basedir", "."), "target/screenshots/start.png").getPath()));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment f : fragments) {
            System.out.println(indent + "fragment " + f.getClass().getName() + (f.isVisible() ? "" : " (hidden)"));
            printFragments(f.getChildFragmentManager().getFragments(), indent + "   ");
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
