package com.torlanix.data.model.category;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * A category as its sale page list shows it: name, visibility ("Show" or "Hide"), layout ("Big",
 * "Small", "List" or empty), default sort key, whether the newest-first order is left out, and
 * the head image with its link (or null).
 */
public class CategoryInfo {
    public String Name;
    public String Visibility;
    public String Layout;
    public String DefaultSortMode;
    public boolean HideDateOrder;
    public LayoutTemplateData HeadImage;
}
