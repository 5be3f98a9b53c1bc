package com.torlanix.data.model.censor;

/**
 * The adult-content gate's settings: the version it applies to, when it expires (epoch seconds)
 * and whether the user may lift it.
 */
public class CensorInfo {
    private int VersionCode;
    private int ExpireTime;
    private boolean Cancelable;

    public int getVersionCode() {
        return VersionCode;
    }

    public int getExpireTime() {
        return ExpireTime;
    }

    public boolean isCancelable() {
        return Cancelable;
    }
}
