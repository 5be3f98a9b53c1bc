package com.torlanix.base.config;

/**
 * The app builds: the plain shop app and the PX build.
 */
public enum AppFlavor {
    None,
    PX;

    /**
     * The flavor of that name, matched ignoring case, or null for an unknown name.
     */
    public static AppFlavor from(String name) {
        for (AppFlavor flavor : values()) {
            if (flavor.name().equalsIgnoreCase(name)) {
                return flavor;
            }
        }
        return null;
    }
}
