package com.torlanix.link;

import android.net.Uri;

import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.SearchOrderBy;
import com.torlanix.data.type.CategoryListMode;

/**
 * Reads the list settings a category or search link carries in its query: listMode (Big, Small,
 * List) and sortMode (the sort key). A missing or unknown value gives null, and the list keeps its
 * own default.
 */
public final class UrlQueryParams {

    private UrlQueryParams() {
    }

    /**
     * The link's query parameter of that name, looked up ignoring case, as links may arrive
     * lowercased.
     */
    private static String get(String link, String name) {
        Uri uri = Uri.parse(link);
        for (String key : uri.getQueryParameterNames()) {
            if (key.equalsIgnoreCase(name)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }

    public static CategoryListMode getListMode(String link) {
        return CategoryListMode.fromValue(get(link, "listMode"));
    }

    public static CategoryOrderBy getCategoryOrderBy(String link) {
        return CategoryOrderBy.fromSortKey(get(link, "sortMode"));
    }

    public static SearchOrderBy getSearchOrderBy(String link) {
        return SearchOrderBy.fromKey(get(link, "sortMode"));
    }
}
