/*
 * Shows one article in a fragment. newInstance packs the article bean, its type, a video address,
 * a preview image and a source tag into the arguments, and initView reads them before it builds
 * the bottom toolbar, a WebView made in code and, for type "6" only, a video player. initData then
 * asks the presenter for the collection state, the praise and comment counts and the article body,
 * and the View callbacks below fill the toolbar and pass the HTML to the WebView. The chosen font
 * index is stored with SPUtils under "font_pos" and applied through the page's doZoom script.
 * Sharing uses PNG files cached under shareImgPath.
 */
package com.eldero.android.product.component.article;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseNumBean;
import com.eldero.android.product.config.BaseConfig;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;

/**
 * Serves as the view half of the article presenter pair and is also the single click listener for
 * every toolbar control.
 */
public class ArticleFragment extends BaseFragment<ArticlePresenter> implements ArticleContract.View, View.OnClickListener {

    @BindView(R.id.content_back)
    ImageView backBtn;
    @BindView(R.id.content_comment)
    TextView commentBtn;
    @BindView(R.id.content_share)
    ImageView shareBtn;
    @BindView(R.id.font_set)
    ImageView setFontBtn;
    @BindView(R.id.content_parise_iv)
    ImageView pariseIv;
    @BindView(R.id.content_collect)
    ImageView collectBtn;
    @BindView(R.id.comment_num_txt)
    TextView commentNumTxt;
    @BindView(R.id.iscommentr1)
    RelativeLayout commentRl;
    @BindView(R.id.webview_linearlayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.nodata_tv)
    TextView nodataTv;
    @BindView(R.id.content_progressbarloading)
    ProgressBar content_progressbar;

    @BindView(R.id.video_viewstub)
    ViewStub videoVs;

    /**
     * Read from the arguments with an empty-string default, so when the key is absent the replace
     * call in initVideoView still has a string to work on.
     */
    private String videoUrl;
    private String videoImg;
    /**
     * Stays null unless the info type is "6", and every player call in this class checks for null
     * first.
     */
    private JZVideoPlayerStandard videoView;

    /**
     * Built in code rather than bound, so that setInfoDetail can destroy it and add a fresh one to
     * mLinearLayout.
     */
    private WebView webView;
    private InfoBean infoEntity;
    private String infotype;
    /**
     * Starts as an empty entity, so a share tap before showArticle reads its getters instead of
     * hitting null.
     */
    private ArticleEntity mArticleEntity = new ArticleEntity();
    /**
     * These values are pasted as quoted arguments into the doZoom script call, and they stay empty
     * until initBottomView maps font_pos.
     */
    private String font_size = "";
    private String line_height = "";
    /**
     * font_pos is the committed index into R.array.article_fontsize, and font_choice_pos holds the
     * pending pick while the font dialog is open.
     */
    private int font_pos;
    private int font_choice_pos;
    /**
     * Mirrors the selected state of the collect button and is flipped locally on each collect tap.
     */
    private boolean isCollection;
    private String from;

    /**
     * Set in saveDefaultImage to the cache pictures directory plus "/share/", and used as the
     * folder for every share image.
     */
    private String shareImgPath;

    /**
     * Argument keys, shared by newInstance and initView.
     */
    public static final String INFO_ENTITY = "INFO_ENTITY";
    public static final String INFO_TYPE = "INFO_TYPE";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String VIDEO_IMG = "VIDEO_IMG";

    public static final String FROM = "FROM";

    /**
     * @param infoEntity 文章实体类
     * @param infoType   文章类型
     * @param videoUrl   视频文件地址
     * @param videoImg   视频预览图片
     * @param from       页面来源
     */
    public static ArticleFragment newInstance(InfoBean infoEntity, String infoType, String videoUrl, String videoImg, String from) {
        // The values travel in the arguments bundle, which Android restores when it recreates the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO_ENTITY, infoEntity);
        bundle.putString(INFO_TYPE, infoType);
        bundle.putString(VIDEO_URL, videoUrl);
        bundle.putString(VIDEO_IMG, videoImg);
        bundle.putString(FROM, from);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Removes and destroys the WebView, and stops playback when a player was inflated, because
        // the views go away here.
        super.onDestroyView();
        destoryWebView();
        if (videoView != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryWebView();
        if (videoView != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.article_fragment;
    }

    @Override
    protected void initView() {
        // Runs first so that shareImgPath is set before any share tap.
        saveDefaultImage();
        Bundle arguments = getArguments();
        if (arguments != null) {
            from = arguments.getString(FROM);
            infoEntity = arguments.getParcelable(INFO_ENTITY);
            infotype = arguments.getString(INFO_TYPE, "");
            videoUrl = arguments.getString(VIDEO_URL, "");
            videoImg = arguments.getString(VIDEO_IMG, "");
        }
        // initBottomView calls methods on infoEntity, so the INFO_ENTITY argument must be present.
        initBottomView();
        initWebView();
        // Only the info type "6" gets a video player.
        if (infotype != null && "6".equals(infotype)) {
            initVideoView();
        }
    }

    private void initBottomView() {
        // The comment row shows only when BaseConfig.OPEN_COMMENT is on and the article's
        // iscomment value equals 1.
        if (BaseConfig.OPEN_COMMENT && infoEntity.getIscomment() == 1) {
            commentRl.setVisibility(View.VISIBLE);
        } else {
            commentRl.setVisibility(View.GONE);
        }
        if (BaseConfig.OPEN_SHARE) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }
        //设置字体大小
        font_pos = SPUtils.init().getInt("font_pos", 1);
        // Index 0 selects the L constants, 1 the M constants and 2 the S constants, the same
        // mapping the font dialog uses. A stored 2 gives GOL_ARTICALTEXT_S_FONTSIZE, and a missing
        // key gives 1, the M pair. Any other index leaves both strings as they were.
        switch (font_pos) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                break;
            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                break;
            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                break;
        }

        backBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        setFontBtn.setOnClickListener(this);
        pariseIv.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    private void initVideoView() {
        // A ViewStub can be inflated only once, so this runs once per view. The player stays
        // hidden until showArticle makes it visible.
        videoView = (JZVideoPlayerStandard) videoVs.inflate();
        videoView.setVisibility(View.GONE);
        // This field is static, so the landscape setting applies to every JZVideoPlayer in the
        // app.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        videoView.setUp(videoUrl, 0, "");
        videoView.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the thumbnail from the preview address with "_middle" replaced by "_source". For
        // example, "pic_middle.jpg" is loaded as "pic_source.jpg".
        new LoaderUtils.Builder()
                .into(videoView.thumbImageView)
                .load(videoImg.replace("_middle", "_source"))
                .show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Created from the application context and added to the container at runtime.
        webView = new WebView(UtilsInit.getApp());
        mLinearLayout.addView(webView);
        // Removes these named bridges so that page script cannot call them through the WebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes the WebView fetch resources from the network each time instead of
        // from its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for the doZoom calls to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The openFileChooser overloads handle older WebViews: each keeps a single-Uri callback
        // and opens an image picker with FILECHOOSER_RESULTCODE. onShowFileChooser handles
        // Lollipop and later with REQUEST_SELECT_FILE. onActivityResult answers either callback.
        webView.setWebChromeClient(new WebChromeClient() {
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A request that is still pending is answered with null first, so it is closed
                // before the new callback replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (Exception ex) {
                    uploadMessage = null;
                    Toast.makeText(getActivity(), "打开文件失败", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("js://")) {
                    Uri uri = Uri.parse(url);
                    WebViewInterfaceMethods interfaceMethods = new WebViewInterfaceMethods(getActivity());
                    interfaceMethods.getUrl(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
                } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx")
                        || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) { //url以.xls .doc .pdf等结尾，则跳去其他应用程序下载
                    // The extension checks are case-sensitive, so a link ending in ".PDF" skips
                    // this dialog and falls through to the last branch.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.article_is_download)
                            .setPositiveButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }).setNegativeButton(R.string.cancle, (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    // image links are swallowed
                } else {
                    // Every other link is handed to another app through ACTION_VIEW.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // a link that no installed app opens is left alone
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page load, so the stored font size also applies to a newly
                // loaded body.
                webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
            }
        });
    }

    /**
     * The two request codes keep the older and the Lollipop chooser results apart in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 200;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The branch depends on the device's SDK level, which matches which chooser path the
        // WebView used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns the result into a Uri array, or null when the pick was
                // cancelled. The callback is then cleared so that it is answered only once.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // Passes null unless the result is RESULT_OK and carries an intent with data.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else
                Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // Nothing is requested without an article bean. The three requests are issued together and
        // answered independently.
        if (infoEntity != null) {
            presenter.queryIsCollection(infoEntity.getInfoId());// 判断文章是否收藏
            presenter.requestNum(infoEntity.getInfoId(), infoEntity.getResourceId(), 1);//查询获取点赞和评论的数量
            presenter.requestArticle(infoEntity);//查询文章详情请求
        }

    }

    @Override
    public void setPresenter() {
        presenter = new ArticlePresenter();
    }

    @Override
    public void showEmptyView() {
        content_progressbar.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showArticle(ArticleEntity mArticleEntity, String strContent) {
        // Keeps the entity for sharing and enables the toolbar controls now that there is content.
        this.mArticleEntity = mArticleEntity;
        content_progressbar.setVisibility(View.GONE);
        setFontBtn.setEnabled(true);
        collectBtn.setEnabled(true);
        shareBtn.setEnabled(true);
        commentBtn.setEnabled(true);
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }
        // Loads the HTML string with an empty base URL. onPageFinished then applies the font.
        webView.loadDataWithBaseURL("", strContent, "text/html", "utf-8", "");
    }

    @Override
    public void showCollectBtn(boolean isCollection) {
        // Sets the flag and the button together, so the next collect tap toggles from this state.
        this.isCollection = isCollection;
        collectBtn.setSelected(isCollection);
    }

    @Override
    public void showCommentNum(String strNum) {
        commentNumTxt.setText(strNum);
        commentNumTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNum(PariseNumBean b) {
        // Praise shows as selected only when isgood is exactly "true"; any other value, null
        // included, clears it.
        pariseIv.setSelected("true".equals(b.getIsgood()));
    }

    @Override
    public void setInfoDetail(InfoBean infoEntity) {
        // Swaps in the new bean, then rebuilds the toolbar, a new WebView and all three requests.
        // The video player is not rebuilt.
        this.infoEntity = infoEntity;
        initBottomView();
        // the page of the new detail replaces the one shown
        destoryWebView();
        initWebView();
        initData();
    }

    @Override
    public void showParise() {
        pariseIv.setSelected(true);
    }

    private void destoryWebView() {
        // The WebView is detached from its container before its children are removed and it is
        // destroyed.
        if (webView != null) {
            if (mLinearLayout != null) {
                mLinearLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which DoubleClickUtils.isDoubleClick returns true are ignored before any action
        // runs.
        if (DoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.content_back:
                // Back is handled only when the host activity is ArticleActivity.
                if (getActivity() instanceof ArticleActivity) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.content_comment:
                CommentActivity.intent(getActivity(), infoEntity.getInfoId(),
                        infoEntity.getResourceId(), "1");
                break;
            case R.id.content_share:
                // saveImage tries to cache the article's first image under the same file name that
                // setImagePath uses below.
                saveImage();
                String shareUrl = mArticleEntity.getDownUrl();
                String shareTitle = mArticleEntity.getTitle();
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(shareTitle);
                oks.setTitleUrl(shareUrl);
                // The share text is the title followed directly by the URL, with nothing between
                // them.
                oks.setText(shareTitle + shareUrl);
                // Uses the article's cached PNG when it has an image address, and default.png
                // otherwise. The image URL is the first comma-separated entry, so "a.jpg,b.jpg"
                // gives "a.jpg".
                if (infoEntity.getImageurl() != null && !"".equals(infoEntity.getImageurl())) {
                    oks.setImagePath(shareImgPath + infoEntity.getInfoId() + ".png");
                } else {
                    oks.setImagePath(shareImgPath + "default.png");
                }
                if (infoEntity.getImageurl() != null) {
                    oks.setImageUrl(infoEntity.getImageurl().split(",")[0]);
                }
                oks.setUrl(shareUrl);
                oks.setSilent(false);
                oks.show(getActivity());
                break;
            case R.id.content_collect:
                // Flips the button, the flag and the toast right away, without waiting for the
                // presenter's result.
                collectBtn.setSelected(!isCollection);
                if (isCollection) {
                    presenter.cancleCollection(infoEntity.getInfoId());
                    isCollection = false;
                    ToastUtils.showShort(R.string.favorite_cancle);
                } else {
                    presenter.collectInfo(infoEntity);
                    isCollection = true;
                    ToastUtils.showShort(R.string.favorite_success);
                }
                break;
            case R.id.content_parise_iv:
                // A praise request is sent only when the icon is not yet selected, and a second
                // tap does nothing.
                if (!pariseIv.isSelected())
                    presenter.requestParise(infoEntity.getInfoId(), infoEntity.getResourceId(), 1);
                break;
            case R.id.font_set:
                // 字体大小选择；不选直接确定时保持当前字号
                font_choice_pos = font_pos;
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(R.array.article_fontsize, font_pos, (dialog, whichButton) -> {
                            font_choice_pos = whichButton;
                            switch (whichButton) {
                                case 0:
                                    font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                                    line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_L;
                                    break;
                                case 1:
                                    font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                                    line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
                                    break;
                                case 2:
                                    font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                                    line_height = BaseConfig.GOL_TEXT_LINEHEIGHT_S;
                                    break;
                            }
                        })
                        .setPositiveButton(R.string.sure, (dialog, whichButton) -> {
                            // Commits the index and saves it under the key that initBottomView
                            // reads, then applies it to the page shown now.
                            font_pos = font_choice_pos;
                            SPUtils.init().put("font_pos", font_pos);
                            webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.cancle, (dialog, whichButton) -> dialog.dismiss()).show();
                break;
        }
    }

    /**
     * Does nothing when the article has no image address or its PNG already exists. Otherwise it
     * downloads the first image to shareImgPath as "<infoId>.png", tied to this fragment's DESTROY
     * event. The callbacks are empty, so no result is reported back.
     */
    private void saveImage() {
        if (infoEntity.getImageurl() != null && !"".equals(infoEntity.getImageurl())) {
            String imageUrl = infoEntity.getImageurl().split(",")[0];
            if (FileUtils.isFileExists(shareImgPath + infoEntity.getInfoId() + ".png"))
                return;
            HttpUtils.downLoad(imageUrl)
                    .setDirName(shareImgPath)
                    .setFileName(infoEntity.getInfoId() + ".png")
                    .execute(this, FragmentEvent.DESTROY, new DownloadCallBack<File>() {

                        @Override
                        public void onProgress(int progress, long total) {
                        }

                        @Override
                        public void onSuccess(File file) {
                        }

                        @Override
                        public void onFail(int code, String message) {
                        }
                    });
        }
    }

    /**
     * Writes the app logo once as default.png, the fallback share image. Any exception is printed
     * and ignored.
     */
    private void saveDefaultImage() {
        try {
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            if (FileUtils.isFileExists(shareImgPath + "default.png"))
                return;
            BitmapUtils.save(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo), shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
