package com.torlanix.layoutlink;

import android.content.Context;

import com.torlanix.base.link.LayoutLinkParser;
import com.torlanix.base.modules.ModuleAccessor;

/**
 * The app's layout link parser: the core module resolves the entry.
 */
public class LayoutLinkFactory {

    public static LayoutLinkParser create(Context context) {
        final ModuleAccessor modules = (ModuleAccessor) context.getApplicationContext();
        return (layoutTemplateData, shopId) -> modules.getCoreModule().resolveTemplate(layoutTemplateData, shopId);
    }
}
