/*
 * Turns downloaded article data into a complete HTML page for a WebView. Parserdownloadcontent
 * maps a JSON object onto a ContentEntity. requestSingleContent takes that entity and an
 * OfflineInfoEntity, points relative image sources at the offline folder and wraps the body with
 * getContent. It then posts the page to the handler as message 101. getContent uses the Activity
 * for screen metrics and builds a title and date header, a divider, the body in a zoomable div,
 * and a script that sends image clicks to the page's "methods" object.
 */
package com.eldero.android.product.component.offlineDownLoad.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eldero.android.complat.utils.TimeUtils;
import com.eldero.android.product.component.offlineDownLoad.model.entity.ContentEntity;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineContentService {

	private int windowWidth;// 屏幕宽度
	private double density;// 密度
	private ContentEntity contentEntity;
	private JSONObject jsonObject;
	private Handler handler;
	private Activity activity;

	public OfflineContentService(Activity activity,Handler handler) {
		this.handler = handler;
		this.activity=activity;
	}

	/**
	 * Each key is copied only when present and not JSON null. On malformed input the error is
	 * logged and the entity keeps the fields set before it, so the caller always gets a non-null
	 * entity.
	 */
	public ContentEntity Parserdownloadcontent(String str) {
		contentEntity = new ContentEntity();
		try {
			jsonObject = new JSONObject(str);

			if (!jsonObject.isNull("address")) {
				contentEntity.setAddress(jsonObject.getString("address"));
			}
			if (!jsonObject.isNull("author")) {
				contentEntity.setAuthor(jsonObject.getString("author"));
			}
			if (!jsonObject.isNull("downurl")) {
				contentEntity.setDownurl(jsonObject.getString("downurl"));
			}
			if (!jsonObject.isNull("iscomment")) {
				contentEntity.setIscomment(jsonObject.getString("iscomment"));
			}
			if (!jsonObject.isNull("orderid")) {
				contentEntity.setOrderid(jsonObject.getString("orderid"));
			}
			if (!jsonObject.isNull("poilocation")) {
				contentEntity.setPoilocation(jsonObject.getString("poilocation").replaceAll(" ", ""));
			}
			if (!jsonObject.isNull("poitype")) {
				contentEntity.setPoitype(jsonObject.getString("poitype"));
			}
			if (!jsonObject.isNull("source")) {
				contentEntity.setSource(jsonObject.getString("source"));
			}
			if (!jsonObject.isNull("subtitle")) {
				contentEntity.setSubtitle(jsonObject.getString("subtitle"));
			}
			if (!jsonObject.isNull("time")) {
				contentEntity.setTime(jsonObject.getString("time"));
			}
			if (!jsonObject.isNull("titlecontent")) {
				contentEntity.setTitlecontent(jsonObject.getString("titlecontent"));
			}
			if (!jsonObject.isNull("titleid")) {
				contentEntity.setTitleid(jsonObject.getString("titleid"));
			}
			if (!jsonObject.isNull("titlesubtext")) {
				contentEntity.setTitlesubtext(jsonObject.getString("titlesubtext"));
			}
			if (!jsonObject.isNull("titletext")) {
				contentEntity.setTitletext(jsonObject.getString("titletext"));
			}
			if (!jsonObject.isNull("topid")) {
				contentEntity.setTopid(jsonObject.getString("topid"));
			}
			if (!jsonObject.isNull("url")) {
				contentEntity.setUrl(jsonObject.getString("url"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentEntity;
	}

	public void requestSingleContent(OfflineInfoEntity infoEntity, ContentEntity tempContentEntity) {
		String path = "";
		String resId=String.valueOf(infoEntity.getI_inforesourceid());
		String infoId=String.valueOf(tempContentEntity.getTitleid());
		String bodyContent = tempContentEntity.getTitlecontent();
		// Relative sources are moved under the download folder. With resource id 5 and info id 9
		// the prefix is OFFLINE_FILEDOWNLOAD + "res5/5/info9", so ' src="./a.png"' becomes '
		// src="' + prefix + '/a.png"'.
		if (isContain(bodyContent, " src=\".")) {
			path = BaseConfig.OFFLINE_FILEDOWNLOAD + "res"+resId+"/"+resId+"/info"+infoEntity.getI_id();
			bodyContent = bodyContent.replaceAll(" src=\".", " src=\"" + path);
		}

		if (bodyContent != null || !"".equals(bodyContent)) {
			bodyContent = getContent(bodyContent, infoEntity);
		}
		Message msg = new Message();
		msg.obj = bodyContent;
		msg.what = 101;
		handler.sendMessage(msg);
	}
	/*
	 * return a boolean if Content contains SubString
	 */
	public static boolean isContain(String content, String subStr) {
		return content.contains(subStr);
	}

	/**
	 * Builds the path of a stored article page, e.g. resource 5 and info "9" give
	 * OFFLINE_FILEDOWNLOAD + "/res5/info9/9.html".
	 */
	public static String getArticle(int resourceid, String infoid) {
		return BaseConfig.OFFLINE_FILEDOWNLOAD + "/res" + resourceid + "/info" + infoid + "/" + infoid
				+ ".html";
	}

	//处理文章的html代码，使其标准化
	private String getContent(String content, OfflineInfoEntity newInfo) {
		getWidth();
		// Title and source are HTML-encoded because they go into the markup as text. The body
		// content is inserted as it is.
		String title = escapeHtml(newInfo.getVc_infotitle());
		String shareInfo = getShareInfo(newInfo);
		// 转义后放入 js 单引号字符串
		shareInfo = shareInfo.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n")
				.replace("<", "\\u003c");
		String source = newInfo.getSource();
		if (source == null || "".equals(source)) {
			source = "";
		}
		source = escapeHtml(source);

		// vc_infotime must parse as a long. Any other value throws NumberFormatException out of
		// requestSingleContent, and no message is sent.
		String time =TimeUtils.formatDate2(Long.parseLong(newInfo.getVc_infotime()));
		// doZoom(fontSize) sets the font size of the div with id "zoom", which holds the article
		// body. Line height and font sizes come from BaseConfig.
		String contents = "<html><head>"
				+ "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
				+ "<script type=\"text/javascript\">" + "function doZoom(fontSize){"
				+ " var divNode = document.getElementById('zoom');" + "divNode.style.fontSize=fontSize;" + "}"
				+ "</script>"
				+ "<style type=\"text/css\">" + "body {" + "margin: 0px;" + "line-height: "
				+ BaseConfig.GOL_TEXT_LINEHEIGHT_M + ";"// 文章的行距
				+ "font-family: KannadaSangamMN;" + "font-color: #333333;" + "word-wrap: break-word;"
				+ "overflow: auto;background: #F6F6F6; }" + "img {"
				+ "border:1px solid #eee;" + "height:auto;"
				+ "max-width: 100%;"
				+ "width:expression(this.width > 100% ? '100%' : this.width+'px');" + "}" + "a {"
				+ "text-decoration: none;" + "}" + "* {"
				+ "-webkit-tap-highlight-color: rgba(0,0,0,0);" + "}" + "</style>" + "</head>";


		contents += "<body>"
				+ "<br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
				+ "<tr>"
				+ "<td width=\"4\" valign=\"middle\" bgcolor=\""+ BaseConfig.COLOR_ONE+"\"></td>"
				+ "<td valign=\"middle\"><div style=\"padding-left:10px;padding-right:10px;font-size: "
				+ BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE
				+ ";color: #333333;\">" + title + "</div></td></tr>"
				+ "<tr><td width=\"4\"></td><td valign=\"middle\">";

				contents +="<div style=\"padding:10px;font-size: "+BaseConfig.GOL_ARTICAL_DATE_FONTSIZE+";color: #808080;\">"+ time + "&nbsp&nbsp" + source + "</div>";
		// The divider is an input of type image, not an img, so the click script below leaves it
		// out.
		contents+="</td></tr></table>"
				+ "<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>"

				// 文本现在都放在一个div中
				+ "<div id='zoom' style='color: #333333;font-size: "
				+ BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
				+ "; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>" +
				"<p>"
				+ content  + "</p></div>";
		contents += "</body></html>";

		// The script runs after the markup and gives each img an onclick. The handler calls
		// window.methods.getUrl with all image sources joined by ';' (trailing ';' included), the
		// clicked source and the share text, matching the parameters of getUrl in
		// OfflineWebViewInterfaceMethods.
		contents += "<script type=\"text/javascript\">var picBrowseNeed = '" + shareInfo + "';"
				+ "var list = '';" + "var images = document.getElementsByTagName(\"img\");"
				+ "for (var k = 0; k < images.length; k++){" + "list = list + images[k].src+';';" + "}" + "c();"
				+ "function c()" + "{" + "for (var j = 0; j < images.length; j++)" + "{"
				+ "images[j].onclick = function test() {" + "window.methods.getUrl(list,this.src,picBrowseNeed);"
				+ "}" + "}" + "}" + "</script>";

		return contents;
	}

	private static String escapeHtml(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	public  String getShareInfo(OfflineInfoEntity info){
		StringBuffer shareInfo = new StringBuffer();
		String title = info.getVc_infotitle();
		// StringBuffer appends a null part as the text "null", e.g. subtext null and title "T"
		// give "null;T".
		return String.valueOf(shareInfo.append(info.getVc_infosubtext()).append(";").append(title));
	}


	/*
	 * 获取屏幕宽度
	 */
	private void getWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// densityDpi is divided by DENSITY_DEFAULT (160) and a result of 1 or less becomes 1.5.
		// For example, 160 and 240 dpi give 1.5 and 480 gives 3.
		this.density = dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
		if (this.density <= 1.0) {
			this.density = 1.5;
		}
		this.windowWidth = dm.widthPixels;
	}



}
