/*
 * Builds the POST request for one page of search results, sent as form fields. It carries fixed
 * site, version and client values, a timestamp with its MD5 token, then the keyword,
 * BaseConfig.SEARCH_TYPE, resourceid, the page size BaseConfig.LIST_COUNT and the page number. The
 * request is returned unsent; SearchPresenter executes it.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class SearchModel {

    public PostRequest requestInfoList(String keyword, String resourceid, String pageNum) {
        // A single timestamp feeds both uniquecode and the tokenuuid hash input, so the pair
        // always matches.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.post("interfaces/searchinfolist.do")
                .upForms("siteid", "1")
                .upForms("version", "1.0.8")
                .upForms("clienttype", "3")
                .upForms("uuid", uuid)
                .upForms("uniquecode", date.getTime() + "")
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .upForms("keyword",keyword)
                .upForms("type",BaseConfig.SEARCH_TYPE)
                .upForms("resourceid",resourceid)
                .upForms("num",String.valueOf(BaseConfig.LIST_COUNT))
                .upForms("page",pageNum);
    }

}
