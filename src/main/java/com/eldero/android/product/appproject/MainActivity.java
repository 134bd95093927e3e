/*
 * Hosts the home screen inside a sliding-menu activity: onCreate builds the centre frame and the
 * left menu frame, sets up the menu and fills the two containers with the navigation and home
 * fragments, then colours the status bar white. getResources puts the configuration back to
 * defaults whenever the system font scale is not 1, and onConfigurationChanged calls it before
 * passing the change on. The back key goes to the full-screen video player first and only then to
 * the two-press exit. The base context is wrapped for Calligraphy before any of this runs.
 */
package com.eldero.android.product.appproject;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.navigation.NavigationFragment;
import com.eldero.android.product.component.channel.HomeCenterFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.widget.slidingMenu.SlidingMenu;
import com.eldero.android.product.widget.slidingMenu.app.SlidingFragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 主页 包含菜单栏
 */
public class MainActivity extends SlidingFragmentActivity{
	/**
	 * Holds the fragment placed in the centre container; initView sets it to a new home fragment.
	 */
	protected Fragment myFragment;
	private ColumnScrollFragment mColumnScrollFragment;
    /**
     * Public so other code can open, close or reconfigure the menu; null until initView has run.
     */
    public SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView always replaces both containers with new fragments, so after a recreate any
		// restored fragments in them are swapped out.
		initView(savedInstanceState);
		BarUtils.setStatusBarColor(this, Color.WHITE,true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale is reset through getResources before the change is passed on to
        // super.
        if (newConfig.fontScale != 1)//非默认值
        {
            // The return value is ignored; the call is made only for its side effect of resetting
            // the configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);

	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Any system font scale other than 1 is replaced by a default configuration, keeping text
		// at its designed size; setToDefaults resets every configuration field, not only
		// fontScale.
		if (res.getConfiguration().fontScale != 1)//非默认值
		{
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}

	/* 加载视图 */
	public void initView(Bundle savedInstanceState) {
		/* 设置视图内容区域(中央) */
		setContentView(R.layout.slidingmenu_frame_center);
		/* 设置视图左侧菜单 */
		setBehindContentView(R.layout.slidingmenu_frame_left);
		// Kept in the public field; every setting below is applied to this instance.
		slidingMenu = this.getSlidingMenu();
		/* 设置是否可以滑动 */
		slidingMenu.setSlidingEnabled(true);
		/* 设置主页面剩余宽度 */
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one); // 设置菜单宽度
		// 设置右滑菜单边界距离值
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		// With a scale of 0 the menu behind stays still while the content above is dragged.
		slidingMenu.setBehindScrollScale(0);// 设置滑动时拖拉效果
		/* 设置阴影 */
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		/* 设置侧滑监听滑动区域的大小 */
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		/* 设置阴影图片 */
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		/* 设置菜单模式 */
		slidingMenu.setMode(SlidingMenu.LEFT);
		// The menu fragment goes into menu_fram and the home fragment into main_fram; replace
		// swaps out whatever a container already holds instead of stacking on it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_fram, new NavigationFragment()).commit();
		// Protected field, so subclasses can reach the fragment now in the centre container.
		myFragment = new HomeCenterFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fram, myFragment).commit();

	}

    /**
     * attachBaseContext runs before onCreate, so the wrapped context is already in place when
     * initView inflates the layouts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
	 * 监听按下按键事件
	 */
	@Override
	public void onBackPressed() {
		/* 全屏播放 */
        if(JZVideoPlayer.backPress()){
            // The player consumed the press, for example by leaving full screen, so nothing else
            // happens.
            return;
        }

		// A second back press within 2000 ms exits; otherwise only the exit hint is shown. The
		// hint toast is cancelled so it does not stay after finish.
		if (DoubleClickUtils.isDoubleClick(2000)) {
			ToastUtils.cancel();
			finish();
		} else {
			ToastUtils.showShort(R.string.apply_exit);
		}
	}
}
