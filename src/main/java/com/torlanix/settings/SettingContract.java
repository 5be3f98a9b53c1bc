/*
 * Declares what the settings presenter can ask of its screen: showing rows, dialogs and messages,
 * opening other pages, and clearing cache or preferences. SettingPresenter holds a SettingView and
 * calls it from its load, toggle and referee paths.
 */
package com.torlanix.settings;

import com.torlanix.settings.item.SettingListItem;

import java.util.List;

/**
 * The settings screen as its presenter sees it.
 */
public interface SettingContract {

    interface SettingView {
        void showItemsDialog(String[] itemsDialogs);

        void openLoginForReferee();

        void openHomePageSetting();

        /**
         * SettingPresenter.loadFromMemory calls this with a fresh copy of the rows every time it
         * rebuilds them.
         */
        void showSettingItems(List<SettingListItem> items);

        void showActivityMessage(String message);

        void showSerialModeDialog();

        void clearPreferences();

        void showLocaleLockDialog();

        void openShopHomePageArrange();

        void showAlienDialog();

        void setPushEnabled(boolean enable);

        void showMessage(String message);

        void showNetworkDisabledDialog();

        void openLogin();

        void openSystemSettings();

        void openCustomerService();

        void openServiceDescription();

        void clearCache();

        void openInfoPage();

        void refreshList();

        void reloadFromMemory();

        void showSmsPromoteAlert();

        void showBffSwitchDialog();
    }
}
