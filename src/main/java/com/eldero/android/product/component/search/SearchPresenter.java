/*
 * Presenter for the search screen. It turns SearchActivity's requests into network calls through
 * SearchModel, and reads and writes keyword history through DbUtils' searchHistory DAO. Network
 * replies are parsed by SearchParser and handed back through SearchContract.View. Each callback
 * checks getView() first, so nothing is delivered once the view is detached. Each request passes
 * getLifecycle() and ActivityEvent.DESTROY to execute, while history calls query or change the
 * table directly and report back at once.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.SearchHistoryBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View, ActivityEvent> implements SearchContract.Presenter {

    private SearchModel mSearchModel;

    public SearchPresenter() {
        mSearchModel = new SearchModel();
    }


    @Override
    public void requestRefresh(String keyword, String resourceid) {
        // A refresh always asks for page "1"; the view keeps track of later pages itself.
        mSearchModel.requestInfoList(keyword, resourceid, "1")
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final SearchParser parser = new SearchParser();
                        List<InfoBean> list = parser.parserInfo(result);
                        // An empty list, which the parser also returns for server notices and
                        // parse errors, is reported as showRefreshError, so the view treats it as
                        // no results.
                        if (list != null && list.size() > 0) {
                            if (getView() != null) {
                                getView().showRefreshList(list);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showRefreshError();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });
    }

    @Override
    public void requestMore(String keyword, String resourceid, String pagenum) {
        mSearchModel.requestInfoList(keyword, resourceid, pagenum)
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final SearchParser parser = new SearchParser();
                        // Unlike a refresh, an empty page is still passed to showMoreInfoList,
                        // which advances the view's page counter.
                        ArrayList<InfoBean> list = parser.parserInfo(result);
                        if (getView() != null) {
                            getView().showMoreInfoList(list);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The view keeps its page counter, so the next load-more asks for the same
                        // page.
                        if (getView() != null) {
                            getView().showMoreError();
                        }
                    }
                });

    }

    @Override
    public void saveHistory(String keyword) {
        // Looks up an exact keyword match; unique() expects at most one row, and that holds
        // because rows are only inserted when none exists.
        SearchHistoryBean existing = DbUtils.getInstance().searchHistory().queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Keyword.eq(keyword)).build().unique();
        // A repeated keyword is neither inserted again nor re-added to the view, so its row keeps
        // its old time and its place in the list.
        if (existing == null) {
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setKeyword(keyword);
            bean.setTime(System.currentTimeMillis());
            DbUtils.getInstance().searchHistory().insert(bean);
            if (getView() != null) {
                getView().addHistory(bean);
            }
        }
    }

    @Override
    public void queryHistory() {
        // Newest first by stored time, matching addItem placing new keywords at the top.
        List<SearchHistoryBean> historyBean = DbUtils.getInstance().searchHistory().queryBuilder().orderDesc(SearchHistoryBeanDao.Properties.Time).build().list();
        if (historyBean != null && historyBean.size() > 0) {
            if (getView() != null) {
                getView().showHistory(historyBean);
            }
        } else {
            if (getView() != null) {
                getView().showEmptyHistory();
            }
        }
    }

    @Override
    public void deleteHistory(SearchHistoryBean bean) {
        // Deletes only the given bean's row; the view removes its own adapter row separately.
        DbUtils.getInstance().searchHistory().delete(bean);
    }

    @Override
    public void deleteAllHistory() {
        // deleteAll returns nothing; once it returns, the history is empty.
        DbUtils.getInstance().searchHistory().deleteAll();
        boolean result = true;
        if(result){
            if (getView() != null) {
                getView().showEmptyHistory();
            }
        }
    }
}
