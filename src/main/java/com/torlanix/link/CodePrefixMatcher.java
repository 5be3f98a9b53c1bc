package com.torlanix.link;

/**
 * Tells order codes apart by their prefix ("ts", "tm" ...), whatever the case of the code.
 */
public final class CodePrefixMatcher {

    private CodePrefixMatcher() {
    }

    public static boolean matches(String code, String prefix) {
        return code != null && code.toLowerCase().startsWith(prefix.toLowerCase());
    }
}
