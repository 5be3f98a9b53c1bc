/*
 * Adapts one entry of an article list page to InfoModuleItem. Id, title and summary come from the
 * wrapped data. The type is the fixed name of ContentType.Article, which the adapter lowercases
 * for the detail route and matches without regard to case for the page title.
 */
package com.torlanix.module.infomodule.ui.item;

import com.torlanix.base.content.type.ContentType;
import com.torlanix.data.model.infomodule.articlelist.ArticleModuleDataList;

/**
 * An article of a list page.
 */
public final class ArticleItem implements InfoModuleItem {

    private final ArticleModuleDataList data;

    public ArticleItem(ArticleModuleDataList data) {
        this.data = data;
    }

    @Override
    public int getId() {
        return data.getId();
    }

    @Override
    public String getType() {
        return ContentType.Article.name();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getSummary() {
        return data.getSummary();
    }
}
