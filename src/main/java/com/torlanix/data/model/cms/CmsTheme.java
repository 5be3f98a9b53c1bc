package com.torlanix.data.model.cms;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A CMS page as the CMS server gives it: its title and its modules, each a module type and the
 * data of that type (read by the CMS model). A page the server can't give comes with a return code
 * other than API0001 and an error code.
 */
public class CmsTheme {
    private String ReturnCode;
    private String ErrorCode;
    private String Title;
    private List<JsonObject> Modules;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getTitle() {
        return Title;
    }

    public List<JsonObject> getModules() {
        return Modules;
    }
}
