/*
 * Holds one article entry of a list page: its numeric id, title and summary, which only the
 * getters read.
 */
package com.torlanix.data.model.infomodule.articlelist;

/**
 * One article module of a list page.
 */
public class ArticleModuleDataList {

    private int Id;
    private String Title;
    private String Summary;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }
}
