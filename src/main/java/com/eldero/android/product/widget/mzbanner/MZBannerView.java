/*
 * A banner that pages through data with a ViewPager and a row of indicator dots. setPages installs
 * an adapter that asks the creator for a fresh holder per page, then rebuilds one dot per item;
 * the page-change listener keeps only the selected dot highlighted. Auto-play posts a runnable on
 * the main thread that advances one page, wraps from the last page to the first and reposts itself
 * while playing. start, pause and detaching from the window add or remove that runnable.
 */
package com.eldero.android.product.widget.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.mzbanner.holder.MZHolderCreator;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片式轮播：两侧露出相邻页，自动翻页，底部可显示指示点
 */
public class MZBannerView<T> extends FrameLayout {
    private final CustomViewPager viewPager;
    private final LinearLayout indicatorLl;
    /**
     * Main-looper handler, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> indicators = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    /**
     * Milliseconds between automatic page turns; a change takes effect from the next post.
     */
    private int delayedTime = 3000;
    /**
     * Checked by the runnable, so a loop already running stops reposting after pause.
     */
    private boolean playing;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // With one page or none the loop stops and does not repost; start must be called again
            // to resume.
            if (playing && datas.size() > 1) {
                // With 3 pages, item 2 advances to item 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLl = new LinearLayout(context);
        addView(indicatorLl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot index equals page position, which relies on setPages building one dot per
                // item.
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setImageResource(i == position ? R.drawable.mine_card_indicator_selected : R.drawable.mine_card_indicator_normal);
                }
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator creator) {
        // Keeps the caller's list rather than a copy; the adapter reads its current size and
        // items.
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MZBannerView.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // A new holder and view are made for every instantiated page; nothing is reused.
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, MZBannerView.this.datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are identified by their root view, matching isViewFromObject.
                container.removeView((View) object);
            }
        });
        indicatorLl.removeAllViews();
        indicators.clear();
        // Dot 0 starts selected because a new adapter shows the first page.
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // Raw pixels, not scaled by density.
            dot.setPadding(6, 6, 6, 6);
            dot.setImageResource(i == 0 ? R.drawable.mine_card_indicator_selected : R.drawable.mine_card_indicator_normal);
            indicators.add(dot);
            indicatorLl.addView(dot);
        }
    }

    /**
     * 开始自动翻页
     */
    public void start() {
        // Clears any pending runnable first, so repeated start calls never run two loops.
        pause();
        playing = true;
        handler.postDelayed(loopRunnable, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(loopRunnable);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLl.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /**
     * 设置页面的上下与左右边距，左右边距处露出相邻页
     */
    public void setViewMargin(int verticalMargin, int horizontalMargin) {
        // Left and right both get horizontalMargin; top and bottom both get verticalMargin.
        viewPager.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler no longer posts page turns to a detached view.
        pause();
        super.onDetachedFromWindow();
    }
}
