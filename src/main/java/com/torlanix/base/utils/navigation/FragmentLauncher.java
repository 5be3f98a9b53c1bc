package com.torlanix.base.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.base.navigation.target.LinkTarget;

/**
 * Opens a fragment. Named by its class, the fragment opens in the app's fragment-holder activity
 * with the bundle as its arguments; a fragment instance with a containerId goes into that
 * container of the launching activity instead.
 */
public class FragmentLauncher implements LinkTarget {

    protected final String fragmentClassName;

    public Bundle bundle;

    public Fragment fragment;

    public int containerId;

    protected FragmentLauncher(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public static FragmentLauncher create(Class<?> fragmentClass) {
        return new FragmentLauncher(fragmentClass.getName());
    }

    public static FragmentLauncher create() {
        return new FragmentLauncher(null);
    }

    public FragmentLauncher setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    @Override
    public void launch(Context context) {
        if (fragment != null) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fragment)
                    .commit();
            return;
        }
        context.startActivity(createIntent(context));
    }

    /**
     * The intent that opens the named fragment in the fragment-holder activity.
     */
    Intent createIntent(Context context) {
        Intent intent = new Intent(context, ContentFragmentHolderActivity.class);
        intent.putExtra(ContentFragmentHolderActivity.EXTRA_FRAGMENT_CLASS, fragmentClassName);
        intent.putExtra(ContentFragmentHolderActivity.EXTRA_FRAGMENT_ARGUMENTS, bundle);
        // Outside an activity there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
