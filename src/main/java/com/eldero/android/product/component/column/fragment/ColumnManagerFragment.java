/*
 * An embedded page for arranging a channel's columns: a four-wide "mine" grid and a single-column
 * "more" list, both requested in initData. showColumnList builds the draggable mine adapter, and
 * noShowColumnList builds the more adapter. Tapping moves a bean between them, sets isShow ("1"
 * mine, "0" more), updates the presenter and notifies the OnChangedListener. Edit mode has no
 * button here; it is switched only through startEditMode and finishEditMode.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.OnStartDragListener;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class  ColumnManagerFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View, OnStartDragListener {

    @BindView(R.id.mine_channel_rv)
    RecyclerView mineRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;

    private ColumnManagerAdapter mineAdapter;
    private ColumnManagerAdapter moreAdapter;
    private ItemTouchHelper itemTouchHelper;

    private String channelid;

    private OnChangedListener mOnChangedListener;//数据改变监听

    private OnMineItemClickListener mOnMineItemClickListener;//我的栏目适配器item点击监听

    public static final String CHANNEL_ID = "CHANNEL_ID";

    public static ColumnManagerFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID,channelid);
        ColumnManagerFragment fragment = new ColumnManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_manage_fragment;
    }

    @Override
    protected void initView() {
        // Mine lays out four per row; more is a single vertical column.
        mineRv.setLayoutManager(new GridLayoutManager(getActivity(),4,RecyclerView.VERTICAL,false));
        mineRv.setItemAnimator(new DefaultItemAnimator());
        moreRv.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        moreRv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {
        // The channel id is read here, just before use, and stays null without arguments.
        Bundle bundle = getArguments();
        if(bundle != null){
            channelid = bundle.getString(CHANNEL_ID);
        }
        // The same channel is requested twice, with only the second argument differing.
        presenter.getAllcolInfo(channelid,"0");
        presenter.getAllcolInfo(channelid,"1");
    }

    /**
     * 初始化拖拽
     */
    private void initItemDragHelper(){
        // The callback is shared by the ItemTouchHelper and the adapter. This runs only once
        // mineAdapter exists, which is why showColumnList calls it.
        ItemDragHelperCallback dragHelperCallback = new ItemDragHelperCallback(mineAdapter);
        itemTouchHelper = new ItemTouchHelper(dragHelperCallback);
        itemTouchHelper.attachToRecyclerView(mineRv);
        mineAdapter.setItemDragHelperCallback(dragHelperCallback);
    }

    /**
     * Calling either mode setter before the mine list arrives has no effect.
     */
    public void startEditMode(){
        if (mineAdapter != null){
            mineAdapter.setEdit(true);
        }
    }
    public void finishEditMode(){
        if (mineAdapter != null){
            mineAdapter.setEdit(false);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }


    @Override
    public void showColumnList(List<ResourceBean> columnList) {
        // Second argument 0 here and 1 for more tell the two adapters apart. This fragment is
        // their drag starter.
        mineAdapter = new ColumnManagerAdapter(columnList, 0,this);
        mineRv.setAdapter(mineAdapter);
        initItemDragHelper();
        mineAdapter.setOnItemClickListener((v, position) -> {
            // An edit-mode tap removes the column; a normal tap is passed on by position.
            if (mineAdapter.isEdit()){
                //编辑模式
                //删除那
                if (position >= BaseConfig.CANDELETECOLUMNNUM){
                    // Only positions at or above BaseConfig.CANDELETECOLUMNNUM reach here, so the
                    // first columns stay fixed. The bean is read before the delete removes it.
                    ResourceBean bean = mineAdapter.getList().get(position);
                    bean.setIsShow("0");
                    // A missing more list is created holding just this bean. An existing one gets
                    // it at the head.
                    if (moreAdapter == null){
                        List<ResourceBean> list = new ArrayList<>();
                        list.add(0,bean);
                        noShowColumnList(list);
                    }else {
                        moreAdapter.add(0,bean);
                    }
                    mineAdapter.delete(position);//删除这个位置的数据
                    // Keeps the newly added head entry visible.
                    moreRv.scrollToPosition(0);//更多列表滑动到顶部
                    // Persisted after both lists are changed. deleteColumn then reports the old
                    // position.
                    presenter.updateIsShow(bean,channelid);
                    if (mOnChangedListener != null){
                        mOnChangedListener.deleteColumn(position);
                    }
                }
            }else {
                //打开
                if (mOnMineItemClickListener != null){
                    mOnMineItemClickListener.onItemClick(position);
                }

            }
        });

        // Every completed move sends the reordered mine list to the presenter, then reports from
        // and to.
        mineAdapter.setMoveListener(((fromPosition, toPosition) -> {
            presenter.updateOrderId(mineAdapter.getList(),channelid);
            if (mOnChangedListener != null){
                mOnChangedListener.moveColumn(fromPosition,toPosition);
            }
        }));

    }

    @Override
    public void noShowColumnList(List<ResourceBean> unShowColumnList) {
        // Replaces any earlier more adapter and handler with ones over this list.
        moreAdapter = new ColumnManagerAdapter(unShowColumnList, 1,this);
        moreRv.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener((v, position) -> {
            //重复点击或position无效时不做处理
            if (DoubleClickUtils.isDoubleClick() || position < 0){
                return;
            }
            //添加那
            ResourceBean bean = moreAdapter.getList().get(position);
            // isShow becomes "1" before the bean is stored or sent to the presenter.
            bean.setIsShow("1");
            // Before the "mine" list has arrived the column starts it, and into an empty one it
            // goes with its own orderid.
            if (mineAdapter == null) {
                List<ResourceBean> list = new ArrayList<>();
                list.add(bean);
                showColumnList(list);
            } else {
                if (mineAdapter.getItemCount() > 0) {
                    // The new orderid is the last mine entry's orderid plus one. It is skipped
                    // when mine is empty.
                    bean.setOrderid(mineAdapter.getList().get(mineAdapter.getItemCount()-1).getOrderid()+1);
                }
                mineAdapter.add(mineAdapter.getItemCount(),bean);
            }
            // Removed from more only after it sits in mine, at the position read above.
            moreAdapter.delete(position);//删除这个位置的数据
            presenter.updateIsShow(bean,channelid);

            if (mOnChangedListener != null){
                mOnChangedListener.addColumn(bean);
            }
        });
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Both adapters call this to start a drag with the helper bound to mineRv.
        itemTouchHelper.startDrag(viewHolder);
    }


    /**
     * 设置我的栏目列表条目点击监听
     */
    public void setOnMineItemClickListener(OnMineItemClickListener onMineItemClickListener){
        // One listener only; each new call replaces the previous one.
        this.mOnMineItemClickListener = onMineItemClickListener;
    }

    /**
     * 我的栏目列表条目点击监听
     */
    public interface OnMineItemClickListener{
        void onItemClick(int position);
    }
    /**
     * 设置数据编辑监听
     */
    public void setOnChangedListener(OnChangedListener listener){
        // Replaces any earlier listener. null is allowed because every callback is null-checked.
        this.mOnChangedListener = listener;
    }
    /**
     * 监听数据被编辑
     */
    public interface OnChangedListener{
        //添加栏目
        void addColumn(ResourceBean bean);
        //删除栏目
        void deleteColumn(int position);
        //移动栏目
        void moveColumn(int fromPosition,int toPosition);
    }


    /**
     * This and the next two callbacks are empty, so those presenter signals change nothing on
     * screen.
     */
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
