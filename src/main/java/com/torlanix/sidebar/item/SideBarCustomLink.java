/*
 * Builds a drawer row from a CMS first-level custom sidebar entry. The row and each second-level
 * child use the CustomSidebar navigation name, a bundle holding their URL, and custom-link
 * tracking labeled with their text. Children are appended to nextList in the order the entry lists
 * them.
 */
package com.torlanix.sidebar.item;

import android.os.Bundle;

import com.torlanix.AppResources;
import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel;
import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarSecondLevel;

/**
 * A custom link the shop set in the CMS sidebar settings. A link with child links expands to them;
 * a link opens its URL.
 */
public class SideBarCustomLink extends SideBarItem {

    public SideBarCustomLink(CustomSideBarFirstLevel firstLevel) {
        super(firstLevel.getText());
        this.navigateName = "CustomSidebar";
        this.bundle = urlBundle(firstLevel.getUrl());
        this.tracking = trackingOf(title);
        // A null child list leaves nextList empty, yet the row still answers TYPE_CUSTOM_LINK
        // instead of the base row or parent type.
        if (firstLevel.getChildList() != null) {
            for (CustomSideBarSecondLevel child : firstLevel.getChildList()) {
                SideBarItem childItem = new SideBarItem(child.getText());
                childItem.navigateName = "CustomSidebar";
                childItem.bundle = urlBundle(child.getUrl());
                childItem.tracking = trackingOf(child.getText());
                nextList.add(childItem);
            }
        }
    }

    @Override
    public int getViewType() {
        return TYPE_CUSTOM_LINK;
    }

    private static Bundle urlBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.cms.customlinkurl", url);
        return bundle;
    }

    private static SideBarTracking trackingOf(String text) {
        return new SideBarTracking(AppResources.getContext().getString(AppResources.string.ga_sidebar_action_custom), text);
    }
}
