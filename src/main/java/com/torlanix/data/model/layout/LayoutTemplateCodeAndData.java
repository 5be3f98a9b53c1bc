package com.torlanix.data.model.layout;

import java.util.ArrayList;

/**
 * A layout template: its code and its entries.
 */
public class LayoutTemplateCodeAndData {

    public String Code;
    public ArrayList<LayoutTemplateData> Data;
}
