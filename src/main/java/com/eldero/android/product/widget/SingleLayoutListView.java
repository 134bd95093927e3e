/*
 * A ListView with pull-to-refresh and load-more. The refresh header is hidden by negative top
 * padding. Touch handling tracks a drag from the top of the list and reveals the header in
 * proportion; a release past the header height enters the refreshing state and calls the refresh
 * listener. Load-more starts from a footer tap or from scrolling stopping at the last row, and the
 * footer text follows the loading, failed and idle states. Callers end each request with
 * onRefreshComplete, onLoadMoreComplete or setLoadFailed, which clear the busy flags that block
 * new requests.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。刷新头是列表位置 0 的 header，所以条目位置要减一。
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger travel is halved before it reveals the header, so a drag of twice the header height
     * is needed to trigger a refresh.
     */
    private static final int PULL_RATIO = 2;

    private View headerView;
    private TextView headerTv;
    /**
     * 50dp in pixels, e.g. 100 px at density 2; hiding, revealing and the trigger distance all use
     * this value.
     */
    private int headerHeight;
    private View footerView;
    private TextView footerTv;
    private ProgressBar footerPb;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean loadFailed;
    private boolean moveToFirstItemAfterRefresh;
    /**
     * Y of a press that may start a pull, or -1 when the list was not at its top.
     */
    private float startY = -1;

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = LayoutInflater.from(context).inflate(R.layout.list_refresh_header, this, false);
        headerTv = headerView.findViewById(R.id.list_refresh_header_tv);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // A top padding of minus headerHeight shifts the header up out of sight while idle.
        setHeaderPadding(-headerHeight);
        // Not selectable, so the header never fires item clicks but still takes position 0.
        addHeaderView(headerView, null, false);
        footerView = LayoutInflater.from(context).inflate(R.layout.list_load_footer, this, false);
        footerTv = footerView.findViewById(R.id.list_load_footer_tv);
        footerPb = footerView.findViewById(R.id.list_load_footer_pb);
        // A footer tap starts or retries loading by hand, under the same guards as automatic
        // loading.
        footerView.setOnClickListener(v -> startLoadMore());
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, so repeated setAdapter calls do not stack footers.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean move) {
        moveToFirstItemAfterRefresh = move;
    }

    /**
     * 数据变化时是否自动刷新；本控件只在用户下拉或调用 goRefresh 时刷新
     */
    public void setDoRefreshOnUIChanged(boolean doRefresh) {
    }

    /**
     * 进入刷新状态；请求由调用者发出
     */
    public void goRefresh() {
        if (refreshing) {
            return;
        }
        // Only changes state and shows the header; it does not call the refresh listener.
        refreshing = true;
        loadFailed = false;
        setHeaderPadding(0);
        headerTv.setText(R.string.list_refreshing);
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderPadding(-headerHeight);
        if (moveToFirstItemAfterRefresh) {
            // Only when requested does it jump back to position 0, the header.
            setSelection(0);
        }
    }

    public void onLoadMoreComplete() {
        // Clearing loading lets the next scroll stop or footer tap start another load.
        loading = false;
        updateFooter();
    }

    /**
     * 加载失败时底部显示“点击重试”，直到清除或下一次加载
     */
    public void setLoadFailed(boolean failed) {
        // Also clears loading, so a failed request does not block the next attempt.
        loading = false;
        loadFailed = failed;
        updateFooter();
    }

    private void startLoadMore() {
        // No second load while one is running or a refresh is in progress. Nothing happens when
        // loading more is off or no listener is set.
        if (!canLoadMore || loading || refreshing || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadFailed = false;
        footerPb.setVisibility(VISIBLE);
        footerTv.setText(R.string.list_loading);
        loadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        footerView.setVisibility(canLoadMore ? VISIBLE : GONE);
        footerPb.setVisibility(loading ? VISIBLE : GONE);
        // Loading takes priority over failed, which takes priority over the idle prompt.
        footerTv.setText(loading ? R.string.list_loading : loadFailed ? R.string.list_load_failed : R.string.list_load_more);
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(0, top, 0, 0);
    }

    /**
     * 按下的位置在这里记下：可点的条目会接走按下，列表要到拖动时才接手
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press made while the first row is visible can start a pull.
            startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, the pull gesture is ignored and the list scrolls normally.
        if (canRefresh && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A press made lower in the list can still begin a pull once scrolling brings
                    // the top into view.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        // With headerHeight 100, a 120 px drag gives pull 60, padding -40 and the
                        // pull prompt. A 250 px drag gives pull 125 and the release prompt.
                        int pull = (int) (ev.getY() - startY) / PULL_RATIO;
                        if (pull > 0) {
                            setHeaderPadding(pull - headerHeight);
                            headerTv.setText(pull >= headerHeight ? R.string.list_release_refresh : R.string.list_pull_refresh);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Uses the same halved distance as the move step, so releasing while the
                    // release prompt shows starts the refresh.
                    if (startY >= 0 && (ev.getY() - startY) / PULL_RATIO >= headerHeight) {
                        goRefresh();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        // A short pull or a cancel hides the header again.
                        setHeaderPadding(-headerHeight);
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 自动加载：滑动停止时若已显示到最后一项则加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes header and footer, so the last visible position equals count minus
        // one only when the footer row is reached. The second check requires at least one data
        // row.
        if (autoLoadMore && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
