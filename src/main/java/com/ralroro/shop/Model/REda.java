package com.ralroro.shop.Model;

/**
 * Response of the group-buy reservation; msg is the server's message.
 */
public class REda {

    private int errcode;
    /**
     * Declared as Object so any JSON type fits; Gson yields String, Double, map or list.
     */
    private Object msg;

    public int getErrcode() {
        return errcode;
    }

    public Object getMsg() {
        return msg;
    }
}
