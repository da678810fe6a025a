/*
 * Carries an error status code, 0 unless one is given; the static get methods are shorthand for
 * the two constructors.
 */
package com.m3839.sdk.common.bean;

public class ErrorBean {

    // 错误码，默认为 0
    private int statusCode = 0;

    public ErrorBean() {
    }

    public static ErrorBean get(int statusCode) {
        return new ErrorBean(statusCode);
    }

    public static ErrorBean get() {
        return new ErrorBean();
    }

    public ErrorBean(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }


}
