/*
 * Pages the live page's chat, question and online-member views in a ViewPager run by the child
 * fragment manager. initConfig must be called with the chat page before the pages are created: it
 * gives the question page and the online list the chat page's chat manager and marks the question
 * page. setDanmuFragment then routes the chat page's messages to the live danmaku layer. Child
 * attachments are also forwarded to the hosting activity.
 */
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.eldero.android.product.R;

import java.util.List;

/**
 * 直播页下方的分页：聊天、提问与在线列表
 */
public class PolyvTabViewPagerFragment extends Fragment {
    /**
     * Index matches getItem: 0 is chat, 1 questions, 2 online.
     */
    private static final String[] TITLES = {"聊天", "提问", "在线"};
    /**
     * Supplied through initConfig, unlike the other two pages, which are created here.
     */
    private PolyvChatFragment chatFragment;
    private final PolyvChatFragment questionFragment = new PolyvChatFragment();
    private final OnlineListFragment onlineListFragment = new OnlineListFragment();
    private ViewPager viewPager;

    /**
     * 提问页与在线列表使用聊天页的聊天室
     */
    public void initConfig(PolyvChatFragment chatFragment) {
        this.chatFragment = chatFragment;
        // All three pages then listen to the same room; chatFragment.chatManager must already be
        // set when this runs.
        questionFragment.chatManager = chatFragment.chatManager;
        questionFragment.question = true;
        onlineListFragment.chatManager = chatFragment.chatManager;
    }

    /**
     * 聊天消息移过这一弹幕层
     */
    public void setDanmuFragment(KxLivePlayerDanmuFragment danmuFragment) {
        // Needs initConfig first; only the chat page gets the layer.
        chatFragment.danmuFragment = danmuFragment;
    }

    /**
     * 分页不需要播放器：弹幕层自己移动，不随直播暂停
     */
    public void setVideoView(PolyvLiveVideoView videoView) {
    }

    /**
     * 分页由子 FragmentManager 添加，页面挂上时也告知所在的页面（聊天页挂上时登录聊天室）
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Forwarded so the activity also learns about each child page as it attaches.
        getActivity().onAttachFragment(childFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        // FragmentPagerAdapter names its pages after the container id, so the ViewPager needs an
        // id.
        viewPager.setId(R.id.polyv_tab_viewpager);
        // The child manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances every time; FragmentPagerAdapter asks only when it
                // holds no fragment for that position.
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
        // Always false, so the back key is never consumed here.
        return false;
    }

    public PolyvChatFragment getQuestionFragment() {
        return questionFragment;
    }

    public OnlineListFragment getOnlineListFragment() {
        return onlineListFragment;
    }

    /**
     * 在线观众：聊天室的成员；不支持连麦
     */
    public static class OnlineListFragment extends Fragment {
        /**
         * Set by initConfig before onCreate registers the listener on it.
         */
        PolyvChatManager chatManager;
        private ArrayAdapter<String> members;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            members = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
            chatManager.addChatListener(new PolyvChatManager.ChatListener() {
                @Override
                public void onMembers(List<String> nickNames) {
                    // Each update replaces the whole list with the names given.
                    members.clear();
                    members.addAll(nickNames);
                }
            });
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView textView = new TextView(getActivity());
            textView.setPadding(32, 32, 32, 32);
            textView.setText(R.string.live_online_hint);
            ListView list = new ListView(getActivity());
            // The hint is added as a header before setAdapter and cannot be selected.
            list.addHeaderView(textView, null, false);
            list.setAdapter(members);
            return list;
        }

        /**
         * Always false, so callers never see a connected mic link.
         */
        public boolean isLinkMicConnected() {
            return false;
        }

        public void showStopCallDialog(boolean isFromBack) {
        }
    }
}
