package com.torlanix.data.model.infomodule.videolist;

import java.util.List;

/**
 * One page of video modules.
 */
public class VideoModuleData {

    private List<VideoModuleDataList> List;

    public List<VideoModuleDataList> getList() {
        return List;
    }
}
