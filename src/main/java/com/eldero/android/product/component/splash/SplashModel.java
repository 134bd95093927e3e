/*
 * Builds the file paths, the server request and the copy step that the splash presenter uses. The
 * cached splash image is stored as localpic + "splash" + flag + ".jpg", where flag is read from
 * the "splash_flag" preference, so each server flag maps to its own file. copySplashImg copies
 * that cached file into the public pictures folder and asks the media scanner to index it.
 */
package com.eldero.android.product.component.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.config.BaseConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashModel {

    /**
     * Stays empty when no cache path is available, and then every splash path built from it
     * becomes a bare relative file name.
     */
    public String localpic = "";


    public SplashModel() {
        String SDPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        if (!StringUtils.isEmpty(SDPath)) {
            localpic = SDPath + "/splash/";
        }
    }

    /**
     * @return 保存于本地图片地址
     */
    public String getLocalPic() {
        // For example, flag "4" gives <cache>/splash/splash4.jpg; with no stored flag the name is
        // plain "splash.jpg".
        String flag = SPUtils.init().getString("splash_flag", "");
        String splashurl = localpic + "splash" + flag + ".jpg";
        if (FileUtils.isFileExists(splashurl)) {
            return splashurl;
        } else {
            // Returns an empty string rather than null when the file is missing, and both callers
            // treat that as "no cached image".
            return "";
        }
    }

    /**
     * @return 从服务器获取闪屏页内容
     */
    public GetRequest requestSplash() {
        // The same timestamp feeds both uniquecode and the MD5 behind tokenuuid, so the two values
        // always describe the same moment.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/splash.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
    }

    /**
     * @return 在SD卡上保存图片
     */
    public boolean copySplashImg() {
        String DATE_FORMAT = "yyyy-MM-dd_HH-mm-ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/";
        // The name has one-second precision, so two saves within the same second produce the same
        // target name.
        String fileName = simpleDateFormat.format(new Date()) + ".jpg";
        String allpath = path + fileName;

        String flag = SPUtils.init().getString("splash_flag", "");
        String splashimg = localpic + "splash" + flag + ".jpg";
        boolean handle = FileUtils.copyFile(splashimg, allpath);
        //更新多媒体数据库使生效
        try {
            // From KitKat on, only the new file is scanned; older versions instead broadcast that
            // the whole external storage was mounted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File file = new File(allpath);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                UtilsInit.getApp().sendBroadcast(intent);
            } else {
                UtilsInit.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" +  Environment.getExternalStorageDirectory())));

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return handle;
    }
}
