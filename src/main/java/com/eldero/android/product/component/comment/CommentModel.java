/*
 * Builds, without sending, the HTTP requests for fetching a page of comments and for posting a new
 * comment. Both add the same fixed site, version and client fields, plus the device uuid, a
 * millisecond timestamp and a token. The token is the MD5 of that timestamp, a fixed string and
 * the uuid. The caller sends each request by calling execute with a lifecycle and a callback.
 */
package com.eldero.android.product.component.comment;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class CommentModel {
    /**
     * 请求评论列表
     *
     * @param titleid    标题ID
     * @param resourceid 资源ID
     * @param commentid  评论ID
     * @param type       请求类型[0,刷新;1,加载更多]
     */
    public GetRequest requestCommentList(final String titleid, final String resourceid, String commentid, String ctype, final String type) {
        // One Date serves both uniquecode and tokenuuid, so the token is computed from the same
        // timestamp the server receives; two separate reads could differ by a millisecond.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();

        // The presenter sends an empty commentid with type "0" for a refresh and a given commentid
        // with type "1" for more. page carries BaseConfig.LIST_COUNT.
        return HttpUtils.get("interfaces/commentlist.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", "" + date.getTime())
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .addParam("titleid", titleid)
                .addParam("resourceid", resourceid)
                .addParam("commentid", commentid)
                .addParam("page", "" + BaseConfig.LIST_COUNT)
                .addParam("ctype", ctype)
                .addParam("type", type);
    }

    /**
     * 提交评论
     *
     * @param titleid    标题ID
     * @param resourceid 资源ID
     * @param context    评论内容
     * @param address    地址
     * @param lgname     会员帐号
     */
    public PostRequest requestComment(final String titleid, final String resourceid, String context, String address, String lgname, String ctype) {
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        // Sends the fields as form data rather than query parameters. lgname may be empty, as the
        // presenter passes it.
        return HttpUtils.post("interfaces/commentadd.do")
                .upForms("siteid", "1")
                .upForms("version", "1.0.8")
                .upForms("clienttype", "3")
                .upForms("uuid", uuid)
                .upForms("uniquecode", "" + date.getTime())
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .upForms("titleid", titleid)
                .upForms("resourceid", resourceid)
                .upForms("context", context)
                .upForms("address", address)
                .upForms("lgname", lgname)
                .upForms("ctype", ctype);
    }
}
