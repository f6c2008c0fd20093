/*
 * Hook that receives a raw result object from network requests.
 */
package com.lorletec.ddbase.interfaces;

/**
 * 拦截器，用于在网络请求连接的时候处理所有返回的信息
 */
public interface InterceptorBase {
    public void processResult(Object result);
}
