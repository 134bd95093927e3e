/*
 * Control bar for the live player, inflated from polyv_live_controller: a danmaku toggle that
 * shows or hides the danmaku fragment's view, a button that flips orientation through
 * PolyvScreenUtils, and a horizontal list of definitions. Orientation calls cast the context to
 * Activity, so the bar must be created with an Activity context, and setDanmuFragment must be
 * called before the toggle is tapped.
 */
package com.eldero.android.product.appproject.kxlive.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.live.vo.PolyvLiveBitrateVO;
import com.easefun.polyvsdk.live.vo.PolyvLiveDefinitionVO;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.util.PolyvScreenUtils;
import com.eldero.android.product.appproject.kxlive.adapter.PolyvBitAdapter;
import com.eldero.android.product.appproject.kxlive.fragment.KxLivePlayerDanmuFragment;

/**
 * 直播控制条：弹幕开关、横竖屏切换与清晰度选择
 */
public class PolyvLivePlayerMediaController extends FrameLayout {
    private KxLivePlayerDanmuFragment danmuFragment;
    private RecyclerView bitRv;
    private PolyvBitAdapter bitAdapter;

    public PolyvLivePlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.polyv_live_controller, this);
        bitRv = findViewById(R.id.controller_bit_rv);
        bitRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 弹幕开关：选中时显示弹幕层
        View danmuSwitch = findViewById(R.id.controller_danmu_tv);
        // Starts selected, matching a danmaku layer that is visible at first.
        danmuSwitch.setSelected(true);
        danmuSwitch.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            // The danmaku fragment's view must already exist when the toggle is tapped.
            danmuFragment.getView().setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
        });
        findViewById(R.id.controller_screen_tv).setOnClickListener(v ->
                ((Activity) getContext()).setRequestedOrientation(PolyvScreenUtils.toggleOrientation((Activity) getContext())));
    }

    /**
     * @param parent    播放区域
     * @param isLandscape 是否一开始就横屏
     */
    public void initConfig(ViewGroup parent, boolean isLandscape) {
        // Only switches to landscape; false leaves the current orientation.
        if (isLandscape) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setDanmuFragment(KxLivePlayerDanmuFragment danmuFragment) {
        this.danmuFragment = danmuFragment;
    }

    /**
     * 显示可选的清晰度，点击后选中该项
     */
    public void initBitList(PolyvLiveBitrateVO bitrateVO) {
        bitAdapter = new PolyvBitAdapter(bitrateVO, getContext());
        bitAdapter.setOnClickListener(v -> {
            // The tag must hold the item's position as an Integer.
            int position = (int) v.getTag();
            for (int i = 0; i < bitrateVO.getDefinitions().size(); i++) {
                PolyvLiveDefinitionVO definition = bitrateVO.getDefinitions().get(i);
                // Exactly one definition ends up selected: with three and position 1 the flags
                // become false, true, false.
                definition.hasSelected = i == position;
            }
            bitAdapter.notifyDataSetChanged();
        });
        bitRv.setAdapter(bitAdapter);
    }

    public void disable() {
        // Hides the bar; its listeners stay attached.
        setVisibility(View.GONE);
    }

    /**
     * Forces portrait, whatever the current orientation.
     */
    public void changeToPortrait() {
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
