/*
 * Shows the user's own page. initData asks the presenter for the profile, setUserInfo fills in the
 * name and avatar, and onClick routes row taps to other screens. The logout button's visibility
 * doubles as the login flag: setUserInfo shows it and a confirmed logout hides it, and taps on the
 * avatar and subscription rows check it to choose between the login screen and the real action. A
 * new avatar is taken with the camera or picked from the gallery through showDialog, comes back in
 * onActivityResult and is uploaded by the presenter, whose showAvatar callback redraws the avatar
 * and closes the wait dialog.
 */
package com.eldero.android.product.component.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.component.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.activity.UserCommonLogin;
import com.eldero.android.product.component.user.activity.UserGroupLogin;
import com.eldero.android.product.component.user.activity.UserPhoneLogin;
import com.eldero.android.product.component.user.activity.UserSocialLogin;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View,View.OnClickListener {

    @BindView(R.id.mine_user_avatar)
    ImageView avatarImg; //头像
    @BindView(R.id.home_right_user_name)
    TextView user_name;
    @BindView(R.id.mine_subscribe_tv)
    TextView subscribeRl; //我的订阅
    @BindView(R.id.mine_myfavor_tv)
    TextView myfavorRl; //我的收藏
    @BindView(R.id.mine_message_tv)
    TextView messageRl; //我的消息
    @BindView(R.id.mine_offlinedownload_tv)
    TextView offlineRl; //离线下载
    @BindView(R.id.mine_feedback_tv)
    TextView feedbackRl; //意见反馈
    @BindView(R.id.mine_setting_tv)
    TextView settingRl; //应用设置
    @BindView(R.id.user_avatar_linear)
    LinearLayout avatarLinear; //图片父布局
    @BindView(R.id.home_right_logout)
    Button logoutBtn; //退出登录
    /**
     * Login type read from preferences in initData; intentLogin uses it to choose which login
     * screen to open.
     */
    private String logintype;
    
    /**
     * Progress dialog opened by showWaitDialog before an avatar upload and dismissed in
     * showAvatar; it stays null if the activity had no window focus.
     */
    private ProgressDialog waitDialog;
    /**
     * Absolute path the camera is asked to write to, kept in a field because onActivityResult
     * needs it to find the captured image.
     */
    private String fileName;
    /**
     * Profile from the last setUserInfo call; the subscription, logout and upload paths read its
     * login id, name or type.
     */
    private UserInfoBean mUserInfoEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.product_mine_fragment;
    }

    @Override
    protected void initView() {
    	// All clickable rows share this fragment as their listener, and onClick tells them apart
    	// by view id.
    	avatarLinear.setOnClickListener(this);
    	logoutBtn.setOnClickListener(this);
    	subscribeRl.setOnClickListener(this);
    	myfavorRl.setOnClickListener(this);
    	messageRl.setOnClickListener(this);
    	offlineRl.setOnClickListener(this);
    	feedbackRl.setOnClickListener(this);
    	settingRl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.queryUserInfo();
        // Falls back to "1" when nothing is stored, which intentLogin maps to the phone login
        // screen.
        logintype = SPUtils.init().getString("login_type","1");
    }

    @Override
    public void setPresenter() {
        presenter = new MinePresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {
    	 ToastUtils.showShort(message);
    }
    
    @Override
	public void onResume() {
		super.onResume();
	}
    
    @Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.user_avatar_linear:
				// GONE means no profile has been shown yet or the user has logged out, so the tap
				// leads to login instead of the picture chooser.
				if(logoutBtn.getVisibility() == View.GONE) {
					intentLogin();
				}else {
					showDialog();
				}
				break;
			case R.id.mine_subscribe_tv:
				if(logoutBtn.getVisibility() == View.GONE) {
					intentLogin();
				}else {
					// Uses the login id stored by setUserInfo, the same call that made the logout
					// button visible.
					SubscribeMyListActivity.intent(getActivity(),mUserInfoEntity.getLoginid());
				}
				break;
			case R.id.mine_myfavor_tv:
				Intent collectIntent = new Intent(getActivity(), FavoriteActivity.class);
				startActivity(collectIntent);
				break;
			case R.id.mine_message_tv:
				startActivity(new Intent(getActivity(), MessageActivity.class));
				break;
			case R.id.mine_offlinedownload_tv:
				break;
			case R.id.mine_feedback_tv:
				Intent intent = new Intent(getActivity(), OpinionActivity.class);
				startActivity(intent);
				break;
			case R.id.mine_setting_tv:
				Intent setIntent = new Intent(getActivity(), SettingActivity.class);
				startActivity(setIntent);
				break;
			case R.id.home_right_logout:
				// Asks for confirmation first; only the positive button calls the presenter and
				// resets the header to its logged-out look.
				new AlertDialog.Builder(getActivity()).setTitle(R.string.mine_logout_title).setMessage(R.string.mine_logout_message)
				        .setPositiveButton(R.string.sure, (dialog, which) -> {
                                presenter.loginout(mUserInfoEntity.getName(),mUserInfoEntity.getType());
                                // Hiding the button sends later avatar and subscription taps back
                                // to the login path.
                                logoutBtn.setVisibility(View.GONE);
                                avatarImg.setImageResource(R.drawable.mine_user_avatar);
                                user_name.setText("立即登录");
                                dialog.dismiss();
                        } ).setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss()).show();
				break;
		}
	}

    private void intentLogin(){
        Intent intent = new Intent();
        // Maps the stored login type to a screen: "1" phone, "2" common, "3" social, "4" group.
        if("2".equals(logintype)) {
            intent.setClass(getActivity(),UserCommonLogin.class);
        }else if("1".equals(logintype)) {
            intent.setClass(getActivity(),UserPhoneLogin.class);
        }else if("3".equals(logintype)) {
            intent.setClass(getActivity(),UserSocialLogin.class);
        }else if("4".equals(logintype)){
            intent.setClass(getActivity(),UserGroupLogin.class);
        }
        startActivity(intent);
    }
	
    /**
     * 成功获得用户数据
     * @param mUserInfoEntity 用户信息
     */
    @Override
    public void setUserInfo(UserInfoBean mUserInfoEntity) {
        this.mUserInfoEntity = mUserInfoEntity;
        // Making the logout button visible marks the fragment as logged in for onClick.
        logoutBtn.setVisibility(View.VISIBLE);
        user_name.setText(mUserInfoEntity.getName());

        loadAvatar(mUserInfoEntity.getHeadurl(),avatarImg);
    }
    
    /**
     * 显示用户头像
     * @param headurl 用户头像路径
     */
	@Override
	public void showAvatar(String headurl) {
		loadAvatar(headurl,avatarImg);
		if(waitDialog != null) {
            waitDialog.dismiss();
        }
		ToastUtils.showShort(R.string.uploadhead_success);
	}
	
	/**
	 * Loads the URL as a circle crop, showing the default avatar drawable while loading and when
	 * loading fails.
	 */
	private void loadAvatar(String headurl,ImageView img_Head){
        new LoaderUtils.Builder().into(img_Head).load(headurl)
                .isCircle(true)
                .placeholder(R.drawable.mine_user_avatar)
                .error(R.drawable.mine_user_avatar).show();
    }
	
	/**
     * 显示底部对话框
     */
    @SuppressLint("CheckResult")
    public void showDialog(){
        // Created once per dialog so that both picture buttons use it for their permission checks.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        // Without a window the custom layout cannot be installed, so no dialog is shown at all.
        if (window == null) {
            return;
        }
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when first shown, which would otherwise replace the bottom-sheet layout.
        dlg.show();
        window.setContentView(R.layout.submit_choose_bottom_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager wm = getActivity().getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Full screen width and bottom gravity turn the dialog into a bottom sheet; these
        // attributes apply only once setAttributes is called below.
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);

        // Each click on the camera button requests both permissions; ensure emits true only when
        // every one is granted, and bindToLifecycle ends the click stream with the fragment.
        RxView.clicks(window.findViewById(R.id.takephoto)).compose(bindToLifecycle())
                .compose(rxPermissions.ensure(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    dlg.dismiss();
                    if(granted) {
                        // Null when no cache directory is available; the dialog is already
                        // dismissed, so the tap then does nothing.
                        File file = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                        if (file == null) {
                            return;
                        }
                        // A millisecond timestamp gives each photo its own name, for example
                        // .../123456789.jpg.
                        fileName = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        // Request code 1 routes the result to the camera branch of
                        // onActivityResult.
                        startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), 1);
                    } else {
                        ToastUtils.showShort("相机权限申请失败");
                    }
                });

        RxView.clicks(window.findViewById(R.id.album)).compose(bindToLifecycle())
                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    dlg.dismiss();
                    if(granted){
                        // Request code 2 sends the picked image to the gallery branch of
                        // onActivityResult.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),2);
                    } else {
                        ToastUtils.showShort("您没有授权，请在设置中打开授权");
                    }
                });
        window.findViewById(R.id.cancle).setOnClickListener(v -> dlg.dismiss());
    }
    
    public void showWaitDialog() {
        // Without window focus no new dialog is created, and waitDialog keeps any earlier
        // instance, which showAvatar would then dismiss.
        if (getActivity().hasWindowFocus()) {
            waitDialog = new ProgressDialog(getActivity());
            waitDialog.setMessage(getString(R.string.please_wait_uploadhead));
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure, such as a null result intent or a URI that cannot be turned into a file, is
        // printed and ends the method without an upload.
        try {
            // 2: album pick, 1: camera capture
            if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                Uri uri = data.getData();
                if (uri != null) {
                    File file = FileUtils.getFileFromUri(getActivity(), uri);
                    // The wait dialog is opened before the upload so that showAvatar has something
                    // to close when the presenter calls back.
                    if (file.exists()) {
                    	showWaitDialog();
                        presenter.uploadHeadpic(mUserInfoEntity.getLoginid(), file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // Rebuilt from the path chosen in showDialog; the file exists only if the camera
                // actually saved the picture.
                File file = new File(fileName);
                if (file.exists()) {
                	showWaitDialog();
                    presenter.uploadHeadpic(mUserInfoEntity.getLoginid(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCount(String commentCount, String collectCount, String subscribeCount) {

    }

    @Override
    public void showCollectionList(List<LightAppBean> lightAppBeanList) {

    }
}
