/*
 * Shows one downloaded article offline in a WebView, using the local folder
 * res<cateid>/<cateid>/info<id>/ under BaseConfig.OFFLINE_FILEDOWNLOAD. initView first reads the
 * listEntity and cateid extras and parses that folder's json.txt. It then sets up the WebView and
 * a Handler and passes the entity to OfflineContentService. The Handler shows the HTML carried by
 * a what-101 message and switches to the empty view on REQUEST_FAIL. The stored font_pos index (0
 * large, 1 medium, 2 small) picks font_size, which is written into the HTML before loading and can
 * be changed later through a dialog and the page's doZoom script. Leaving by the back button or
 * back key returns result 33 with the entity, marked read if content was shown.
 */
package com.eldero.android.product.component.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.offlineDownLoad.base.BaseActivity;
import com.eldero.android.product.component.offlineDownLoad.model.OfflineFileUtils;
import com.eldero.android.product.component.offlineDownLoad.model.OfflineOpenFiles;
import com.eldero.android.product.component.offlineDownLoad.model.OfflineWebViewInterfaceMethods;
import com.eldero.android.product.component.offlineDownLoad.model.blf.OfflineContentService;
import com.eldero.android.product.component.offlineDownLoad.model.entity.ContentEntity;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.io.File;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OfflineSingleContent extends BaseActivity {

    private Handler handler;
    private OfflineContentService offlinecontentservice;
    private ContentEntity contententity;
    private String cateid;

    @ViewInject(R.id.content_webview)
    private WebView webView;

    @ViewInject(R.id.content_nodata)
    private LinearLayout nodataLinear;

    @ViewInject(R.id.content_progressbarloading)
    private ProgressBar content_progressbar;

    private String font_size = "";
    private String content = "";
    private boolean isCollection = false;

    private OfflineContentService contentService;

    /**
     * Minimum swipe distances, scaled from a 720x1280 reference screen by computeXYSize.
     */
    private int FLING_MIN_XDISTANCE;
    private int FLING_MIN_YDISTANCE;
    private String imagePath;

    private String defaultImgPath;

    @ViewInject(R.id.content_back)
    private Button backBtn;

    @ViewInject(R.id.content_collect)
    private Button collectBtn;

    @ViewInject(R.id.content_oritext)
    private Button oritextBtn;

    @ViewInject(R.id.font_set)
    private Button setFontBtn;

    @ViewInject(R.id.content_share)
    private Button shareBtn;

    /**
     * Choice made in the font dialog; it is copied to poi and preferences only when the user
     * confirms.
     */
    private int font_choice_pos;
    private int poi = 0;

    /**
     * Article passed in by the caller; replaced in prepareParams and returned with its read flag
     * on exit.
     */
    protected OfflineInfoEntity listEntity = new OfflineInfoEntity();

    private String[] picUrlStrim;
    private OfflineWebViewInterfaceMethods webInterfaceMethods;
    private OfflineWebview.MyWebViewClient webviewClient;
    protected String tragetName;

    /**
     * Set to true after json.txt is read, whether or not it held data.
     */
    private boolean upzipFile = false;

    /**
     * 获取手机宽高
     */
    private void computeXYSize() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int screenHeight = mDisplayMetrics.heightPixels;
        // Multiplies before dividing so the integer math keeps precision: a 1080x1920 screen gives
        // 80*1080/720 = 120 and 150*1920/1280 = 225 pixels.
        FLING_MIN_XDISTANCE = 80 * mDisplayMetrics.widthPixels / 720;
        FLING_MIN_YDISTANCE = 150 * screenHeight / 1280;
    }

    /**
     * 初始化控件
     */
    private void setUpViews() {
        computeXYSize();
        initWebView();
    }

    /**
     * Same result as the back key: code 33 with "readok" and the entity, whose read flag
     * showContent may have set.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("result", "readok");
            intent.putExtra("listEntity", listEntity);
            OfflineSingleContent.this.setResult(33, intent);
            OfflineSingleContent.this.finish();
        }
    };

    @Event(R.id.font_set)
    private void font_setClick(View v){
        // Index defaults to 1 (medium) when none is stored; it also preselects that row in the
        // dialog.
        poi = SPUtils.init().getInt("font_pos", 1);
        // confirming without a choice keeps the current size
        font_choice_pos = poi;
        new AlertDialog.Builder(OfflineSingleContent.this)
                .setSingleChoiceItems(R.array.article_fontsize, poi, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        font_choice_pos = which;
                        // Only font_size changes while the dialog is open; the page is not touched
                        // until the user confirms.
                        switch (which) {
                            case 0:
                                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                                break;

                            case 1:
                                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                                break;

                            case 2:
                                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                                break;

                            default:
                                break;
                        }
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                poi = font_choice_pos;
                SPUtils.init().put("font_pos", poi);
                // Applies the new size live through the page's doZoom script instead of reloading
                // the HTML.
                webView.loadUrl("javascript:doZoom('" + font_size + "')");
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    private void initWebView() {
        webInterfaceMethods = new OfflineWebViewInterfaceMethods(OfflineSingleContent.this);
        // Drops these three named bridges before adding the single "methods" interface for page
        // scripts.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The WebViewClient set at the end of this method replaces this one.
        webView.setWebViewClient(webviewClient);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        webView.addJavascriptInterface(webInterfaceMethods, "methods");
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until onPageFinished, so the text renders first.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                url = url.replace("file:///", "/");
                File mFile = new File(url);
                Intent it = new Intent();
                if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
                    try {
                        it = OfflineOpenFiles.getExcelFileIntent(mFile);
                        // If no installed app can handle the intent, startActivity throws and the
                        // toast is shown instead.
                        startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(OfflineSingleContent.this, "您的手机未安装相关软件，无法预览!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
                    try {
                        it = OfflineOpenFiles.getWordFileIntent(mFile);
                        startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(OfflineSingleContent.this, "您的手机未安装相关软件，无法预览!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
                    try {
                        it = OfflineOpenFiles.getPPTFileIntent(mFile);
                        startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(OfflineSingleContent.this, "您的手机未安装相关软件，无法预览!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (url.endsWith(".pdf")) {
                    try {
                        it = OfflineOpenFiles.getPdfFileIntent(mFile);
                        startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(OfflineSingleContent.this, "您的手机未安装相关软件，无法预览!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (url.endsWith(".mp4")) {
                    try {
                        it = OfflineOpenFiles.getVideoFileIntent(mFile);
                        startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(OfflineSingleContent.this, "您的手机未安装相关软件，无法预览!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OfflineSingleContent.this, "您的手机未安装相关软件，无法预览!",
                            Toast.LENGTH_SHORT).show();
                }
                // Returning true on every path stops the WebView from navigating to the link
                // itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void initHandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress bar is hidden for any message, success or failure.
                content_progressbar.setVisibility(View.GONE);

                // A what-101 message carries the article HTML in obj.
                if (msg.what == 101) {
                    content = (String) msg.obj;
                    showContent(content);
                } else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    webView.setVisibility(View.GONE);
                    nodataLinear.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    @Override
    public void initView() {
        // prepareParams must run before setUpViews and the handler setup, because everything after
        // it reads listEntity.
        prepareParams();
        setUpViews();
        initHandle();
        // Created after initHandle so this service holds the Handler whose handleMessage shows the
        // result.
        contentService = new OfflineContentService(this, handler);
        // Runs again here because an exception inside prepareParams skips its own call.
        initFontSize();

        if (isCollection) {
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn_checked);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setBackgroundResource(R.drawable.article_collectbtn);
        }

            backBtn.setOnClickListener(backListener);

        requestContent();

    }

    private void requestContent() {
        content_progressbar.setVisibility(View.VISIBLE);
         // Passes the entity parsed from json.txt, or the empty ContentEntity created in
         // prepareParams when the file gave no data.
         contentService.requestSingleContent( listEntity,contententity);

    }

    /**
     * 第一步：获取上一个页面传来的数据
     */
    public void prepareParams()  {
        try {
            contententity= new ContentEntity();
            offlinecontentservice = new OfflineContentService(this, handler);
            listEntity = (OfflineInfoEntity) getIntent().getSerializableExtra("listEntity");
          cateid = (String) getIntent().getSerializableExtra("cateid");
            // Builds the path from the base folder, cateid twice and the item id: cateid 7 and id
            // 12 give res7/7/info12/json.txt.
            String filedata = OfflineFileUtils.readTxtFile(BaseConfig.OFFLINE_FILEDOWNLOAD+"res"+cateid+"/"+cateid+"/info"+listEntity.getI_id()+"/json.txt");

            // A null or empty read leaves contententity as the empty instance created above.
            if (filedata!= null && !("".equals(filedata))) {
                contententity = offlinecontentservice.Parserdownloadcontent(filedata);
                upzipFile = true;
            } else {
                upzipFile = true;
            }
            initFontSize();
        }catch (Exception e){
            // Any failure, such as a null listEntity when the extra is absent, is only printed,
            // and the activity carries on with whatever was set so far.
            e.printStackTrace();
        }
    }

    /**
     * 初始化字体大小
     */
    private void initFontSize() {
        int index = SPUtils.init().getInt("font_pos", 1);
        // Indices outside 0..2 leave font_size unchanged, which is "" until a valid index is read.
        switch (index) {
            case 0:
                font_size = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
                break;

            case 1:
                font_size = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
                break;

            case 2:
                font_size = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
                break;

            default:
                break;
        }
    }

    private void showContent(String content) {
        webView.clearView();
        // The literal check comes first and is null-safe, so a null content reaches the null test
        // without throwing.
        if ("outime".equals(content) || content == null || "".equals(content)) {
            webView.setVisibility(View.GONE);
            nodataLinear.setVisibility(View.VISIBLE);
        } else {

            setFontBtn.setEnabled(true);
            oritextBtn.setEnabled(true);
            collectBtn.setEnabled(true);
            shareBtn.setEnabled(true);

           listEntity.setB_isRead(true);
            // replaceAll treats the medium-size string as a regular expression; each matching
            // "size: " value in the HTML becomes the chosen size, so a medium choice leaves the
            // text unchanged.
            content = content.replaceAll("size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE, "size: " + font_size);

            // The base URL points at the article's local folder, the one its json.txt is read
            // from, so that relative resources resolve against it.
            webView.loadDataWithBaseURL("file://" + BaseConfig.OFFLINE_FILEDOWNLOAD
                            + "res" + cateid + "/" + cateid + "/" + "info" + listEntity.getI_id() + "/",
                    content, "text/html","utf-8", "");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false after finishing so the back key is not passed to super; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent();
                intent.putExtra("result", "readok");
                intent.putExtra("listEntity", listEntity);
                setResult(33, intent);
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取分享的内容
     */
    private String getShareContent(String shareText, String shareUrl) {
        // Keeps text plus URL within 140 characters: with a 20-character URL, a 200-character text
        // is cut to 120; unless it ends in 。, . or !, its last 3 characters become "...", still
        // 120; then the URL brings the total to 140.
        int maxContent = 140 - shareUrl.length();

        // A URL longer than 140 characters makes maxContent negative, and substring then throws.
        if (shareText.length() > maxContent) {
            shareText = shareText.substring(0, maxContent);
            if (!(shareText.endsWith("。") || shareText.endsWith(".") || shareText
                    .endsWith("!"))) {
                shareText = shareText.substring(0, shareText.length() - 3)
                        + "...";
            }
        }

        shareText += shareUrl;
        return shareText;
    }


    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.offline_single_content;
    }

    @Override
    protected void initData() {
    }
}
