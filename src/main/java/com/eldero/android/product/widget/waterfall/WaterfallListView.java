package com.eldero.android.product.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;

import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 瀑布流图片列表：每个格子的高度随图片比例变化，带下拉刷新与加载更多（刷新头在位置 0）
 */
public class WaterfallListView extends SingleLayoutListView {

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
