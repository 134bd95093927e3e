/*
 * Supplies the on-demand list to the base list: videolist.do, the videos array parsed as
 * KxPlayerBean, and an adapter whose item click opens the player with the video's title, id and
 * cover.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.product.appproject.kxlive.KxPlayerBean;
import com.eldero.android.product.appproject.kxlive.activity.KxPlayerActivity;
import com.eldero.android.product.appproject.kxlive.adapter.PlayerListAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 点播视频列表，点击播放
 */
public class KxPlayerListFragment extends KxListFragment<KxPlayerBean> {

    @Override
    protected String getUrl() {
        return "interfaces/videolist.do";
    }

    @Override
    protected String getListKey() {
        return "videos";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<KxPlayerBean>>() {}.getType();
    }

    @Override
    protected BaseRecyclerViewAdapter<KxPlayerBean> createAdapter() {
        PlayerListAdapter adapter = new PlayerListAdapter();
        // The explicit cast gives the lambda its parameter type, so bean is a KxPlayerBean here.
        adapter.setOnItemClickListener((BaseRecyclerViewAdapter.OnItemClickListener<KxPlayerBean>) (bean, position) ->
                KxPlayerActivity.intent(getActivity(), bean.getTitle(), bean.getVid(), bean.getFirst_image()));
        return adapter;
    }
}
