/*
 * Starts the app from its splash against the test shop server and checks where start-up ends. It
 * should reach MainActivity normally and with some settings missing. With the server down, it
 * should show the offline view and then reach MainActivity after Retry. When the app is marked
 * offline, it should stay on the splash with the server's message.
 */
package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.torlanix.start.AppStart;
import com.torlanix.stubs.ShopServer;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's start and the splash screen against the stand-in server. */
public class StartupTest extends ShopTestBase {

    @Test
    public void splashRunsStartupRequestsThenOpensMainActivity() throws Exception {
        Activity top = open(null);
        assertTrue(top.getClass().getName(), top instanceof MainActivity);
        assertNotNull(top.findViewById(R.id.content_frame));
    }

    @Test
    public void restSiteConfigWithoutThirdPartyLoginStillOpensMainActivity() throws Exception {
        // These edits to the server's JSON come before open, so the start-up requests see pythia
        // disabled and no useThirdPartyLogin setting.
        server.data().getAsJsonObject("pythia").addProperty("enable", false);
        server.data().getAsJsonObject("settings").remove("useThirdPartyLogin");
        Activity top = open(null);
        assertTrue(top.getClass().getName(), top instanceof MainActivity);
    }

    @Test
    public void serverDownShowsOfflineViewAndRetryGoesOn() throws Exception {
        // The port is kept so the restarted server listens where the proxy properties set in
        // startServer already point.
        int port = server.port();
        server.stop();
        Activity splash = open(null);
        assertTrue(splash instanceof WelcomePageActivity);
        assertNotNull(splash.findViewById(R.id.offline_view));
        server = ShopServer.start(DATA, port);
        View retry = AppStart.findText(splash.getWindow().getDecorView(), "重試");
        retry.performClick();
        Activity top = settle(splash);
        assertTrue(top.getClass().getName(), top instanceof MainActivity);
    }

    @Test
    public void appNotOnlineShowsServerMessageAndStays() throws Exception {
        // With the app status offline, the splash must stay unfinished and show offlineMessage in
        // a dialog.
        server.data().getAsJsonObject("app").addProperty("status", "offline");
        server.data().getAsJsonObject("app").addProperty("offlineMessage", "今晚維護");
        Activity top = open(null);
        assertTrue(top instanceof WelcomePageActivity);
        assertFalse(top.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppStart.findText(dialog.getWindow().getDecorView(), "今晚維護"));
    }
}
