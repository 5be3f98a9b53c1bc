package com.torlanix.data.model.referee;

/**
 * Response of the store referee setting request: whether choosing a referee needs a login and
 * whether the referee entry is shown.
 */
public class LocationRefereeSetting {

    private String ReturnCode;
    private boolean RequireLogin;
    private boolean EmployeeColumnVisible;

    public String getReturnCode() {
        return ReturnCode;
    }

    public boolean isRequireLogin() {
        return RequireLogin;
    }

    public boolean isEmployeeColumnVisible() {
        return EmployeeColumnVisible;
    }
}
