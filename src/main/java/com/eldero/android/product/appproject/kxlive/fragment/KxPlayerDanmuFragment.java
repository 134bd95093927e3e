package com.eldero.android.product.appproject.kxlive.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 点播弹幕层，随视频开始、暂停、继续与跳转；本应用没有弹幕数据，层上不显示内容
 */
public class KxPlayerDanmuFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    public void setVid(String vid, PolyvVideoView videoView) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void pause(boolean fromUser) {
    }

    public void resume() {
    }

    public void resume(boolean fromUser) {
    }

    public void seekTo() {
    }
}
