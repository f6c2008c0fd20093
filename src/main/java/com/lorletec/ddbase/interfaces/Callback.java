/*
 * Single-method interface for handing a typed result back asynchronously.
 */
package com.lorletec.ddbase.interfaces;

/**
 * 用于异步数据通讯的接口
 */
public interface Callback<ResultType> {
    public void callback(ResultType result);
}
