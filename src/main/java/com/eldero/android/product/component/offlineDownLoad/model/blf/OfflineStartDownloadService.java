/*
 * Parses one batch of the download reply on its own thread and saves every article title to the
 * local store, adding new ones and updating known ones. Several batches can run at once on one
 * instance. A shared counter counts finished batches, and the handler gets 999 when it reaches
 * size. The isnext flag is kept in a field.
 */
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
	 * Set from the reply: true when "isnext" is "1", and false for another value or when
	 * "resource" is missing. It is left unchanged when "isnext" is absent.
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
				try {
					// The "outime" marker ends the thread at once, but the finally block still
					// counts this batch, so it does not hold back 999.
					if("outime".equals(json)) return;
					JSONObject jsonObject = new JSONObject(json);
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
								if (jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0) {
									continue;
								}
								JSONObject object = new JSONObject(jsonArray.get(i).toString());

								if (!object.isNull("resourcetitle")) {

									// getString returns the value as text, which is parsed again,
									// so resourcetitle may be a JSON array or a string that holds
									// one.
									JSONArray titleArray = new JSONArray(object.getString("resourcetitle"));

									if (titleArray != null && titleArray.length() > 0) {
										for (int j = 0; j < titleArray
												.length(); j++) {

											JSONObject titleObject = new JSONObject(
													titleArray.get(j).toString());
											// Each title has its own entity, with its resource's
											// fields, so a key that a title lacks stays unset.
											OfflineInfoEntity infoEntity = new OfflineInfoEntity();
											// getInt fails on a resourceid that is not a number.
											// The JSONException then ends the whole batch, and
											// titles already saved stay.
											if (!object.isNull("resourceid")) {
												infoEntity.setI_inforesourceid(object.getInt("resourceid"));
											}
											if (!object.isNull("resname")) {
												infoEntity.setVc_infofrom(object.getString("resname"));
											}
											if (!object.isNull("flag")) {
												infoEntity.setKey(object.getString("flag"));
											}
											if (!titleObject.isNull("titleid")) {
												infoEntity.setI_id(titleObject.getString("titleid"));
											}
											if (!titleObject.isNull("titletext")) {
												infoEntity.setVc_infotitle(titleObject.getString("titletext"));
											}

											if (!titleObject.isNull("titlesubtext")) {
												// titlesubtext is stored twice: with spaces removed
												// as the subtext, and unchanged as the content text
												// below.
												infoEntity.setVc_infosubtext(titleObject.getString("titlesubtext").replaceAll(" ", ""));
											}
											if (!titleObject.isNull("time")) {
												infoEntity.setVc_infotime(titleObject.getString("time"));
											}
											if (!titleObject.isNull("orderid")) {
												infoEntity.setOrderid(titleObject.getString("orderid"));
											}
											if (!titleObject.isNull("imageurl")) {
												infoEntity.setVc_infopic(titleObject.getString("imageurl"));
											}
											if (!titleObject.isNull("url")) {
												infoEntity.setVc_infotitleurl(titleObject.getString("url"));
											}
											if (!titleObject.isNull("topid")) {
												infoEntity.setTopId(titleObject.getString("topid"));
											}
											if (!titleObject.isNull("poilocation")) {
												infoEntity.setVc_poiLocation(titleObject.getString("poilocation"));
											}
											if (!titleObject.isNull("poitype")) {
												infoEntity.setPoiType(titleObject.getInt("poitype"));
											}
											if (!titleObject.isNull("titlesubtext")) {
												infoEntity.setVc_infocontenttext(titleObject.getString("titlesubtext"));
											}
											if (!titleObject.isNull("address")) {
												infoEntity.setAddress(titleObject.getString("address"));
											}
											if (!titleObject.isNull("listtype")) {
												infoEntity.setListtype(titleObject.getString("listtype"));
											}
											// The titleid decides between insert and update, so a
											// title seen again is updated rather than added twice.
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
						Message msg = new Message();
						msg.what = 999;
						handler.sendMessage(msg);
					}
				}


			}
		}.start();
	}


}
