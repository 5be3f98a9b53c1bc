package com.torlanix.data.model.referee;

import java.util.ArrayList;

/**
 * The employees of one store.
 */
public class RefereeEmployeeListDatum {
    public ArrayList<RefereeEmployeeListInfo> EmployeeList;
}
