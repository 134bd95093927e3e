/*
 * Builds absolute addresses for the offline-download endpoints from the current HTTP base address,
 * through one eagerly created instance.
 */
package com.eldero.android.product.config;

import com.eldero.android.complat.http.HttpUtils;

/**
 * 需要完整地址的接口
 */
public final class BaseRequestUrl {
    private static final BaseRequestUrl INSTANCE = new BaseRequestUrl();

    private BaseRequestUrl() {
    }

    public static BaseRequestUrl getInstance() {
        return INSTANCE;
    }

    /**
     * @return 可离线下载的栏目列表
     */
    public String offlinelist() {
        // The base is read on every call, so a changed base address takes effect at once; the
        // paths have no leading slash, so the base must end with one.
        return HttpUtils.getBaseUrl() + "interfaces/offlinelist.do";
    }

    /**
     * @return 一个栏目的离线信息列表
     */
    public String offlineinfo(String resourceid) {
        // resourceid is appended as given, so it must already be valid inside a query string.
        return HttpUtils.getBaseUrl() + "interfaces/offlineinfo.do?resourceid=" + resourceid;
    }

    /**
     * @return 一个栏目的离线打包文件（正文与图片）
     */
    public String offlinezip(String resourceid) {
        return HttpUtils.getBaseUrl() + "interfaces/offlinezip.do?resourceid=" + resourceid;
    }
}
