/*
 * Shows a channel's columns in a two-wide grid and opens the tapped one. newInstance stores the
 * channel id in the arguments, initView reads it back and sets up the grid, and initData passes it
 * to the presenter. Results come back through the ColumnContract.View callbacks. Only
 * showColumnList acts on them: it builds an adapter over the list and sends clicks to
 * WrapFragmentActivity.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnLevelAdapter;

import java.util.List;

/**
 * desc : 栏目等级Fragment
 */
public class ColumnLevelFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {

    @BindView(R.id.column_rv)
    RecyclerView columnRv;

    private String channelid;

    public static final String CHANNEL_ID = "CHANNEL_ID";

    /**
     * The id goes into the arguments Bundle rather than a field, so it is still there when Android
     * re-creates the fragment.
     */
    public static ColumnLevelFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID,channelid);
        ColumnLevelFragment fragment = new ColumnLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // With no arguments, channelid stays null and is handed to the presenter as null.
        if(bundle != null){
            channelid = bundle.getString(CHANNEL_ID);
        }
        columnRv.setLayoutManager(new GridLayoutManager(getActivity(),2,RecyclerView.VERTICAL,false));
        columnRv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {
        // Uses the channelid filled in by initView, so initView must run first. The same empty
        // second argument goes to both requests.
        presenter.getAllcolInfo(channelid,"");
        presenter.requestAllcolUrl(channelid,"");
    }

    @Override
    public void showColumnList(List<ResourceBean> columnList) {
        // Each call builds a fresh adapter, so the grid shows exactly the latest list.
        ColumnLevelAdapter adapter = new ColumnLevelAdapter(columnList);
        columnRv.setAdapter(adapter);
        // The handler indexes the captured columnList, the same list the adapter was built from,
        // so a position maps to the bean shown there.
        adapter.setOnItemClickListener((v,position) -> {
            //打开详情
            WrapFragmentActivity.intent(getActivity(),columnList.get(position));
        });
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void noShowColumnList(List<ResourceBean> unShowColumnList) {

    }





    @Override
    public void showNodataView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String meg) {

    }
}
