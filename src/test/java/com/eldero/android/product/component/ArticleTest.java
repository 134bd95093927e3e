/*
 * Robolectric tests of the article screens: web content with its font size, sharing and unhandled
 * links, likes, favourite articles, comments, picture sets and collected light apps. The helpers
 * build an InfoBean and open it through ListIntentMethod the way a list row would, and they find
 * the article's web view. Because state lives in the server and the local info table, reopening
 * the same id is how each test checks that a like or favourite was remembered.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.click;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends TestServer {
    /**
     * Builds an item with comments enabled and an empty image and url. The type picks the screen
     * that ListIntentMethod opens: "1" gives ArticleActivity, and "4" gives PhotoBrowseActivity in
     * the picture test.
     */
    static InfoBean info(String id, String type, String title) {
        InfoBean info = new InfoBean();
        info.setInfoId(id);
        info.setResourceId("201");
        info.setInfoType(type);
        info.setInfotitle(title);
        info.setIscomment(1);
        info.setImageurl("");
        info.setUrl("");
        return info;
    }

    static ArticleActivity article(String id, String title) {
        return launched(ArticleActivity.class, main -> ListIntentMethod.intentActivity(main, info(id, "1", title), ""));
    }

    /**
     * The web view is taken as the first child of webview_linearlayout rather than looked up by
     * its own id.
     */
    static WebView web(Activity activity) {
        ViewGroup holder = activity.findViewById(R.id.webview_linearlayout);
        return (WebView) holder.getChildAt(0);
    }

    @Test
    public void articleShowsContentFontSizeAndShares() {
        // Starting from a stored size of 2 lets the test tell a kept size from a changed one.
        SPUtils.init().put("font_pos", 2);
        ArticleActivity article = article("10007", "全市空气质量持续改善");
        await(() -> shadowOf(web(article)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web(article)).getLastLoadDataWithBaseURL().data.contains("全市空气质量持续改善"));

        // confirmed without a choice: the size stays
        click(article.findViewById(R.id.font_set));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SPUtils.init().getInt("font_pos", 1));

        click(article.findViewById(R.id.font_set));
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog preselects the stored position 2. Choosing item 0 must store 0 and zoom the
        // page with 20px and 32px.
        assertEquals(2, fonts.getListView().getCheckedItemPosition());
        fonts.getListView().performItemClick(null, 0, 0);
        fonts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SPUtils.init().getInt("font_pos", 1));
        assertEquals("javascript:doZoom('20px', '32px')", shadowOf(web(article)).getLastLoadedUrl());

        click(article.findViewById(R.id.content_share));
        // The shared text must begin with the article title.
        assertTrue(OnekeyShare.lastShown.getText().startsWith("全市空气质量持续改善"));

        // a link that no installed app opens stays on the article
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web(article)).getWebViewClient().shouldOverrideUrlLoading(web(article), "weixin://dl/business");
        assertFalse(article.isFinishing());
    }

    @Test
    public void likeIsSentOnceAndRemembered() {
        ArticleActivity article = article("10008", "交通部门发布假期出行提示");
        View like = article.findViewById(R.id.content_parise_iv);
        // Waits for the count request so the initial like state is loaded before the click.
        await(() -> server.requests("infocount.do").size() > 0);
        assertFalse(like.isSelected());
        click(like);
        await(like::isSelected);
        ArticleActivity again = article("10008", "交通部门发布假期出行提示");
        View likedBefore = again.findViewById(R.id.content_parise_iv);
        await(likedBefore::isSelected);
        // The reopened article already shows the like, and a second click must not send another
        // goodadd request.
        click(likedBefore);
        assertEquals(1, server.requests("goodadd.do").size());
    }

    @Test
    public void favouriteArticlesAreListedAndRemoved() {
        // empty twice first: one empty view beside the list
        ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity favourites = screen.get();
        ListView list = favourites.findViewById(R.id.infolist);
        ViewGroup holder = (ViewGroup) list.getParent();
        // The holder is expected to contain the list plus a single empty view.
        await(() -> holder.getChildCount() == 2);
        // Counts adapter changes, so the second empty load, caused by pause and resume, can be
        // awaited. The holder must still have only two children afterwards.
        int[] emptied = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                emptied[0]++;
            }
        });
        screen.pause().resume();
        await(() -> emptied[0] > 0);
        assertEquals(2, holder.getChildCount());

        ArticleActivity article = article("10009", "医院开通线上预约挂号");
        View collect = article.findViewById(R.id.content_collect);
        click(collect);
        assertTrue(collect.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // stored off the main thread
        await(() -> DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.Mark.eq("f")).count() == 1);

        screen.pause().resume();
        // the pull header, the one favourite, the load-more footer
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // A measure and layout pass at 1080x1920 gives the views real bounds. Every sibling after
        // the list must then be hidden, have zero height, or start below the list's bottom.
        holder.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        holder.layout(0, 0, 1080, 1920);
        for (int i = 1; i < holder.getChildCount(); i++) {
            View empty = holder.getChildAt(i);
            assertFalse("an empty view covers the list", empty.getVisibility() == View.VISIBLE && empty.getBottom() > empty.getTop()
                    && empty.getTop() < list.getBottom());
        }
        // Child 1 is the favourite's row after the pull header, and tapping it opens the article.
        TestServer.tap(list, list.getChildAt(1));
        assertEquals(ArticleActivity.class.getName(), started(favourites).getComponent().getClassName());

        ArticleActivity again = article("10009", "医院开通线上预约挂号");
        View collected = again.findViewById(R.id.content_collect);
        assertTrue(collected.isSelected());
        click(collected);
        // removed off the main thread
        await(() -> DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.Mark.eq("f")).count() == 0);
    }

    @Test
    public void commentsAreListedWrittenAndLiked() {
        ArticleActivity article = article("10010", "中小学开学安全检查完成");
        // The comment screen is built from the intent the comment button started, and it shows its
        // no-data view first.
        click(article.findViewById(R.id.content_comment));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, started(article)).setup().get();
        await(() -> comments.findViewById(R.id.comment_nodata).getVisibility() == View.VISIBLE);

        comments.writeOnClick(null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty submit shows the first toast and a blank one shows the second. The padded text
        // is sent trimmed as the "context" parameter.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(comments.getString(R.string.comment_toast_one), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("  ");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(comments.getString(R.string.comment_toast_two), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(" 写得很好 ");
        dialog.findViewById(R.id.submit).performClick();

        ListView list = comments.findViewById(R.id.comment_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("写得很好", server.requests("commentadd.do").get(0).get("context"));
        // Row 1 is built straight from the adapter. Its like button must send a goodadd request
        // with type "3".
        View item = list.getAdapter().getView(1, null, list);
        item.findViewById(R.id.comment_item_parise).performClick();
        await(() -> server.requests("goodadd.do").stream().anyMatch(r -> "3".equals(r.get("type"))));
        // the only comment is listed, so a further page is empty and the footer offers a retry
        TextView footer = comments.findViewById(R.id.list_load_footer_tv);
        ((View) footer.getParent()).performClick();
        // Waits until the footer stops showing its loading text, then expects the retry text.
        await(() -> !"正在加载…".equals(footer.getText().toString()));
        assertEquals("加载失败，点击重试", footer.getText().toString());
    }

    @Test
    public void pictureSetPagesThroughItsPictures() {
        PhotoBrowseActivity photos = launched(PhotoBrowseActivity.class, main -> ListIntentMethod.intentActivity(main, info("10130", "4", "组图：春日城市"), ""));
        ViewPager pager = photos.findViewById(R.id.picture_viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Index 1 is the second picture, so its label reads "第2张", counted from one.
        pager.setCurrentItem(1);
        assertEquals("第2张", ((TextView) photos.findViewById(R.id.picture_text)).getText().toString());
        // the dark bar's title is white, as its layout asks
        assertEquals(Color.WHITE, ((TextView) photos.findViewById(R.id.top_title_tv)).getCurrentTextColor());
    }

    @Test
    public void collectedLightAppsAreListedAndOpened() {
        // The callbacks do nothing; only the collect request recorded by the server matters before
        // the favourites screen opens.
        new FavoriteModel().requestCollect("u1", "用户", "302", "公积金", "1").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        await(() -> server.requests("collect.do").size() == 1);
        FavoriteAppActivity apps = launched(FavoriteAppActivity.class, main -> FavoriteAppActivity.intentActivity(main, "u1"));
        RecyclerView list = apps.findViewById(R.id.favorite_rv);
        await(() -> rows(list) == 1);
        // each pull springs back once its answer is in, so the next pull asks again
        for (int pull = 0; pull < 2; pull++) {
            // The count is taken before each pull, so the wait requires exactly one new inquiry
            // and the list back at translationY 0.
            int asked = server.requests("inquireCollect.do").size();
            TestServer.pull(apps.findViewById(R.id.favorite_refresh_layout), true);
            await(() -> server.requests("inquireCollect.do").size() == asked + 1 && list.getTranslationY() == 0);
        }
        // Tapping the one collected app opens it in AppWebviewActivity.
        TestServer.tap(list, row(list, 0));
        assertEquals(AppWebviewActivity.class.getName(), started(apps).getComponent().getClassName());
    }
}
