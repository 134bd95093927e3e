/*
 * Builds a multipart form from the inherited parameters plus files. The files are kept in two maps
 * keyed by part name: one holds the body and one holds the file name sent with it. Text fields are
 * written before the file parts, each group in the order added.
 */
package com.eldero.android.complat.http.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 上传请求：multipart/form-data，字段与文件一起提交
 */
public class UploadRequest extends BaseRequest<UploadRequest> {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE = MediaType.parse("image/*");
    /**
     * A RequestBody made from a File reads the file when the body is written, not when it is
     * added, so the file must still exist at send time.
     */
    private final Map<String, RequestBody> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    public UploadRequest(String url) {
        super(url);
    }

    public UploadRequest addFile(String name, File file) {
        return add(name, file, STREAM);
    }

    public UploadRequest addFiles(Map<String, File> fileMap) {
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public UploadRequest addImageFile(String name, File file) {
        return add(name, file, IMAGE);
    }

    /**
     * Reusing a name replaces the earlier file in both maps, which keeps them in step for
     * buildRequest.
     */
    private UploadRequest add(String name, File file, MediaType type) {
        files.put(name, RequestBody.create(type, file));
        fileNames.put(name, file.getName());
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, RequestBody> entry : files.entrySet()) {
            body.addFormDataPart(entry.getKey(), fileNames.get(entry.getKey()), entry.getValue());
        }
        return new Request.Builder().url(httpUrl).post(body.build()).build();
    }
}
