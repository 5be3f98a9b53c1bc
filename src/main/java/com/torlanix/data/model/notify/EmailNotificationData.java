/*
 * Holds four boolean switches, each with a getter and a setter. The app can read the member's
 * current settings, change any switch, and send the same object back.
 */
package com.torlanix.data.model.notify;

/**
 * The member's email and SMS notification switches; sent back as it is to update them.
 */
public class EmailNotificationData {

    /**
     * There is no annotation to rename fields, so each field name is its JSON key as written. A
     * switch whose key is missing stays false.
     */
    private boolean IsEnableEDM;
    private boolean IsEnablePriceReduction;
    private boolean IsEnableTradesOrder;
    private boolean IsEnableEdmSMS;

    /**
     * Getters keep the Is prefix after get, so each accessor repeats its field name instead of the
     * usual isX form for booleans.
     */
    public boolean getIsEnableEDM() {
        return IsEnableEDM;
    }

    public boolean getIsEnablePriceReduction() {
        return IsEnablePriceReduction;
    }

    public boolean getIsEnableTradesOrder() {
        return IsEnableTradesOrder;
    }

    public boolean getIsEnableEdmSMS() {
        return IsEnableEdmSMS;
    }

    public void setIsEnableEDM(boolean isEnableEDM) {
        IsEnableEDM = isEnableEDM;
    }

    public void setIsEnablePriceReduction(boolean isEnablePriceReduction) {
        IsEnablePriceReduction = isEnablePriceReduction;
    }

    public void setIsEnableTradesOrder(boolean isEnableTradesOrder) {
        IsEnableTradesOrder = isEnableTradesOrder;
    }

    public void setIsEnableEdmSMS(boolean isEnableEdmSMS) {
        IsEnableEdmSMS = isEnableEdmSMS;
    }
}
