package com.torlanix.data.model.infomodule;

import java.util.List;

/**
 * Response of the info module recommendation request.
 */
public class InfoModuleRecommandation {

    private List<InfoModuleData> Data;

    public List<InfoModuleData> getData() {
        return Data;
    }
}
