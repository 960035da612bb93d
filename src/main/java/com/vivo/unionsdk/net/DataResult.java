package com.vivo.unionsdk.net;

import java.util.ArrayList;

/** A parsed server answer: its code, status and message, and its data (an object or a list). */
public class DataResult {

    private int code;
    private int status;
    private String message;
    private Object data;
    private ArrayList<?> dataList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ArrayList<?> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<?> dataList) {
        this.dataList = dataList;
    }
}
