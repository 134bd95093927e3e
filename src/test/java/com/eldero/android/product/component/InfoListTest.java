package com.eldero.android.product.component;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.columnwithinfo.CardInfoListFragment;
import com.eldero.android.product.component.columnwithinfo.ColumnInfoListFragment;
import com.eldero.android.product.component.infolist.InfoBean;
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
    static String opened(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    @Test
    public void infoListRefreshesLoadsMoreAndOpensARow() {
        WrapFragmentActivity news = column("201", "国内", "2", "", "1");
        RecyclerView list = news.findViewById(R.id.info_rv);
        await(() -> rows(list) == 20);

        int asked = server.requests("infolist.do").size();
        TestServer.pull(news.findViewById(R.id.info_refresh_layout), true);
        // the pulled list springs back once the answer is shown
        await(() -> server.requests("infolist.do").size() == asked + 1 && list.getTranslationY() == 0);

        row(list, 19);
        TestServer.pull(news.findViewById(R.id.info_refresh_layout), false);
        await(() -> rows(list) == 31);
        assertEquals("2", server.requests("infolist.do").get(asked + 1).get("type"));

        row(list, 0).performClick();
        assertEquals(ArticleActivity.class.getName(), opened(news));
    }

    @Test
    public void emptyAndFailedListsShowNoData() {
        WrapFragmentActivity empty = column("999", "空栏目", "2", "", "1");
        await(() -> empty.findViewById(R.id.info_nodata_tv).getVisibility() == View.VISIBLE);

        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        WrapFragmentActivity failed = column("2072", "街道动态", "2", "", "1");
        await(() -> failed.findViewById(R.id.info_nodata_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void gridListShowsTwoColumns() {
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
    public void waterfallListLoadsAndOpens() {
        WrapFragmentActivity waterfall = column("203", "专栏", "2", "", "4");
        assertTrue(page(waterfall) instanceof InfoListStaggeredFragment);
        ListView list = waterfall.findViewById(R.id.waterfall_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        TestServer.freshTap();
        list.performItemClick(null, 1, 0);
        assertEquals(ArticleActivity.class.getName(), opened(waterfall));
    }

    @Test
    public void groupedCatalogueShowsEachColumnsInfos() {
        WrapFragmentActivity catalogue = column("204", "政务", "1", "2", "");
        assertTrue(page(catalogue) instanceof ColumnInfoListFragment);
        ListView list = catalogue.findViewById(R.id.infolist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertTrue(server.requests("infolist.do").stream().anyMatch(r -> "2041,2042".equals(r.get("resourceid"))));
    }

    @Test
    public void cardCatalogueShowsEachColumnsInfos() {
        WrapFragmentActivity cards = column("205", "服务卡片", "1", "3", "");
        assertTrue(page(cards) instanceof CardInfoListFragment);
        ListView list = cards.findViewById(R.id.infolist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertTrue(server.requests("infolist.do").stream().anyMatch(r -> "2051,2052".equals(r.get("resourceid"))));
    }

    @Test
    public void singleArticleColumnShowsItsContent() {
        WrapFragmentActivity single = column("206", "简介", "2", "", "3");
        assertTrue(page(single) instanceof SingleInfoFragment);
        ViewGroup holder = single.findViewById(R.id.webview_linearlayout);
        await(() -> holder.getChildCount() > 0 && shadowOf((WebView) holder.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) holder.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("单篇栏目的正文"));
    }

    @Test
    public void eachInfoTypeOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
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
            assertEquals(route[0], route[3], opened(main));
        }
        InfoBean noPlace = new InfoBean();
        noPlace.setInfoType("7");
        noPlace.setPoiLocation("");
        ListIntentMethod.intentActivity(main, noPlace, "");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
