package com.alsalin.sdk.account.entity;

import java.io.Serializable;

/**
 * The part every account server reply shares: the error id and message, and the data payload.
 * The server names the error fields errorid/errormsg or errorId/errorMsg.
 */
public class BaseResponse<T> implements Serializable {
    @com.google.gson.annotations.SerializedName(value = "errorId", alternate = {"errorid"})
    private String errorId;
    @com.google.gson.annotations.SerializedName(value = "errorMsg", alternate = {"errormsg"})
    private String errorMsg;
    private T data;

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }
}
