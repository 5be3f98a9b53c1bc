/*
 * Wraps one page of album modules with the return code and message; callers reach the entries
 * through getData().getList(), and either step may be null.
 */
package com.torlanix.data.model.infomodule.albumlist;

/**
 * Response of the album module list request.
 */
public class AlbumModule {

    private String ReturnCode;
    private String Message;
    private AlbumModuleData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public AlbumModuleData getData() {
        return Data;
    }
}
