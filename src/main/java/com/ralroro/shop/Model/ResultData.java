/*
 * Generic result holder: errcode is kept as a String and msg as an untyped Object, so callers must
 * cast or convert msg themselves.
 */
package com.ralroro.shop.Model;

public class ResultData {

    private String errcode;
    private Object msg;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
