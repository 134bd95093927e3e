/*
 * Drives the subscription screen by pairing local reads with network refreshes. Query methods read
 * through SubscribeModel, stay bound to the activity until DESTROY, and push lists to the view.
 * Request methods call the server, write the response into the database, and then either show it
 * directly or rerun a query so local subscribe state is applied. The database is the shared state:
 * the class and resource tables are replaced whole when the server's flag changes, while
 * my-subscription rows are merged or changed one at a time.
 */
package com.eldero.android.product.component.subscribe;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyEntity;
import com.eldero.android.product.component.subscribe.bean.SubscribeEntity;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeMyEntity;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscribePresenter extends BasePresenter<SubscribeContract.View,ActivityEvent> implements SubscribeContract.Presenter{

    private SubscribeModel mSubscribeModel;
    public SubscribePresenter(){
        mSubscribeModel = new SubscribeModel();
    }

    @Override
    @SuppressLint("CheckResult")
    public void querySubClassify() {
        mSubscribeModel.querySubClassify().compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(list -> {
            if (getView() != null) {
                // An empty table gives an empty class list; the call is skipped once the view has
                // detached.
                getView().showClassList(list);
            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void queryBookcates(String classid) {
        // Each resource is marked subscribed when mySubscribe has its resourceid. The beans are
        // changed in place, so the list handed to the view carries the flags. An empty result
        // gives the view an empty list, so the last class's columns go.
        mSubscribeModel.querySubInfo(classid).compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(list -> {
            List<SubscribeInfoBean> dbList = new ArrayList<>();
            if (list!=null && list.size()>0){
                for (SubscribeInfoBean infoBean : list) {
                    boolean isExist = mSubscribeModel.isExist(infoBean.getResourceid());
                    infoBean.setSubscribed(isExist);
                    dbList.add(infoBean);
                }
                if (getView() != null) {
                    getView().showResourceList(list);
                }
            } else if (getView() != null) {
                getView().showResourceList(new ArrayList<>());
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void queryMycates() {
        // Both branches hand the view a list, so an empty or null result clears my list instead of
        // leaving old rows shown.
        mSubscribeModel.queryMyList().compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(list -> {
            if (list!=null &&list.size()>0){
                if (getView() != null) {
                    getView().showMyList(list);
                }
            }else {
                if (getView() != null) {
                    getView().showMyList(new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void stickItem(String resourceid, boolean isTop) {
        // Writes the pin change synchronously and does not notify the view; the new order shows
        // once queryMycates runs again.
        mSubscribeModel.updateTopid(resourceid,isTop);
    }

    @Override
    public void requestSubClassify() {
        mSubscribeModel.requestSubClassify().execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // Example: stored flag "-1" and server flag "3" replace the table, save "3" and
                // show the classes. A later response with "3" again, or with no flag, reaches
                // neither the database nor the view, which then relies on querySubClassify for the
                // cached classes.
                SubscribeClassifyEntity subscribeClassifyEntity = gson.fromJson(response, SubscribeClassifyEntity.class);
                String flag = SPUtils.init().getString("subclassify", "-1");
                String newFlag = subscribeClassifyEntity.getFlag();
                if (newFlag != null && !newFlag.equals(flag)) {
                    SPUtils.init().put("subclassify", newFlag);
                    //将分类保存到数据库
                    DbUtils.getInstance().subscribe_classify()
                            .deleteAll();//清空
                    // deleteAll followed by insertInTx replaces the cached classes entirely, so
                    // classes the server drops also vanish locally.
                    DbUtils.getInstance().subscribe_classify()
                            .insertInTx(subscribeClassifyEntity.getClasses());
                    //不为空加载列表
                    if (getView() != null) {
                        getView().showClassList(subscribeClassifyEntity.getClasses());
                    }
                }
            }

            @Override
            public void onFail(int status, String message) {
                // A failed class request both switches to the error view and shows the message
                // text.
                if (getView() != null) {
                    getView().showErrorView();
                }
                if (getView() != null) {
                    getView().showErrorMessage(message);
                }
            }
        });
    }

    @Override
    public void requestBookcates(String classid) {
        mSubscribeModel.requestBookcates().execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                SubscribeEntity subscribeEntity = gson.fromJson(response, SubscribeEntity.class);
                String flag = SPUtils.init().getString("bookcates", "-1");
                String newFlag = subscribeEntity.getFlag();
                // Same flag gate as the class request: an unchanged or missing flag leaves the
                // cached resources and the view untouched.
                if (newFlag != null && !newFlag.equals(flag)) {
                    SPUtils.init().put("bookcates", newFlag);
                    //将数据保存入数据库
                    DbUtils.getInstance().subscribe_info()
                            .deleteAll();//清空
                    DbUtils.getInstance().subscribe_info()
                            .insertInTx(subscribeEntity.getResource());
                    //不为空加载列表
                    if (classid != null && !"".equals(classid)) {//查询
                        // Rerunning the query reads the fresh rows for this class and marks
                        // subscribed ones; the branch below shows every class's resources without
                        // subscribed flags.
                        queryBookcates(classid);
                    } else {
                        if (getView() != null) {
                            getView().showResourceList(subscribeEntity.getResource());
                        }
                    }
                }
            }

            @Override
            public void onFail(int status, String message) {
                // Unlike the class request, a failure here keeps the current view and only shows
                // the message.
                if (getView() != null) {
                    getView().showErrorMessage(message);
                }
            }
        });
    }

    @Override
    public void requestMyCateslist(String loginid) {
        mSubscribeModel.requestMyCateslist(loginid).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                SubscribeMyEntity subscribeMyEntity = gson.fromJson(response, SubscribeMyEntity.class);
                String result = subscribeMyEntity.getResult();
                // Anything but the exact string "success", including a missing result, takes the
                // error branch.
                if ("success".equals(result)){
                    // insertOrReplaceInTx merges the server rows into mySubscribe without clearing
                    // it, so local rows absent from the response stay; queryMycates then reloads
                    // the joined list from the database.
                    DbUtils.getInstance().mySubscribe().insertOrReplaceInTx(subscribeMyEntity.getResource());
                    queryMycates();
                }else {
                    if (getView() != null) {
                        getView().showErrorView();
                        getView().showErrorMessage(subscribeMyEntity.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int status, String message) {
                if (getView() != null) {
                    getView().showErrorView();
                    getView().showErrorMessage(message);
                }
            }
        });
    }

    @Override
    public void requstAddCates(String resourceid, String loginid, int type,int position) {

        // type goes to the server as text, so 1 becomes "1"; position is only handed back to the
        // view.
        mSubscribeModel.requestAddcCates(resourceid,loginid,type+"").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing result or message becomes an empty string, and an empty result
                    // takes the reset branch.
                    String result = jsonObject.optString("result", "");
                    String message = jsonObject.optString("message", "");
                    if ("success".equals(result)){
                        if (type == 1){//订阅本地数据库添加
                            // A new subscription gets the current millisecond count as Oprtime, so
                            // queryMyList orders unpinned rows by when they were added.
                            MySubscribeBean subscribeBean = new MySubscribeBean();
                            subscribeBean.setResourceid(resourceid);
                            subscribeBean.setOprtime(System.currentTimeMillis()+"");
                            DbUtils.getInstance().mySubscribe().insertOrReplace(subscribeBean);
                        }else if (type==2){//取消订阅，删除数据库订阅
                            // Deletes the row keyed by resourceid; a type other than 1 or 2
                            // changes nothing locally but still reaches refreshItem.
                            DbUtils.getInstance().mySubscribe().deleteByKey(resourceid);
                        }
                        getView().refreshItem(position,type);
                    }else {
                        if (getView() != null) {
                            // A server rejection here and a transport failure in onFail both reset
                            // the row at position and show the message.
                            getView().resetItem(position,type);
                            getView().showErrorMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON ends here with only a stack trace, and the
                    // view gets neither a refresh nor a reset.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int status, String message) {
                if (getView() != null) {
                    getView().resetItem(position,type);
                    getView().showErrorMessage(message);
                }
            }
        });

    }
}
