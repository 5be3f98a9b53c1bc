/*
 * Tests when the adult-content gate is active. Each test clears the AdultCensorManager singleton
 * through reflection and initializes it with a state. It then feeds it a CensorInfo parsed from
 * JSON and asks isCensorActive. The user's confirmation is written straight into shared
 * preferences under a fixed key. Setup always leaves state 1 and an unconfirmed user, so each test
 * changes only what it checks.
 */
package com.torlanix.base.censor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torlanix.base.storage.ApplicationHolder;
import com.torlanix.base.storage.prefs.SharedPrefsHelper;
import com.torlanix.data.model.censor.CensorInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The adult-content gate, by state, version, expiry and the user's confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AdultCensorManagerTest {

    /**
     * Seconds since the epoch, one hour ahead, so an ExpireTime of FUTURE is not yet reached while
     * the tests run.
     */
    private static final int FUTURE = (int) (System.currentTimeMillis() / 1000) + 3600;

    @Before
    public void enableGate() throws Exception {
        // Clearing the static field makes the next init build a new manager, so state from an
        // earlier test cannot carry over.
        Field instance = AdultCensorManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdultCensorManager.init(1);
        confirm(false);
    }

    /**
     * The JSON keys are unquoted, which Gson's lenient parsing accepts; the fields map onto
     * CensorInfo by name.
     */
    private static void update(int version, int expire, boolean cancelable) {
        AdultCensorManager.updateCensorInfo(new Gson().fromJson(
                "{VersionCode:" + version + ",ExpireTime:" + expire + ",Cancelable:" + cancelable + "}",
                CensorInfo.class));
    }

    /**
     * commit writes synchronously, so the next isCensorActive call already sees the new value.
     */
    private static void confirm(boolean confirmed) {
        SharedPrefsHelper.getInstance(ApplicationHolder.getInstance().context).preferences.edit()
                .putBoolean("com.torlanix.adultcensor.userconfirmed", confirmed).commit();
    }

    @Test
    public void activeOnlyForMatchingVersionBeforeExpiry() {
        // Version 63 turns the gate on, and version 62 turns it off. An ExpireTime equal to the
        // current second also turns it off, so expiry counts as reached at that second, not after
        // it.
        update(63, FUTURE, true);
        assertTrue(AdultCensorManager.getInstance().isCensorActive());
        update(62, FUTURE, true);
        assertFalse(AdultCensorManager.getInstance().isCensorActive());
        update(63, (int) (System.currentTimeMillis() / 1000), true);
        assertFalse(AdultCensorManager.getInstance().isCensorActive());
    }

    @Test
    public void confirmationLiftsOnlyACancelableGate() {
        // With the user confirmed, a cancelable gate is lifted but a non-cancelable one stays
        // active.
        confirm(true);
        update(63, FUTURE, true);
        assertFalse(AdultCensorManager.getInstance().isCensorActive());
        update(63, FUTURE, false);
        assertTrue(AdultCensorManager.getInstance().isCensorActive());
    }

    @Test
    public void censorInfoIsStoredForTheNextRun() {
        // updateCensorInfo also stores expiry, version and cancelable flag in ApplicationHolder,
        // which is read back here.
        update(63, FUTURE, false);
        assertEquals(FUTURE, ApplicationHolder.getInstance().getCensorExpireTime());
        assertEquals(63, ApplicationHolder.getInstance().getCensorVersionCode());
        assertFalse(ApplicationHolder.getInstance().isCensorCancelable());
    }

    @Test
    public void stateZeroNeverActive() throws Exception {
        // Same reset as in setup, but with state 0. A matching, unexpired, non-cancelable gate
        // must still be inactive.
        Field instance = AdultCensorManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdultCensorManager.init(0);
        update(63, FUTURE, false);
        assertFalse(AdultCensorManager.getInstance().isCensorActive());
    }
}
