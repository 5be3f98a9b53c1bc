package com.torlanix.data.model.infomodule;

/**
 * One entry of the info module recommendation list: an article, album or video (Type).
 */
public class InfoModuleData {

    private int Id;
    private String Type;
    private String Title;

    public int getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }
}
