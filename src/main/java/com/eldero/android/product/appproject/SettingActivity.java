/*
 * Runs the settings screen, where every clickable view routes to onClick. On start it reads the
 * stored user to decide whether logout is shown and highlights the font choice saved under
 * "font_pos". It also asks the presenter for the cache size, which comes back through
 * showCacheSize. Clearing the cache opens a progress dialog that showCacheSize later dismisses,
 * and confirming logout notifies other screens over RxBus and closes this one.
 */
package com.eldero.android.product.appproject;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.navigation.NavigationContract;
import com.eldero.android.product.appproject.navigation.SettingPresenter;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.utils.RxBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements NavigationContract.View,View.OnClickListener {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearRl;
	@BindView(R.id.cache_size_tv)
	TextView sizeTv;
    @BindView(R.id.xiao)
    TextView xiao;
    @BindView(R.id.zhong)
    TextView zhong;
    @BindView(R.id.da)
    TextView da;
	@BindView(R.id.about_tv)
	TextView aboutTv;
	@BindView(R.id.version_r1)
	RelativeLayout versionRl;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;

    /**
     * Created in initData and reused by the logout handler, so initData must run before any click.
     */
    private UserModel mUserModel;
    /**
     * May be null; the logout handler reads it without a check, which works because the logout
     * view is hidden unless this is non-null.
     */
    private UserInfoBean userInfoEntity;
    /**
     * Stays null until a cache clear is confirmed, so showCacheSize has to check it before
     * dismissing.
     */
    private ProgressDialog computePd;

    @Override
    protected int getContentViewId() {
        return R.layout.product_setting_new;
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        clearRl.setOnClickListener(this);
        xiao.setOnClickListener(this);
        zhong.setOnClickListener(this);
        da.setOnClickListener(this);
        aboutTv.setOnClickListener(this);
        versionRl.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        mUserModel = new UserModel();
        userInfoEntity = mUserModel.getUserInfo();
        // Logout is offered only when a user record exists and its login id is non-empty.
        logoutTv.setVisibility(userInfoEntity != null && !StringUtils.isEmpty(userInfoEntity.getLoginid())
                ? View.VISIBLE : View.GONE);
        versionTv.setText("V1.0.8");

        // Applies the saved choice right away, so exactly one of the three font views is
        // highlighted before any tap.
        settingFontSize();
        // The result is not returned here; it arrives later through showCacheSize, which fills
        // sizeTv.
        presenter.computeCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_tv:
                AboutUsActivity.intent(this);
                break;
            case R.id.clear_cache_rl:
                // Empty size text, such as before showCacheSize has run, counts as nothing to
                // clear, so the success toast shows without a confirmation dialog.
                if(StringUtils.isEmpty(sizeTv.getText().toString())){
                    ToastUtils.showShort(R.string.navigation_clearcache_success);
                    return;
                }
				new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("确定清空缓存？")
								.setPositiveButton("确定", (dialogInterface, i) -> {
				                    dialogInterface.dismiss();
				                    // A new dialog is made on each confirmation and replaces the
				                    // field, so showCacheSize dismisses the latest one.
				                    computePd = new ProgressDialog(this);
				                    computePd.setMessage(getString(R.string.navigation_clearcache_loading));
				                    computePd.show();
				                    presenter.clearCache();
								})
								.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
								.show();
                break;
            case R.id.xiao:
                // The mapping is xiao 2, zhong 1, da 0; settingFontSize reads the value back to
                // restyle the views.
                SPUtils.init().put("font_pos", 2);
                settingFontSize();
                break;
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();
                break;
            case R.id.version_r1:
                new VersionUpdate(this).request();
                break;
            case R.id.logout_tv:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.mine_logout_title)
                        .setMessage(R.string.mine_logout_message)
                        .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                            //退出登录接口调用
                            mUserModel.loginout(userInfoEntity.getName(),userInfoEntity.getType());
                            dialogInterface.dismiss();
                            // Dismiss happens before the "logout" event is posted to RxBus
                            // subscribers, and the activity finishes last.
                            RxBus.getInstace().post("logout", null);
                            finish();
                        }).setNegativeButton(R.string.cancle, (dialogInterface, i) -> dialogInterface.dismiss())
                        .show();
                break;
        }
    }

    /**
     * 功能:设置正文字体
     */
    private void settingFontSize(){
        // The default 1 selects zhong when nothing is stored. Values 0 to 2 highlight exactly one
        // view, and any other stored value highlights none.
        int fontPos = SPUtils.init().getInt("font_pos", 1);
        xiao.setBackgroundResource(fontPos == 2 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        zhong.setBackgroundResource(fontPos == 1 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        da.setBackgroundResource(fontPos == 0 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        xiao.setTextColor(fontPos == 2 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
        zhong.setTextColor(fontPos == 1 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
        da.setTextColor(fontPos == 0 ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.app_theme_color));
    }

	@Override
	public void toastMessage(String message) {

	}

	@Override
	public void setPresenter() {
		// Sets the presenter field that initData, onClick and the clear-cache dialog call into.
		presenter = new SettingPresenter();
	}

	@Override
	public void showEmptyView() {

	}

    @Override
    public void showCacheSize(String cacheSize) {
        // Null when the size comes from the first computeCacheSize call, because no dialog exists
        // yet.
        if (computePd!=null){
            computePd.dismiss();
        }
        sizeTv.setText(cacheSize);
    }
}
