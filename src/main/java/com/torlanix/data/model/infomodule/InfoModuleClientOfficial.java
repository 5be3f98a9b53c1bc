package com.torlanix.data.model.infomodule;

/**
 * One info module the home layout asks for: its id, type and place in the layout.
 */
public class InfoModuleClientOfficial {
    public String InfoModuleId;
    public String InfoModuleType;
    public int Order;
}
