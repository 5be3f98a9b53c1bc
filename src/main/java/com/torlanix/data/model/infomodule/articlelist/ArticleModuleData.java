/*
 * Holds one page's article entries; the field is named List, like the type it holds.
 */
package com.torlanix.data.model.infomodule.articlelist;

import java.util.List;

/**
 * One page of article modules.
 */
public class ArticleModuleData {

    private List<ArticleModuleDataList> List;

    public List<ArticleModuleDataList> getList() {
        return List;
    }
}
