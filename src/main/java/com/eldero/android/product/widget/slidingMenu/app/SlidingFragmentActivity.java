/*
 * An activity whose actual content view is a SlidingMenu; layout ids passed to setContentView and
 * setBehindContentView are inflated into its content and menu layers.
 */
package com.eldero.android.product.widget.slidingMenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.eldero.android.product.widget.slidingMenu.SlidingMenu;

/**
 * 带侧滑菜单的 FragmentActivity：setContentView 设置内容页，setBehindContentView 设置菜单
 */
public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // Calls the base version so the override below does not run. Both overrides need
        // super.onCreate to have run first, or slidingMenu is null.
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with the menu as parent but not attached, so the root's layout params are
        // resolved. Only this int overload is redirected into the content layer.
        slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(LayoutInflater.from(this).inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
