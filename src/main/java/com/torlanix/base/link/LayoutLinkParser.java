package com.torlanix.base.link;

import com.torlanix.base.navigation.target.LinkTarget;
import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Turns a layout template entry into the screen it opens, or null.
 */
public interface LayoutLinkParser {
    LinkTarget parse(LayoutTemplateData layoutTemplateData, int shopId);
}
