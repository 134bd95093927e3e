/*
 * Gives JavaScript a key-value store and AES string encryption. setItem, getItem and removeItem
 * all work on the SPUtils file named by FILE_NAME. encrypt and decrypt map each value of a JSON
 * object through EncryptUtils with one fixed key and IV, so encrypt's output can be passed back to
 * decrypt. execute returns true even for an unknown action, and then no callback is made.
 */
package com.eldero.android.jssdklib.storage;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoragePlugin extends CordovaPlugin {

      /**
       * All storage actions share this file, so a key saved by setItem is seen by getItem and
       * removeItem.
       */
      private final String FILE_NAME = "jssdk_sp";
      private final String AES_KEY = "REPLACE_AES_KEY_";
      private final String AES_IV = "REPLACE_AES_IV__";


      @Override
      public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
            JLog.vTag("jssdk", action);
            if (!Constant.GOT_DEVICE_PLUGIN) {
                  ToastUtils.showShort("设备能力组件未被开启");
                  return true;
            }
            if ("setItem".endsWith(action)) {
                  setItem(args.getString(0), args.getString(1), callbackContext);
            }else if("getItem".endsWith(action)){
                  getItem(args.getString(0), callbackContext);
          }else if("removeItem".endsWith(action)){
                  removeItem(args.getString(0), callbackContext);
          }else if("encrypt".endsWith(action)){
                  encrypt(args.optJSONObject(0), callbackContext);
          }else if("decrypt".endsWith(action)){
                  decrypt(args.optJSONObject(0), callbackContext);
          }
            return true;
      }

      private void setItem(String key ,String data, CallbackContext callbackContext){
            SPUtils.init(FILE_NAME).putString(key,data);
            callbackContext.success("保存成功");
      }

      private void getItem(String key ,CallbackContext callbackContext){
            // A key that was never stored yields an empty string rather than an error.
            callbackContext.success(SPUtils.init(FILE_NAME).getString(key,""));
      }

      private void removeItem(String key ,CallbackContext callbackContext){
            SPUtils.init(FILE_NAME).remove(key);
            callbackContext.success("删除成功");
      }

      /**
       * Keys are kept and only values change: {"a":"x"} becomes {"a": Base64 text of x encrypted
       * with AES}. Any exception, including a null object or a cipher failure, is printed, and no
       * callback is made.
       */
      private void encrypt(JSONObject o ,CallbackContext callbackContext){
            try {
                  JSONObject resultJsonObject = new JSONObject();
                  Iterator<String> iterator = o.keys();
                  while (iterator.hasNext()) {
                        String key = iterator.next();
                        resultJsonObject.put(key,EncryptUtils.encryptAES2Base64(o.getString(key),AES_KEY, AES_IV));
                  }
                  callbackContext.success(resultJsonObject);
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }

      /**
       * Reverses encrypt: each value must be Base64 text produced with the same key and IV. One
       * bad value makes the whole call fail, with no callback.
       */
      private void decrypt(JSONObject o ,CallbackContext callbackContext){
            try {
                  JSONObject resultJsonObject = new JSONObject();
                  Iterator<String> iterator = o.keys();
                  while (iterator.hasNext()) {
                        String key = iterator.next();
                        resultJsonObject.put(key,EncryptUtils.decryptBase64AES(o.getString(key),AES_KEY, AES_IV));
                  }
                  callbackContext.success(resultJsonObject);
            } catch (Exception e) {
                  e.printStackTrace();
            }
      }
}
