/*
 * Robolectric tests that drive the channel and column screens hosted in WrapFragmentActivity
 * against the inherited TestServer fixture. Each test launches the activity with a ChannelBean or
 * ResourceBean and checks which fragment the type codes put in the wrap_fl container. It then
 * waits with await for server-backed lists or tabs to fill, clicks through, and asserts on started
 * intents, tab counts and stored database rows. The static helpers open, channel, column and page
 * are shared with InfoListTest. Expected counts such as 13 home rows or 6 tabs are what the
 * fixture's answers produce.
 */
package com.eldero.android.product.component;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.R;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.activity.ColumnMultiActivity;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.component.column.fragment.ColumnManagerDialogFragment;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.home.HomeFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest extends TestServer {
    /**
     * Runs the full lifecycle through setup from an intent already captured from another screen,
     * rather than going through launched.
     */
    static WrapFragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    /**
     * Opens the channel as the more-channels dialog does.
     */
    static WrapFragmentActivity channel(String id, String name, String type, String channeltype, String coltype, String commontype) {
        // Only the first six ChannelBean arguments vary between tests; the five after them are
        // fixed. launched builds the intent from the context it hands to the lambda.
        return launched(WrapFragmentActivity.class,
                main -> WrapFragmentActivity.intent(main, new ChannelBean(id, name, type, channeltype, coltype, commontype, "", "", "1", "", "")));
    }

    /**
     * Opens the column as a column grid or list does.
     */
    public static WrapFragmentActivity column(String id, String name, String type, String inventtype, String commontype) {
        // Fills the bean one field at a time.
        ResourceBean bean = new ResourceBean();
        bean.setResourceId(id);
        bean.setResourceName(name);
        bean.setResourceType(type);
        bean.setInventtype(inventtype);
        bean.setCommonType(commontype);
        // The banner id is left empty here; InfoListTest sets a real one when it wants the banner
        // list fragment instead of the plain one.
        bean.setBannerid("");
        return launched(WrapFragmentActivity.class, main -> WrapFragmentActivity.intent(main, bean));
    }

    static Fragment page(WrapFragmentActivity activity) {
        // Tests check the class of this fragment to see which page the type codes chose; it is
        // null when nothing was added to wrap_fl.
        return activity.getSupportFragmentManager().findFragmentById(R.id.wrap_fl);
    }

    @Test
    public void pushTopicShowsItsListAndBacksToHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned intent is discarded because the call starts the activity itself. The
        // application shadow's next started activity is therefore the topic page to open.
        WrapFragmentActivity.intent(app, "701", "城市建设专题", 2, "push");
        WrapFragmentActivity topic = open(shadowOf(app).getNextStartedActivity());
        assertTrue(page(topic) instanceof InfoListNewFragment);
        RecyclerView list = topic.findViewById(R.id.info_rv);
        // Waits for at least six rows, not an exact count.
        await(() -> rows(list) >= 6);
        // Back on a push-opened page starts MainActivity and finishes this one, rather than only
        // closing it.
        topic.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(topic).getComponent().getClassName());
        assertTrue(topic.isFinishing());
    }

    @Test
    public void homePageShowsSectionsFromCacheThenServerAndRefreshes() {
        // Type "3" with the other codes empty opens HomeFragment.
        WrapFragmentActivity home = channel("1", "首页", "3", "", "", "");
        assertTrue(page(home) instanceof HomeFragment);
        RecyclerView rv = home.findViewById(R.id.home_rv);
        // title and five infos, banner, notice, title and four light apps
        await(() -> rows(rv) == 13);
        // The five infos shown under the first title are also stored in the database under
        // resource 101 with mark "c". The offline step at the end needs these stored rows.
        assertEquals(5, DbUtils.getInstance().info().queryBuilder()
                .where(InfoBeanDao.Properties.ResourceId.eq("101"), InfoBeanDao.Properties.Mark.eq("c")).count());

        // The count is taken before pulling, so the wait below expects exactly one more
        // getcomppage.do request, whatever was asked earlier.
        int asked = server.requests("getcomppage.do").size();
        // Passing true pulls down to refresh; InfoListTest passes false to load more.
        TestServer.pull(home.findViewById(R.id.home_refresh_layout), true);
        await(() -> server.requests("getcomppage.do").size() == asked + 1);

        // another channel's page, though the server gives it the same flag
        WrapFragmentActivity services = channel("4", "服务", "3", "", "", "");
        RecyclerView serviceRows = services.findViewById(R.id.home_rv);
        // Only checks that this channel draws something, not the home page's 13 rows.
        await(() -> rows(serviceRows) > 0);

        // From here every HttpUtils request goes to a base URL nothing answers on. The 13 rows of
        // the third page can therefore only come from what the first visit stored.
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        WrapFragmentActivity offline = channel("1", "首页", "3", "", "", "");
        RecyclerView cached = offline.findViewById(R.id.home_rv);
        await(() -> rows(cached) == 13);
    }

    @Test
    public void columnTabsAndSearch() {
        // Type "0" with channel type "1" gives the tabbed ColumnScrollFragment.
        WrapFragmentActivity news = channel("2", "新闻", "0", "1", "", "");
        assertTrue(page(news) instanceof ColumnScrollFragment);
        TabLayout tabs = news.findViewById(R.id.column_tl);
        await(() -> tabs.getTabCount() == 6);
        news.findViewById(R.id.search_iv).performClick();
        assertEquals(SearchActivity.class.getName(), started(news).getComponent().getClassName());
    }

    @Test
    public void manageColumnsDeletesAddsMovesAndJumps() throws Exception {
        WrapFragmentActivity news = channel("2", "新闻", "0", "1", "", "");
        TabLayout tabs = news.findViewById(R.id.column_tl);
        ViewPager pager = news.findViewById(R.id.column_vp);
        // The tabs must be loaded before the manager opens, or its lists would start empty.
        await(() -> tabs.getTabCount() == 6);
        news.findViewById(R.id.column_more_iv).performClick();
        // Idling the main looper runs the pending dialog transaction, so findFragmentByTag can see
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) news.getSupportFragmentManager().findFragmentByTag("managerColumn");
        RecyclerView mine = dialog.getDialog().findViewById(R.id.mine_channel_rv);
        RecyclerView more = dialog.getDialog().findViewById(R.id.more_rv);
        // The mine list mirrors the six tabs, and the more list holds the three columns not shown.
        await(() -> rows(mine) == 6 && rows(more) == 3);

        // Enters edit mode before deleting. The same toggle is clicked again further down, before
        // a row click is expected to jump to a tab.
        dialog.getDialog().findViewById(R.id.edit_tv).performClick();
        // Deleting the third shown column moves it across: the tabs drop from 6 to 5 and the more
        // list grows from 3 to 4. That matches the four columns of channel 2 stored with IsShow
        // "0".
        row(mine, 2).findViewById(R.id.item_delete_iv).performClick();
        assertEquals(5, tabs.getTabCount());
        assertEquals(4, rows(more));
        assertEquals(4, DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq("2"),
                ResourceBeanDao.Properties.IsShow.eq("0")).count());

        // Tapping the first more row adds it back, and it becomes the sixth and last tab.
        TestServer.click(row(more, 0));
        assertEquals(6, tabs.getTabCount());
        assertEquals("专栏", tabs.getTabAt(5).getText());

        // Reads the dialog's private itemTouchHelper and that helper's mCallback by reflection, so
        // onMove can be called directly instead of simulating a touch drag.
        Field helper = ColumnManagerDialogFragment.class.getDeclaredField("itemTouchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemDragHelperCallback drag = (ItemDragHelperCallback) callback.get(helper.get(dialog));
        // Swaps the rows at positions 1 and 2. The asserts check that the added column is still
        // last and that the tabs follow the new order.
        drag.onMove(mine, mine.findContainingViewHolder(row(mine, 1)), mine.findContainingViewHolder(row(mine, 2)));
        assertEquals("专栏", ((ColumnManagerAdapter) mine.getAdapter()).getList().get(5).getResourceName());
        assertEquals("政务", tabs.getTabAt(1).getText());

        // Once edit mode is off, tapping the fourth column selects pager page 3 and closes the
        // dialog. The dialog may already be released, hence the null check.
        dialog.getDialog().findViewById(R.id.edit_tv).performClick();
        row(mine, 3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void aColumnAddedBeforeAnyIsShownStartsTheTabs() {
        // every stored column of the channel is hidden, and the server has nothing new
        ResourceBean hidden = new ResourceBean();
        hidden.setResourceId("203");
        hidden.setResourceName("专栏");
        hidden.setResourceType("2");
        hidden.setCommonType("1");
        hidden.setChannelid("9");
        hidden.setIsShow("0");
        // Stores the only column of channel 9, marked hidden.
        DbUtils.getInstance().resource().insert(hidden);
        SPUtils.init().put("chancates_9", "1");
        WrapFragmentActivity channel = channel("9", "其他", "0", "1", "", "");
        TabLayout tabs = channel.findViewById(R.id.column_tl);
        channel.findViewById(R.id.column_more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) channel.getSupportFragmentManager().findFragmentByTag("managerColumn");
        RecyclerView mine = dialog.getDialog().findViewById(R.id.mine_channel_rv);
        RecyclerView more = dialog.getDialog().findViewById(R.id.more_rv);
        // The more list shows just that one column, and the mine list starts empty.
        await(() -> rows(more) == 1);
        TestServer.click(row(more, 0));
        assertEquals(1, rows(mine));
        assertEquals(1, tabs.getTabCount());
        assertEquals("专栏", tabs.getTabAt(0).getText());
    }

    @Test
    public void columnGridOpensAColumn() {
        // Channel type "2" gives the ColumnLevelFragment grid. Tapping a cell starts another
        // WrapFragmentActivity, which open builds from the captured intent.
        WrapFragmentActivity service = channel("4", "服务", "0", "2", "", "");
        assertTrue(page(service) instanceof ColumnLevelFragment);
        RecyclerView grid = service.findViewById(R.id.column_rv);
        await(() -> rows(grid) == 4);
        row(grid, 1).performClick();
        WrapFragmentActivity column = open(started(service));
        assertTrue(page(column) instanceof InfoListNewFragment);
    }

    @Test
    public void multiLevelColumnsOpenTheirNextLevel() {
        // Resource type "1" with invent type "1" gives ColumnMultiFragment. A row tap starts
        // ColumnMultiActivity, built here by hand from the captured intent, and that activity
        // lists the next level.
        WrapFragmentActivity catalogue = column("207", "更多栏目", "1", "1", "");
        assertTrue(page(catalogue) instanceof ColumnMultiFragment);
        RecyclerView list = catalogue.findViewById(R.id.column_rv);
        await(() -> rows(list) == 2);
        row(list, 0).performClick();
        Intent next = started(catalogue);
        assertEquals(ColumnMultiActivity.class.getName(), next.getComponent().getClassName());
        ColumnMultiActivity level = Robolectric.buildActivity(ColumnMultiActivity.class, next).setup().get();
        RecyclerView children = level.findViewById(R.id.column_rv);
        await(() -> rows(children) == 1);
    }

    @Test
    public void channelToolbarOpensSearchAndScanner() {
        // Type "1" with column type "2" and common type "1" opens an info list that carries the
        // toolbar's search and scan icons.
        WrapFragmentActivity topic = channel("601", "专题", "1", "", "2", "1");
        assertTrue(page(topic) instanceof InfoListNewFragment);
        topic.findViewById(R.id.home_search_iv).performClick();
        assertEquals(SearchActivity.class.getName(), started(topic).getComponent().getClassName());
        topic.findViewById(R.id.home_scan_iv).performClick();
        // The scanner is started for a result and not at once. The test waits with peek, which
        // leaves the entry in place, before taking it with getNextStartedActivityForResult.
        await(() -> shadowOf(topic).peekNextStartedActivityForResult() != null);
        assertEquals(CaptureActivity.class.getName(), shadowOf(topic).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
