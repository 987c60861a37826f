package com.brirafen.network.gson;

/**
 * The envelope of every v2 answer. The payload sits beside these keys, or, when encrypted is
 * true, in encmsg (see EncUtills.decrypt).
 */
public class RequestHeader {

    private boolean status;
    private boolean encrypted;
    private String encmsg;
    private String error;

    public boolean isStatus() {
        return status;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getEncmsg() {
        return encmsg;
    }

    public String getError() {
        return error;
    }
}
