/*
 * Robolectric tests of the app shell's side menu, guide pager, settings screen and push receiver,
 * each run against the server that TestServer supplies. Each test builds an activity, clicks real
 * views and then checks what followed: started intents, toasts, dialogs, shared preferences, the
 * user table and the requests the server recorded. The confirm helper is shared by the
 * cache-clearing test and the logout test, because both ask for confirmation in a support
 * AlertDialog before they act.
 */
package com.eldero.android.product.appproject;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.appproject.receiver.MessageReceiver;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends TestServer {
    /**
     * Presses the positive button of the most recent dialog, which must be a support AlertDialog
     * or the cast fails. It then runs the main looper so the work posted by the click has finished
     * before the caller asserts.
     */
    private static void confirm() {
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void leftMenuClearsTheImageCacheAndOpensItsPages() throws Exception {
        // Seeds the image cache directory that the menu measures, so the size label has a known
        // value to show.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // 2048 zero bytes is 2048 / 1024 = 2.00 KB, which is the text awaited on the size label
        // below.
        Files.write(new File(cache, "a").toPath(), new byte[2048]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        TextView size = main.findViewById(R.id.cache_size_tv);
        await(() -> "2.00KB".equals(size.getText().toString()));

        // Clearing is expected to empty the size label and show the success toast, and it only
        // happens after confirm has accepted the dialog.
        main.findViewById(R.id.clear_cache_rl).performClick();
        confirm();
        await(() -> size.getText().length() == 0);
        assertEquals(main.getString(R.string.navigation_clearcache_success), ShadowToast.getTextOfLatestToast());

        // Each menu entry is checked by the class name of the activity it starts, read right after
        // its click.
        main.findViewById(R.id.navigation_aboutus).performClick();
        assertEquals(AboutUsActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.navigation_guide).performClick();
        assertEquals(HelpGuideActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.navigation_updata).performClick();
        // The update check shows a progress dialog while it waits, then shows the up-to-date toast
        // and dismisses the dialog.
        android.app.Dialog waiting = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof android.app.ProgressDialog && waiting.isShowing());
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(waiting.isShowing());
    }

    @Test
    public void swipingPastTheLastGuidePageOpensTheShellOnce() {
        HelpGuideActivity guide = Robolectric.buildActivity(HelpGuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidePages);
        // Five pages means index 4 is the last one. Scrolling to it without animation and
        // reporting the idle state stands in for a finished swipe.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4, false);
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The default of true makes the assertion fail when the flag was never written, so it
        // proves the guide stored false.
        assertFalse(SPUtils.init().getBoolean("isFirst", true));
    }

    @Test
    public void settingsStoreTheFontSizeAndLogOut() {
        // A stored user gives logout something to delete; the query at the end expects the table
        // to be empty afterwards.
        UserInfoBean user = new UserInfoBean();
        user.setLoginid("13800000000");
        user.setName("演示用户");
        user.setType("1");
        DbUtils.getInstance().user().insert(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0.8", ((TextView) settings.findViewById(R.id.version_tv)).getText().toString());
        // Passing 1 as the default means only a stored value of 0 satisfies the check that
        // follows.
        settings.findViewById(R.id.da).performClick();
        assertEquals(0, SPUtils.init().getInt("font_pos", 1));

        List<Object> events = new ArrayList<>();
        // The subscription is made before the logout click so that the single "logout" event it
        // posts is captured.
        RxBus.getInstace().toObservable("logout").subscribe(events::add);
        settings.findViewById(R.id.logout_tv).performClick();
        confirm();
        assertEquals(1, events.size());
        assertTrue(settings.isFinishing());
        assertNull(DbUtils.getInstance().user().queryBuilder().build().unique());
        // The activation request is sent asynchronously, and a state of "1" is expected to
        // accompany logout.
        await(() -> server.requests("user/user_activate.do").size() == 1);
        assertEquals("1", server.requests("user/user_activate.do").get(0).get("state"));
    }

    @Test
    public void clickedPushOpensItsPageAndSendsTheReadReceipt() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginid("13800000000");
        user.setName("演示用户");
        DbUtils.getInstance().user().insert(user);
        // The payload carries an id and a url on the test server. The page must open with that url
        // as its "URL" extra, and the id must come back as infoid in the receipt request.
        new MessageReceiver().onNotifactionClickedResult(RuntimeEnvironment.getApplication(),
                new XGPushClickedResult(0, "{\"id\":\"20001\",\"url\":\"" + server.baseUrl() + "files/about.html\"}"));
        // The next started activity is read from the application, because the receiver is given
        // the application as its context.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/about.html", page.getStringExtra("URL"));
        await(() -> server.requests("info/receipt.do").size() == 1);
        assertEquals("20001", server.requests("info/receipt.do").get(0).get("infoid"));

        List<Object> events = new ArrayList<>();
        // Only each event's data is kept, so the assertion below can check the value the "push"
        // event carried.
        RxBus.getInstace().toObservable("push").subscribe(e -> events.add(e.data));
        // An unregister result of 0 is expected to post a "push" event whose data is true.
        new MessageReceiver().onUnregisterResult(RuntimeEnvironment.getApplication(), 0);
        assertEquals(true, events.get(0));
    }
}
