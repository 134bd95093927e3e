package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.component.article.ArticleEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

class SingleInfoModel {
    /**
     * Builds the GET request but does not send it; the presenter executes it. uniquecode and
     * tokenuuid share one timestamp, because tokenuuid is the MD5 of that millisecond value, a
     * fixed string and the device uuid.
     */
    public GetRequest requestArticle(String resourceId){
        Date currentTime = new Date();
        //获取uuid参数
        String mUUID =  BaseConfig.getUUID();
        return HttpUtils.get("interfaces/infocontent.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", mUUID)
                .addParam("uniquecode", "" + currentTime.getTime())
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(currentTime.getTime() + "TOKEN_SALT_PLACEHOLDER" + mUUID))
                .addParam("resourceid", resourceId)
                .addParam("titleid", "");
    }

    /**
     * The head holds the viewport, the charset, the doZoom function and the styles. The body holds
     * the escaped title and the article inside the 'zoom' div, followed by a script that wires up
     * image clicks.
     */
    public String getContent(String contentData,ArticleEntity articleDetail) {

        String info = getShareInfo(articleDetail);
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<!DOCTYPE  html>"); // 添加页面说明
        htmlBuilder.append("<head>");
        htmlBuilder.append("<meta name='viewport' content='width=device-width,initial-scale=1, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes'>");
        htmlBuilder.append("<meta charset=\"utf-8\">");//每个页面的页面编码要分别添加,这里把编码设置写在标题中的开始位置
        htmlBuilder.append("<script type=\"text/javascript\">function doZoom(fontSize, lineHeight){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;divNode.style.lineHeight=lineHeight;}</script>");
        htmlBuilder.append("<style type=\"text/css\">");
        htmlBuilder.append("body {padding:0px;margin: 0px;font-family: KannadaSangamMN;font-color: #333333;");
        htmlBuilder.append("word-wrap: break-word;overflow: auto;background: #FFFFFF; text-indent: 0em;");
        htmlBuilder.append("}");
        htmlBuilder.append("@font-face {");
        htmlBuilder.append("       font-family: KannadaSangamMN;");
        htmlBuilder.append("      src:url(file:///android_asset/fonts/fzltzh.ttf);");
        htmlBuilder.append("  }");
        htmlBuilder.append("img {");
        htmlBuilder.append("border:1px solid #eee;");
        htmlBuilder.append("height:auto;max-width: 100%;");
        htmlBuilder.append("width:expression(this.width > 100% ? '100%' : this.width+'px');");
        htmlBuilder.append("}");
        htmlBuilder.append("a {text-decoration: none;}");
        htmlBuilder.append("* {-webkit-tap-highlight-color: rgba(0,0,0,0);}");
        htmlBuilder.append("</style>");
        htmlBuilder.append("</head>");
        // The title is HTML-escaped, but contentData is inserted as is because it is already
        // article markup. The zoom div starts at the M font size until doZoom overrides it.
        String content = "<body><br><div style='padding-left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";color: #333333;font-weight:bold;font-weight:bold;line-height:34px;'>"+escapeHtml(articleDetail.getTitle())+"</div>" +
                "<div id='zoom' style='color: #333333;position: relative;width: inherit;font-size: "+BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE+"; padding-right:"+ BaseConfig.GOL_ARTICAL_PADDINGSIZE+"; padding-left: "+BaseConfig.GOL_ARTICAL_PADDINGSIZE+"; position: relative;  width: inherit;'><p>"+contentData+"</p> </div></body></html>";
        htmlBuilder.append(content);
        htmlBuilder.append("<script type=\"text/javascript\">var picBrowseNeed = '" + escapeJs(info) + "';var list = '';var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){");
        htmlBuilder.append("list = list + images[k].src+';';}");
        htmlBuilder.append("c();function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function test() {");
        htmlBuilder.append("document.location = 'js://webview?arg1='+list+'&arg2='+this.src+'&arg3='+picBrowseNeed;}}}</script>");
        return String.valueOf(htmlBuilder);
    }

    /**
     * Escapes the five HTML-special characters, so a<b becomes a&lt;b; null yields the literal
     * text "null".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Joins the subtitle and title with ';', so 'Health' and 'Tips' give 'Health;Tips'; a null
     * part is appended as the text null.
     */
    private String getShareInfo(ArticleEntity articleDetail) {
        StringBuffer sb = new StringBuffer();
        sb.append(articleDetail.getTitleSubText()).append(";");
        sb.append(articleDetail.getTitle());
        return String.valueOf(sb);
    }
}
