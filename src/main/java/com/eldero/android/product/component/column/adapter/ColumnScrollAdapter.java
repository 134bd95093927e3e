/*
 * Backs a ViewPager of fragments with a parallel list of tab titles, where index i in one list
 * matches index i in the other. addItem, delItem and sort change both lists the same way and then
 * call notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, each such call makes
 * the pager drop and rebuild every page it holds. getTabView builds a tab's TextView from the
 * title at the same index.
 */
package com.eldero.android.product.component.column.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 栏目Indicator适配器
 */
public class ColumnScrollAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Must stay the same length as mFragmentList and in the same order; a mismatch gives wrong
     * titles or an IndexOutOfBoundsException in getPageTitle and getTabView.
     */
    private List<String> mTitles;    // 与Fragment一一对应的标题

    public ColumnScrollAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        mContext = context;
        mFragmentList = fragmentList;
        mTitles = titles;
    }

    /**
     * 生成自定义的TabView
     *
     * @param position int
     * @return View
     */
    public View getTabView(int position) {
        // Inflated with no parent, so any layout params on the layout's root view are not applied.
        TextView tabView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.column_scroll_tab_textview, null);
        tabView.setText(mTitles.get(position));
        return tabView;
    }

    public void addItem(Fragment fragment, String title) {
        // Both lists are the caller's lists, changed in place, so they must be mutable.
        mFragmentList.add(fragment);
        mTitles.add(title);
        //通知适配器更新
        notifyDataSetChanged();
    }

    public void  delItem (int index) {
        // Removes the same index from both lists; an index out of range throws before
        // notification.
        mTitles.remove(index);
        mFragmentList.remove(index);
        notifyDataSetChanged();  //通知适配器更新
    }

    public void sort(int fromPosition, int toPosition) {
        // Same index arithmetic as ColumnManagerAdapter.onItemMove. Example moving from 1 to 4: i
        // = -3, the fragment at 1 is inserted at 5 and index 1 is removed, so it ends at 4. The
        // get runs before add in each call, so the right element is copied.
        int i = fromPosition - toPosition;
        if (Math.abs(i) == 1) {
            // 交换相邻位置
            Collections.swap(mFragmentList, fromPosition, toPosition);
            Collections.swap(mTitles, fromPosition, toPosition);
        } else if (i > 0) {
            // 向前移动，+1 在后面
            mFragmentList.add(toPosition, mFragmentList.get(fromPosition));
            mFragmentList.remove(fromPosition + 1);
            mTitles.add(toPosition, mTitles.get(fromPosition));
            mTitles.remove(fromPosition + 1);
        } else {
            // 向后移动，+1 在前面
            mFragmentList.add(toPosition + 1, mFragmentList.get(fromPosition));
            mFragmentList.remove(fromPosition);
            mTitles.add(toPosition + 1, mTitles.get(fromPosition));
            mTitles.remove(fromPosition);
        }
        //通知适配器更新
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged时重建页面
     *
     * @param object 更新的内容
     * @return 更新的状态
     */
    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone, so any change rebuilds all pages, not just the ones that
        // moved.
        return POSITION_NONE;
    }
}
