package com.torlanix.data.model.startup;

/** The CMS state of the shop; the app only needs to know that it answered. */
public class CmsState {
}
