/*
 * Answers two JavaScript actions. checkInstalledApps keeps only the identifiers that AppUtils
 * reports as installed and returns them as {"installed": [...]}. launchApp starts one app if it is
 * installed and returns {"result": true} or {"result": false}. Any other action returns false, so
 * Cordova reports it as unhandled.
 */
package com.eldero.android.jssdklib.launcher;

import com.eldero.android.complat.utils.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("checkInstalledApps".equals(action)) {  //已安装的app列表
            try {
                JSONArray appsarray = args.optJSONArray(0);
                JSONObject obj = new JSONObject();
                JSONArray installedapps = new JSONArray();
                // A missing or non-array first argument leaves appsarray null, so the loop is
                // skipped and an empty list is returned; with ["a","b"] where only b is installed,
                // the reply is {"installed":["b"]}.
                for (int i = 0; appsarray != null && i < appsarray.length(); i++) {
                    if (AppUtils.isInstallApp(appsarray.optString(i))) {
                        installedapps.put(appsarray.optString(i));
                    }
                }
                obj.put("installed", installedapps);
                callbackContext.success(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;

        }
        if ("launchApp".equals(action)) {
            try {
                String app = args.optString(0);
                JSONObject obj = new JSONObject();
                if (AppUtils.isInstallApp(app)) {
                    AppUtils.launchApp(app);
                    obj.put("result", true);
                } else {
                    obj.put("result", false);
                }
                callbackContext.success(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

}
