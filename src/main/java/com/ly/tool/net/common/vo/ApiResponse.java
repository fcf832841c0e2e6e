/*
 * Callers test success(), true only for code 200, before reading data.
 */
package com.ly.tool.net.common.vo;

/** The backend's answer: {"code":200,"msg":"ok","data":...}. */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean success() {
        return code == 200;
    }
}
