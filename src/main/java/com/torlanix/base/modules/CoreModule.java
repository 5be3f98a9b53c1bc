package com.torlanix.base.modules;

import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Core module of the app: resolves links to the screens they open.
 */
public interface CoreModule {

    /**
     * The screen a link opens, or null when the link is not one of the app's own.
     */
    LinkTarget resolve(String link);

    LinkTarget resolveTemplate(LayoutTemplateData templateData, int id);

    /**
     * The screen a push or geofence notification opens, or null.
     */
    LinkTarget resolveNotification(NotifyMessage msg);
}
