package com.torlanix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlanix.session.MemberSession;
import com.torlanix.start.AppStart;
import com.torlanix.stubs.ShopServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The stand-in server for each test, and the app started from its splash as Android would start it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    static final File DATA = new File(System.getProperty("basedir", "."), "stubs/server/shop.json");

    protected ShopServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(DATA, 0);
        AppStart.pointAppAt(server);
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> c : controllers) {
            c.close();
        }
        server.stop();
        // A new app starts each test, but these hold the last one's preferences, member, context
        // and drawer data.
        String drawer = "com.torlanix.sidebar.newsidebar.SidebarDataSource";
        for (String[] f : new String[][] {{"com.torlanix.base.storage.prefs.SharedPrefsHelper", "instance"},
                {"com.torlanix.AppContextHolder", "member"}, {"com.torlanix.base.censor.LocationManager2", "instance"},
                {drawer, "introductionCached"}, {drawer, "cmsSidebarCached"}, {drawer, "activityCached"},
                {drawer, "categoryCached"}, {drawer, "couponCached"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    /** The splash, with the link (or none) as its url extra; returns the activity the app settled on. */
    protected Activity open(String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomePageActivity.class);
        if (link != null) {
            intent.putExtra("com.torlanix.welcomepageactivity.url", link);
        }
        return settle(AppStart.launch(intent, controllers));
    }

    protected Activity settle(Activity top) throws Exception {
        return AppStart.settle(top, 60000, controllers);
    }

    /** Taps the view that shows the text and lets the app settle. */
    protected Activity tap(Activity top, String text) throws Exception {
        View view = AppStart.findText(top.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        return settle(top);
    }

    /** The stand-in shop's member, with the session the login server gives. */
    protected void signIn() {
        new MemberSession(RuntimeEnvironment.getApplication())
                .setToken(server.login("amy@shopmall.example", "amy-2468"));
    }
}
