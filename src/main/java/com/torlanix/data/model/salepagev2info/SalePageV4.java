package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageHotList;

import java.util.ArrayList;

/**
 * Response of the V4 sale page: the page with its layout templates and hot list. SalePage is null
 * when the return code is not a success.
 */
public class SalePageV4 {
    public String ReturnCode;
    public String Message;
    public SalePageWrapper SalePage;
    public ArrayList<LayoutTemplateData> LayoutTemplateDataList;
    public SalePageHotList HotList;
}
