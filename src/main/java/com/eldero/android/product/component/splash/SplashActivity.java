/*
 * Shows a launch screen that first displays a cached splash image, asks for phone-state
 * permission, and then runs a countdown of about four seconds alongside a version check and a
 * splash request before moving on. SplashPresenter loads and saves the image and calls back
 * through showLocalPic, showSplash and the download results, which this activity only renders. The
 * countdown finishing, the skip button, a return through onRestart and a permission denial all end
 * in intentNext. linkUrl is state shared between showSplash, which sets it, and the link click,
 * which reads it.
 */
package com.eldero.android.product.component.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.widget.RoundProgressBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    @BindView(R.id.splash_jump_rl)
    RelativeLayout jumpRl;
    @BindView(R.id.splash_round_pb)
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.splash_bg_iv)
    ImageView bgIv;
    @BindView(R.id.splash_title_tv)
    TextView titleTv;
    @BindView(R.id.splash_download_iv)
    ImageView downloadIv;
    /**
     * Created only once phone-state permission is granted, so it stays null if permission is
     * denied or not yet answered; every use checks for null.
     */
    private MyCount myCount;
    private RxPermissions rxPermissions;
    /**
     * Starts empty so that a link click before any splash response does nothing.
     */
    private String linkUrl = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        BarUtils.hideStatusBar(this, false);
        rxPermissions = new RxPermissions(this);
        // The skip control stays hidden until the permission is granted and the countdown has
        // started, so it cannot be tapped before there is a timer to cancel.
        jumpRl.setVisibility(View.GONE);
        // Shows the image saved on an earlier launch at once, before any network reply arrives.
        presenter.getLocalPic();
        // Subscribes to the save-image clicks only once, here, rather than on every click.
        downloadIvOnClick();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(isGranted -> {
                    // The countdown, version check and splash request start only on grant. On
                    // denial the next screen opens at once.
                    if (isGranted) {
                        //倒计时4秒，每40毫秒执行一次onTick()，共约100次
                        jumpRl.setVisibility(View.VISIBLE);
                        myCount = new MyCount(4000, 40, this);
                        myCount.start();
                        checkVersion();
                        requestSplash();
                    } else {
                        intentNext();
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        JLog.v("===onSaveInstanceState===");
    }


    private void checkVersion() {
        VersionUpdate versionUpdate = new VersionUpdate(this);
        versionUpdate.request();
    }

    private void requestSplash() {
        presenter.requestSplash();
    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JLog.v("===onStop===");
        // Stopping cancels the timer so that it cannot open the next screen while another app or
        // the web page is in front.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * Back from the link's web page, or from another app, the splash goes on to the next screen
     * that its cancelled countdown would have opened.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        intentNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
        }
        bgIv = null;
    }

    /**
     * Cancels first so that the timer's onFinish cannot call intentNext a second time after the
     * user has skipped.
     */
    public void jumpRlOnClick(View view) {
        if (myCount != null) {
            myCount.cancel();
        }
        intentNext();
    }


    @SuppressLint("CheckResult")
    public void downloadIvOnClick() {
        RxView.clicks(downloadIv)
                .compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS) //有多个事件时可防止快速点击
                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(isGranted -> {
                    if (isGranted) {
                        presenter.downloadPic();
                    } else {
                        ToastUtils.showShort("您没有授权，请在设置中打开授权");
                    }
                });
    }

    public void gotolinkOnClick(View view) {
        // A null or empty link, for example when no splash has loaded yet, leaves the click with
        // no effect.
        if (linkUrl == null || "".equals(linkUrl)) {
            return;
        }
        WebviewActivity.intentActivity(this, linkUrl, "", "", "0");
    }

    @Override
    public void showSplash(SplashEntity splashEntity) {
        // Reads only the first picture; the presenter calls this only when the list is non-empty.
        PicsBean picsBean = splashEntity.getPics().get(0);
        // The link is stored before the text check, so a picture without a caption can still be
        // opened.
        linkUrl = picsBean.getLink();
        if (picsBean.getText() == null || "".equals(picsBean.getText())) {
            return;
        }
        titleTv.setText(picsBean.getText());
        // The title fades in over 500 ms, and only when the picture has a non-empty caption.
        AnimationSet set = new AnimationSet(true);
        //渐渐显示的动画效果
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);

        set.addAnimation(animation);

        titleTv.startAnimation(set);
    }

    @Override
    public void toastMessage(String message) {


    }

    @Override
    public void showLocalPic(String path) {
        // An empty path means no cached file exists, and the presenter also passes null when the
        // server sends no pictures; both keep the current background.
        if (path != null && !"".equals(path)) {
            new LoaderUtils.Builder().into(bgIv).load(path).centerCrop().show();
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void downloadSuccess() {
        Snackbar.make(downloadIv, "图片已保存", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void downloadFailed() {
        Snackbar.make(downloadIv, "图片保存失败", Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the activity only through a WeakReference, so a pending timer does not keep a
     * destroyed activity reachable; each callback does nothing once it has been collected.
     */
    private static class MyCount extends CountDownTimer {
        private int progress = 0;
        private WeakReference<SplashActivity> mActivity;

        MyCount(long millisInFuture, long countDownInterval, SplashActivity splashActivity) {
            super(millisInFuture, countDownInterval);
            mActivity = new WeakReference<>(splashActivity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mActivity.get() != null) {
                // One step per tick: 4000 ms split into 40 ms ticks gives about 100 steps, which
                // matches the final value of 100.
                progress++;
                mActivity.get().mRoundProgressBar.setProgress(progress);
            }

        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                // Forces the bar to 100, because the last tick may arrive before the full count is
                // reached.
                mActivity.get().mRoundProgressBar.setProgress(100);
                mActivity.get().intentNext();
            }
        }
    }


    /**
     * The first run goes through the help guide, which then opens MainActivity. finish() takes
     * the splash off the back stack, so Back from MainActivity does not return here.
     */
    private void intentNext() {
        Intent intent = new Intent(SplashActivity.this, SPUtils.init().getBoolean("isFirst", true) ? HelpGuideActivity.class : MainActivity.class);
        startActivity(intent);
        finish();
    }


}
