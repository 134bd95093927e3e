/*
 * Pairs the presenter and view interfaces of the search screen: SearchPresenter implements
 * Presenter and SearchActivity implements View. Requests and history edits go in through
 * Presenter, and each outcome comes back through one View method.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class SearchContract {

    public interface Presenter {

        void requestRefresh(String keyword, String resourceid);

        /**
         * pagenum is the page number as text; the presenter's requestRefresh always sends page
         * "1".
         */
        void requestMore(String keyword, String resourceid, String pagenum);

        void saveHistory(String keyword);

        void queryHistory();

        void deleteHistory(SearchHistoryBean item);

        void deleteAllHistory();
    }

    public interface View extends IView {

        void showRefreshList(List<InfoBean> list);

        void showMoreInfoList(List<InfoBean> list);

        void showRefreshError();

        void showMoreError();

        void showHistory(List<SearchHistoryBean> list);

        void showEmptyHistory();

        void addHistory(SearchHistoryBean bean);

    }
}
