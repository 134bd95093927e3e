/*
 * Backs the personal page. It reads the cached user for the view, logs out and clears local
 * subscriptions, uploads a shrunken avatar, and fetches the favorites list and three service
 * counts. Each network call is given the fragment lifecycle and the DESTROY event, and answers
 * through a callback that parses JSON by hand. Results go to the view only while one is still
 * attached. Parse failures are printed and dropped, so the view then receives nothing.
 */
package com.eldero.android.product.component.mine;

import android.graphics.Bitmap;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.subscribe.SubscribeModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Presenter
 */
public class MinePresenter extends BasePresenter<MineContract.View, FragmentEvent> implements MineContract.Presenter{

    /**
     * Shared by the query, logout and avatar paths. The avatar success path edits the user object
     * that this model returns.
     */
    private UserModel mUserModel = new UserModel();
    private SubscribeModel mSubscribeModel = new SubscribeModel();

    @Override
    public void queryUserInfo() {
        // There is no null check on getView() here, so this must only be called while the view is
        // attached.
        UserInfoBean userInfo = mUserModel.getUserInfo();
        getView().setUserInfo(userInfo);
    }

    @Override
    public void loginout(String loginid,String token) {
        // Logout runs first, then every stored subscription is deleted so they do not carry over
        // to the next account.
        mUserModel.loginout(loginid,token);
        mSubscribeModel.deleteAll();
    }

    @Override
    public void uploadHeadpic(String loginid, File file) {
        // A null or missing file ends the call quietly, and the view gets no message.
        if(file == null || !file.exists()) return;
        //压缩
        Bitmap bitmap = BitmapUtils.getBitmap(file.getPath(), 360, 720);
        BitmapUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        // A fixed siteid of 1 goes with every upload. The lifecycle and DESTROY event passed to
        // execute bind the request to the fragment.
        HttpUtils.upload("interfaces/uploadheadpic.do")
                 .addParam("siteid", "1")
                 .addParam("loginid",loginid)
                 .addImageFile("headpic",file)
                 .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                     @Override
                     public void onSuccess(String object) {
                         try {
                             JSONObject jsonObject = new JSONObject(object);
                             // A missing or non-boolean result counts as failure, so an unexpected
                             // reply takes the message branch.
                             boolean result = jsonObject.optBoolean("result", false);
                            if (result) {
                                 String headurl = jsonObject.optString("headurl", "");
                                 // The new address is written into the user object and saved
                                 // through DbUtils before the view is told, so the stored record
                                 // matches what the view shows.
                                 UserInfoBean userInfo = mUserModel.getUserInfo();
                                 userInfo.setHeadurl(headurl);
                                 DbUtils.getInstance().user().update(userInfo);
                                 if(getView() != null) getView().showAvatar(headurl);
                             }else {
                                 // Falls back to a fixed failure text when the server sends no
                                 // message.
                                 String message = jsonObject.optString("message", "上传失败");
                                 if(getView() != null) getView().toastMessage(message);
                             }
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }

                     @Override
                     public void onFail(int errCode, String errMsg) {
                         if(getView() != null) getView().toastMessage(errMsg);
                     }
                 });
    }

    @Override
    public void requestCollectionList(String loginid) {
        // Created on each call and captured by the callback, which uses it to turn each entry into
        // a bean.
        FavoriteModel mFavoriteModel = new FavoriteModel();
        mFavoriteModel.requestCollectionList(loginid,"1")
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            List collectionBeanList = new ArrayList<>();
                            JSONObject result = new JSONObject(s);
                            JSONArray jsonArray = result.optJSONArray("resources");
                            // The null test in the loop condition makes a missing resources array
                            // yield an empty list, and that empty list is still sent to the view.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                collectionBeanList.add(mFavoriteModel.parserApps(jsonObject));
                            }
                            s = result.optString("result", "false");
                            if(getView() != null) getView().showCollectionList(collectionBeanList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
    }

    @Override
    public void requestCount() {
        HttpUtils.get("http://app.example/jmportal/interfaces/getAllCount.do")
                 .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                     @Override
                     public void onSuccess(String s) {
                         try {
                             JSONObject objectCount = new JSONObject(s);
                             // Without an allCount object the view is left as it was. Missing
                             // fields inside it become empty strings.
                             JSONObject allCount = objectCount.optJSONObject("allCount");
                             if(allCount != null){
                                 String gjjCount = allCount.optString("gongjijin","");
                                 String sbCount = allCount.optString("shebao","");
                                 String nsCount = allCount.optString("nashui","");
                                 if(getView() != null) getView().showCount(gjjCount, sbCount,nsCount);
                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }

                     @Override
                     public void onFail(int errCode, String errMsg) {

                     }
                 });
    }
}
