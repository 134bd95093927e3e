/*
 * Lets JavaScript issue an HTTP GET or POST through HttpUtils and RequestService, and returns the
 * response to the callback. execute copies the url, body, headers and method from args into
 * fields, and postRequest reads them right away. postRequest turns the body and header JSON text
 * into string maps, builds the Observable and subscribes. The reply is handed back as a JSONArray,
 * a JSONObject or plain text, chosen by its first non-blank character.
 */
package com.eldero.android.jssdklib.request;

import com.eldero.android.api.RequestService;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.observer.CallbackObserver;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPlugin extends CordovaPlugin {

    private String url;
    private String data;
    private String header;
    private String type;

    /**
     * 发起请求
     *
     * @param action          相应action
     * @param args            参数
     * @param callbackContext 回调
     * @return 是否调用成功
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!Constant.GOT_REQUEST_PLUGIN) {
            ToastUtils.showShort("网络请求组件未被开启");
            return true;
        }
        if ("request".endsWith(action)) {
            // Index 0 is the URL, 1 the JSON body text and 2 the JSON header text, each trimmed;
            // index 4 is the method. getString throws JSONException if any of them is missing.
            url = args.getString(0).trim();
            data = args.getString(1).trim();
            header = args.getString(2).trim();
            type = args.getString(4);
            postRequest(callbackContext);
            return true;
        }
        return false;
    }

    /**
     * 按 type 发起 GET 或 POST 请求，并将结果返回给回调
     *
     * @param callbackContext 回调
     */
    private void postRequest(final CallbackContext callbackContext) {

        // Both maps start empty, so a blank body or header still yields a request with no params
        // or no headers.
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();

        // A parse failure is only printed; paramsMap keeps whatever was filled before the
        // exception, and headMap stays empty if header parsing never ran or failed.
        try {
            if (data != null && !"".equals(data)) {
                paramsMap = jsonObject2Map(new JSONObject(data));
            }
            if (header != null && !"".equals(header)) {
                headMap = jsonObject2Map(new JSONObject(header));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<String> o;
        // Only the exact string "get" selects GET; any other value, including "GET" or null, is
        // sent as POST.
        if ("get".equals(type)) {
            o = HttpUtils.custom().create(RequestService.class).getRequest(headMap, url, paramsMap);
        } else {
            o = HttpUtils.custom().create(RequestService.class).postRequest(headMap, url, paramsMap);
        }

        o.compose(RxSchedulers.applySchedulers())
                .subscribe(new CallbackObserver<>(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String results) {
                        try {
                            // A null body is answered through success with a fixed message text,
                            // not through error.
                            if (results == null) {
                                callbackContext.success("获取数据失败");
                            } else {
                                // Example: " [1,2]" trims to "[1,2]" and is returned as a
                                // JSONArray, "{"a":1}" as a JSONObject, and "ok" as plain text. If
                                // parsing throws, the exception is printed and the callback is not
                                // called.
                                if (results.trim().startsWith("[")) {
                                    callbackContext.success(new JSONArray(results));
                                } else if (results.trim().startsWith("{")) {
                                    callbackContext.success(new JSONObject(results));
                                } else {
                                    callbackContext.success(results);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // Failures also go back through success, so JavaScript receives msg the
                        // same way as a normal result.
                        callbackContext.success(msg);
                    }
                }));
    }

    /**
     * JSONObject 转换 Map<String, String>
     *
     * @param info JSONObject 对象
     * @return Map<String, String>
     */
    private Map<String, String> jsonObject2Map(JSONObject info) {
        // Each value becomes text with String.valueOf. For example, {"n":1,"o":{"a":true}} maps n
        // to "1" and o to the nested object's JSON text.
        Map<String, String> tempMaps = new HashMap<>();
        Iterator<String> iterator = info.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                String value = String.valueOf(info.get(key));
                tempMaps.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tempMaps;
    }
}
