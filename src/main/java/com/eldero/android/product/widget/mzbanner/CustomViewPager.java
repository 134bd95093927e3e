/*
 * A ViewPager that draws pages into its padding area, turns off the over-scroll glow, and reorders
 * drawing so the page whose centre lies nearest the pager's centre is drawn last, on top. The
 * order is rebuilt from on-screen centres when a drawing pass starts (i is 0) or when the child
 * count differs from the cached map.
 */
package com.eldero.android.product.widget.mzbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    /**子view的绝对值（子视图中心离ViewPager中心的距离）的集合*/
    private ArrayList<Integer> childCenterXAbs=new ArrayList<>();
    /**绝对值与该值在视图中的Index做映射*/
    private SparseArray<Integer> childIndex=new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setClipToPadding(false);//让ViewPager显示item的两头,不能剪切
        setOverScrollMode(OVER_SCROLL_NEVER);//用以取消Android系统Over-Scroll阴影
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        //i==0表示第一个
        //位置发生变化时重新排列
        if (i == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();
            int viewCenterX= getViewCenterX(this);

            for (int index = 0; index < childCount; index++) {
                View child=getChildAt(index);
                int absCenterX=viewCenterX-getViewCenterX(child);
                absCenterX = Math.abs(absCenterX);
                //确保key唯一
                if (childIndex.get(absCenterX)!=null){
                    absCenterX+=1;
                }
                childCenterXAbs.add(absCenterX);
                childIndex.append(absCenterX,index);
            }
            //绝对值从小到大排序
            Collections.sort(childCenterXAbs);
        }
        // Reading the sorted distances from the largest down draws far pages first; for example,
        // pager centre 540 and child centres 180, 540, 900 give keys 360, 0, 361 (the duplicate
        // bumped by one), sorted 0, 360, 361, so i = 0, 1, 2 yield children 2, 0, 1.
        int index = childCenterXAbs.get(childCount - 1 - i);
        return childIndex.get(index);
    }

    private int getViewCenterX(View view){
        int[] location=new int[2];
        view.getLocationOnScreen(location);
        //左边界X坐标+宽度的一半
        return location[0]+view.getWidth()/2;
    }
}
