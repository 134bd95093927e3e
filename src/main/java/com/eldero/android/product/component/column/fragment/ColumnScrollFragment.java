/*
 * Shows a channel's columns as swipeable pages under a tab strip. The screen has an optional
 * toolbar, a search button and a "more" button that opens a dialog for adding, deleting,
 * reordering and jumping to columns. newInstance stores the settings as arguments, and initView
 * reads them and wires the listeners. initData sends the channel id to the presenter, and the list
 * that comes back through showColumnList builds pagerAdapter and the tabs. Later dialog edits
 * change that adapter in place and then rebuild the tab views with setCustomView.
 */
package com.eldero.android.product.component.column.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnScrollAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.widget.HomeToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnScrollFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View  {

    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them back.
     */
    public static final String CHANNEL_ID="CHANNEL_ID";
    public static final String HAVE_MORE="HAVE_MORE";
    public static final String SHOW_TOOLBAR="showToolbar";
    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.column_tl)
    TabLayout columnTl;
    @BindView(R.id.column_vp)
    ViewPager columnVp;
    @BindView(R.id.column_line)
    View lineView;
    @BindView(R.id.column_more_iv)
    ImageView moreIv;

    private ColumnScrollAdapter pagerAdapter;
    private ColumnManagerDialogFragment dialogFragment;
    private ColumnManagerFragment managerFragment;

    /**
     * Controls whether the "more" icon shows, and picks the "1" or "" flag that initData passes to
     * the presenter.
     */
    private boolean havemore;
    private boolean showToolbar;
    private String channelid;
    /**
     * This shorter factory always sets havemore to true.
     */
    public static ColumnScrollFragment newInstance(String channelId, boolean showToolbar) {
        return newInstance(channelId, true, showToolbar);
    }
    public static ColumnScrollFragment newInstance(String channelId, boolean havemore, boolean showToolbar) {
        final Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelId);
        args.putBoolean(HAVE_MORE, havemore);
        args.putBoolean(SHOW_TOOLBAR, showToolbar);
        final ColumnScrollFragment fragment = new ColumnScrollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_scorll_fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle=getArguments();
        if (null!=bundle){
            // If getArguments returns null, these fields keep their Java defaults: channelid stays
            // null, and both flags stay false, so the toolbar and the more icon are hidden. If a
            // bundle exists but lacks a key, the default here applies instead: "" for the id, true
            // for each flag.
            channelid=bundle.getString(CHANNEL_ID,"");
            havemore=bundle.getBoolean(HAVE_MORE,true);
            showToolbar=bundle.getBoolean(SHOW_TOOLBAR,true);
        }
        mHomeToolBar.setVisibility(showToolbar?View.VISIBLE:View.GONE);
        moreIv.setVisibility(havemore?View.VISIBLE:View.GONE);
        //添加更多分类对话框
        dialogFragment=ColumnManagerDialogFragment.newInstance(channelid);
        // These callbacks use pagerAdapter, which is created only in showColumnList. Before the
        // column list has arrived, an added column starts the pager and other changes wait for
        // the stored list.
        dialogFragment.setOnChangedListener(new ColumnManagerDialogFragment.OnChangedListener() {
            @Override
            public void addColumn(ResourceBean bean) {
                if (pagerAdapter == null) {
                    showColumnList(Collections.singletonList(bean));
                    return;
                }
                Fragment fragment= FragmentFactory.getfromClassify(bean);
                pagerAdapter.addItem(fragment,bean.getResourceName());
                setCustomView();
            }

            @Override
            public void deleteColumn(int delpositon) {
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.delItem(delpositon);
                setCustomView();
                // Deleting or moving shifts page indexes, so the pager returns to the first page
                // rather than keep an index that now points elsewhere.
                columnVp.setCurrentItem(0);
            }

            @Override
            public void moveColumn(int frompositon, int topositon) {
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.sort(frompositon,topositon);
                setCustomView();
                columnVp.setCurrentItem(0);
            }
        });

        // The position from the dialog's list is used directly as a pager index, so both lists
        // must keep the same order.
        dialogFragment.setOnMineItemClickListener(position -> {
            columnVp.setCurrentItem(position);
            dialogFragment.dismiss();
        });

        moreIv.setOnClickListener(v->{
            dialogFragment.show(getFragmentManager(),"managerColumn");
        });
        //搜索
        searchIv.setOnClickListener(v->{
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
        // The first child of a TabLayout is the strip holding the tab views. Its dividers are
        // drawn only between tabs, and they are inset by 36 pixels at the ends.
        LinearLayout linearLayout = (LinearLayout) columnTl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.tablayout_center_line));
        linearLayout.setDividerPadding(36);
    }

    @Override
    protected void initData() {
        // Both requests use the same channel id and flag: "1" when havemore is true, otherwise an
        // empty string.
        presenter.getAllcolInfo(channelid,havemore?"1":"");
        presenter.requestAllcolUrl(channelid,havemore?"1":"");
    }

    /**
     * tablayout设置自定义view
     */
    private void setCustomView(){
        // For each existing tab, this replaces the default view with the adapter's view for the
        // same index. It reads pagerAdapter, so callers must run it only after showColumnList has
        // created the adapter.
        for (int i=0;i<columnTl.getTabCount();++i){
            TabLayout.Tab tab=columnTl.getTabAt(i);
            if (null!=tab){
                View customView=pagerAdapter.getTabView(i);
                tab.setCustomView(customView);
            }
        }
    }

    @Override
    public void setPresenter() {
        presenter= new ColumnPresenter();
    }

    @Override
    public void showColumnList(List<ResourceBean> resbeanlist) {
          // Builds one fragment per bean and a matching title list, so index i in both lists
          // refers to the same column.
          List<Fragment> mFragments=new ArrayList<>();
          List<String> mTitles=new ArrayList<>();
          for (ResourceBean resourceBean:resbeanlist){
              Fragment fragment= FragmentFactory.getfromClassify(resourceBean);
              mTitles.add(resourceBean.getResourceName());
              mFragments.add(fragment);
          }
          // If the fragment is detached when the list arrives, the built lists are discarded and
          // pagerAdapter stays null. Without this check, getChildFragmentManager and getActivity
          // would be used without a host.
          if (isAdded()) {
              pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(), getActivity(), mFragments, mTitles);
              columnVp.setAdapter(pagerAdapter);
              // setupWithViewPager recreates the tabs from the adapter's titles, so the custom
              // views must be applied afterwards.
              columnTl.setupWithViewPager(columnVp);
              setCustomView();
          }
    }

    @Override
    public void noShowColumnList(List<ResourceBean> allcolbeanlist) {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showNodataView() {
    }

    @Override
    public void toastMessage(String msg) {
    }
}
