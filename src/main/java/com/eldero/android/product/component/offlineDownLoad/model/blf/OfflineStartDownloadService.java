package com.eldero.android.product.component.offlineDownLoad.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.component.offlineDownLoad.dao.OfflineInfoData;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载
 */
public class OfflineStartDownloadService {

	private Activity activity;
	/**
	 * Stays null when "resource" is present but "isnext" is absent.
	 */
	private Boolean isNext;
	/**
	 * Batches of this download that have been handled, read or not.
	 */
	private final AtomicInteger parsed = new AtomicInteger();

	public OfflineStartDownloadService(Activity activity) {
		this.activity=activity;
	}

	/*
	* 获取解析下载逻辑
	* */
	public void Parserdownloadinfo(final String json, final Handler handler, final int pos, final int size){
		new Thread(){
			public void run() {
				String mString=json;
				JSONObject jsonObject = null;
				try {
					if("outime".equals(json)) return;
					jsonObject = new JSONObject(mString);
					if(!jsonObject.isNull("resource")){
						JSONArray jsonArray = jsonObject.getJSONArray("resource");

						if (!jsonObject.isNull("isnext")) {
							if ("1".equals(jsonObject.getString("isnext"))) {
								isNext = true;
							} else {
								isNext = false;
							}
						}

						if (jsonArray!=null&&jsonArray.length() > 0) {
							OfflinedownloadData dDao = new OfflinedownloadData(activity);
							OfflineInfoData infoData = new OfflineInfoData(activity);
							for (int i = 0; i < jsonArray.length(); i++) {
								// Null or empty elements are skipped.
								if (jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0) {
									continue;
								}
								JSONObject object = new JSONObject(jsonArray.get(i).toString());

								if (!object.isNull("resourcetitle")) {

									// Re-parsing the getString result accepts resourcetitle either
									// as an array or as a string holding one.
									JSONArray jsonArray2 = new JSONArray(object.getString("resourcetitle"));

									if (jsonArray2 != null && jsonArray2.length() > 0) {
										for (int j = 0; j < jsonArray2
												.length(); j++) {

											JSONObject jsonObject2 = new JSONObject(
													jsonArray2.get(j).toString());
											// Each title has its own entity, with its resource's
											// fields, so a key that a title lacks stays unset.
											OfflineInfoEntity infoEntity = new OfflineInfoEntity();
											if (!object.isNull("resourceid")) {
												infoEntity.setI_inforesourceid(object.getInt("resourceid"));
											}
											if (!object.isNull("resname")) {
												infoEntity.setVc_infofrom(object.getString("resname"));
											}
											if (!object.isNull("flag")) {
												infoEntity.setKey(object.getString("flag"));
											}
											if (!jsonObject2.isNull("titleid")) {
												infoEntity.setI_id(jsonObject2.getString("titleid"));
											}
											if (!jsonObject2.isNull("titletext")) {
												infoEntity.setVc_infotitle(jsonObject2.getString("titletext"));
											}

											// titlesubtext is stored twice: here with spaces
											// removed, and below unchanged as the content text.
											if (!jsonObject2.isNull("titlesubtext")) {
												infoEntity.setVc_infosubtext(jsonObject2.getString("titlesubtext").replaceAll(" ", ""));
											}
											if (!jsonObject2.isNull("time")) {
												infoEntity.setVc_infotime(jsonObject2.getString("time"));
											}
											if (!jsonObject2.isNull("orderid")) {
												infoEntity.setOrderid(jsonObject2.getString("orderid"));
											}
											if (!jsonObject2.isNull("imageurl")) {
												infoEntity.setVc_infopic(jsonObject2.getString("imageurl"));
											}
											if (!jsonObject2.isNull("url")) {
												infoEntity.setVc_infotitleurl(jsonObject2.getString("url"));
											}
											if (!jsonObject2.isNull("topid")) {
												infoEntity.setTopId(jsonObject2.getString("topid"));
											}
											if (!jsonObject2.isNull("poilocation")) {
												infoEntity.setVc_poiLocation(jsonObject2.getString("poilocation"));
											}
											if (!jsonObject2.isNull("poitype")) {
												// A poitype that cannot convert to int throws, which
												// ends the whole parse.
												infoEntity.setPoiType(jsonObject2.getInt("poitype"));
											}
											if (!jsonObject2.isNull("titlesubtext")) {
												infoEntity.setVc_infocontenttext(jsonObject2.getString("titlesubtext"));
											}
											if (!jsonObject2.isNull("address")) {
												infoEntity.setAddress(jsonObject2.getString("address"));
											}
											if (!jsonObject2.isNull("listtype")) {
												infoEntity.setListtype(jsonObject2.getString("listtype"));
											}
											// Rows are keyed by titleid, so repeated titles are
											// updated rather than duplicated.
											if(!infoData.isExist(String.valueOf(infoEntity.getI_id()))){
												infoData.insertoffinfo(infoEntity);
											}else {
												infoData.updateoffinfo(infoEntity);
											}

										}

									}
								}
							}
						}
					}else {
						isNext = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// 999 follows the last of the size batches to finish, whichever it is and
					// whether it could be read or not.
					if (parsed.incrementAndGet() == size) {
						Message msgR2 = new Message();
						msgR2.what = 999;
						handler.sendMessage(msgR2);
					}
				}


			}
		}.start();
	}


}
