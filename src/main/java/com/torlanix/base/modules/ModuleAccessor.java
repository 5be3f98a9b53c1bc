package com.torlanix.base.modules;

/**
 * Gives the core module, which turns links into screens to open.
 */
public interface ModuleAccessor {

    CoreModule getCoreModule();
}
