/*
 * Callers fill the public fields, optionally call addToBackStack, then call launch, which replaces
 * whatever is in the container with the fragment in one committed transaction. build returns the
 * same object, so a chain can end with it.
 */
package com.torlanix.base.utils.navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.torlanix.base.navigation.target.LinkTarget;

/**
 * Puts a fragment instance into a container of the launching activity, under the tag and, when
 * asked, on the back stack.
 */
public class FragmentBuilder implements LinkTarget {

    public Fragment fragment;

    public int containerId;

    public String tag;

    private boolean backStack;

    public static FragmentBuilder create() {
        return new FragmentBuilder();
    }

    public FragmentBuilder addToBackStack() {
        this.backStack = true;
        return this;
    }

    public FragmentBuilder build() {
        return this;
    }

    @Override
    public void launch(Context context) {
        // The context must be a FragmentActivity that holds the container; any other context fails
        // at this cast.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, tag);
        if (backStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
