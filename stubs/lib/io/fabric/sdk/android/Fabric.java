// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric), a library no registry serves.
// Only the members this app calls: with(Context, Kit...) registers the kits in this process, and the
// kits find their registered instance through getKit.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits = new ArrayList<>();

    private Fabric(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric(context);
            }
            for (Kit kit : kits) {
                singleton.kits.add(kit);
            }
            return singleton;
        }
    }

    /**
     * The registered kit of that class, or null before Fabric.with has registered one.
     */
    public static <T extends Kit> T getKit(Class<T> type) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                return null;
            }
            for (Kit kit : singleton.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
            return null;
        }
    }
}
