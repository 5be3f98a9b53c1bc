package com.torlanix.base.censor;

import android.content.Context;

import com.torlanix.R;

/**
 * The name a member level is shown under: the level's own name, or plain "member" when it has
 * none.
 */
public final class MemberLevelHelper {

    private MemberLevelHelper() {
    }

    public static String getLevelName(Context context, String level) {
        if (level == null || level.isEmpty()) {
            return context.getString(R.string.member_level_default);
        }
        return level;
    }
}
