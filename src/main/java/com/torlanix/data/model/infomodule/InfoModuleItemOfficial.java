package com.torlanix.data.model.infomodule;

/**
 * One info module item shown on the home page; InfoModuleTypeDesc names its kind (article, video,
 * album).
 */
public class InfoModuleItemOfficial {
    public String InfoModuleTypeDesc;
    public int ModuleId;
    public String Title;
}
