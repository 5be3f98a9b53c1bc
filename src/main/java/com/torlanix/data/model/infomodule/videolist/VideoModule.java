/*
 * Wraps one page of video modules with the return code and message; callers reach the entries
 * through getData().getList(), and either step may be null.
 */
package com.torlanix.data.model.infomodule.videolist;

/**
 * Response of the video module list request.
 */
public class VideoModule {

    private String ReturnCode;
    private String Message;
    private VideoModuleData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public VideoModuleData getData() {
        return Data;
    }
}
