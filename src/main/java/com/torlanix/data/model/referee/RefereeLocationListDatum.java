package com.torlanix.data.model.referee;

import java.util.ArrayList;

/**
 * The stores that can be chosen as referee.
 */
public class RefereeLocationListDatum {
    public ArrayList<RefereeLocationListInfo> LocationList;
}
