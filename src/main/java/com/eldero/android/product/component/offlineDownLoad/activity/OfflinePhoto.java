/*
 * Shows a swipeable full-screen gallery of image paths passed in an intent bundle, with a position
 * counter, a title and a caption. initView first reads the bundle into picsPath and curPosition,
 * then builds the pager only when at least one path is present. A page listener keeps curPosition
 * and the counter in step with swipes. Tapping a photo toggles the top and bottom bars with slide
 * animations.
 */
package com.eldero.android.product.component.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.base.BaseActivity;
import com.eldero.android.product.component.offlineDownLoad.model.entity.ArticlePicsEntity;
import com.eldero.android.product.component.photobrowse.PhotoPagerAdapter;
import com.eldero.android.product.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OfflinePhoto extends BaseActivity {
    /**
     * Keys inside the "bundle" extra
     */
    public static final String CUR_POSITION = "curPos";
    public static final String PICS = "pic_imgs";
    public static final String PICTITLE = "picture_title";
    public static final String PICTTEXT = "picture_text";
    /**
     * Raw path list from the bundle; its entries are copied into picsPath, which is the list the
     * pager actually displays.
     */
    private ArrayList<String> list;
    private Handler handler;
    private ArrayList<String> picsPath = new ArrayList<String>();// 图片数组
    /**
     * Per-picture titles and captions; a page change uses them only when this list has entries.
     */
    private ArrayList<ArticlePicsEntity> picsList = new ArrayList<ArticlePicsEntity>();
    private PhotoPagerAdapter adapter;
    /**
     * Zero-based index of the photo being shown; the counter displays it plus one.
     */
    private int curPosition = 0;
    /**
     * Caption and title from the bundle, written once at start.
     */
    private String subContent = "";
    private String title = "";
    private String url = "";
    boolean isDownload = true;
    @ViewInject(R.id.picture_back)
    private RelativeLayout picture_back;
    @ViewInject(R.id.picture_viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.picture_count)
    private TextView picture_count;
    @ViewInject(R.id.picture_title)
    private TextView picture_title;
    @ViewInject(R.id.picture_text)
    private TextView picture_text;
    @ViewInject(R.id.picture_bottom)
    private RelativeLayout picbuttom;
    @ViewInject(R.id.picture_top)
    private RelativeLayout picture_top;
    @Override
    protected int getContentViewId() {
        return R.layout.offline_photo_browser;
    }

    @Override
    public void setPresenter() {

    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        // Must run before initViewpage, which builds nothing while picsPath is still empty.
        prapareParms();
        initViewpage();
        picture_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void prapareParms() {
        // A missing bundle makes getInt throw; the exception is caught and leaves picsPath empty,
        // so no pager is set up.
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("bundle");
            curPosition = bundle.getInt(CUR_POSITION, 0);
            subContent = bundle.getString(PICTTEXT);
            title = bundle.getString(PICTITLE);
            list = bundle.getStringArrayList(PICS);
            // With a null or empty list, the counter, title and caption keep their layout text.
            if (list != null && list.size() > 0) {
                picsPath.clear();
                picsPath.addAll(list);
                // The counter is one-based: curPosition 0 with 5 paths shows 1/5.
                picture_count.setText((curPosition + 1) + "/"
                        + picsPath.size());
                picture_title.setText(title);
                picture_text.setText(subContent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initViewpage() {
        if (picsPath.size() > 0) {
            adapter = new PhotoPagerAdapter();
            viewPager.setAdapter(adapter);
            adapter.setPicList(picsPath);
            // Opens the pager at the position passed in the bundle instead of the first photo.
            viewPager.setCurrentItem(curPosition);
            viewPager
                    .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {
                            // Tracks swipes, so moving to the third of 5 photos sets curPosition
                            // to 2 and shows 3/5.
                            curPosition = position;
                            picture_count.setText((position + 1) + "/"
                                    + picsPath.size());
                            if (null != picsList && picsList.size() > 0) {
                                picture_title.setText(picsList
                                        .get(position).getTitleText());
                                picture_text.setText(picsList
                                        .get(position).getTitleSubText());
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset,
                                                   int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
            adapter.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Both bars are toggled together, based only on the bottom bar's visibility.
                    if (picbuttom.getVisibility() == View.GONE) {
                        picbuttom.setVisibility(View.VISIBLE);
                        picture_top.setVisibility(View.VISIBLE);
                        picbuttom.startAnimation(AnimationUtils
                                .loadAnimation(OfflinePhoto.this, R.anim.bootom_view_enter));
                        picture_top.startAnimation(AnimationUtils
                                .loadAnimation(OfflinePhoto.this, R.anim.top_view_enter));
                    } else {
                        // Each bar becomes GONE and then starts its exit animation.
                        picbuttom.setVisibility(View.GONE);
                        picture_top.setVisibility(View.GONE);
                        picbuttom
                                .startAnimation(AnimationUtils
                                        .loadAnimation(OfflinePhoto.this,
                                                R.anim.bootom_view_exit));
                        picture_top
                                .startAnimation(AnimationUtils
                                        .loadAnimation(OfflinePhoto.this,
                                                R.anim.top_view_exit));
                    }
                }

                // Taps outside the image leave the bars as they are.
                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }
    }
}
