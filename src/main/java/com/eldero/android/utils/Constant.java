/*
 * Holds app-wide mutable settings: the server base URL, request codes, plugin switches and the
 * interface URLs built from the base URL. Static initializers run in declaration order while
 * JSSDK_HTTP_URL is still "", so each interface URL starts as a bare relative path such as
 * "interfaces/checkAppValid.do". They gain the base only after JSSDK_HTTP_URL is assigned and
 * initUrl is called. The base must end with "/" because none of the paths starts with one.
 */
package com.eldero.android.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static String JSSDK_HTTP_URL = "";
    public static String PERSON_LOGIN="";
    public static String LEGALPERSON_LOGIN="";
    public static String UUID = "863654024080715";
    /**
     * The four request codes are the distinct integers 1 to 4.
     */
    public static int IMAGE_CODE = 1;
    public static int CAPTURE_CODE = 2;
    public static int TAKE_VIDEO_CODE =3 ;
    public static int LOCAL_VIDEO_CODE = 4;
    public static String[] DIFFERENTVERSION = {"OPPO N5207", "MI 3", "MI 4LTE", "MI 4C", "Mi-4c"};
    /**
     * Computed once at class load as the public DCIM directory followed by Pictures/jssdk/. The
     * trailing slash lets a file name be appended directly.
     */
    public static String JSSDK_UPLOADFOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Pictures" + File.separator + "jssdk/";
    public static boolean WEB_CHECK=false;
    public static boolean APP_CHECK=false;
    /**
     * Every plugin switch defaults to true.
     */
    public static boolean GOT_NOTIFICATION_PLUGIN = true;
    public static boolean GOT_USER_PLUGIN = true;
    public static boolean GOT_DEVICE_PLUGIN = true;
    public static boolean GOT_SHARE_PLUGIN = true;
    public static boolean GOT_MEDIA_PLUGIN = true;
    public static boolean GOT_WINDOW_PLUGIN = true;
    public static boolean GOT_REQUEST_PLUGIN = true;
    /**
     * JSSDK_HTTP_URL is "" when this runs, so the value is "interfaces/statisticsUserData.do"
     * until initUrl reassigns it.
     */
    public static String JSSDK_Count_Url = JSSDK_HTTP_URL+"interfaces/statisticsUserData.do";
    public static String JSSDK_get_keysecret = JSSDK_HTTP_URL+"interfaces/getAppSecret.do";
    public static String JSSDK_GET_TICKET = JSSDK_HTTP_URL+"interfaces/UserAuth/getTicket.do";
    public static String JSSDK_GET_USERINTER = JSSDK_HTTP_URL+"interfaces/getUserInterSite.do";
    public static String JSSDK_DO_LOGIN = JSSDK_HTTP_URL+"interfaces/UserAuth/login.do";
    public static String JSSDK_CHECK_APP = JSSDK_HTTP_URL+"interfaces/checkAppValid.do";
    public static String JSSDK_FILEUP = JSSDK_HTTP_URL+"interfaces/jssdkfileup.do";
    public static String JSSDK_UPLOAD = JSSDK_HTTP_URL+"interfaces/newfileup.do";
    // Rebuilds the interface URLs after JSSDK_HTTP_URL has been set
    public static void initUrl(){
        // Reassigns each of the eight interface URLs, so it must run again after every later
        // change to JSSDK_HTTP_URL.
        JSSDK_Count_Url = JSSDK_HTTP_URL+"interfaces/statisticsUserData.do";
        JSSDK_get_keysecret = JSSDK_HTTP_URL+"interfaces/getAppSecret.do";
        JSSDK_DO_LOGIN = JSSDK_HTTP_URL+"interfaces/UserAuth/login.do";
        JSSDK_GET_USERINTER = JSSDK_HTTP_URL+"interfaces/getUserInterSite.do";
        JSSDK_GET_TICKET = JSSDK_HTTP_URL+"interfaces/UserAuth/getTicket.do";
        JSSDK_CHECK_APP = JSSDK_HTTP_URL+"interfaces/checkAppValid.do";
        JSSDK_FILEUP = JSSDK_HTTP_URL+"interfaces/jssdkfileup.do";
        JSSDK_UPLOAD = JSSDK_HTTP_URL+"interfaces/newfileup.do";
    }
}
