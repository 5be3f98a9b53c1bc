package com.torlanix.launcher;

import com.torlanix.base.utils.navigation.FragmentLauncher;

/**
 * A fragment launcher made from any class the caller holds (such as a web fragment class kept in
 * the session); it opens like any FragmentLauncher.
 */
public class ClassFragmentLauncher extends FragmentLauncher {

    private ClassFragmentLauncher(Class<?> fragmentClass) {
        super(fragmentClass.getName());
    }

    public static ClassFragmentLauncher create(Class<?> fragmentClass) {
        return new ClassFragmentLauncher(fragmentClass);
    }
}
