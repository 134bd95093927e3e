/*
 * Pairs the view and presenter of an info list screen. The presenter loads a column from the
 * cache, refreshes it or pages it from the network, passing an isBanner flag with cached and
 * refresh requests. The View has separate callbacks for cached and fresh results, for extra pages
 * and for errors, and its banner callbacks carry images and titles alongside the beans.
 */
package com.eldero.android.product.component.infolist;

import com.eldero.android.complat.base.IView;

import java.util.List;

/**
 * 信息列表
 */
public class InfoListContract {

    public interface View extends IView {
        void showLocalList(List<InfoBean> list);

        void showRefreshList(List<InfoBean> list);

        void showMoreInfoList(List<InfoBean> list);

        void showLocalBanner(List<InfoBean> banners, List<String> imgs, List<String> titles);

        void showBannerList(List<InfoBean> banners, List<String> imgs, List<String> titles);

        void showRefreshError();

        void showMoreError();

        void showTopMessage(String message);
    }

    public interface Presenter {
        void queryInfoList(String resourceid, int num, boolean isBanner);

        void requestRefresh(String resourceid, int linknum, boolean isBanner);

        /**
         * 加载更多，以最后一条的置顶号、排序号与时间为游标
         */
        void requestMore(String resourceid, String topid, String orderid, String time, int page, int linknum);
    }
}
