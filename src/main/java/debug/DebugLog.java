package debug;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Debug log of the screens' serial lines (the item a screen shows), tagged with the screen.
 */
public class DebugLog {
    private static final DebugLog instance = new DebugLog();

    /**
     * Whether logging runs on Gingerbread (API 10) and older devices as well.
     */
    public boolean excuteOnGingerBread = true;

    public static DebugLog getInstance() {
        return instance;
    }

    public void log(Context context, String message) {
        if (!excuteOnGingerBread && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return;
        }
        Log.d(context == null ? "DebugLog" : context.getClass().getSimpleName(), message);
    }
}
