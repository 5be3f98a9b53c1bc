package com.torlanix.data.model.infomodule.albumlist;

import java.util.List;

/**
 * One page of album modules.
 */
public class AlbumModuleData {

    private List<AlbumModuleDataList> List;

    public List<AlbumModuleDataList> getList() {
        return List;
    }
}
