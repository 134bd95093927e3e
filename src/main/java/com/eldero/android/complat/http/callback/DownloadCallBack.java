/*
 * Receives progress updates, then either the finished file or an error code and its message.
 */
package com.eldero.android.complat.http.callback;

/**
 * 下载回调，在主线程调用
 */
public interface DownloadCallBack<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);

    /**
     * @param progress 已下载的百分比
     * @param total    文件总字节数，未知时为 -1
     */
    void onProgress(int progress, long total);
}
