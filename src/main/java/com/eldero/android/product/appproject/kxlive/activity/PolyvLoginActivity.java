package com.eldero.android.product.appproject.kxlive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvUser;
import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.kxlive.adapter.AvatarRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要直播：输入频道号与密码后进入推流页，推流页显示观众头像
 */
public class PolyvLoginActivity extends BaseActivity {
    private final List<PolyvUser> viewers = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.polyv_login_activity;
    }

    @Override
    protected void initView() {
        ((JmTopBar) findViewById(R.id.top_toolbar)).setOnLeftClickListener(this::onBackPressed);
        EditText channelEt = findViewById(R.id.rtmp_channel_et);
        EditText passwordEt = findViewById(R.id.rtmp_password_et);
        RecyclerView avatarRv = findViewById(R.id.rtmp_avatar_rv);
        avatarRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarRv.setAdapter(new AvatarRecyclerViewAdapter(avatarRv, viewers));
        findViewById(R.id.rtmp_login_btn).setOnClickListener(v -> {
            if (StringUtils.isTrimEmpty(channelEt.getText()) || StringUtils.isEmpty(passwordEt.getText())) {
                ToastUtils.showShort(R.string.rtmp_input_error);
                return;
            }
            findViewById(R.id.rtmp_login_ll).setVisibility(View.GONE);
            findViewById(R.id.rtmp_stream_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.rtmp_channel_tv)).setText(getString(R.string.rtmp_channel, channelEt.getText()));
        });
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
