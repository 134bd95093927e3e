/*
 * Robolectric tests for the search, column search, message and subscription screens, run against
 * the server from TestServer. They check what the screens show and, through server.requests(path),
 * the parameters each recorded request carried. history() reads the search history straight from
 * the app database through DbUtils, so assertions see what was stored, not only what is drawn. The
 * two ListView screens here always carry one pull header and one load-more footer, which listed()
 * subtracts.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.component.search.SearchHistoryBean;
import com.eldero.android.product.component.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.component.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.product.utils.RxBus;

import io.reactivex.disposables.Disposable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchMessageSubscribeTest extends TestServer {
    static List<SearchHistoryBean> history() {
        // loadAll returns every stored history row, so duplicates would show up in the count.
        return DbUtils.getInstance().searchHistory().loadAll();
    }

    /**
     * Assumes exactly one header and one footer. An adapter holding only those gives 0, and no
     * adapter at all also gives 0.
     */
    static int listed(ListView list) {
        // less the pull header and the load-more footer
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    @Test
    public void searchPagesResultsAndKeepsItsHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.search_et);
        RecyclerView results = search.findViewById(R.id.info_rv);
        RecyclerView history = search.findViewById(R.id.search_history_rv);
        keyword.setText("市民");
        search.findViewById(R.id.search_tv).performClick();
        // The first page holds twenty results.
        await(() -> rows(results) == 20);
        // Reaching the twentieth row, the last of the first page, comes before the pull-up that
        // asks for more.
        row(results, 19);
        TestServer.pull(search.findViewById(R.id.info_refresh_layout), false);
        // Four more arrive, for 24 in all, and the last recorded request asked for page "2".
        await(() -> rows(results) == 24);
        List<Map<String, String>> paged = server.requests("searchinfolist.do");
        assertEquals("2", paged.get(paged.size() - 1).get("page"));

        // the results cover the history and the prompt behind them
        View layer = search.findViewById(R.id.info_refresh_layout);
        ViewGroup frame = (ViewGroup) layer.getParent();
        // The results layer must be the frame's last child, so it is drawn above the history and
        // the prompt.
        assertEquals(frame.getChildCount() - 1, frame.indexOfChild(layer));
        // An opaque background keeps the views drawn beneath it from showing through.
        assertEquals(PixelFormat.OPAQUE, layer.getBackground().getOpacity());

        // Searching the same keyword again must send exactly one new request and start again from
        // the first page of 20.
        int asked = server.requests("searchinfolist.do").size();
        search.findViewById(R.id.search_tv).performClick();
        await(() -> server.requests("searchinfolist.do").size() == asked + 1 && rows(results) == 20);
        keyword.setText("公园");
        search.findViewById(R.id.search_tv).performClick();
        await(() -> rows(results) == 12);
        // Repeating the first keyword does not store it twice, so two distinct keywords give two
        // rows both in the database and on screen.
        assertEquals(2, history().size());
        assertEquals(2, rows(history));
        keyword.setText("地铁");
        search.findViewById(R.id.search_tv).performClick();
        await(() -> rows(history) == 3);

        // each delete takes its own row, also after a row above it has gone
        row(history, 0).findViewById(R.id.item_delete_iv).performClick();
        // Rows run newest first: 地铁, 公园, 市民. Deleting row 0 leaves 公园, 市民. Deleting row 1 then
        // takes 市民, so 公园 is the only keyword left.
        row(history, 1).findViewById(R.id.item_delete_iv).performClick();
        assertEquals(1, history().size());
        assertEquals("公园", history().get(0).getKeyword());
        // Clearing the history empties the table and brings back the please_message prompt.
        search.findViewById(R.id.clear_history_tv).performClick();
        await(() -> history().isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.please_message).getVisibility());
    }

    @Test
    public void aColumnSearchKeepsToTheColumn() {
        // A column bean with issearch set to 1 shows a search entry on its page. The column's id,
        // 201, must reach the server.
        ResourceBean bean = new ResourceBean();
        bean.setResourceId("201");
        bean.setResourceName("国内");
        bean.setResourceType("2");
        bean.setCommonType("1");
        bean.setIssearch(1);
        WrapFragmentActivity news = launched(WrapFragmentActivity.class, main -> WrapFragmentActivity.intent(main, bean));
        news.findViewById(R.id.search_rl).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(news)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("市民");
        // The search screen was built from the intent the column page started, so it carries the
        // column along.
        search.findViewById(R.id.search_tv).performClick();
        RecyclerView results = search.findViewById(R.id.info_rv);
        // six of the twenty-four infos that name it lie in this column
        await(() -> rows(results) == 6);
        List<Map<String, String>> asked = server.requests("searchinfolist.do");
        // The latest search request must name resource 201.
        assertEquals("201", asked.get(asked.size() - 1).get("resourceid"));
    }

    @Test
    public void messagesAreListedAndCached() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.infolist);
        await(() -> listed(list) == 5);
        // The five messages shown must also be stored in the info table with mark "m".
        assertEquals(5, DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.Mark.eq("m")).count());

        // With the server out of reach, the second screen can only fill its list from the cached
        // rows.
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        MessageActivity offline = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView cached = offline.findViewById(R.id.infolist);
        await(() -> listed(cached) == 5);
        // Position 1 is the first message past the header, and it opens the article screen.
        cached.performItemClick(null, 1, 0);
        assertEquals(ArticleActivity.class.getName(), started(offline).getComponent().getClassName());
    }

    @Test
    public void subscribingListsPinsCancelsAndOpensColumns() {
        SubscribeListActivity catalogue = launched(SubscribeListActivity.class, main -> SubscribeListActivity.intent(main, "13800000000"));
        ListView classes = catalogue.findViewById(R.id.subscribe_classify_listview);
        RecyclerView columns = catalogue.findViewById(R.id.subscribe_info_listview);
        // The catalogue is ready once three classes and the first class's two columns are listed.
        await(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3 && rows(columns) == 2);
        assertEquals("订阅栏目", ((TextView) catalogue.findViewById(R.id.top_title_tv)).getText().toString());
        // One tap on a column's subscribe area must produce exactly one mybookcates.do request.
        row(columns, 0).findViewById(R.id.subscribe_rl).performClick();
        await(() -> server.requests("mybookcates.do").size() == 1);
        classes.performItemClick(null, 1, 0);
        await(() -> rows(columns) == 2);
        int[] answered = {0};
        // Counts "subscribe" events on RxBus during the next tap. Disposing afterwards keeps later
        // events out of the count.
        Disposable answers = RxBus.getInstace().toObservable("subscribe").subscribe(o -> answered[0]++);
        row(columns, 1).findViewById(R.id.subscribe_rl).performClick();
        // the answer is taken in before another class is chosen
        await(() -> answered[0] == 1);
        answers.dispose();
        // a class with no columns yet shows none
        classes.performItemClick(null, 2, 0);
        // Choosing the third class empties the column list.
        await(() -> rows(columns) == 0);

        SubscribeMyListActivity mine = launched(SubscribeMyListActivity.class, main -> SubscribeMyListActivity.intent(main, "13800000000"));
        ListView list = mine.findViewById(R.id.my_subscribe_info_list);
        // The adapter reports four items on the "my subscriptions" screen.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("我的订阅", ((TextView) mine.findViewById(R.id.top_title_tv)).getText().toString());

        String second = ((SubscribeInfoBean) list.getAdapter().getItem(2)).getResourcename();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_stick).performClick();
        // Pinning the entry at position 2 through the long-press dialog moves it to position 1.
        await(() -> second.equals(((SubscribeInfoBean) list.getAdapter().getItem(1)).getResourcename()));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
        await(() -> list.getAdapter().getCount() == 3);
        // Cancelling drops the list to 3. The two catalogue taps made the first two mybookcates.do
        // requests, so index 2 is the cancel, which carries type "2".
        assertEquals("2", server.requests("mybookcates.do").get(2).get("type"));

        // Tapping an entry opens its column in WrapFragmentActivity.
        list.performItemClick(null, 1, 0);
        Intent column = started(mine);
        assertEquals(WrapFragmentActivity.class.getName(), column.getComponent().getClassName());
    }
}
