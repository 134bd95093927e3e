/*
 * Opens an article page. intentArticle packs the article bean and its media extras into an intent,
 * and initView reads them back and adds an ArticleFragment built from them into article_fl. A back
 * press goes to the video player first. Then, for a page opened with from "push", it starts the
 * home component before closing.
 */
package com.eldero.android.product.component.article;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.config.BaseConfig;

/**
 * 文章详情页，内容由 {@link ArticleFragment} 显示
 */
public class ArticleActivity extends BaseActivity {
    /**
     * These are extra keys shared by intentArticle and initView, so both sides must use the same
     * names.
     */
    private static final String INFO_ENTITY = "INFO_ENTITY";
    private static final String INFO_TYPE = "INFO_TYPE";
    private static final String VIDEO_URL = "VIDEO_URL";
    private static final String VIDEO_IMG = "VIDEO_IMG";
    private static final String FROM = "FROM";
    private String from;

    public static void intentArticle(Context context, InfoBean infoBean, String from) {
        // The short form passes empty video url and image strings and takes the info type from the
        // bean itself.
        intentArticle(context, infoBean, infoBean.getInfoType(), "", "", from);
    }

    /**
     * @param infoType 信息类型，"6" 为视频文章
     * @param videoUrl 视频地址
     * @param videoImg 视频预览图
     * @param from     "push" 表示从推送打开，返回时回到首页
     */
    public static void intentArticle(Context context, InfoBean infoBean, String infoType, String videoUrl, String videoImg, String from) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(INFO_ENTITY, infoBean);
        intent.putExtra(INFO_TYPE, infoType);
        intent.putExtra(VIDEO_URL, videoUrl);
        intent.putExtra(VIDEO_IMG, videoImg);
        intent.putExtra(FROM, from);
        if ("push".equals(from)) {
            // NEW_TASK lets a context that is not an activity start this page. CLEAR_TOP closes
            // any activities above an existing ArticleActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.article_activity;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // from is kept in a field because onBackPressed checks it later.
        from = intent.getStringExtra(FROM);
        InfoBean infoBean = intent.getParcelableExtra(INFO_ENTITY);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.article_fl, ArticleFragment.newInstance(infoBean, intent.getStringExtra(INFO_TYPE),
                        intent.getStringExtra(VIDEO_URL), intent.getStringExtra(VIDEO_IMG), from))
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the page stays open and nothing else
        // runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if ("push".equals(from)) {
            Intent intent = new Intent();
            // The home component is named by the class string in BaseConfig inside this package.
            // super then closes this page.
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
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
