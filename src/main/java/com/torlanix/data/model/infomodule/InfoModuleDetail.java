package com.torlanix.data.model.infomodule;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * Response of the info module detail request: one article, album or video.
 */
public class InfoModuleDetail {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    public static class Datum {
        public int Id;
        public String Type;
        public String Title;
        public String Content;
        public TorlanixDate PublishedDate;
    }
}
