/*
 * Builds the user's page as a recycler view of two stacked sub-adapters, a user header and a list
 * of menu rows, and wires their callbacks to login, settings, favorites, offline list, messages
 * and a share panel. The field mUserInfoEntity is the login state: setUserInfo stores the
 * presenter's result, and null shows an empty header and sends avatar taps to the login screen.
 * Event-bus messages for login, logout and collect make the presenter query the profile or the
 * collection list again. A new avatar is taken with the camera or picked from the gallery, returns
 * through onActivityResult and is uploaded by the presenter, whose showAvatar callback refreshes
 * the header.
 */
package com.eldero.android.product.component.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.appproject.kxuser.KxUserLogin;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.component.mine.adapter.MineSingleLayoutAdapter;
import com.eldero.android.product.component.mine.adapter.MineUserAdapter;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.utils.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.List;

public class MineNewFragment extends BaseFragment<MinePresenter> implements MineContract.View{

    @BindView(R.id.mine_rv)
    RecyclerView mineRv;

    /**
     * Shows its sub-adapters in the order they are added; initView adds the header first, so it
     * sits above the menu rows.
     */
    private DelegateAdapter delegateAdapter;
    private MineUserAdapter mineUserAdapter;
    private MineSingleLayoutAdapter mineSingleLayoutAdapter;
    /**
     * Null until setUserInfo receives a profile, and null again whenever it receives null; the
     * click handlers treat null as logged out.
     */
    private UserInfoBean mUserInfoEntity = null;
    /**
     * Path of the pending camera photo, set in takingPicture and read back in onActivityResult.
     */
    private String fileName;
    /**
     * Directory ending in "/share/" that holds the image passed to the share panel; set by
     * saveDefaultImage.
     */
    private String shareImgPath;


    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mineRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 spare views of view type 0 for reuse.
        recycledViewPool.setMaxRecycledViews(0, 20);
        mineRv.setRecycledViewPool(recycledViewPool);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mineRv.setAdapter(delegateAdapter);

        mineUserAdapter = new MineUserAdapter();
        delegateAdapter.addAdapter(mineUserAdapter);

        mineSingleLayoutAdapter = new MineSingleLayoutAdapter();
        delegateAdapter.addAdapter(mineSingleLayoutAdapter);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Runs first so that shareImgPath is set before onRecommend builds its image paths.
        saveDefaultImage();
        presenter.queryUserInfo();
        mineUserAdapter.setOnClickListener(new MineUserAdapter.OnClickListener() {
            @Override
            public void onLogin() {
                // Acts only while logged out; with a user loaded, the avatar tap changes the picture.
                if (mUserInfoEntity == null) {
                    intentLogin();
                }
            }

            @Override
            public void onModifyAvatar() {
                if (mUserInfoEntity == null) {
                    intentLogin();
                } else {
                    // Item index 0 takes a photo, and any other index opens the gallery.
                    new AlertDialog.Builder(getActivity()).setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                        if (which == 0) {
                            takingPicture();
                        } else {
                            chooseAlbum();
                        }
                    }).show();
                }
            }

        });
        mineSingleLayoutAdapter.setOnItemClickListener(new MineSingleLayoutAdapter.OnItemClickListener() {
            @Override
            public void onSetting() {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }

            @Override
            public void onCollection() {
                Intent intent = new Intent(getActivity(), FavoriteActivity.class);
                startActivity(intent);
            }

            @Override
            public void onOffline() {
                Intent intent = new Intent(getActivity(), OfflineMyList.class);
                startActivity(intent);
            }

            @Override
            public void onMessage() {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }

            @Override
            public void onRecommend() {
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("示例应用");
                oks.setTitleUrl("http://203.0.113.10:8080/jmportal/ewm/iphone/download.html");
                oks.setText("示例应用");
                // Both the local path and the image URL point at the logo file that
                // saveDefaultImage wrote.
                oks.setImagePath(shareImgPath+"default.png");
                oks.setImageUrl(shareImgPath+"default.png");
                oks.setUrl("http://203.0.113.10:8080/jmportal/ewm/iphone/download.html");
                oks.setSilent(false);
                oks.show(getActivity());
            }
        });

        // Each subscription ends with the fragment's lifecycle; a collect event is ignored while
        // logged out because the request needs a login id.
        RxBus.getInstace().toObservable("collect")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    if (mUserInfoEntity != null) {
                        presenter.requestCollectionList(mUserInfoEntity.getLoginid());
                    }
                });

        // Login and logout both ask the presenter for the profile again; the header changes only
        // when setUserInfo is called back.
        RxBus.getInstace().toObservable("login")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    presenter.queryUserInfo();
                });

        RxBus.getInstace().toObservable("logout")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    presenter.queryUserInfo();
                });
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
    public void setUserInfo(UserInfoBean userInfoBean) {
        mUserInfoEntity = userInfoBean;
        // A null profile clears the header by passing an empty name and an empty avatar URL.
        if (mUserInfoEntity == null){
            mineUserAdapter.refresh("","");
        } else {
            mineUserAdapter.refresh(mUserInfoEntity.getName(),userInfoBean.getHeadurl());
        }

    }

    @Override
    public void showAvatar(String headurl) {
        // Keeps the stored name and swaps only the avatar URL returned by the upload.
        mineUserAdapter.refresh(mUserInfoEntity.getName(),headurl);
    }

    private void intentLogin(){
        startActivity(new Intent(getActivity(), KxUserLogin.class));
    }

    @Override
    public void showCount(String myCollection, String mySubscription, String myAttestation) {

    }

    @Override
    public void showCollectionList(List<LightAppBean> lightAppBeanList) {

    }

    @SuppressLint("CheckResult")
    private void takingPicture(){


        // The request runs as soon as this method is called, emits true only if both permissions
        // are granted, and is dropped if the fragment is destroyed first.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> {
                    if (granted) {
                        File file = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                        if (file == null) {
                            return;
                        }
                        // A millisecond timestamp keeps names unique; the path lives in a field
                        // because onActivityResult needs it after the camera returns.
                        fileName = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), 1);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void chooseAlbum(){


        new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> {
                    if (granted) {
                        // Request code 2 selects the gallery branch of onActivityResult.
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Failures inside, such as a null result intent, are printed and skip the upload; no wait
        // dialog is shown here, unlike in MineFragment.
        try {
            // 2: album pick, 1: camera capture
            if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                Uri uri = data.getData();
                if (uri != null) {
                    File file = FileUtils.getFileFromUri(getActivity(), uri);
                    if (file.exists()) {
                        presenter.uploadHeadpic(mUserInfoEntity.getLoginid(), file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                File file = new File(fileName);
                if (file.exists()) {
                    presenter.uploadHeadpic(mUserInfoEntity.getLoginid(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void saveDefaultImage(){
        try {
            // Builds the share directory under the pictures cache path; shareImgPath is set here
            // even if the save below fails.
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES)+"/share/";
            // The logo is written as a PNG only once; later calls find the file and skip decoding.
            if (!FileUtils.isFileExists(shareImgPath+"default.png")){
                Bitmap bmp= BitmapFactory.decodeResource(getResources(),R.mipmap.ic_logo);
                BitmapUtils.save(bmp, shareImgPath+"default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
