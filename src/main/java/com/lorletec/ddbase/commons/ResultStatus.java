/*
 * Server result codes as enum constants, each carrying its int code; REQ_SUCCESS is 0.
 */
package com.lorletec.ddbase.commons;

/**
 * 服务器返回码
 */
public enum ResultStatus {
    REQ_SUCCESS(0);

    private final int code;

    ResultStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
