/*
 * Search screen where the user types a keyword or picks a saved one, sees paged results from
 * SearchPresenter in a vlayout list, and manages the saved keyword history. initView wires the
 * widgets and adapters, then initData reads the resourceid extra, asks the presenter for history
 * and installs the history listeners; both rely on the views already being bound. The presenter
 * answers through the SearchContract.View methods, which switch between the progress layout, the
 * result list and the history panel or empty message. keyword, resourceid and nowpage are shared
 * by the listeners and callbacks, so load-more repeats the last submitted query.
 */
package com.eldero.android.product.component.search;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.widget.EditTextWithDelete;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    /**
     * Last page loaded for the current keyword. It resets to 1 on each new search and advances
     * only when a load-more succeeds, so a failed load-more retries the same page.
     */
    protected int nowpage = 1;
    @BindView(R.id.search_back_iv)
    ImageView backIv;

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_et)
    EditTextWithDelete keywordEdit;

    @BindView(R.id.proRelLayout)
    LinearLayout proRelLayout;

    @BindView(R.id.please_message)
    TextView please_message;

    //刷新
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_rv)
    RecyclerView infoRv;

    //历史记录
    @BindView(R.id.clear_history_tv)
    TextView clearTv;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;
    @BindView(R.id.search_history_rv)
    RecyclerView historyRv;

    private InfoListNewAdapter mListAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Both go into every request; keyword holds the last submitted text, so load-more reuses it
     * rather than whatever is now in the edit box.
     */
    private String resourceid = "";
    private String keyword = "";

    @Override
    protected int getContentViewId() {
        return R.layout.search_infolist;
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    protected void initView() {
        //返回键操作
        backIv.setOnClickListener(v -> finish());

        //搜索
        searchTv.setOnClickListener(v -> search_txtClick());

        //键盘IM软键盘操作
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search and is consumed; other actions
            // return false so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search_txtClick();
                return true;
            } else {
                return false;
            }
        });


        /**
         * 搜索到的结果
         */
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // Caps the shared pool at ten recycled holders for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), SearchActivity.this);
        mListAdapter.setOnItemClickListener((bean, position) -> ListIntentMethod.intentActivity(SearchActivity.this,bean, ""));
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        delegateAdapter.addAdapter(mListAdapter);
        infoRv.setAdapter(delegateAdapter);
        // Asks for the page after nowpage with the stored keyword and resourceid. For example,
        // after page 2 succeeds nowpage is 2 and the next pull asks for page 3.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.requestMore(keyword, resourceid, String.valueOf(nowpage + 1)));


        /**
         * 搜索历史记录
         */
        historyRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyRv.setItemAnimator(new DefaultItemAnimator());
        mHistoryAdapter = new SearchHistoryAdapter();
        historyRv.setAdapter(mHistoryAdapter);


    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, replacing the empty default; that
        // value then goes into every request.
        resourceid = getIntent().getStringExtra("resourceid");
        presenter.queryHistory();

        // The database row is deleted using the item fetched before the adapter drops it; after
        // deleteItem the same position would point at another row.
        mHistoryAdapter.setDeleteListener(position -> {
            presenter.deleteHistory(mHistoryAdapter.getItem(position));
            mHistoryAdapter.deleteItem(position);

            // After the removal, keep the history panel if rows remain; otherwise show the
            // empty-history message.
            if(mHistoryAdapter.getItemCount() > 0){
                historyLl.setVisibility(View.VISIBLE);
                please_message.setVisibility(View.GONE);
            }else{
                showEmptyHistory();
            }
        });
        // Picking a history entry runs the same steps as a typed search but skips saveHistory,
        // because the keyword came from the stored history.
        mHistoryAdapter.setOnItemClickListener((o, position) -> {
            keyword = ((SearchHistoryBean)o).getKeyword();
            keywordEdit.setText(keyword);
            nowpage = 1;
            proRelLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            presenter.requestRefresh(keyword, resourceid);
        });

        // Clearing the edit box only hides the result list; keyword keeps the last search, so
        // nothing is re-requested.
        keywordEdit.setOnDeleteListener(() -> refreshLayout.setVisibility(View.GONE));

        // The presenter empties the table and calls back showEmptyHistory; the adapter is then
        // emptied so the hidden panel holds no stale rows.
        clearTv.setOnClickListener((v) -> {
            presenter.deleteAllHistory();
            mHistoryAdapter.deleteAll();
        });

    }


    /**
     * 搜索关键字的操作
     */
    private void search_txtClick() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard whether the search came from the button or the IME action.
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        //去掉左右的空格
        keyword = keywordEdit.getText().toString().trim();

        // An empty trimmed keyword shows search_toast_one and sends nothing. Otherwise the page
        // resets to 1, the progress layout replaces the list, the keyword is saved, and page 1 is
        // requested.
        if(!"".equals(keyword)) {
            keyword = keyword.trim();
            if(!"".equals(keyword)) {
                nowpage = 1;
                proRelLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                presenter.saveHistory(keyword);
                presenter.requestRefresh(keyword, resourceid);
            }else {
                ToastUtils.showShort(R.string.search_toast_two);
            }
        }else {
            ToastUtils.showShort(R.string.search_toast_one);
        }


    }

    @Override
    public void showEmptyView() {
        // Clears the old results first. If history exists it stays visible with a no-results
        // toast; otherwise the empty-history message shows.
        mListAdapter.notifyRefresh(new ArrayList<>());
        refreshLayout.setVisibility(View.GONE);
        proRelLayout.setVisibility(View.GONE);
        if(mHistoryAdapter.getItemCount() > 0){
            historyLl.setVisibility(View.VISIBLE);
            please_message.setVisibility(View.GONE);
            ToastUtils.showShort("暂无相关结果");
        }else{
            showEmptyHistory();
        }
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        // Ends any pending load-more and re-enables it, because a new first page means more pages
        // may follow.
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(false);
        mListAdapter.notifyRefresh(list);
        refreshLayout.setVisibility(View.VISIBLE);
        proRelLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        // The page advances only here, on success, and the rows are appended to the existing list
        // rather than replacing it.
        nowpage++;
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishLoadMore(true);

        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        // A failed or empty first page is shown the same way as no results.
        showEmptyView();
    }

    @Override
    public void showMoreError() {
        // Marks the load-more as failed; nowpage is unchanged, so the next pull requests the same
        // page again.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showHistory(List<SearchHistoryBean> list) {
        // Replaces the adapter's rows with the stored history, newest first as queryHistory orders
        // it.
        mHistoryAdapter.notifyRefresh(list);
        historyLl.setVisibility(View.VISIBLE);
        please_message.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyHistory() {
        historyLl.setVisibility(View.GONE);
        please_message.setVisibility(View.VISIBLE);
    }

    @Override
    public void addHistory(SearchHistoryBean bean) {
        // Inserts at the top, matching the newest-first order of the loaded history.
        mHistoryAdapter.addItem(bean);
    }

    @Override
    public void toastMessage(String m) {

    }


}
