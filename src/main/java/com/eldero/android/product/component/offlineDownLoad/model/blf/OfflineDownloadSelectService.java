/*
 * Fetches the list of downloadable sections from the server and stores it locally. getofflinelist
 * must run first, since it creates the store that the success callback writes to; it then requests
 * the list with code 123. The handler gets 123 once the list is stored. It gets 0 for an empty
 * reply, JSON that cannot be parsed, or a network error.
 */
package com.eldero.android.product.component.offlineDownLoad.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineSelectEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OfflineDownloadSelectService {

	private Activity activity;
	private Handler handler;
	private OfflinedownloadData offlinedownloadData;

	public OfflineDownloadSelectService(Activity activity, Handler handler) {
		this.activity=activity;
		this.handler=handler;
	}

	public void getofflinelist(){
		offlinedownloadData = new OfflinedownloadData(activity);
		xRequestOnThread(BaseRequestUrl.getInstance().offlinelist(), 123);
	}

	/**
	 * On success only requestCode 123 is handled, so another code gets no message unless the
	 * request fails, which sends 0. Cancellation sends nothing.
	 */
	public void xRequestOnThread(String url, final int requestCode) {
		RequestParams params = new RequestParams(url);

		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if(requestCode==123) {
					if ("".equals(result)||result==null) {
						Message msg=new Message();
						msg.what=0;
						handler.sendMessage(msg);
					} else {
						try {
							ArrayList<OfflineSelectEntity> listes = new ArrayList<>();
							// Expects {"resource":[{...}]}. A missing "resource" array throws
							// JSONException and reports 0, and a key that is absent or null leaves
							// that entity field unset.
							JSONObject jsonObject = new JSONObject(result);
							JSONArray jsonArray = jsonObject.getJSONArray("resource");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = new JSONObject(jsonArray.get(i).toString());
								OfflineSelectEntity selectEntity = new OfflineSelectEntity();
								if (!object.isNull("resourceid")) {
									selectEntity.setCateId(object.getString("resourceid"));
								}
								if (!object.isNull("cateimgurl")) {
									selectEntity.setCateImg(object.getString("cateimgurl"));
								}
								if (!object.isNull("resourcename")) {
									selectEntity.setCateName(object.getString("resourcename"));
								}
								if (!object.isNull("resourcetype")) {
									selectEntity.setCateType(object.getString("resourcetype"));
								}
								if (!object.isNull("ziptime")) {
									selectEntity.setZipTime(object.getString("ziptime"));
								}
								listes.add(selectEntity);
							}
							//存储栏目列表
							offlinedownloadData.addDownloadSelectList(listes);
							// the request code tells the handler that the list is stored
							handler.sendEmptyMessage(requestCode);

						} catch (JSONException e) {
							Message msg=new Message();
							msg.what=0;
							handler.sendMessage(msg);
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Message msg=new Message();
				msg.what=0;
				handler.sendMessage(msg);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

		});
	}

}
