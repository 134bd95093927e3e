package com.eldero.android.product.component.offlineDownLoad.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.component.offlineDownLoad.activity.OfflinePhoto;

import java.util.ArrayList;

public class OfflineWebViewInterfaceMethods {
	// ************************************* WebView与js交互的类
	private Activity Cactivity;
	private int curPos;
	private String subContent;
	private String title;
	private String cur_url;

	public OfflineWebViewInterfaceMethods(Activity activity) {
		this.Cactivity = activity;

	}

	/**
	 * Called from the page script with three ';'-joined strings: all image srcs, the clicked src,
	 * and "subtext;title" from getShareInfo.
	 */
	@JavascriptInterface
	public void getUrl(String url, String cur_url, String picBrowseNeed) {
		this.cur_url = cur_url;
		// A ';' inside the subtext shifts text into the title slot.
		String[] string = picBrowseNeed.split(";");
		if (string.length > 0) {
			subContent = string[0];
		}
		if (string.length > 1) {
			title = string[1];
		}
		Intent Cintent = new Intent(Cactivity, OfflinePhoto.class);
		String[] strUrls = url.split(";");
		ArrayList<String> urls = new ArrayList<String>();

		for (int i = 0; i < strUrls.length; i++) {
			// The divider image is left out of the list, and the position is the clicked
			// picture's place among the others. For [a, line.png, b], clicking b gives curPos 1.
			if (!"file:///android_asset/images/line.png".equals(strUrls[i])) {
				urls.add(strUrls[i]);
			}
			if (cur_url.equals(strUrls[i])) {
				curPos = urls.size() - 1;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pic_imgs", urls);
		bundle.putInt("curPos", curPos);
		bundle.putString("picture_text",subContent);
		bundle.putString("picture_title",title);
		Cintent.putExtra("bundle", bundle);
		Cintent.putExtra("type", 13);
		Cactivity.startActivity(Cintent);
	}

}
