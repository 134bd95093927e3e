/*
 * Robolectric tests that drive the offline download screens end to end against the server
 * inherited from TestServer: the home list, column settings, downloading, reading saved articles
 * and links, update badges and clearing. downloaded() is the setup most tests share. It waits for
 * the server's three columns, picks the first two in settings, hands the settings result back by
 * hand, and waits for the done status. The @Before hook drops a static database helper so each
 * test's activities open their own database. tap() rewinds the click throttle's static timestamp
 * before a click that the view injection would otherwise drop.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineInfolist;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflinePhoto;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineSetting;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineSingleContent;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineWebview;
import com.eldero.android.product.component.offlineDownLoad.dao.DatabaseOpenHelper;
import com.eldero.android.product.component.offlineDownLoad.dao.OfflinedownloadData;
import com.eldero.android.product.component.offlineDownLoad.model.OfflineWebViewInterfaceMethods;
import com.eldero.android.product.component.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.SingleLayoutListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import server.PortalServer;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest extends TestServer {
    /**
     * Each test starts with the app's first run: the offline database is kept open in a static.
     */
    @Before
    public void freshDatabase() throws Exception {
        // The field is found by name through reflection, so renaming dbHelper makes every test
        // fail here with NoSuchFieldException. Because the field is static, set takes null as its
        // target instance.
        Field helper = DatabaseOpenHelper.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    static int listed(ListView list) {
        // Counts data rows only, taking header and footer views off the adapter count. A list with
        // no adapter yet also gives 0, so await conditions can call this before anything has
        // loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String status(Activity offline) {
        // Tests compare this text with R.string values, so they follow the resources rather than
        // fixed wording.
        return ((TextView) offline.findViewById(R.id.offline_status_tv)).getText().toString();
    }

    /**
     * Taps as a first tap: the offline screens' view injection drops a tap within 300 ms of the
     * last one, whose time it keeps across tests while each test starts the clock again.
     */
    static void tap(Runnable tap) {
        try {
            // The nested class is looked up by its binary name with the dollar sign. Any
            // reflective failure becomes an AssertionError, so a changed library fails the test
            // loudly instead of letting taps be dropped without notice.
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A last tap at -100000 ms keeps any clock reading over the 300 ms window. At clock 0
            // the gap is 0 - (-100000) = 100000 ms, well over 300.
            last.setLong(null, -100_000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The click runs only after the reset, so the injected listener sees it as a first tap.
        tap.run();
    }

    /**
     * Opens the offline home, chooses its first two columns in the settings and downloads them.
     */
    static OfflineMyList downloaded() {
        // setup() takes the activity through create, start, resume and visible, so its first
        // server request is already under way when this returns.
        OfflineMyList offline = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        // the columns that can be taken offline, stored once the server answers
        await(() -> new OfflinedownloadData(offline).getList().size() == 3);
        // Settings are opened with startActivityForResult. Robolectric records that intent without
        // starting anything, so the settings activity is built by hand from the recorded intent.
        tap(() -> offline.findViewById(R.id.offline_setting_btn).performClick());
        Intent settingIntent = shadowOf(offline).getNextStartedActivityForResult().intent;
        OfflineSetting setting = Robolectric.buildActivity(OfflineSetting.class, settingIntent).setup().get();
        ListView columns = setting.findViewById(R.id.list);
        // Columns are clicked only once all three are listed, so positions 0 and 1 are the first
        // two columns the server offers.
        await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() == 3);
        tap(() -> columns.performItemClick(null, 0, 0));
        tap(() -> columns.performItemClick(null, 1, 0));
        tap(() -> setting.findViewById(R.id.top_back_btn).performClick());
        // Robolectric does not route results between activities, so the code and intent that
        // settings set on back are handed to the home list here.
        shadowOf(offline).receiveResult(settingIntent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        ListView chosen = offline.findViewById(R.id.list);
        // The home list must show exactly the two chosen columns before the download starts.
        assertEquals(2, chosen.getAdapter().getCount());

        tap(() -> offline.findViewById(R.id.offline_download_btn).performClick());
        // Completion is judged by the status label alone. The activity is returned so callers can
        // keep working on its list.
        await(() -> offline.getString(R.string.offline_done).equals(status(offline)));
        return offline;
    }

    @Test
    public void chosenColumnsDownloadToDisk() {
        downloaded();
        // Each chosen column gets its own folder under the download root. The test expects
        // resources 201 and 2041 to be the chosen pair, and the unchosen 401 to leave nothing on
        // disk at all.
        assertTrue(new File(BaseConfig.OFFLINE_FILEDOWNLOAD + "res201/201").isDirectory());
        assertTrue(new File(BaseConfig.OFFLINE_FILEDOWNLOAD + "res2041/2041").isDirectory());
        assertFalse(new File(BaseConfig.OFFLINE_FILEDOWNLOAD + "res401").exists());
    }

    @Test
    public void downloadedArticlesReadWithoutTheServer() {
        OfflineMyList offline = downloaded();
        // HttpUtils is re-initialised with a base that cannot be reached, so from here on any
        // screen that asks the network fails. What still shows must come from the download.
        HttpUtils.init("http://127.0.0.1:1/jmportal/");
        tap(() -> ((ListView) offline.findViewById(R.id.list)).performItemClick(null, 0, 0));
        // The info list is built from the intent that the tap on the first column started.
        OfflineInfolist infos = Robolectric.buildActivity(OfflineInfolist.class, started(offline)).setup().get();
        ListView list = infos.findViewById(R.id.offline_list);
        await(() -> listed(list) > 0);

        // Position 1 is the first entry past the list's header row.
        list.performItemClick(null, 1, 0);
        Intent read = shadowOf(infos).getNextStartedActivityForResult().intent;
        assertEquals(OfflineSingleContent.class.getName(), read.getComponent().getClassName());
        OfflineSingleContent content = Robolectric.buildActivity(OfflineSingleContent.class, read).setup().get();
        WebView web = content.findViewById(R.id.content_webview);
        // The article is given to the WebView through loadDataWithBaseURL, so the test waits for
        // that call to have been recorded.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String title = ((OfflineInfoEntity) read.getSerializableExtra("listEntity")).getVc_infotitle();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(title));
        // relative pictures and links resolve in the article's own downloaded folder
        String folder = Uri.parse(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl).getPath();
        // The folder path is the failure message, so a failing run shows where it looked. json.txt
        // being there shows that the base URL points into a downloaded article folder.
        assertTrue(folder, new File(folder, "json.txt").isFile());

        // the font dialog confirmed without a choice keeps the size
        int size = SPUtils.init().getInt("font_pos", 1);
        // The stored size is read first, so the check below holds whatever position an earlier
        // step left.
        content.findViewById(R.id.font_set).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's posted click handling before the preference is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size, SPUtils.init().getInt("font_pos", 1));

        // Calling the JavaScript interface registered as "methods" stands for the page's script
        // reporting a picture tap. It passes a semicolon-separated picture list, the tapped
        // picture and matching captions. With a.jpg and b.jpg and b.jpg tapped, the pager shows 2
        // pages and opens at index 1.
        OfflineWebViewInterfaceMethods methods = (OfflineWebViewInterfaceMethods) shadowOf(web).getJavascriptInterface("methods");
        methods.getUrl("file:///a.jpg;file:///b.jpg", "file:///b.jpg", "说明;标题");
        OfflinePhoto photos = Robolectric.buildActivity(OfflinePhoto.class, started(content)).setup().get();
        ViewPager pager = photos.findViewById(R.id.picture_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * OfflineInfolist opens with goRefresh and asks for page 1 itself; a second ask could land after a load-more.
     */
    @Test
    public void aRefreshStartedByCodeLeavesTheRequestToItsCaller() {
        // A bare list view built with null attributes, so only its refresh logic takes part, with
        // no activity and no server.
        SingleLayoutListView list = new SingleLayoutListView(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the lambda count calls while the variable itself stays
        // effectively final.
        int[] asked = {0};
        list.setOnRefreshListener(() -> asked[0]++);
        list.goRefresh();
        // goRefresh called from code must not call the refresh listener, so the counter stays at
        // 0.
        assertEquals(0, asked[0]);
    }

    @Test
    public void linkInfosOpenAsWebPages() {
        OfflineMyList offline = downloaded();
        tap(() -> ((ListView) offline.findViewById(R.id.list)).performItemClick(null, 0, 0));
        OfflineInfolist infos = Robolectric.buildActivity(OfflineInfolist.class, started(offline)).setup().get();
        ListView list = infos.findViewById(R.id.offline_list);
        await(() -> listed(list) > 0);
        // the link is on the third page
        for (int page = 2; page <= 3; page++) {
            // shown is captured fresh on every pass, so each wait compares against the count
            // before that page. The footer's parent is clicked because that view carries the
            // load-more click.
            int shown = listed(list);
            ((View) infos.findViewById(R.id.list_load_footer_tv).getParent()).performClick();
            await(() -> listed(list) > shown);
        }
        int link = -1;
        // Positions run from 1 to listed inclusive because position 0 is the header. If several
        // rows match, the last one wins.
        for (int i = 1; i <= listed(list); i++) {
            if ("政务服务网".equals(((OfflineInfoEntity) list.getAdapter().getItem(i)).getVc_infotitle())) {
                link = i;
            }
        }
        list.performItemClick(null, link, 0);
        Intent web = shadowOf(infos).getNextStartedActivityForResult().intent;
        assertEquals(OfflineWebview.class.getName(), web.getComponent().getClassName());
        OfflineWebview page = Robolectric.buildActivity(OfflineWebview.class, web).setup().get();
        WebView view = page.findViewById(R.id.content_webview);
        // The web screen loads the link's own URL, which must end in about.html.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("about.html"));
        // a download that no installed app opens leaves the page as it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric's startActivity throw when no activity matches.
        // A weixin: download with no handler therefore goes down that path, and the page must
        // still not be finishing.
        shadowOf(view).getDownloadListener().onDownloadStart("weixin://file/guide.doc", "", "", "application/msword", 0);
        assertFalse(page.isFinishing());
    }

    @Test
    public void aColumnRepackedOnTheServerShowsItsUpdateOnTheNextVisit() throws Exception {
        downloaded();
        // the server packs the first column anew
        Field store = PortalServer.class.getDeclaredField("store");
        // The server's private store, and then its data field, are reached by reflection to get
        // the JSON it serves.
        store.setAccessible(true);
        Field data = store.getType().getDeclaredField("data");
        data.setAccessible(true);
        for (JsonElement column : ((JsonObject) data.get(store.get(server))).getAsJsonArray("resources")) {
            if ("201".equals(column.getAsJsonObject().get("resourceid").getAsString())) {
                // Raising the time of resource 201 to now makes the server report a pack newer
                // than the one just downloaded.
                column.getAsJsonObject().addProperty("time", String.valueOf(System.currentTimeMillis()));
            }
        }
        // A new home activity stands for the next visit and checks the server's times against the
        // saved ones.
        OfflineMyList again = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        ListView list = again.findViewById(R.id.list);
        await(() -> {
            // getView is called with no convertView, so every poll renders row 0 afresh from the
            // adapter's current data.
            TextView badge = list.getAdapter().getView(0, null, list).findViewById(R.id.infolist_item_img);
            return badge.getVisibility() == View.VISIBLE && "更新".equals(badge.getText().toString());
        });
    }

    @Test
    public void clearingRemovesTheDownloads() {
        OfflineMyList offline = downloaded();
        // Clearing asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        tap(() -> offline.findViewById(R.id.offline_clear_btn).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status changes before the files are gone, so the wait below is needed as well.
        await(() -> offline.getString(R.string.offline_cleared).equals(status(offline)));
        // the files go on their own thread, which may outlast the status; the next test downloads again
        await(() -> !new File(BaseConfig.SYSTEM_OFFICE_SDCARDPATH).exists());
    }
}
