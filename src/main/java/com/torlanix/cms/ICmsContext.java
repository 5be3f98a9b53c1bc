package com.torlanix.cms;

/**
 * The CMS part of the app, registered at start by class name (com.torlanix.cms.CmsContext).
 */
public interface ICmsContext {
}
