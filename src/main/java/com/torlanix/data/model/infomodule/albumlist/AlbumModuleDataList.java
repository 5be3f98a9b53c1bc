package com.torlanix.data.model.infomodule.albumlist;

/**
 * One album module of a list page.
 */
public class AlbumModuleDataList {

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
