/*
 * Wraps one page of article modules with the return code and message; callers reach the entries
 * through getData().getList(), and either step may be null.
 */
package com.torlanix.data.model.infomodule.articlelist;

/**
 * Response of the article module list request.
 */
public class ArticleModule {

    private String ReturnCode;
    private String Message;
    private ArticleModuleData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ArticleModuleData getData() {
        return Data;
    }
}
