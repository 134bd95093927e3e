/*
 * Supplies the live-channel list to the base list: livelist.do, the channels array parsed as
 * KxLivePlayerBean, and an adapter whose item click opens the live player with that channel's name
 * and id.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.product.appproject.kxlive.KxLivePlayerBean;
import com.eldero.android.product.appproject.kxlive.activity.KxLivePlayerActivity;
import com.eldero.android.product.appproject.kxlive.adapter.LivePlayerListAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 直播频道列表，点击观看
 */
public class KxLivePlayerListFragment extends KxListFragment<KxLivePlayerBean> {

    @Override
    protected String getUrl() {
        return "interfaces/livelist.do";
    }

    @Override
    protected String getListKey() {
        return "channels";
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<KxLivePlayerBean>>() {}.getType();
    }

    @Override
    protected BaseRecyclerViewAdapter<KxLivePlayerBean> createAdapter() {
        LivePlayerListAdapter adapter = new LivePlayerListAdapter();
        // The cast gives the lambda its parameter type; false is passed to
        // KxLivePlayerActivity.intent as its last argument.
        adapter.setOnItemClickListener((BaseRecyclerViewAdapter.OnItemClickListener<KxLivePlayerBean>) (bean, position) ->
                KxLivePlayerActivity.intent(getActivity(), bean.getName(), bean.getChannelId(), false));
        return adapter;
    }
}
