/*
 * Pairs the subscription screen's view with its presenter: query methods read the local database,
 * request methods call the server, and results reach the view as class, resource or
 * my-subscription lists, as error signals, or as a per-row refresh or reset after a subscribe
 * toggle.
 */
package com.eldero.android.product.component.subscribe;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.List;

public class SubscribeContract {

    public interface View extends IView{

        /**
         * 获取订阅类型
         */
        void showClassList(List<SubscribeClassifyBean> classes);

        /**
         * 获取订阅列表
         */
        void showResourceList(List<SubscribeInfoBean> list);

        /**
         * 获取我的订阅列表
         */
        void showMyList(List<SubscribeInfoBean> dbList);

        void showErrorView();

        void showErrorMessage(String msg);

        /**
         * Both take the row position and the toggle type that requstAddCates was given; refresh
         * follows a server success, reset follows a rejection or failure.
         */
        void refreshItem(int position, int type);

        void resetItem(int position, int type);
    }

    public interface Presenter{

        void querySubClassify();

        void queryBookcates(String classid);
        void queryMycates();

        void requestSubClassify();

        void requestBookcates(String classid);

        void stickItem(String resourceId, boolean isTop);

        void requestMyCateslist(String loginid);

        void requstAddCates(String resourceid, String loginid, int type, int position);
    }
}
