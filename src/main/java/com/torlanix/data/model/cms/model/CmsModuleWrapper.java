package com.torlanix.data.model.cms.model;

/**
 * One module of a CMS page: its type and its data, whose class follows from the type.
 */
public class CmsModuleWrapper {

    private CmsModuleType ModuleType;
    private Object Data;

    public CmsModuleWrapper(CmsModuleType moduleType, Object data) {
        ModuleType = moduleType;
        Data = data;
    }

    public CmsModuleType getModuleType() {
        return ModuleType;
    }

    public Object getData() {
        return Data;
    }
}
