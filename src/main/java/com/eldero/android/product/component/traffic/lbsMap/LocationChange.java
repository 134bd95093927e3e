/*
 * Asks a Baidu coordinate-conversion web service to convert the latitude and longitude stored in
 * the "mapinfo" preferences, then writes the returned values back in place of the originals. The
 * request is asynchronous: geocoder returns at once, and the preferences change only when a usable
 * answer arrives.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*坐标转换*/

public class LocationChange {


    public void geocoder(Context context){
        final SharedPreferences preferences=context.getSharedPreferences("mapinfo",Context.MODE_PRIVATE);
        // Missing values read as empty strings and go into the request unchanged.
        final String latitude = preferences.getString("latitude","");
        final String longitude =  preferences.getString("longitude","");
        // Coordinates are sent longitude first, and the answer's x and y are stored as longitude
        // and latitude to match.
        final String url = "http://api.map.baidu.com/geoconv/v1/?coords="+longitude+","+latitude+"&from=1&to=5&ak=YOUR_BAIDU_AK";
        HttpUtils.get(url)
            .execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    if (StringUtils.isEmpty(result)){
                        return;
                    }
                    // A parse error is only logged, and any keys already written by earlier
                    // elements stay changed.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray results = jsonObject.getJSONArray("result");
                        // Each result element overwrites the same two keys, so with several
                        // elements the last one that has x or y wins.
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject oj = new JSONObject(results.get(i).toString());
                            if (!oj.isNull("x")) {
                                preferences.edit().putString("longitude",String.valueOf(oj.getDouble("x"))).apply();
                            }

                            if (!oj.isNull("y")){
                                preferences.edit().putString("latitude",String.valueOf(oj.getDouble("y"))).apply();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Request failures are ignored, which leaves the stored coordinates untouched.
                @Override
                public void onFail(int errorNo, String strMsg) {

                }
            });
    }
}
