package com.eldero.android.product.component.article;

import android.app.Activity;

import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;

import java.util.ArrayList;

public class WebViewInterfaceMethods {

    private Activity activity;

    private String subContent;

    private String title;

    private int curPos;

    public WebViewInterfaceMethods(Activity activity) {
        this.activity = activity;
    }

    public void getUrl(String imageUrls, String clickedUrl, String shareInfo) {
        String[] split = shareInfo.split(";");
        if (split.length > 0) {
            subContent = split[0];
        }
        if (split.length > 1) {
            title = split[1];
        }

        // String.split drops the trailing empty string left by the final ';'.
        String[] urls = imageUrls.split(";");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            if (!"file:///android_asset/images/line.png".equals(urls[i])) {//分隔线图片不计入图集
                list.add(urls[i]);
            }
            if (clickedUrl.equals(urls[i])) {
                // The clicked picture's place among the pictures, separators left out. For
                // example, with [a, line.png, b] and b clicked, curPos is 1, b's index in [a, b].
                curPos = list.size() - 1;
            }
        }

        // If clickedUrl matches no url, curPos keeps its previous value, which starts at 0.
        PhotoBrowseActivity.intent(activity, list, title, subContent, curPos);
    }
}
