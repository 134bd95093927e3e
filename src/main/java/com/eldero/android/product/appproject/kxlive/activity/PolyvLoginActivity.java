/*
 * Lets a user go live: the login button checks the channel and password fields, logs in through
 * PolyvCloud, then asks for camera and microphone permission and, once granted, starts
 * broadcasting on that channel. Broadcasting swaps the login panel for the streaming panel and
 * starts a main-thread loop that reloads the viewer list every three seconds into the list the
 * avatar adapter reads. onDestroy stops the loop and, if a broadcast was started, ends it.
 */
package com.eldero.android.product.appproject.kxlive.activity;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvCloud;
import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvUser;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.adapter.AvatarRecyclerViewAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要直播：以频道号与密码登录后，取得相机与录音权限即开始推流（频道在推流期间直播，离开本页停止），
 * 推流页显示观众头像
 */
public class PolyvLoginActivity extends BaseActivity {
    /** 观众列表的刷新间隔（毫秒） */
    private static final long VIEWERS_PERIOD = 3000;
    /**
     * The same instance is given to the avatar adapter; it is cleared and refilled in place, so
     * the adapter never needs a new reference.
     */
    private final List<PolyvUser> viewers = new ArrayList<>();
    /**
     * Bound to the main looper, so each refresh runs on the UI thread where notifying the adapter
     * is allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String channelId;
    private RecyclerView avatarRv;
    /**
     * Each run reschedules itself, so the chain only stops when onDestroy removes it.
     */
    private final Runnable showViewers = new Runnable() {
        @Override
        public void run() {
            viewers.clear();
            // broadcast sets channelId before the first run, so the lookup always has a channel.
            viewers.addAll(PolyvCloud.viewers(channelId));
            avatarRv.getAdapter().notifyDataSetChanged();
            handler.postDelayed(this, VIEWERS_PERIOD);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.polyv_login_activity;
    }

    @Override
    protected void initView() {
        ((JmTopBar) findViewById(R.id.top_toolbar)).setOnLeftClickListener(this::onBackPressed);
        EditText channelEt = findViewById(R.id.rtmp_channel_et);
        EditText passwordEt = findViewById(R.id.rtmp_password_et);
        avatarRv = findViewById(R.id.rtmp_avatar_rv);
        avatarRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarRv.setAdapter(new AvatarRecyclerViewAdapter(avatarRv, viewers));
        findViewById(R.id.rtmp_login_btn).setOnClickListener(v -> {
            // The channel is checked after trimming but the password only for emptiness, so a
            // password of spaces passes this check.
            if (StringUtils.isTrimEmpty(channelEt.getText()) || StringUtils.isEmpty(passwordEt.getText())) {
                ToastUtils.showShort(R.string.rtmp_input_error);
                return;
            }
            String channel = channelEt.getText().toString().trim();
            // A non-null result is taken as the refusal text and shown as is; null means the login
            // succeeded.
            String refused = PolyvCloud.login(channel, passwordEt.getText().toString());
            if (refused != null) {
                ToastUtils.showShort(refused);
                return;
            }
            // bindToLifecycle ends the stream with the activity, so a late answer after
            // destruction does not start a broadcast.
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .compose(bindToLifecycle())
                    .subscribe(granted -> {
                        // RxPermissions reports true only when both the camera and the audio
                        // permission are granted.
                        if (granted) {
                            broadcast(channel);
                        } else {
                            ToastUtils.showShort(R.string.rtmp_permission_error);
                        }
                    });
        });
    }

    private void broadcast(String channel) {
        // Stored first, so onDestroy knows there is a broadcast to end.
        channelId = channel;
        PolyvCloud.broadcast(channelId, true);
        findViewById(R.id.rtmp_login_ll).setVisibility(View.GONE);
        findViewById(R.id.rtmp_stream_ll).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.rtmp_channel_tv)).setText(getString(R.string.rtmp_channel, channelId));
        // The first refresh runs right away; later ones follow every VIEWERS_PERIOD ms.
        showViewers.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending refresh keeps the loop from touching the adapter after the activity
        // is destroyed.
        handler.removeCallbacks(showViewers);
        // Null means the user never reached broadcast, so there is nothing to stop.
        if (channelId != null) {
            PolyvCloud.broadcast(channelId, false);
        }
    }

    @Override
    protected void initData() {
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
