/*
 * Shows a channel's pages in a ViewPager under a TabLayout, using a ColumnScrollAdapter that
 * supplies both the page fragments and the tab views. initView reads the channel id and wires a
 * column manager dialog whose add, delete and move callbacks edit the adapter and then rebuild the
 * tab views. initData, or later showColumnList, creates that adapter, so the callbacks rely on one
 * of them having run first. A text view opens the login activity.
 */
package com.eldero.android.product.appproject.kxlive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.activity.PolyvLoginActivity;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnScrollAdapter;
import com.eldero.android.product.component.column.fragment.ColumnManagerDialogFragment;
import com.eldero.android.product.component.column.fragment.ColumnManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class KxVideoFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {
    @BindView(R.id.column_tl)
    TabLayout columnTl;
    @BindView(R.id.column_vp)
    ViewPager columnVp;
    @BindView(R.id.rtmp_tv)
    TextView rtmpTv;

    private ColumnScrollAdapter pagerAdapter;
    private ColumnManagerDialogFragment dialogFragment;
    private ColumnManagerFragment managerFragment;
    public static final String CHANNEL_ID = "CHANNEL_ID";
    private String channelid;

    /**
     * Storing the id in the arguments lets it survive the system recreating the fragment; initView
     * reads it back.
     */
    public static KxVideoFragment newInstance(String channelid) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelid);
        KxVideoFragment fragment = new KxVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.live_column_fragment;
    }

    @Override
    protected void initView() {
        // Without arguments, channelid stays null; with arguments but no entry, it becomes the
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
        }
        // The dialog is only created here, not shown; its listeners capture this fragment's
        // adapter and pager.
        dialogFragment = ColumnManagerDialogFragment.newInstance(channelid);
        dialogFragment.setOnChangedListener(new ColumnManagerDialogFragment.OnChangedListener() {
            @Override
            public void addColumn(ResourceBean bean) {
                // The factory picks the page fragment from the bean, and the bean's resource name
                // becomes the tab title.
                Fragment fragment = FragmentFactory.getfromClassify(bean);
                pagerAdapter.addItem(fragment, bean.getResourceName());
                // Tab views are rebuilt after each change so every tab shows the adapter's view
                // for its current position.
                setCustomView();
            }

            @Override
            public void deleteColumn(int position) {
                pagerAdapter.delItem(position);
                setCustomView();
                columnVp.setCurrentItem(0);    //   重置到首页
            }

            @Override
            public void moveColumn(int fromPosition, int toPosition) {
                pagerAdapter.sort(fromPosition, toPosition);
                setCustomView();
                columnVp.setCurrentItem(0);
            }
        });
        // Tapping one of the user's columns in the dialog selects the page at that position and
        // closes the dialog.
        dialogFragment.setOnMineItemClickListener((position) -> {
            columnVp.setCurrentItem(position);
            dialogFragment.dismiss();
        });
        // The TabLayout's first child is the strip holding the tab views; dividers go only between
        // tabs and are inset 36 pixels at their top and bottom.
        LinearLayout linearLayout = (LinearLayout) columnTl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_center_line));
        linearLayout.setDividerPadding(36);
        rtmpTv.setOnClickListener(v -> startActivity(new Intent(getActivity(), PolyvLoginActivity.class)));
    }

    @Override
    protected void initData() {
        // The two titles match the two pages by index, so "视频" labels KxPlayerListFragment and
        // "直播" labels KxLivePlayerListFragment.
        List<Fragment> list = new ArrayList<>();
        List<String> title = new ArrayList<>();
        title.add("视频");
        title.add("直播");
        KxPlayerListFragment playerListFragment = new KxPlayerListFragment();
        KxLivePlayerListFragment livePlayerListFragment = new KxLivePlayerListFragment();
        list.add(playerListFragment);
        list.add(livePlayerListFragment);
        // getChildFragmentManager and getActivity need an attached fragment, so the adapter is
        // built only while the fragment is added.
        if (isAdded()) {
            pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(), getActivity(), list, title);
            columnVp.setAdapter(pagerAdapter);
            // setupWithViewPager creates tabs with default views, so setCustomView must run after
            // it.
            columnTl.setupWithViewPager(columnVp);
            setCustomView();
        }
    }

    private void setCustomView() {
        // getTabAt returns null for an index outside the tab range; the check skips such a tab.
        for (int i = 0; i < columnTl.getTabCount(); i++) {
            TabLayout.Tab tab = columnTl.getTabAt(i);
            if (tab != null)
                tab.setCustomView(pagerAdapter.getTabView(i));
        }
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showColumnList(List<ResourceBean> data) {
        // The titles follow the data's order, but the pages are always the same two fragments,
        // whatever the data's size.
        List<Fragment> list = new ArrayList<>();
        List<String> title = new ArrayList<>();
        for (ResourceBean bean : data) {
            title.add(bean.getResourceName());
        }
        Fragment playerListFragment = new KxPlayerListFragment();
        Fragment livePlayerListFragment = new KxLivePlayerListFragment();
        list.add(playerListFragment);
        list.add(livePlayerListFragment);
        if (isAdded()) {
            pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(), getActivity(), list, title);
            columnVp.setAdapter(pagerAdapter);
            columnTl.setupWithViewPager(columnVp);
            setCustomView();
        }
    }

    /**
     * The presenter callbacks for hidden columns, empty views, missing data and toasts do nothing
     * here.
     */
    @Override
    public void noShowColumnList(List<ResourceBean> data) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNodataView() {

    }

    @Override
    public void toastMessage(String showmessage) {

    }
}
