/*
 * Keeps login state in the "user_info" shared-preferences store through SPUtils, and turns a
 * comma-separated id string into a JSONArray.
 */
package com.eldero.android.utils;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;

import org.json.JSONArray;

public class ElderoJSSDKUtil {

    public static void TransmittingUserInfo(String userinfo,int type) {
        SPUtils.init("user_info").putString("userinfo",userinfo);
        SPUtils.init("user_info").putInt("type",type);
    }
    public static void setUserName(String userName) {
        SPUtils.init("user_info").putString("username",userName);
    }
    public static void LoginOut() {
        // Clears only userinfo and type. The stored username stays, so getLoginName keeps
        // returning it after logout.
        SPUtils.init("user_info").remove("userinfo");
        SPUtils.init("user_info").remove("type");
    }

    // Falls back to the device IP address when no user name is stored
    public static String getLoginName() {
        String username= SPUtils.init("user_info").getString("username","");
        if(StringUtils.isEmpty(username)){
            // A missing or empty stored name yields the device IP address instead.
            username= NetworkUtils.getIPAddress(true);
        }
        return username;
    }



    public static JSONArray jsontojsonarray(String roleMailIds) {
        // String.split drops trailing empty pieces, so "a,b,," gives ["a","b"]. An empty string
        // gives [""], and null input throws before the array is built.
        String[] roleMail=roleMailIds.split(",");
        JSONArray jsonArray=new JSONArray();
        for(String string : roleMail){
            jsonArray.put(string);
        }
        return jsonArray;
    }
}
