/*
 * Passes picture clicks in the article page to a native picture viewer. The page script calls
 * getUrl with every image source joined by ';', the clicked source and a "subtext;title" string.
 * getUrl then starts OfflinePhoto with the filtered list, the clicked position and the text.
 */
package com.eldero.android.product.component.offlineDownLoad.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.eldero.android.product.component.offlineDownLoad.activity.OfflinePhoto;

import java.util.ArrayList;

public class OfflineWebViewInterfaceMethods {
	// ************************************* WebView与js交互的类
	private Activity activity;
	private int curPos;
	private String subContent;
	private String title;
	private String clickedUrl;

	public OfflineWebViewInterfaceMethods(Activity activity) {
		this.activity = activity;

	}

	@JavascriptInterface
	public void getUrl(String imageUrls, String clickedUrl, String picBrowseNeed) {
		this.clickedUrl = clickedUrl;
		// "sub;Title" gives subContent "sub" and title "Title". A missing part keeps the value
		// from an earlier call, since these are fields.
		String[] split = picBrowseNeed.split(";");
		if (split.length > 0) {
			subContent = split[0];
		}
		if (split.length > 1) {
			title = split[1];
		}
		Intent intent = new Intent(activity, OfflinePhoto.class);
		// The trailing ';' from the page script adds no empty entry, because split drops trailing
		// empty strings.
		String[] strUrls = imageUrls.split(";");
		ArrayList<String> urls = new ArrayList<String>();

		for (int i = 0; i < strUrls.length; i++) {
			// The divider image is left out of the list, and the position is the clicked
			// picture's place among the others. For [a, line.png, b], clicking b gives curPos 1.
			if (!"file:///android_asset/images/line.png".equals(strUrls[i])) {
				urls.add(strUrls[i]);
			}
			if (clickedUrl.equals(strUrls[i])) {
				curPos = urls.size() - 1;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pic_imgs", urls);
		bundle.putInt("curPos", curPos);
		bundle.putString("picture_text",subContent);
		bundle.putString("picture_title",title);
		intent.putExtra("bundle", bundle);
		intent.putExtra("type", 13);
		activity.startActivity(intent);
	}

}
