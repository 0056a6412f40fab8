/*
 * Serializable generic result holding a code, a message and a typed payload in public fields.
 */
package com.seldeno.homeca.common.services;

import java.io.Serializable;

public class ServiceResult2<T> implements Serializable {
    public static final long serialVersionUID = -3073395733334170967L;

    public int Code;
    public String Msg;
    public T Data;

    public ServiceResult2() {
    }

    /**
     * The shorter constructors set Msg to an empty string and Data to null. The no-argument one
     * leaves Code 0 and both references null.
     */
    public ServiceResult2(int code) {
        this.Code = code;
        this.Msg = "";
        this.Data = null;
    }

    public ServiceResult2(int code, String msg) {
        this.Code = code;
        this.Msg = msg;
        this.Data = null;
    }

    public ServiceResult2(int code, String msg, T data) {
        this.Code = code;
        this.Msg = msg;
        this.Data = data;
    }

    /**
     * Named after the field, with no set prefix. Apart from the constructors and the public field,
     * it is the only way to change Code.
     */
    public void Code(int code) {
        this.Code = code;
    }

    public int getCode() {
        return Code;
    }

    public T getData() {
        return Data;
    }

    public String getMsg() {
        return Msg;
    }

    public void setData(T data) {
        this.Data = data;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }
}
