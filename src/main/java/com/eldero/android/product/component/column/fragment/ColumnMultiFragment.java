/*
 * Lists one category's columns vertically, with a progress bar and a no-data text. newInstance
 * stores cateId, parId and needRequest. initView reads them back with defaults and installs one
 * adapter, which showColumnList refills after initData's requests. Tapping an entry either opens a
 * deeper ColumnMultiActivity level for that column or opens its detail through
 * WrapFragmentActivity.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.activity.ColumnMultiActivity;
import com.eldero.android.product.component.column.adapter.ColumnMultiAdapter;

import java.util.List;

public class ColumnMultiFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {

    @BindView(R.id.column_rv)
    RecyclerView columnRv;
    @BindView(R.id.column_progressbar)
    ProgressBar columnPb;
    @BindView(R.id.column_nodata_tv)
    TextView nodataTv;

    private ColumnMultiAdapter mAdapter;
    private String cateId = "";
    private String parId = "";
    /**
     * The defaults match the one-argument newInstance: no parent and a top-level request.
     */
    private boolean needRequest = true;

    public static final String CATE_ID = "CATE_ID";
    public static final String PARID = "PARID";
    public static final String NEED_REQUEST = "NEED_REQUEST";
    public static ColumnMultiFragment newInstance(String cateId) {
        // Top-level entry with an empty parId, so initData also calls requestColUrl.
        return newInstance(cateId, "", true);
    }
    public static ColumnMultiFragment newInstance(String cateId, String parId) {
        // Nested entry: needRequest is false, so initData fetches only the columns under parId.
        return newInstance(cateId, parId, false);
    }
    public static ColumnMultiFragment newInstance(String cateId, String parId, boolean needRequest) {
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID,cateId);
        bundle.putString(PARID,parId);
        bundle.putBoolean(NEED_REQUEST,needRequest);
        ColumnMultiFragment fragment = new ColumnMultiFragment();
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
        if(bundle != null){
            // The fallbacks equal the field initializers, so a missing Bundle and missing keys
            // give the same state.
            cateId = bundle.getString(CATE_ID,"");
            parId = bundle.getString(PARID,"");
            needRequest = bundle.getBoolean(NEED_REQUEST,true);
        }
        columnRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        columnRv.setItemAnimator(new DefaultItemAnimator());
        // A single adapter is created here and refilled through notifyChanged for each result.
        mAdapter = new ColumnMultiAdapter();
        columnRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Shows loading and hides no-data until showColumnList settles both.
        columnPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        if(needRequest){
            // At the top level cateId fills both getColInfo arguments, and requestColUrl follows.
            presenter.getColInfo(cateId,cateId);
            presenter.requestColUrl(cateId);
        }else {
            presenter.getColInfo(cateId,parId);
        }
    }

    @Override
    public void showColumnList(List<ResourceBean> columnList) {
        mAdapter.notifyChanged(columnList);
        // The progress bar hides either way. The no-data text shows only when getColumnList() is
        // not above zero.
        if(mAdapter.getColumnList() > 0){
            columnPb.setVisibility(View.GONE);
            nodataTv.setVisibility(View.GONE);
        }else{
            columnPb.setVisibility(View.GONE);
            nodataTv.setVisibility(View.VISIBLE);
        }
        // Re-set on each result, the listener indexes this call's columnList. Only resourceType
        // "1" together with inventtype "1" opens a deeper level, passing cateId, the resource id
        // as the new parent and the resource name.
        mAdapter.setOnItemClickListener((v,position) -> {
            //打开详情
            if("1".equals(columnList.get(position).getResourceType()) && "1".equals(columnList.get(position).getInventtype())){
                //多栏目进行下一步
                ColumnMultiActivity.intent(getActivity(),cateId,columnList.get(position).getResourceId(),columnList.get(position).getResourceName());
            }else{
                // Every other entry opens its detail screen with the bean itself.
                WrapFragmentActivity.intent(getActivity(),columnList.get(position));
            }
        });
    }


    /**
     * This and the remaining View callbacks are empty, so those signals leave the screen
     * unchanged.
     */
    @Override
    public void noShowColumnList(List<ResourceBean> unShowColumnList) {

    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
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
