package com.torlanix.data.model.memberzone;

/**
 * Response of the phantom member check: Data is true for a phantom member, Message tells why.
 */
public class PhantomMember {
    public boolean Data;
    public String Message;
}
