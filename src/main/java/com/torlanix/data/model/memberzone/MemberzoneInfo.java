package com.torlanix.data.model.memberzone;

/**
 * Response of the member zone info request: the shop's notes on its member zone.
 */
public class MemberzoneInfo {
    public String ReturnCode;
    public String Data;
}
