/*
 * A full-width dialog for arranging a channel's columns in two lists: a four-wide "mine" grid and
 * a single-column "more" list. initData requests both lists. showColumnList builds the mine
 * adapter with drag support, and noShowColumnList builds the more adapter, each with its own click
 * handling. A tap in either list moves the bean to the other list, sets isShow ("1" for mine, "0"
 * for more), tells the presenter and then any OnChangedListener. Drags in mine send the new order
 * to the presenter. The edit button switches mine between opening a column and removing or
 * reordering it.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDialogFragment;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.OnStartDragListener;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class ColumnManagerDialogFragment extends BaseDialogFragment<ColumnPresenter> implements ColumnContract.View, OnStartDragListener {

    @BindView(R.id.mine_channel_rv)
    RecyclerView mineRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    @BindView(R.id.edit_tv)
    JmRoundTextView editTv;

    @BindView(R.id.my_column_hint_tv)
    TextView columnHintTv;

    @BindView(R.id.manager_close_iv)
    ImageView closeIv;

    private ColumnManagerAdapter mineAdapter;
    private ColumnManagerAdapter moreAdapter;
    private ItemTouchHelper itemTouchHelper;

    private String channelid;

    private OnChangedListener mOnChangedListener;//数据改变监听

    private OnMineItemClickListener mOnMineItemClickListener;//我的栏目适配器item点击监听

    public static final String CHANNEL_ID = "CHANNEL_ID";

    public static ColumnManagerDialogFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID,channelid);
        ColumnManagerDialogFragment fragment = new ColumnManagerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 设置Dialog宽高、输入模式及动画
     */
    @Override
    public void onStart() {
        // Returns early when the fragment has no dialog or the dialog has no window, leaving the
        // layout untouched.
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null){
            return;
        }
        // A null background and zero dimAmount mean only the layout itself is drawn, with nothing
        // darkened behind it. ADJUST_RESIZE shrinks the window when the soft keyboard opens.
        window.setBackgroundDrawable(null);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        window.setWindowAnimations(R.style.ColumnDialogAnimation);

        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width by full height makes the dialog cover the display.
        params.width = ScreenUtils.getScreenWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_manage_fragment;
    }

    @Override
    protected void initView() {
        // Mine is a four-column grid and more is a plain vertical list.
        mineRv.setLayoutManager(new GridLayoutManager(getActivity(),4,RecyclerView.VERTICAL,false));
        mineRv.setItemAnimator(new DefaultItemAnimator());
        moreRv.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        moreRv.setItemAnimator(new DefaultItemAnimator());

        //关闭
        closeIv.setOnClickListener(v -> dismiss());
        //编辑
        editTv.setOnClickListener(v -> {
            // Both texts are chosen from the state before the toggle, so they describe the new
            // mode. Leaving edit mode shows 点击进入栏目 and 编辑; entering it shows 拖动排序 and 完成. The flip
            // must therefore come last.
            columnHintTv.setText(mineAdapter.isEdit()?"点击进入栏目":"拖动排序");
            editTv.setText(mineAdapter.isEdit()?"编辑":"完成");
            mineAdapter.setEdit(!mineAdapter.isEdit());
        });

    }



    @Override
    protected void initData() {
        // The channel id is read here rather than in initView and is null when no arguments were
        // set.
        Bundle bundle = getArguments();
        if(bundle != null){
            channelid = bundle.getString(CHANNEL_ID);
        }
        // Both lists are requested for the same channel and differ only in the second argument.
        presenter.getAllcolInfo(channelid,"0");
        presenter.getAllcolInfo(channelid,"1");
    }

    /**
     * 初始化拖拽
     */
    private void initItemDragHelper(){
        // One callback both drives the ItemTouchHelper and is given to the adapter. It needs
        // mineAdapter to exist, which is why showColumnList calls it straight after creating the
        // adapter.
        ItemDragHelperCallback dragHelperCallback = new ItemDragHelperCallback(mineAdapter);
        itemTouchHelper = new ItemTouchHelper(dragHelperCallback);
        itemTouchHelper.attachToRecyclerView(mineRv);
        mineAdapter.setItemDragHelperCallback(dragHelperCallback);
    }

    /**
     * Both mode setters do nothing until showColumnList has created the mine adapter.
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
        // The mine adapter gets 0 and the more adapter gets 1 as its second argument. Both receive
        // this fragment as the OnStartDragListener they call to begin a drag.
        mineAdapter = new ColumnManagerAdapter(columnList, 0,this);
        mineRv.setAdapter(mineAdapter);
        initItemDragHelper();
        mineAdapter.setOnItemClickListener((v, position) -> {
            // In edit mode a tap removes the column; otherwise the position goes to the mine-click
            // listener.
            if (mineAdapter.isEdit()){
                //编辑模式
                //删除那
                if (position >= BaseConfig.CANDELETECOLUMNNUM){
                    // Positions below BaseConfig.CANDELETECOLUMNNUM are ignored, so the leading
                    // columns can never be removed. The bean is read before mineAdapter.delete,
                    // while it is still at that position.
                    ResourceBean bean = mineAdapter.getList().get(position);
                    bean.setIsShow("0");
                    // If the more list has not arrived yet, the removed column starts it as a
                    // one-item list through noShowColumnList, which also creates its adapter and
                    // click handling. Otherwise the column goes to the head of the existing more
                    // list.
                    if (moreAdapter == null){
                        List<ResourceBean> list = new ArrayList<>();
                        list.add(0,bean);
                        noShowColumnList(list);
                    }else {
                        moreAdapter.add(0,bean);
                    }
                    mineAdapter.delete(position);//删除这个位置的数据
                    // Scrolling to 0 brings the just-inserted head entry into view.
                    moreRv.scrollToPosition(0);//更多列表滑动到顶部
                    // The presenter sees the bean only after both lists are updated and isShow is
                    // "0". The listener gets the removed position, which mine no longer holds.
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

        // After every drag move, the whole mine list in its new order goes to the presenter, and
        // then the listener gets both positions.
        mineAdapter.setMoveListener(((fromPosition, toPosition) -> {
            presenter.updateOrderId(mineAdapter.getList(),channelid);
            if (mOnChangedListener != null){
                mOnChangedListener.moveColumn(fromPosition,toPosition);
            }
        }));

    }

    @Override
    public void noShowColumnList(List<ResourceBean> unShowColumnList) {
        // Each call replaces the more adapter and its click handler with ones over the given list.
        moreAdapter = new ColumnManagerAdapter(unShowColumnList, 1,this);
        moreRv.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener((v, position) -> {
            //重复点击或position无效时不做处理
            if (DoubleClickUtils.isDoubleClick() || position < 0){
                return;
            }
            //添加那
            ResourceBean bean = moreAdapter.getList().get(position);
            // The flag changes to "1" before the bean enters mine and before the presenter sees
            // it.
            bean.setIsShow("1");
            // Before the "mine" list has arrived the column starts it, and into an empty one it
            // goes with its own orderid.
            if (mineAdapter == null) {
                List<ResourceBean> list = new ArrayList<>();
                list.add(bean);
                showColumnList(list);
            } else {
                if (mineAdapter.getItemCount() > 0) {
                    // The appended column's orderid becomes the last mine item's orderid plus one.
                    // An empty mine list keeps the bean's own orderid.
                    bean.setOrderid(mineAdapter.getList().get(mineAdapter.getItemCount()-1).getOrderid()+1);
                }
                // Appended at the end, so it matches the orderid just set.
                mineAdapter.add(mineAdapter.getItemCount(),bean);
            }
            // The bean leaves more only after it has been placed in mine, and the same position is
            // used for the removal.
            moreAdapter.delete(position);//删除这个位置的数据
            presenter.updateIsShow(bean,channelid);

            if (mOnChangedListener != null){
                mOnChangedListener.addColumn(bean);
            }
        });
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the given holder through the helper attached to mineRv.
        itemTouchHelper.startDrag(viewHolder);
    }


    /**
     * 设置我的栏目列表条目点击监听
     */
    public void setOnMineItemClickListener(OnMineItemClickListener onMineItemClickListener){
        // Only one listener is kept. A later call replaces it, and null stops the callbacks.
        this.mOnMineItemClickListener = onMineItemClickListener;
    }

    /**
     * 我的栏目列表条目点击监听
     */
    public interface OnMineItemClickListener{
        /**
         * Receives the tapped mine position when edit mode is off.
         */
        void onItemClick(int position);
    }
    /**
     * 设置数据编辑监听
     */
    public void setOnChangedListener(OnChangedListener listener){
        // A single listener is kept, and null turns notifications off, since each use is
        // null-checked.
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
     * This and the next two callbacks do nothing, so no-data, empty and toast signals leave the
     * dialog as it is.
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
