package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body asking for the items of the shop's info modules.
 */
public class InfoModuleOfficialValues {
    public int shopId;
    public List<InfoModuleClientOfficial> infoModuleClients = new ArrayList<>();
}
