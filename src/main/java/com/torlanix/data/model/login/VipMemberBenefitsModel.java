package com.torlanix.data.model.login;

/**
 * Response of the VIP member benefits request; Data is the benefits statement as HTML.
 */
public class VipMemberBenefitsModel {
    public String ReturnCode;
    public String Data;
}
