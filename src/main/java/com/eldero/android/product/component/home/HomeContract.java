/*
 * Pairs a home view that renders resource sections and ends pull-to-refresh with a presenter that
 * loads a channel page from cache or network.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

public class HomeContract {

    public interface View extends IView {

        void showHomePage(List<ResourceBean> resourceBeans);

        void finishRefresh();
    }

    public interface Presenter {

        void queryComppage(String channelid);

        //请求数据
        void requestComppage(String channelid);

    }
}
