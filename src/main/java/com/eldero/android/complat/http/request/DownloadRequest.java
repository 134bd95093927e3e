/*
 * Streams one file to disk on the io thread and sends two kinds of values through one Observable.
 * While writing it sends long arrays holding the percentage and the total size, and at the end it
 * sends the File itself. The observer tells them apart by type and routes them to onProgress or
 * onSuccess on the main thread. Any exception thrown inside create ends in onFail, including the
 * ApiExceptions for a bad address, a failed status or a directory that cannot be made. Set the
 * directory and the file name before execute.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.exception.ApiException;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载请求：把响应体写入 dirName 目录下的 fileName，写入过程中报告进度
 */
public class DownloadRequest {
    private final String url;
    private String dirName;
    private String fileName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    /**
     * @param dirName 保存目录的完整路径，不存在时创建
     */
    public DownloadRequest setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * Only a lifecycle-bound form exists, so the download's callbacks stop once the given event
     * fires.
     */
    public <E> void execute(LifecycleProvider<E> lifecycle, E event, DownloadCallBack<File> callBack) {
        Observable.<Object>create(emitter -> {
            HttpUrl httpUrl = HttpUtils.resolve(url);
            if (httpUrl == null) {
                throw new ApiException(ApiException.UNKNOWN, "下载地址有误", null);
            }
            try (Response response = HttpUtils.client().newCall(new Request.Builder().url(httpUrl).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new ApiException(response.code(), "下载失败(" + response.code() + ")", null);
                }
                File dir = new File(dirName);
                // An existing directory is reused; mkdirs also creates any missing parents.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new ApiException(ApiException.UNKNOWN, "无法创建目录", null);
                }
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length; progress then stays 0 and
                // is reported once.
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                // FileOutputStream replaces any existing file of the same name.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Multiplying before dividing gives whole percentages: with total 20000
                        // and a first read of 8192 bytes, 8192*100/20000 gives 40. done is a long,
                        // so done*100 does not overflow for large files.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reporting only when the value changes gives one event per whole percent,
                        // whatever the number of reads.
                        if (progress != last) {
                            last = progress;
                            emitter.onNext(new long[]{progress, total});
                        }
                    }
                }
                // The File is sent only after both streams are closed, so onSuccess receives a
                // fully written file.
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers())
                .compose(lifecycle.bindUntilEvent(event))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof File) {
                            callBack.onSuccess((File) o);
                        } else {
                            // Anything that is not a File is a progress array; its first entry
                            // fits in an int because it is a percentage.
                            long[] progress = (long[]) o;
                            callBack.onProgress((int) progress[0], progress[1]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiExceptions thrown above keep their own code, while IO errors during
                        // writing become code -1.
                        ApiException exception = ApiException.handle(e);
                        callBack.onFail(exception.getCode(), exception.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
