/*
 * Shows the guide pages full screen with the status bar hidden and closes when the user swipes
 * past the last page. A swipe that moves nothing on the final page ends the guide. On the first
 * run it opens MainActivity before finishing and then clears the "isFirst" flag.
 */
package com.eldero.android.product.appproject.helpguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;

/**
 * 引导页
 */
public class HelpGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private HelpGuidAdapter mAdapter;
    /**
     * Stays 0 for a gesture in which the page never moves; it is reset whenever scrolling goes
     * idle.
     */
    private int max=0;
    /**
     * Starts the guide from any activity without passing extras.
     */
    public static void intent(Activity context){
        Intent intent=new Intent(context,HelpGuideActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_guide_activity);
        BarUtils.hideStatusBar(this,false);
        initView();
    }

    /*初始化控件*/
    protected void initView() {
        viewPager = findViewById(R.id.guidePages);
        mAdapter = new HelpGuidAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    // 记录滑动偏移，用于判断在最后一页时是否还能继续滑动
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the first non-zero offset is kept, so max is non-zero once the page has moved at
        // all during the gesture.
        if (max==0) {
            max=Math.max(max, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: on page 4 a further left swipe reports offset 0, so max stays 0 and the guide
        // exits. Arriving on page 4 from page 3 gives non-zero offsets, so the guide stays open.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            //viewpager到底了
            if(max==0 && viewPager.getCurrentItem()==mAdapter.getImgUrls().length-1){
                //第一次启动App
                if(SPUtils.init().getBoolean("isFirst",true)){
                    // MainActivity is started only on first launch; later the guide simply
                    // finishes.
                    startActivity(new Intent(this, MainActivity.class));
                }
                // Written after the check, so any later completion of the guide only finishes.
                SPUtils.init().put("isFirst", false);
                finish();
            }
            // Resets for the next gesture.
            max=0;
        }
    }
}
