package com.torlanix.data.model.login;

/**
 * Response of the member login: the return code, the message, and on success the ids of the
 * member who logged in.
 */
public class LoginReturnCode {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    public static class Datum {
        public int MemberCardId;
        public String MemberCode;
    }
}
