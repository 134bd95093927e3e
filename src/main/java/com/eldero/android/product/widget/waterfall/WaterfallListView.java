/*
 * The list gets a one-row adapter whose only view is a horizontal pair of vertical columns; the
 * caller's adapter is kept separately, and its cells are built into those columns. arrange
 * rebuilds every cell from scratch on setAdapter and on each change notice from that adapter, then
 * notifies the row adapter so the list redraws. Header, footer, refresh and load-more come from
 * SingleLayoutListView.
 */
package com.eldero.android.product.widget.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 瀑布流图片列表：每个格子的高度随图片比例变化，带下拉刷新与加载更多（刷新头在位置 0）。
 * adapter 的格子排成两列，每个格子放进当时较矮的一列；两列合成列表里唯一的一行。
 * 点击格子时由本控件接住，以格子位置加上刷新头通知条目点击监听。
 */
public class WaterfallListView extends SingleLayoutListView {
    private static final int COLUMNS = 2;

    private final LinearLayout columns;
    private ListAdapter cells;
    /**
     * Turns every change or invalidation of the caller's adapter into a full rebuild.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            arrange();
        }

        @Override
        public void onInvalidated() {
            arrange();
        }
    };
    private final BaseAdapter row = new BaseAdapter() {
        @Override
        public int getCount() {
            // With no cells the list has no data row, which also keeps automatic load-more from
            // firing.
            return cells == null || cells.isEmpty() ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            return columns;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 只有格子可点，列间空白不算条目
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Always the same columns view; convertView is ignored.
            return columns;
        }
    };

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = new LinearLayout(context);
        for (int i = 0; i < COLUMNS; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            columns.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (cells != null) {
            // Moves the observer off the previous adapter, so its data no longer triggers
            // rebuilds.
            cells.unregisterDataSetObserver(observer);
        }
        cells = adapter;
        // The adapter must not be null; registering on null would throw.
        cells.registerDataSetObserver(observer);
        arrange();
        // SingleLayoutListView.setAdapter adds the footer once and installs this row adapter.
        super.setAdapter(row);
    }

    /**
     * 重新排列全部格子：按顺序放进当前较矮的一列
     */
    private void arrange() {
        // Before layout, the screen width is used; e.g. 1080 px gives 540 px columns.
        int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / COLUMNS;
        int[] heights = new int[COLUMNS];
        for (int i = 0; i < COLUMNS; i++) {
            ((ViewGroup) columns.getChildAt(i)).removeAllViews();
        }
        for (int i = 0; i < cells.getCount(); i++) {
            // Effectively final copy of i for the click lambda.
            int position = i;
            FrameLayout slot = new FrameLayout(getContext()) {
                // 格子自己的点击不再先接走触摸
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return true;
                }
            };
            slot.addView(cells.getView(i, null, slot));
            // Clicks are offset by the header count, so with one header the first cell reports
            // position 1, matching normal list positions.
            slot.setOnClickListener(v -> performItemClick(v, position + getHeaderViewsCount(), cells.getItemId(position)));
            // Exact column width with unbounded height gives the cell its natural height for
            // balancing the columns.
            slot.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int shorter = 0;
            for (int c = 1; c < COLUMNS; c++) {
                // Ties go to the lower index; heights 300 and 200 put the next cell in column 1.
                shorter = heights[c] < heights[shorter] ? c : shorter;
            }
            heights[shorter] += slot.getMeasuredHeight();
            ((ViewGroup) columns.getChildAt(shorter)).addView(slot);
        }
        // Tells the list to redraw the row after the cell views are rebuilt.
        row.notifyDataSetChanged();
    }
}
