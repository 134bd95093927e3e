/*
 * Loads a channel's home page for the fragment, first from the local cache and then from the
 * server, and keeps the cache in step with the server. The server reply carries a flag stored per
 * channel in shared preferences; a reply whose flag is empty or equals the stored one only ends
 * the refresh. A new flag causes every resource, info and app of the channel to be parsed, written
 * over the cached rows, and shown. Both loads stop at fragment destroy.
 */
package com.eldero.android.product.component.home;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeContract.View, FragmentEvent> implements HomeContract.Presenter {

    private HomeModel mHomeModel = new HomeModel();

    @Override
    @SuppressLint("CheckResult")
    public void queryComppage(String channelid) {
        mHomeModel.queryChancates(channelid).compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseObserver<List<ResourceBean>>() {
            @Override
            public void onSuccess(List<ResourceBean> resourceBeans) {
                // An empty cache shows nothing and leaves the page to the network request.
                if (resourceBeans != null && resourceBeans.size() > 0) {
                    if (getView() != null) {
                        getView().showHomePage(resourceBeans);
                    }
                }
            }

            // Cache read errors are silently dropped.
            @Override
            public void onFail(ApiException e) {

            }
        });
    }

    @Override
    public void requestComppage(String channelid) {
        mHomeModel.requestFirst(channelid).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {

            @Override
            public void onSuccess(final String s) {
                try {
                    // "comppage_" + channelid holds the last applied server flag of that channel.
                    // "-1" means none has been applied yet.
                    String comppageflag = SPUtils.init().getString("comppage_" + channelid, "-1");
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing flag becomes an empty string and is treated like an unchanged one.
                    String flag = jsonObject.optString("flag", "");
                    // Example: a stored "-1" and a reply flag "5" go on to parse; a second reply
                    // with "5" stops here and only ends the refresh.
                    if (StringUtils.isEmpty(flag) || flag.equals(comppageflag)){
                        if (getView() != null){
                            getView().finishRefresh();
                        }
                        return;
                    }
                    SPUtils.init().put("comppage_" + channelid, flag);
                    JSONArray resourceArray = jsonObject.optJSONArray("resource");
                    // An empty or missing resource array shows the empty view, which leaves the
                    // current sections on screen and the cached rows as they are.
                    if (resourceArray != null && resourceArray.length() > 0) {
                        List<ResourceBean> resourceList = new ArrayList<>();
                        // resourceList keeps the server's order, and that order is what the
                        // fragment renders.
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject obj = resourceArray.optJSONObject(i);
                            // Each resource object is parsed once; its resourceid links the infos
                            // and apps read below.
                            ResourceBean resourceBean = parserResource(obj, channelid);
                            JSONArray infosArray = obj.optJSONArray("infos");
                            JSONArray appsArray = obj.optJSONArray("apps");
                            // A resource without infos keeps whatever info rows were cached for it
                            // before.
                            if (infosArray != null && infosArray.length() > 0) {
                                List<InfoBean> infoList = new ArrayList<>();
                                for (int j = 0; j < infosArray.length(); j++) {
                                    infoList.add(parserInfos(infosArray.optJSONObject(j), resourceBean.getResourceId()));
                                }
                                //删除该栏目本地缓存的信息
                                DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(resourceBean.getResourceId()), InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
                                // Clearing the old rows first makes the insert replace, rather
                                // than add to, this resource's cached infos; the insert runs in
                                // one transaction.
                                DbUtils.getInstance().info().insertInTx(infoList);
                                resourceBean.setInfos(infoList);
                            }

                            if (appsArray != null && appsArray.length() > 0) {
                                List<LightAppBean> lightAppBeans = new ArrayList<>();

                                for (int j = 0; j < appsArray.length(); j++) {
                                    lightAppBeans.add(parserApps(appsArray.optJSONObject(j), resourceBean.getResourceId()));
                                }
                                // Apps follow the same delete-then-insert pattern, scoped to this
                                // resource's rows marked "c".
                                DbUtils.getInstance().app().queryBuilder().where(LightAppBeanDao.Properties.Resourceid.eq(resourceBean.getResourceId()), LightAppBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
                                DbUtils.getInstance().app().insertInTx(lightAppBeans);
                                resourceBean.setApps(lightAppBeans);
                            }
                            resourceList.add(resourceBean);
                        }
                        // Resource rows are replaced for the whole channel, so a section missing
                        // from the reply no longer has a cached resource row.
                        DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(channelid)).buildDelete().executeDeleteWithoutDetachingEntities();
                        DbUtils.getInstance().resource().insertInTx(resourceList);

                        if (getView() != null) {
                            // The freshly parsed list is shown directly, without re-reading the
                            // database.
                            getView().showHomePage(resourceList);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged and the view is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorno, String strmsg) {
                // A failed request stops the refresh through showEmptyView and shows the server
                // message.
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(strmsg);
                }
            }
        });
    }


    /**
     * Builds a cached info row marked "c" for the given resource; missing strings become empty,
     * missing counts 0, and iscomment defaults to 1.
     */
    private InfoBean parserInfos(JSONObject obj, String resourceid) {
        InfoBean infoBean = new InfoBean();
        infoBean.setMark("c");
        infoBean.setResourceId(resourceid);
        infoBean.setInfoId(obj.optString("titleid", ""));
        infoBean.setInfotitle(obj.optString("titletext", ""));
        infoBean.setTitleSubtext(obj.optString("titlesubtext", ""));
        infoBean.setTime(obj.optString("time", ""));
        infoBean.setSource(obj.optString("source", ""));
        infoBean.setOrderId(obj.optInt("orderid", 0));
        // Example: "pic_source.jpg" is stored as "pic_middle.jpg", which the home banner later
        // turns into "pic_big.jpg".
        infoBean.setImageurl(obj.optString("imageurl", "").replaceAll("_source", "_middle"));
        infoBean.setUrl(obj.optString("url", ""));
        infoBean.setTopId(obj.optInt("topid", 0));
        infoBean.setPoiLocation(obj.optString("poilocation", ""));
        infoBean.setPoitype(obj.optString("poitype", ""));
        infoBean.setAddress(obj.optString("address", ""));
        infoBean.setInfoType(obj.optString("infotype", ""));
        infoBean.setListType(obj.optString("listtype", ""));
        infoBean.setZtid(obj.optString("ztid", ""));
        infoBean.setZname(obj.optString("zname", ""));
        infoBean.setCommentcount(obj.optInt("commentcount", 0));
        infoBean.setIscomment(obj.optInt("iscomment", 1));
        infoBean.setAudiotime(obj.optString("audiotime", ""));
        infoBean.setAudiourl(obj.optString("audiourl", ""));
        infoBean.setTagname(obj.optString("tagname", ""));
        infoBean.setTagcolor(obj.optString("tagcolor", ""));
        return infoBean;
    }

    /**
     * Copies one resource object's fields onto a bean tied to the requested channel, with the same
     * empty-string and zero defaults; iscomment defaults to 1.
     */
    private ResourceBean parserResource(JSONObject obj, String channelid) {
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setChannelid(channelid);
        resourceBean.setResourceId(obj.optString("resourceid", ""));
        resourceBean.setParid(obj.optString("parid", ""));
        resourceBean.setResourceName(obj.optString("resourcename", ""));
        resourceBean.setInventtype(obj.optString("inventtype", ""));
        resourceBean.setCommonType(obj.optString("commontype", ""));
        resourceBean.setHudongType(obj.optString("hudongtype", ""));
        resourceBean.setHudongUrl(obj.optString("hudongurl", ""));
        resourceBean.setLightapptype(obj.optString("lightapptype", ""));
        resourceBean.setLightappurl(obj.optString("lightappurl", ""));
        resourceBean.setResourceType(obj.optString("resourcetype", ""));
        resourceBean.setCateimgUrl(obj.optString("cateimgurl", ""));
        resourceBean.setIslogin(obj.optString("islogin", ""));
        resourceBean.setBannerid(obj.optString("bannerid", ""));
        resourceBean.setOrderid(obj.optInt("orderid", 0));
        resourceBean.setIscomment(obj.optInt("iscomment", 1));
        resourceBean.setIssearch(obj.optInt("issearch", 0));
        resourceBean.setTime(obj.optString("time", ""));
        resourceBean.setApplayout(obj.optString("applayout", ""));
        return resourceBean;
    }

    /**
     * Builds a cached app row marked "c"; optString without a fallback returns an empty string for
     * missing keys.
     */
    private LightAppBean parserApps(JSONObject obj, String resourceid) {
        LightAppBean lightAppBean = new LightAppBean();
        lightAppBean.setResourceid(resourceid);
        lightAppBean.setMark("c");
        lightAppBean.setAppid(obj.optString("appid"));
        lightAppBean.setAppname(obj.optString("appname"));
        lightAppBean.setUrl(obj.optString("url"));
        lightAppBean.setIconpath(obj.optString("iconpath"));
        lightAppBean.setLightapptype(obj.optString("lightapptype"));
        lightAppBean.setHudongtype(obj.optString("hudongtype"));
        lightAppBean.setIsshowtopview(obj.optString("isshowtopview"));
        lightAppBean.setIsopen(obj.optString("isopen"));
        return lightAppBean;

    }

}
