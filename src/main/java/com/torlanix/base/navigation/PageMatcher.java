package com.torlanix.base.navigation;

import androidx.fragment.app.Fragment;

/**
 * Tells a module which of the app's pages it is on.
 */
public interface PageMatcher {

    /**
     * True when the activity is the app's main activity.
     */
    boolean matchesActivity(Object activity);

    boolean isWebFragment(Fragment fragment);
}
