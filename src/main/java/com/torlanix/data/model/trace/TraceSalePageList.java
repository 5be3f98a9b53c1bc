package com.torlanix.data.model.trace;

import java.util.ArrayList;

/**
 * The member's wish list.
 */
public class TraceSalePageList {

    public ArrayList<TraceSalePage> data;
}
