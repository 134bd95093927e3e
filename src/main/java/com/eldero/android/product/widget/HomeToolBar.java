/*
 * Home screen toolbar that inflates its own layout and wires two icons. Search opens
 * SearchActivity, and scan asks for the camera permission before starting the QR capture screen
 * for a result. The context must be an Activity, since the permission request and
 * startActivityForResult both cast it.
 */
package com.eldero.android.product.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class HomeToolBar extends RelativeLayout {

    private Context context;

    public HomeToolBar(Context context) {
        this(context,null);
    }

    public HomeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated exactly once, whichever
     * constructor is used.
     */
    public HomeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    private void initView() {
        View.inflate(getContext(), R.layout.home_toolbar_layout, this);
        //主页搜索
        ImageView search = findViewById(R.id.home_search_iv);
        //主页扫描
        ImageView scan = findViewById(R.id.home_scan_iv);
        search.setOnClickListener(v -> {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        });
        scan.setOnClickListener(v -> startQRCode());

    }

    /**
     * 启动二维码模块
     */
    @SuppressLint("CheckResult")
    private void startQRCode() {
        // 请求Camera权限
        new RxPermissions((Activity)getContext()).request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // granted is false when the user refuses; then only a toast is shown and no
                    // screen opens.
                    if (granted){
                        // Request code 1 identifies the scan result in the hosting Activity's
                        // onActivityResult.
                        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        ((Activity)getContext()).startActivityForResult(intent,1);
                    }else {
                        ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                    }
                });
    }
}
