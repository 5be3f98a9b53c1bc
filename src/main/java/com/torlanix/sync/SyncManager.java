/*
 * One eagerly created instance holds an enabled flag, which is true until setEnabled changes it.
 */
package com.torlanix.sync;

/**
 * Switch for the app's background sync.
 */
public class SyncManager {

    private static final SyncManager instance = new SyncManager();

    private boolean enabled = true;

    public static SyncManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
