package com.torlanix.data.model.referee;

/**
 * The referee just registered: its store and, when an employee was chosen, the employee's name.
 */
public class RefereeInsertDatum {
    public String LocationName;
    public String Name;
}
