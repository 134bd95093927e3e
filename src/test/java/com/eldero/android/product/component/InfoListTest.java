/*
 * Robolectric tests for the info list screens: plain, grid, banner, waterfall, grouped, card and
 * single-article columns, plus voice rows and routing by info type. Each test opens a column
 * through ChannelPagesTest.column or launched and waits for the fixture's rows. It then refreshes,
 * loads more, taps or plays audio, and asserts on started intents, views and the infolist.do
 * requests the server recorded. The asked helper narrows those recorded requests to one
 * resourceid, so request counts stay exact even while other pages are still loading. The last test
 * calls ListIntentMethod.intentActivity directly with one InfoBean per type and checks which
 * screen each starts.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.columnwithinfo.CardInfoListFragment;
import com.eldero.android.product.component.columnwithinfo.ColumnInfoListFragment;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.infolist.fragment.InfoListBannerNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.singleinfo.SingleInfoFragment;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static com.eldero.android.product.component.ChannelPagesTest.column;
import static com.eldero.android.product.component.ChannelPagesTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoListTest extends TestServer {
    /**
     * Class name of the activity most recently started from the given one.
     */
    static String opened(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    /**
     * The list requests for the column; other tests' pages may still be asking for theirs.
     */
    static List<Map<String, String>> asked(String resourceid) {
        // Each recorded request is a map of its parameters. For column 201, the first load and one
        // refresh give two entries, and load more adds a third at index 2 whose type is "2".
        return server.requests("infolist.do").stream().filter(r -> resourceid.equals(r.get("resourceid"))).collect(Collectors.toList());
    }

    @Test
    public void infoListRefreshesLoadsMoreAndOpensARow() {
        // Resource type "2" with common type "1" gives the plain list, whose first page holds 20
        // rows.
        WrapFragmentActivity news = column("201", "国内", "2", "", "1");
        RecyclerView list = news.findViewById(R.id.info_rv);
        await(() -> rows(list) == 20);

        TestServer.pull(news.findViewById(R.id.info_refresh_layout), true);
        // the pulled list springs back once the answer is shown
        await(() -> asked("201").size() == 2 && list.getTranslationY() == 0);

        // Reaches the twentieth and last loaded row before pulling up; the returned view is not
        // used.
        row(list, 19);
        // Passing false pulls up to load more. The list grows from 20 to 31, so the next page
        // brings 11 rows.
        TestServer.pull(news.findViewById(R.id.info_refresh_layout), false);
        await(() -> rows(list) == 31);
        assertEquals("2", asked("201").get(2).get("type"));

        row(list, 0).performClick();
        assertEquals(ArticleActivity.class.getName(), opened(news));
    }

    @Test
    public void emptyAndFailedListsShowNoData() {
        // Resource 999 answers with no rows, so the no-data text shows.
        WrapFragmentActivity empty = column("999", "空栏目", "2", "", "1");
        await(() -> empty.findViewById(R.id.info_nodata_tv).getVisibility() == View.VISIBLE);

        // With the base URL pointing where nothing answers, a failed request also ends in the
        // no-data text.
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        WrapFragmentActivity failed = column("2072", "街道动态", "2", "", "1");
        await(() -> failed.findViewById(R.id.info_nodata_tv).getVisibility() == View.VISIBLE);
    }

    /**
     * The voice row at the position as it is drawn now: a row is drawn anew on each change.
     */
    static View voice(RecyclerView list, int position) {
        // Fetched again on every use, because the view held for a row is replaced once it is drawn
        // anew.
        return row(list, position).findViewById(R.id.rl_iv_audio);
    }

    @Test
    public void voiceRowsPlayPauseSwitchAndEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every player created from here on emulates a real player's invalid-state handling
        // instead of the shadow's default.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The first clip gets a 3000 ms duration and a 500 ms preparation delay. Idling one second
        // after the taps passes preparation, and three more seconds reach the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(server.baseUrl() + "files/voice1.mp3")), new ShadowMediaPlayer.MediaInfo(3000, 500));
        // Setting the second clip as the source throws, so the seventh row cannot play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(server.baseUrl() + "files/voice2.mp3")), new IOException("unreachable"));
        WrapFragmentActivity column = column("2041", "政务动态", "2", "", "1");
        RecyclerView list = column.findViewById(R.id.info_rv);
        await(() -> rows(list) == 7);
        // The first sub-adapter of the vlayout DelegateAdapter holds the infos. Index 5 is the row
        // tapped below, and its isVideoShow flag follows playback.
        InfoBean clip = ((InfoListNewAdapter) ((DelegateAdapter) list.getAdapter()).findAdapterByIndex(0)).getInfos().get(5);

        // a second tap while the clip is being prepared waits for it
        voice(list, 5).performClick();
        voice(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clip.isVideoShow);
        // the clip plays to its end, and the row is ready to play it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> !clip.isVideoShow);
        voice(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clip.isVideoShow);

        // paused, then another row: the paused player goes, and a source that cannot be set
        // plays nothing
        voice(list, 5).performClick();
        // The player field is static, so it is read with a null receiver.
        Field current = InfoListAdapter.class.getDeclaredField("player");
        current.setAccessible(true);
        MediaPlayer paused = (MediaPlayer) current.get(null);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(paused).getState());
        // Tapping another row ends the paused player; its shadow reaches the END state.
        voice(list, 6).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }

    @Test
    public void gridListShowsTwoColumns() {
        // Common type "5" lays the six infos out as a grid.
        WrapFragmentActivity grid = column("208", "宫格", "2", "", "5");
        RecyclerView list = grid.findViewById(R.id.info_rv);
        await(() -> rows(list) == 6);
        row(list, 1).performClick();
        assertEquals(ArticleActivity.class.getName(), opened(grid));
    }

    @Test
    public void bannerListShowsBannerAndRows() {
        ResourceBean bean = new ResourceBean();
        bean.setResourceId("202");
        bean.setResourceName("图片");
        bean.setResourceType("2");
        bean.setCommonType("2");
        // A real banner id switches the page to InfoListBannerNewFragment.
        bean.setBannerid("102");
        WrapFragmentActivity pictures = launched(WrapFragmentActivity.class, main -> WrapFragmentActivity.intent(main, bean));
        assertTrue(page(pictures) instanceof InfoListBannerNewFragment);
        RecyclerView list = pictures.findViewById(R.id.info_rv);
        // the banner row, then the column's rows
        await(() -> rows(list) == 1 + 6);
        row(list, 1).performClick();
        assertEquals(ArticleActivity.class.getName(), opened(pictures));
    }

    @Test
    public void waterfallListLaysOutTwoColumnsRefreshesAndOpensATappedCell() {
        // Common type "4" gives the staggered waterfall list.
        WrapFragmentActivity waterfall = column("203", "专栏", "2", "", "4");
        assertTrue(page(waterfall) instanceof InfoListStaggeredFragment);
        ListView list = waterfall.findViewById(R.id.waterfall_list);
        // the pull header, the row of columns, the load-more footer
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Measures and lays the list out at 1080 by 1920 by hand, so the cells have real sizes.
        // The right column is then half the width, 540.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ViewGroup columns = (ViewGroup) list.getAdapter().getItem(1);
        ViewGroup left = (ViewGroup) columns.getChildAt(0);
        ViewGroup right = (ViewGroup) columns.getChildAt(1);
        assertEquals(6, left.getChildCount() + right.getChildCount());
        assertEquals(540, right.getWidth());
        // each cell went to the shorter column, so they differ by no more than one cell
        assertTrue(Math.abs(left.getHeight() - right.getHeight()) <= left.getChildAt(0).getHeight());

        View cell = right.getChildAt(0);
        String title = ((TextView) cell.findViewById(R.id.news_title)).getText().toString();
        // Taps the list where the cell sits. The started intent carries the tapped InfoBean under
        // INFO_ENTITY, so its title must match the cell's.
        TestServer.tap(list, cell);
        Intent article = started(waterfall);
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(title, article.<InfoBean>getParcelableExtra("INFO_ENTITY").getInfotitle());

        TestServer.pull(list, true);
        // the refreshed answer is laid out in new cells
        await(() -> asked("203").size() == 2 && right.getChildAt(0) != cell);
        ((View) list.findViewById(R.id.list_load_footer_tv).getParent()).performClick();
        await(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", asked("203").get(2).get("type"));
    }

    @Test
    public void dynamicTopicShowsItsColumnsAsTabs() {
        InfoBean topic = new InfoBean();
        topic.setInfoType("9");
        topic.setZtid("701");
        topic.setZname("城市建设专题");
        // Info type "9" with a topic id makes ListIntentMethod open a tabbed page. It has two
        // tabs, and its list shows three rows.
        WrapFragmentActivity page = launched(WrapFragmentActivity.class, main -> ListIntentMethod.intentActivity(main, topic, ""));
        TabLayout tabs = page.findViewById(R.id.column_tl);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("城市更新", tabs.getTabAt(1).getText());
        RecyclerView list = page.findViewById(R.id.info_rv);
        await(() -> rows(list) == 3);
    }

    @Test
    public void groupedCatalogueShowsEachColumnsInfos() {
        // Resource type "1" with invent type "2" gives ColumnInfoListFragment. One infolist.do
        // request carries both child column ids joined by a comma.
        WrapFragmentActivity catalogue = column("204", "政务", "1", "2", "");
        assertTrue(page(catalogue) instanceof ColumnInfoListFragment);
        ListView list = catalogue.findViewById(R.id.infolist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertTrue(server.requests("infolist.do").stream().anyMatch(r -> "2041,2042".equals(r.get("resourceid"))));

        // a banner column with no banners: the rows alone, and a tap opens the tapped one
        WrapFragmentActivity plain = column("2090", "便民", "1", "2", "");
        ListView rows = plain.findViewById(R.id.infolist);
        // Waits for the request for resource 999 as well as for the rows, so the banner fetch has
        // been answered before the no-data check.
        await(() -> !asked("999").isEmpty() && rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, plain.findViewById(R.id.info_nodata_tv).getVisibility());
        // the column's heading row, then its one info
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
        assertEquals("10142", ((InfoBean) started(plain).getParcelableExtra("INFO_ENTITY")).getInfoId());

        // a category that cannot be fetched ends its refresh with the no-data text
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        // A grouped column whose fetch fails must still end its refresh with the no-data text.
        WrapFragmentActivity failed = column("2099", "无网", "1", "2", "");
        await(() -> failed.findViewById(R.id.info_nodata_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cardCatalogueShowsEachColumnsInfos() {
        // Invent type "3" gives CardInfoListFragment, which fetches both child columns in one
        // request.
        WrapFragmentActivity cards = column("205", "服务卡片", "1", "3", "");
        assertTrue(page(cards) instanceof CardInfoListFragment);
        ListView list = cards.findViewById(R.id.infolist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertTrue(server.requests("infolist.do").stream().anyMatch(r -> "2051,2052".equals(r.get("resourceid"))));

        // a card opens its own article
        int card = list.getHeaderViewsCount();
        // Walks the adapter from the first position after the headers until it finds the card
        // whose info id is 10062.
        while (!"10062".equals(((InfoBean) list.getAdapter().getItem(card)).getInfoId())) {
            card++;
        }
        list.performItemClick(null, card, 0);
        // Builds the article from the intent the card started, then waits until its WebView has
        // been given content through loadDataWithBaseURL.
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, started(cards)).setup().get();
        await(() -> shadowOf(ArticleTest.web(article)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(ArticleTest.web(article)).getLastLoadDataWithBaseURL().data.contains("春季招聘会本周末举行。"));
    }

    @Test
    public void singleArticleColumnShowsItsContent() {
        WrapFragmentActivity single = column("206", "简介", "2", "", "3");
        assertTrue(page(single) instanceof SingleInfoFragment);
        ViewGroup holder = single.findViewById(R.id.webview_linearlayout);
        // SingleInfoFragment adds its WebView to the holder at runtime, so the child has to exist
        // before its loaded data is read.
        await(() -> holder.getChildCount() > 0 && shadowOf((WebView) holder.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) holder.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("单篇栏目的正文"));
    }

    @Test
    public void eachInfoTypeOpensItsScreen() {
        // Built without setup; it only serves as the context that starts each screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Each route gives the info type, the poi type, the location and the class expected to
        // start. Type "7" opens the street view when the poi type is "3", and the map otherwise.
        String[][] routes = {
                {"4", "", "", PhotoBrowseActivity.class.getName()},
                {"5", "", "", WebviewActivity.class.getName()},
                {"6", "", "", ArticleActivity.class.getName()},
                {"1", "", "", ArticleActivity.class.getName()},
                {"7", "", "39.9087,116.3975", LBSMapActivity.class.getName()},
                {"7", "3", "39.9087,116.3975", LBSStreetActivity.class.getName()},
                {"8", "", "", WrapFragmentActivity.class.getName()},
                {"9", "", "", WrapFragmentActivity.class.getName()},
        };
        for (String[] route : routes) {
            InfoBean info = new InfoBean();
            info.setInfoId("10001");
            info.setInfoType(route[0]);
            info.setPoitype(route[1]);
            info.setPoiLocation(route[2]);
            info.setZtid("701");
            info.setUrl("");
            info.setImageurl("");
            ListIntentMethod.intentActivity(main, info, "");
            // The info type is the failure message, so a wrong route names itself.
            assertEquals(route[0], route[3], opened(main));
        }
        // A type "7" info with no location starts nothing at all.
        InfoBean noPlace = new InfoBean();
        noPlace.setInfoType("7");
        noPlace.setPoiLocation("");
        ListIntentMethod.intentActivity(main, noPlace, "");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
