/*
 * Callbacks reporting transfer progress by id, then success with status and result, or failure.
 */
package com.lorletec.ddbase.listener;

/**
 * 进度条监听器
 */
public interface ProgressListener {
    public void onProgress(long progress, long total, boolean done, int id);
    public void onSuccess(String msg, int httpStatus, Object result);
    public void onFail(String msg, int httpStatus);
}
