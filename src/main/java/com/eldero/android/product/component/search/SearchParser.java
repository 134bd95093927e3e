/*
 * Turns a search response body into a flat list of InfoBean rows. The JSON holds a resource array;
 * each element names a resource and carries its own resourcetitle array, and every title becomes
 * one bean tagged with its parent's id and name. Any parse error is printed, and whatever was
 * collected up to that point is returned. Callers therefore get an empty or partial list rather
 * than an exception.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchParser {

	/**
	 * 搜索到的数据
	 */
	public ArrayList<InfoBean> parserInfo(String response) {
		ArrayList<InfoBean> list = new ArrayList<InfoBean>();
		try {

			JSONObject json = new JSONObject(response);


			// A response with both modecode and message is treated as a server notice: the message
			// is toasted and an empty list returned, which the presenter reports as
			// showRefreshError on a first page.
			if(!json.isNull("modecode") && !json.isNull("message")){
				String message = json.getString("message");
				ToastUtils.showShort(message);
				return list;
			}

			// A missing or empty resource array leaves the list empty.
			if(!json.isNull("resource")){
				JSONArray listAry = json.optJSONArray("resource");
				if(listAry!=null&&listAry.length()>0){
					for (int k = 0; k < listAry.length(); k++) {
						// Each element is re-parsed from its string form, so an element that is
						// not an object throws and ends parsing with the rows gathered so far.
						JSONObject topObj = new JSONObject(listAry.get(k).toString());

						String resourceid = topObj.optString("resourceid", "");
						String resName = topObj.optString("resname", "");
						JSONArray topListAry = topObj.optJSONArray("resourcetitle");
						if(topListAry!=null&&topListAry.length()>0){
							for (int i = 0; i < topListAry.length(); i++) {
								InfoBean bean = new InfoBean();
								JSONObject jsonObject = new JSONObject(topListAry.get(i).toString());
								// Every row gets mark "c"; the fields below default to empty text
								// or 0 when absent from the title object.
								bean.setMark("c");
								bean.setResourceId(resourceid);
								bean.setResName(resName);
								bean.setInfoId(jsonObject.optString("titleid",""));
								bean.setInfotitle(jsonObject.optString("titletext",""));
								// All spaces are stripped from the subtitle; for example "a b c"
								// becomes "abc".
								bean.setTitleSubtext(jsonObject.optString("titlesubtext", "").replaceAll(" ", ""));
								bean.setTime(jsonObject.optString("time",""));
								bean.setSource(jsonObject.optString("source",""));
								bean.setOrderId(jsonObject.optInt("orderid",0));
								String url = jsonObject.optString("imageurl", "");
								// Each "_source" in the image URL becomes "_middle"; for example
								// "x_source.jpg" gives "x_middle.jpg".
								url = url.replaceAll("_source", "_middle");
								bean.setImageurl(url);
								bean.setUrl(jsonObject.optString("url",""));
								bean.setTopId(jsonObject.optInt("topid",0));
								bean.setPoiLocation(jsonObject.optString("poilocation",""));
								bean.setPoitype(jsonObject.optString("poitype",""));
								bean.setAddress(jsonObject.optString("address",""));
								bean.setInfoType(jsonObject.optString("infotype",""));
								bean.setListType(jsonObject.optString("listtype",""));
								bean.setZtid(jsonObject.optString("ztid",""));
								bean.setZname(jsonObject.optString("zname",""));
								bean.setCommentcount(jsonObject.optInt("commentcount",0));
								// iscomment defaults to 1, unlike the other numeric fields, which
								// default to 0.
								bean.setIscomment(jsonObject.optInt("iscomment",1));
								bean.setAudiotime(jsonObject.optString("audiotime",""));
								bean.setAudiourl(jsonObject.optString("audiourl",""));
								bean.setTagname(jsonObject.optString("tagname", ""));
								bean.setTagcolor(jsonObject.optString("tagcolor", ""));
								list.add(bean);

							}
						}

					}

				}
			}

		} catch (Exception e) {
			// The error is swallowed here and the list built so far is returned below.
			e.printStackTrace();
		}
		return list;
	}


}
