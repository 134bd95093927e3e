/*
 * Builds the home bottom tabs from channels. Cached channels are shown first, then the server list
 * is always requested; its reply replaces the cache but builds tabs only if none were shown yet.
 * Beyond MAX_TABS channels, the first MAX_TABS minus one get tabs and the rest sit behind a final
 * more tab that opens a dialog. Pages are created on first selection and then shown or hidden.
 */
package com.eldero.android.product.component.channel;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.product.widget.HomeMoreDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页：底部频道标签（先显示缓存，再取服务器），每个标签的页面由 FragmentFactory 生成；
 * 频道多于 MAX_TABS 时，其余频道放在“更多”中
 */
public class HomeCenterFragment extends BaseFragment {
    /**
     * With 6 channels, 4 get their own tab plus a more tab, 5 tabs in all. With exactly 5 channels
     * there is no more tab.
     */
    private static final int MAX_TABS = 5;

    @BindView(R.id.home_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.home_bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.home_progressbar)
    ProgressBar homePb;
    @BindView(R.id.home_reload_tv)
    TextView reloadTv;

    /**
     * showChannels fills these lists once. pages holds one slot per tab channel, and each slot is
     * null until that page is first built.
     */
    private final List<ChannelBean> tabChannels = new ArrayList<>();
    private final List<ChannelBean> moreChannels = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * -1 means no page is shown yet, so the first selection has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.home_center_fragment;
    }

    @Override
    protected void initView() {
        reloadTv.setOnClickListener(v -> requestChannels());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // For a tab that is already current, selectTab returns at once. Reselecting the
                // more tab opens its dialog again.
                selectTab(tab.getPosition());
            }
        });
    }

    @Override
    protected void initData() {
        List<ChannelBean> cached = DbUtils.getInstance().channel().loadAll();
        if (!cached.isEmpty()) {
            showChannels(cached);
        }
        requestChannels();
    }

    private void requestChannels() {
        reloadTv.setVisibility(View.GONE);
        // The spinner shows only when no tabs are on screen, so a refresh over cached tabs shows
        // no spinner.
        homePb.setVisibility(tabChannels.isEmpty() ? View.VISIBLE : View.GONE);
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        // uniquecode and the MD5 tokenuuid both use the one millisecond timestamp read into date,
        // so the two values match.
        HttpUtils.get("interfaces/channel.do")
                .addParam("siteid", "1")
                .addParam("version", "1.0.8")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .execute(this, FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        homePb.setVisibility(View.GONE);
                        List<ChannelBean> channels = null;
                        try {
                            // When the channel key is missing, optString gives an empty string and
                            // Gson returns null. That null, or any exception, takes the failure
                            // path below.
                            channels = new Gson().fromJson(new JSONObject(result).optString("channel"),
                                    new TypeToken<List<ChannelBean>>() {}.getType());
                        } catch (Exception ignored) {
                        }
                        if (channels == null || channels.isEmpty()) {
                            // An empty or unparsable reply counts as a failure, so the cache is
                            // kept and reload may show.
                            onFail(0, "");
                            return;
                        }
                        // The table is replaced in full, so channels the server dropped are gone
                        // the next time initData reads it.
                        DbUtils.getInstance().channel().deleteAll();
                        DbUtils.getInstance().channel().insertInTx(channels);
                        // Tabs already built from the cache stay as they are, and fresh channels
                        // appear only on the next initData.
                        if (tabChannels.isEmpty()) {
                            showChannels(channels);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        homePb.setVisibility(View.GONE);
                        // Reload is offered only when no tabs exist. With cached tabs a failed
                        // refresh stays silent.
                        if (tabChannels.isEmpty()) {
                            reloadTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showChannels(List<ChannelBean> channels) {
        // For example, 8 channels give tabCount 4, with channels 0 to 3 as tabs and 4 to 7 in
        // more. 3 channels give 3 tabs and an empty more list.
        int tabCount = channels.size() > MAX_TABS ? MAX_TABS - 1 : channels.size();
        tabChannels.addAll(channels.subList(0, tabCount));
        moreChannels.addAll(channels.subList(tabCount, channels.size()));
        // One null slot per tab keeps pages indexed the same way as tabChannels.
        for (ChannelBean channel : tabChannels) {
            pages.add(null);
        }
        for (ChannelBean channel : tabChannels) {
            addTab(channel.getName(), channel.getFirstpic());
        }
        // The more tab is added last, so its position equals tabChannels.size().
        if (!moreChannels.isEmpty()) {
            addTab(getString(R.string.more), null);
        }
    }

    private void addTab(String name, String icon) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, mTabLayout, false);
        ((TextView) tabView.findViewById(R.id.tab_tv)).setText(name);
        ImageView iconIv = tabView.findViewById(R.id.tab_iv);
        // the selected tab's icon takes the theme colour, as its label does
        iconIv.setImageTintList(ContextCompat.getColorStateList(getActivity(), R.color.tab_text_selector));
        new LoaderUtils.Builder().into(iconIv).load(icon).placeholder(R.drawable.lightapp_placeholder_icon).show();
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView));
    }

    private void selectTab(int position) {
        // A position at or past tabChannels.size() is the more tab. It opens the dialog with the
        // bottom bar's height and reselects the previous tab, or tab 0 if none was shown. That
        // reselection runs selectTab again, which returns at once or builds tab 0.
        if (position >= tabChannels.size()) {
            new HomeMoreDialog(getActivity(), moreChannels, bottomLl.getHeight()).show();
            TabLayout.Tab previous = mTabLayout.getTabAt(Math.max(currentTab, 0));
            if (previous != null) {
                previous.select();
            }
            return;
        }
        if (position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages.get(currentTab));
        }
        // On the first visit the page is built from the channel by FragmentFactory and added.
        // Later visits only show the kept instance, so page state survives tab switches.
        if (pages.get(position) == null) {
            pages.set(position, FragmentFactory.getFromIndexFrame(tabChannels.get(position)));
            transaction.add(R.id.home_content_fl, pages.get(position));
        } else {
            transaction.show(pages.get(position));
        }
        // The switch is committed even if state was already saved, but that change is lost if the
        // state is later restored.
        transaction.commitAllowingStateLoss();
        currentTab = position;
    }

    @Override
    public void setPresenter() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String msg) {
    }
}
