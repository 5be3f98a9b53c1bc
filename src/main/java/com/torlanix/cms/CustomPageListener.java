package com.torlanix.cms;

/**
 * The screen of a custom or hidden CMS page: its title and its error dialog.
 */
public interface CustomPageListener {

    void setTitle(String title);

    void showErrorDialog(String message);
}
