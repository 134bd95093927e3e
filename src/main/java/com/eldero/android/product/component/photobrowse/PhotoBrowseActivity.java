/*
 * Shows a swipeable set of images in one of two modes, chosen by whether the INFO_ENTITY extra is
 * present. With an InfoBean, initData asks PhotoPresenter for the article, the collection state
 * and the comment count, and the presenter answers through showPhoto, showCollectBtn and
 * showCommentNum. With only a URL list, initView hides the comment, collect and share controls and
 * shows the list at once. Both modes go through showPictures, which sets the pager adapter, and
 * showPage, which updates the counter and, where per-image data exists, the caption.
 */
package com.eldero.android.product.component.photobrowse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.widget.TopToolBar;
import com.eldero.android.product.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：组图信息（取 pic.do，可评论、收藏、分享、下载）或文章中的图片（只可下载）
 */
public class PhotoBrowseActivity extends BaseActivity<PhotoPresenter> implements PhotoConstract.View, View.OnClickListener {
    /**
     * Extra keys shared by the two intent builders and initView; a key changed on one side leaves
     * the other reading nothing.
     */
    private static final String INFO_ENTITY = "INFO_ENTITY";
    private static final String PIC_LIST = "PIC_LIST";
    private static final String TITLE = "TITLE";
    private static final String SUB_CONTENT = "SUB_CONTENT";
    private static final String CUR_POS = "CUR_POS";

    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.picture_viewPager)
    ViewPager viewPager;
    @BindView(R.id.picture_count)
    TextView picture_count;
    @BindView(R.id.picture_title)
    TextView picture_title;
    @BindView(R.id.picture_text)
    TextView picture_text;
    @BindView(R.id.picture_bottom)
    RelativeLayout picbuttom;
    @BindView(R.id.commentr1)
    RelativeLayout commentRl;
    @BindView(R.id.picture_comment)
    Button picture_comment;
    @BindView(R.id.picture_down)
    Button picture_down;
    @BindView(R.id.picture_collect)
    Button picture_collect;
    @BindView(R.id.picture_share)
    Button picture_share;
    @BindView(R.id.comment_num_txt)
    TextView commentNumTxt;

    private InfoBean infoBean;
    /**
     * Starts empty rather than null, so the empty checks in showPage and onClick work before any
     * pictures arrive.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Per-image captions from PhotoEntity. It stays null in the URL-list mode, where the title and
     * text extras remain on screen.
     */
    private List<PhotoEntity.PicsBean> pics;
    private PhotoEntity photoEntity;
    private boolean isCollection;

    /**
     * 打开组图信息
     */
    public static void intent(Context context, InfoBean infoBean, String from) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra(INFO_ENTITY, infoBean);
        // A "push" caller may not be an Activity, so NEW_TASK is added. CLEAR_TOP removes
        // activities above an existing instance of this screen.
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * 浏览文章中的图片，从 curPos 开始
     */
    public static void intent(Activity activity, ArrayList<String> urls, String title, String subContent, int curPos) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra(PIC_LIST, urls);
        intent.putExtra(TITLE, title);
        intent.putExtra(SUB_CONTENT, subContent);
        intent.putExtra(CUR_POS, curPos);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.photo_browse_activity;
    }

    @Override
    public void setPresenter() {
        presenter = new PhotoPresenter();
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // Null when the screen is opened through the URL-list builder; this decides the mode for
        // initView, initData and the buttons.
        infoBean = getIntent().getParcelableExtra(INFO_ENTITY);
        picture_comment.setOnClickListener(this);
        picture_down.setOnClickListener(this);
        picture_collect.setOnClickListener(this);
        picture_share.setOnClickListener(this);
        // Registered before any adapter is set, so swipes in either mode update the counter and
        // the caption.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        if (infoBean == null) {
            commentRl.setVisibility(View.GONE);
            picture_collect.setVisibility(View.GONE);
            picture_share.setVisibility(View.GONE);
            picture_title.setText(getIntent().getStringExtra(TITLE));
            picture_text.setText(getIntent().getStringExtra(SUB_CONTENT));
            showPictures(getIntent().getStringArrayListExtra(PIC_LIST), getIntent().getIntExtra(CUR_POS, 0));
        }
    }

    @Override
    protected void initData() {
        if (infoBean != null) {
            presenter.requestArticle(infoBean.getResourceId(), infoBean.getInfoId());
            presenter.queryIsCollection(infoBean.getInfoId());
            presenter.requestNum(infoBean.getInfoId(), infoBean.getResourceId(), 1);
        }
    }

    private void showPictures(ArrayList<String> urls, int position) {
        // A null list becomes empty, so later isEmpty and size calls still work.
        picList = urls == null ? new ArrayList<>() : urls;
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        adapter.setPicList(picList);
        adapter.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The bottom bar's visibility decides both bars, so they always flip together. A
                // tap while they are hidden shows both with enter animations; otherwise both hide
                // with exit animations.
                boolean show = picbuttom.getVisibility() == View.GONE;
                picbuttom.setVisibility(show ? View.VISIBLE : View.GONE);
                mTopToolBar.setVisibility(show ? View.VISIBLE : View.GONE);
                picbuttom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, show ? R.anim.bootom_view_enter : R.anim.bootom_view_exit));
                mTopToolBar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, show ? R.anim.top_view_enter : R.anim.top_view_exit));
            }

            @Override
            public void onOutsidePhotoTap() {
            }
        });
        viewPager.setAdapter(adapter);
        // showPage is called directly so the counter is set even when the pager reports no page
        // change.
        viewPager.setCurrentItem(position);
        showPage(position);
    }

    private void showPage(int position) {
        // Example: position 2 of five pictures shows "3/5", and an empty list shows nothing.
        picture_count.setText(picList.isEmpty() ? "" : (position + 1) + "/" + picList.size());
        // Captions are set only when pics covers this index; otherwise the previous text stays.
        if (pics != null && position < pics.size()) {
            picture_title.setText(pics.get(position).getTitletext());
            picture_text.setText(pics.get(position).getTitlesubtext());
        }
    }

    @Override
    public void showPhoto(PhotoEntity photoEntity, ArrayList<String> picList) {
        this.photoEntity = photoEntity;
        // pics must be set before showPictures, because its showPage call reads pics for the first
        // caption.
        pics = photoEntity.getPics();
        mTopToolBar.setTitle(photoEntity.getTitletext());
        showPictures(picList, 0);
        if (!picList.isEmpty()) {
            // Only the first picture goes to savaSharePic, keyed by infoBean, which is set in the
            // mode that calls requestArticle.
            presenter.savaSharePic(infoBean.getInfoId(), picList.get(0));
        }
    }

    @Override
    public void showCollectBtn(boolean isCollection) {
        this.isCollection = isCollection;
        picture_collect.setSelected(isCollection);
    }

    @Override
    public void showCommentNum(String commentNum) {
        commentNumTxt.setText(commentNum);
        commentNumTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_comment:
                CommentActivity.intent(this, infoBean.getInfoId(), infoBean.getResourceId(), "1");
                break;
            case R.id.picture_down:
                if (!picList.isEmpty()) {
                    // Downloads the picture shown now, indexing picList by the pager's current
                    // item.
                    presenter.downPic(picList.get(viewPager.getCurrentItem()));
                }
                break;
            case R.id.picture_collect:
                // The button and the toast change at once, before the presenter reports any
                // outcome. showCollectBtn then flips isCollection, so the next tap does the
                // opposite.
                if (isCollection) {
                    presenter.cancleCollection(infoBean.getInfoId());
                    ToastUtils.showShort(R.string.favorite_cancle);
                } else {
                    presenter.collectInfo(infoBean);
                    ToastUtils.showShort(R.string.favorite_success);
                }
                showCollectBtn(!isCollection);
                break;
            case R.id.picture_share:
                // Until showPhoto has stored photoEntity, the InfoBean's url is shared; after
                // that, the entity's downurl is used.
                String shareUrl = photoEntity == null ? infoBean.getUrl() : photoEntity.getDownurl();
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(infoBean.getInfotitle());
                oks.setTitleUrl(shareUrl);
                oks.setText(infoBean.getInfotitle() + shareUrl);
                // The image path is built from the cache pictures directory, a share folder and
                // the infoId with .png.
                oks.setImagePath(SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/" + infoBean.getInfoId() + ".png");
                oks.setUrl(shareUrl);
                oks.setSilent(false);
                oks.show(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmptyView() {
        picture_count.setText("");
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }
}
