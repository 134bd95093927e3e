/*
 * Builds the GET request for an article's content and turns the returned body into a full HTML
 * page for a web view. requestArticle stores the list item it is given, and getContent later reads
 * that item's info type and resource name. requestArticle must therefore run first for the page to
 * match the item; before that, a fresh InfoBean is used. getContent picks one of four layouts by
 * info type and escapes the title and source into it. It ends the page with a script that makes
 * each image report all image URLs, the clicked one and a share string.
 */
package com.eldero.android.product.component.article;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;
import java.util.Random;

/**
 * 文章详情
 */
public class ArticleModel {

    /**
     * Holds the item from the last requestArticle call; getContent reads its info type and, for
     * layout 2, its resource name.
     */
    private InfoBean mInfoEntity = new InfoBean();//传递过来的实体

    public ArticleModel() {
    }

    /**
     * Returns the request without sending it; the caller executes it. One Date is read once, so
     * uniquecode and the token carry the same millisecond value. The token is the MD5 of that
     * value, a fixed salt string and the device UUID, joined in that order.
     */
    public GetRequest requestArticle(InfoBean infoEntity) {
        mInfoEntity = infoEntity;
        String infoId = mInfoEntity.getInfoId();
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/infocontent.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))//认证
                .addParam("resourceid", "")
                .addParam("titleid", infoId);
    }

    /**
     * Returns a whole HTML document: a head with the doZoom script and styles, a body in the
     * layout chosen by info type, then the image-click script. title and source are HTML-escaped
     * first, while info, the article body, is placed inside a paragraph as given.
     */
    public String getContent(String info, ArticleEntity articleEntity) {
        StringBuilder sb = new StringBuilder();

        String mInfoType = mInfoEntity.getInfoType();
        // A missing or empty info type falls back to layout 1.
        if (mInfoType == null || "".equals(mInfoType)) {
            mInfoType = "1";
        }
        // Built from the unescaped title and subtitle text; it is escaped for a JavaScript string
        // instead, just before the closing script.
        String share = getShareInfo(articleEntity);
        //title
        String title = escapeHtml(articleEntity.getTitle());
        //来源
        String source = escapeHtml(articleEntity.getSource());
        //时间
        String time = articleEntity.getTime();
        String timeStr = "";
        // The time field is parsed as a long and formatted by TimeUtils. A null or empty time
        // leaves the date blank, and a non-numeric one makes Long.parseLong throw
        // NumberFormatException out of this method.
        if (time != null && !"".equals(time)) {
            long timeLong = Long.parseLong(time);
            timeStr = TimeUtils.formatDate2(timeLong);
        }

        //头部
        sb.append("" + "<!DOCTYPE  html>" + "<head>" + "<meta name='viewport' content='width=device-width, " + "minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" + "<meta charset=\"utf-8\">"
                + "<script type=\"text/javascript\">" + "function doZoom(fontSize, lineHeight){" + " var divNode = document.getElementById('zoom');" + "divNode.style.fontSize=fontSize;" + "divNode.style.lineHeight=lineHeight;" + "}" + "</script>" + "<style type=\"text/css\">" + "body {" + "padding:0px;" + "margin: 0px;" + "font-family: KannadaSangamMN;"
                + "font-color: #333333;" + "word-wrap: break-word;"
                //当长文本并且没有空格的情况下可以自动换行
                + "overflow: auto;"
                + "background: #FFFFFF; text-indent: 0em;" + "}" + "@font-face {" + "       font-family: KannadaSangamMN;" + "      src:url(file:///android_asset/fonts/fzltzh.ttf);" + "  }"
                + "img {" + "border:1px solid #eee;" + "height:auto;" + "max-width: 100%;" + "width:expression(this.width > 100% ? '100%' : this.width+'px');" + "}" + "a {text-decoration: none;}"
                //消除a标签点击发光效果
                + "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}" + "</style>" + "</head>");
        //整个页面
        if ("1".equals(mInfoType)) {
            // escapeHtml returns null for a null source, and string concatenation would print that
            // as the word null, so it is replaced with an empty string.
            if (source == null || "".equals(source)) {
                source = "";
            }
            // The body text div has id zoom, the element the head's doZoom(fontSize, lineHeight)
            // resizes; each of the four layouts keeps that id so zooming works in all of them.
            sb.append("<body>" + "<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" + "<tr>" + "<td width=\"4\" valign=\"middle\" bgcolor=\"" + BaseConfig.COLOR_ONE + "\"></td>" + "<td valign=\"middle\">" + "<div style=\"padding-left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";color: #333333;font-weight:bold;line-height:34px;" + "\">" + title + "</div>" + "</td>" + "</tr>" + "<tr>" + "<td width=\"4\"></td>" + "<td valign=\"middle\">" + "<div style=\"padding:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color: #808080;\">" + timeStr + "&nbsp&nbsp" + source + "</div>" + "</td>" + "</tr>" + "</table>" + "<div id='zoom' style='color: #333333;position: relative;" + "line-height:27px;" + "width: inherit;" + "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + "; " + "padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; " + "padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + " position: relative;  width: inherit;" + "'>" + "<p>" + info + "</p> " + "</div></body></html>");
        } else if ("2".equals(mInfoType)) {
            // Layout 2 falls back to the passed item's escaped resource name when the article has
            // no source, and shows it in a box colored with COLOR_TWO.
            if (source == null || "".equals(source)) {
                source = escapeHtml(mInfoEntity.getResName());
            }
            sb.append("<body>" + "<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + BaseConfig.COLOR_TWO + "'>" + "<tr>" + "<td bgcolor='" + BaseConfig.COLOR_TWO + "'></td>" + "</tr>" + "</table>" + "<div style='background-color:" + BaseConfig.COLOR_TWO + ";position:absolute; left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; width:inherit; height:30px'>" + "<font style='padding:5px 10px; text-align:center;line-height:27px;font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";' color='#fff'>" + source + "</font>" + "</div>" + "<div style='position:absolute; right:16px;top:0px ;width:inherit;height:30px'>" + "<font align='right' style='line-height:27px;font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color: #808080;'>" + timeStr + "</font>" + "</div>" + "<div align='left' style='color: #333333;font-weight:bold;line-height:34px;font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";" + " padding-right: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + " padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + "top:45px;" + " position: relative;  width: inherit;" + "'>" + title + "</div>" + "<div id='zoom' style='color: #333333;" + "line-height:27px;" + "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + ";" + " padding-right: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + " padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + "top:45px;" + " position: relative;  width: inherit;" + "'>" + "<p>" + info + "</p>" + "</div></body></html>");
        } else if ("3".equals(mInfoType)) {
            Random rand = new Random();
            // nextInt(5) yields 0 to 4, so BaseConfig.COLOR_THREE must hold at least five colors;
            // each render may pick a different header background.
            int randNum = rand.nextInt(5);

            if (source == null || "".equals(source)) {
                source = "";
            }
            sb.append("<body>" + "<div style='background-color:" + BaseConfig.COLOR_THREE[randNum] + ";padding-top:35px;padding-bottom:30px;padding-left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";color:white'>" + "<div style='font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";font-weight:bold;line-height:34px;'>" + title + "</div>" + "<div>" + "<span style='font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color:white;'>" + timeStr + "</span>" + "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>" + "<span style='font-size:" + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color:white;'>" + source + "</span>" + "</div>" + "</div>" + "<div id='zoom' style='line-height:27px;" + "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + ";" + " padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + " padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + "position: relative;" + "width: inherit;" + "'>" + "<p style='text-align:justify;text-justify:inter-ideograph;'>" + info + "</p>" + "</div></body></html>");
        } else {
            // Only null needs replacing here, because an empty source already renders as nothing.
            if (source == null) {
                source = "";
            }
            // The default layout repeats layout 1's header without its fixed line height and adds
            // the line.png separator image between the header and the body text.
            sb.append("<body>" + "<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" + "<tr>" + "<td width=\"4\" valign=\"middle\" bgcolor=\"" + BaseConfig.COLOR_ONE + "\"></td>" + "<td valign=\"middle\">" + "<div style=\"padding-left:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";font-size: " + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";color: #333333;font-weight:bold;" + "\">" + title + "</div>" + "</td>" + "</tr>" + "<tr>" + "<td width=\"4\"></td>" + "<td valign=\"middle\">" + "<div style=\"padding:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";font-size: " + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color: #808080;\">" + timeStr + "&nbsp&nbsp" + source + "</div>" + "</td>" + "</tr>" + "</table>" + "<center style='padding-right: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";'>" + "<input style=\"width:100%; outline: none;" + "BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;" + "BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>" + "<div id='zoom' style='color: #333333;" + "position: relative;" + "width: inherit;" + "font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE + "; " + "padding-right:" + BaseConfig.GOL_ARTICAL_PADDINGSIZE + "; " + "padding-left: " + BaseConfig.GOL_ARTICAL_PADDINGSIZE + ";" + " position: relative;  width: inherit;" + "'>" + "<p>" + info + "</p></div></body></html>");
        }
        //转义后放入脚本中的单引号字符串
        String safeShare = share.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3c");
        sb.append("<script type=\"text/javascript\">" + "var picBrowseNeed = '" + safeShare + "';" + "var list = '';" + "var images = document.getElementsByTagName(\"img\");" + "for (var k = 0; k < images.length; k++){" + "list = list + images[k].src+';';" + "}" + "c();" + "function c(){" + "for (var j = 0; j < images.length; j++){" + "images[j].onclick = function test() {" + "document.location = 'js://webview?arg1='+list+'&arg2='+this.src+'&arg3='+picBrowseNeed;" + "}}}</script>");

        return sb.toString();
    }

    /**
     * Replaces the five characters & < > " ' with entities and copies every other character. For
     * example Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. A null input returns null, which
     * callers must handle.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Joins the subtitle text and the raw title with a semicolon, as in sub;Title.
     * WebViewInterfaceMethods splits this on semicolons, taking the first part as the subtitle
     * text and the second as the title.
     */
    private String getShareInfo(ArticleEntity articleEntity) {
        StringBuffer sb = new StringBuffer();
        String title = articleEntity.getTitle();
        return String.valueOf(sb.append(articleEntity.getTitleSubText()).append(";").append(title));
    }
}
