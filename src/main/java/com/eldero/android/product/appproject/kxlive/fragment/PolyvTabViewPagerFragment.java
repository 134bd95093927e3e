package com.eldero.android.product.appproject.kxlive.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.eldero.android.product.R;

/**
 * 直播页下方的分页：聊天、提问与在线列表
 */
public class PolyvTabViewPagerFragment extends Fragment {
    private static final String[] TITLES = {"聊天", "提问", "在线"};
    private PolyvChatFragment chatFragment;
    private final PolyvChatFragment questionFragment = new PolyvChatFragment();
    private final OnlineListFragment onlineListFragment = new OnlineListFragment();
    private ViewPager viewPager;

    public void initConfig(PolyvChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    public void setDanmuFragment(KxLivePlayerDanmuFragment danmuFragment) {
    }

    public void setVideoView(PolyvLiveVideoView videoView) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setId(R.id.polyv_tab_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? chatFragment : position == 1 ? questionFragment : onlineListFragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        return viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * @return 是否已处理返回键
     */
    public boolean onBackPress() {
        return false;
    }

    public PolyvChatFragment getQuestionFragment() {
        return questionFragment;
    }

    public OnlineListFragment getOnlineListFragment() {
        return onlineListFragment;
    }

    /**
     * 在线观众；不支持连麦
     */
    public static class OnlineListFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView textView = new TextView(getActivity());
            textView.setPadding(32, 32, 32, 32);
            textView.setText(R.string.live_online_hint);
            return textView;
        }

        public boolean isLinkMicConnected() {
            return false;
        }

        public void showStopCallDialog(boolean isFromBack) {
        }
    }
}
