/*
 * Exercises the app's web screens and their Cordova plugins end to end against the local server
 * from TestServer, under Robolectric. Screens are opened through launched. exec bypasses the
 * bridge: it looks up a plugin by service name and runs one action into an Answers object. Screens
 * that a plugin opens for a result are answered with receiveResult on the intent from asked.
 * Static values in Constant are swapped inside try/finally and restored, because they outlive a
 * test. await waits for a condition while answers arrive from other threads.
 */
package com.eldero.android.jssdklib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.jssdklib.camera.ChooseImagePlugin;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.jssdklib.intent.WebviewCountFragment;
import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.component.user.activity.UserCommonLogin;
import com.eldero.android.product.component.user.activity.UserGroupLogin;
import com.eldero.android.product.component.user.activity.UserPhoneLogin;
import com.eldero.android.product.component.user.activity.UserSocialLogin;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import io.reactivex.disposables.Disposable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.PortalServer;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.launched;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSdkTest extends TestServer {
    /**
     * A callback that keeps what a plugin answers, in the bridge's place.
     */
    static class Answers extends CallbackContext {
        /**
         * Keeps every answer in arrival order: tests read the first one's status to check for
         * errors and the last one's text to check values.
         */
        final List<PluginResult> results = new ArrayList<>();

        /**
         * The callback id is fixed, because nothing here routes answers by id.
         */
        Answers(CordovaWebView webView) {
            super("test", webView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            // A plugin that answers more than once leaves every answer here, so counting results
            // exposes a duplicate.
            results.add(result);
        }

        /**
         * The last answer: its text, or its JSON.
         */
        String last() {
            // null means nothing has answered yet, which the waiting loops poll for.
            if (results.isEmpty()) {
                return null;
            }
            PluginResult result = results.get(results.size() - 1);
            // Only the message comes back, not the status, so error checks read
            // results.get(0).getStatus() instead.
            return result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage() : result.getMessage();
        }
    }

    /**
     * A payment link that names a selector: the screen opens it as a browsable link only.
     */
    static final String PAY_LINK = "intent://platformapi/startapp?back=alipays://pay#Intent;scheme=alipays;SEL;component=com.eldero.android.product/.appproject.MainActivity;end";

    /**
     * Most plugin tests start from this screen, which loads lightapp.html with the share title,
     * text and link set; the other arguments are passed as they stand.
     */
    static WebviewActivity page() {
        return launched(WebviewActivity.class, main -> WebviewActivity.intentActivity(main, server.baseUrl() + "files/lightapp.html", "轻应用",
                "0", "0", true, "分享标题", "分享内容", server.baseUrl() + "files/share.html", "", ""));
    }

    static CordovaWebView cordova(CordovaActivity activity) throws Exception {
        // appView is declared on CordovaActivity itself. It is looked up there because
        // getDeclaredField on the subclass would not find it.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        return (CordovaWebView) appView.get(activity);
    }

    /**
     * Runs the action of the plugin registered under the service name, as the bridge does.
     */
    static Answers exec(CordovaWebView web, String service, String action, Object... args) throws Exception {
        Answers answers = new Answers(web);
        // Uses the service name the page would call, such as Login or Storage.
        CordovaPlugin plugin = web.getPluginManager().getPlugin(service);
        // Cordova's execute returns false for an action it does not handle, so a misspelt action
        // fails here with the action as the message. The arguments become a JSONArray in order,
        // and nested arrays and objects stay as they are.
        assertTrue(action, plugin.execute(action, new JSONArray(args), answers));
        return answers;
    }

    static WebView view(Activity activity) {
        // The Cordova WebView has the same id whether it sits in an activity or in a hosted
        // fragment, so one lookup serves both.
        return activity.findViewById(R.id.cordova_webview);
    }

    @Test
    public void webPageLoadsSharesDownloadsAndShowsErrors() {
        WebviewActivity page = page();
        // The shadow records the last URL handed to the WebView; no real page is loaded.
        assertTrue(shadowOf(view(page)).getLastLoadedUrl().endsWith("files/lightapp.html"));
        page.findViewById(R.id.top_share_iv).performClick();
        // The share button uses the share title the screen was opened with.
        assertEquals("分享标题", OnekeyShare.lastShown.getTitle());

        WebViewClient client = shadowOf(view(page)).getWebViewClient();
        // A document link is not loaded in the page. The client asks first, and its positive
        // button hands the link to a viewer.
        client.shouldOverrideUrlLoading(view(page), server.baseUrl() + "files/guide.pdf");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = started(page);
        assertEquals(Intent.ACTION_VIEW, download.getAction());

        client.shouldOverrideUrlLoading(view(page), PAY_LINK);
        Intent pay = started(page);
        // The started intent keeps the link's scheme but drops the selector and the explicit
        // component named in the link.
        assertEquals("alipays", pay.getScheme());
        assertNull(pay.getSelector());
        assertNull(pay.getComponent());

        // An error for a URL, followed by onPageFinished for that same URL, shows the error
        // layout.
        client.onReceivedError(view(page), -2, "offline", server.baseUrl() + "files/missing.html");
        client.onPageFinished(view(page), server.baseUrl() + "files/missing.html");
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.error_rl).getVisibility());
        // going back to a page that loads takes the error away
        client.onPageFinished(view(page), server.baseUrl() + "files/lightapp.html");
        assertEquals(android.view.View.GONE, page.findViewById(R.id.error_rl).getVisibility());
        // Refresh reloads the URL that failed, not the one whose finish cleared the error.
        page.findViewById(R.id.top_refresh_iv).performClick();
        assertTrue(shadowOf(view(page)).getLastLoadedUrl().endsWith("files/missing.html"));

        page.findViewById(R.id.top_back_iv).performClick();
        // Back on the first page closes the screen instead of moving through history.
        assertTrue(page.isFinishing());
    }

    @Test
    public void countedPagesNeedTheAppsKeyWhichTheStandInRefuses() {
        // Built but never created; this activity only serves as a Context for the intents and for
        // init.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        Intent intent = new Intent(main, WebviewCountActivity.class).putExtra("URL", server.baseUrl() + "files/lightapp.html");
        WebviewCountActivity counted = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        // The counted screen closes itself with the 非法应用 toast and never sends a statistics
        // request.
        await(counted::isFinishing);
        assertEquals("非法应用", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("statisticsUserData.do").isEmpty());
        // The link and error rules still apply on this screen while it is closing.
        WebViewClient client = shadowOf(view(counted)).getWebViewClient();
        client.shouldOverrideUrlLoading(view(counted), PAY_LINK);
        assertNull(started(counted).getSelector());
        client.onReceivedError(view(counted), -2, "offline", server.baseUrl() + "files/missing.html");
        client.onPageFinished(view(counted), server.baseUrl() + "files/missing.html");
        client.onPageFinished(view(counted), server.baseUrl() + "files/lightapp.html");
        assertEquals(android.view.View.GONE, counted.findViewById(R.id.error_rl).getVisibility());

        // APP_CHECK is static, so it is reset in finally and initJSSDK is run again, leaving later
        // tests with the check off.
        Constant.APP_CHECK = true;
        try {
            ElderoJSSDK.initJSSDK(main, server.baseUrl());
            // With the check on, init asks checkAppValid.do once, and its answer clears
            // CordovaWebViewImpl.isvalid.
            await(() -> !CordovaWebViewImpl.isvalid);
            assertEquals(1, server.requests("checkAppValid.do").size());
        } finally {
            Constant.APP_CHECK = false;
            ElderoJSSDK.initJSSDK(main, server.baseUrl());
        }
    }

    @Test
    public void lightAppColumnShowsItsPageWithThePlugins() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, which the NetworkType plugin reports as wifi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ResourceBean bean = new ResourceBean();
        bean.setResourceId("209");
        bean.setResourceName("轻应用");
        // Resource type 3 with a light-app URL makes the column screen host a WebviewFragment that
        // loads that URL.
        bean.setResourceType("3");
        bean.setLightappurl(server.baseUrl() + "files/lightapp.html");
        WrapFragmentActivity column = launched(WrapFragmentActivity.class, main -> WrapFragmentActivity.intent(main, bean));
        Fragment page = column.getSupportFragmentManager().findFragmentById(R.id.wrap_fl);
        assertTrue(page instanceof WebviewFragment);
        assertTrue(shadowOf(view(column)).getLastLoadedUrl().endsWith("files/lightapp.html"));
        // The field is declared on WebviewCountFragment but read from the fragment found above.
        // Field.get throws unless that fragment is an instance of the declaring class.
        Field cordovaField = WebviewCountFragment.class.getDeclaredField("myCordovaWebView");
        cordovaField.setAccessible(true);
        CordovaWebView web = (CordovaWebView) cordovaField.get(page);
        Answers network = exec(web, "NetworkType", "getNetworkType");
        assertEquals("wifi", network.last());

        // a plugin's screen answers to the page
        Answers scan = exec(web, "QRCode", "getQRCode");
        // The scanner's SCAN_RESULT extra reaches the page as the plain string answer.
        shadowOf(column).receiveResult(asked(column).intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.com/qr"));
        assertEquals("https://example.com/qr", scan.last());

        // errors, attachments and /back as on the app's other web screens
        WebViewClient client = shadowOf(view(column)).getWebViewClient();
        client.onReceivedError(view(column), -2, "offline", server.baseUrl() + "files/missing.html");
        client.onPageFinished(view(column), server.baseUrl() + "files/missing.html");
        ViewGroup error = column.findViewById(R.id.error_rl);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        // The error layout holds exactly one child.
        assertEquals(1, error.getChildCount());
        client.onPageFinished(view(column), server.baseUrl() + "files/lightapp.html");
        assertEquals(android.view.View.GONE, error.getVisibility());
        client.shouldOverrideUrlLoading(view(column), PAY_LINK);
        assertNull(started(column).getSelector());
        // As on WebviewActivity, a document link asks first and opens a viewer after the positive
        // button.
        client.shouldOverrideUrlLoading(view(column), server.baseUrl() + "files/guide.pdf");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, started(column).getAction());
        // A URL ending in back closes the column screen.
        client.shouldOverrideUrlLoading(view(column), server.baseUrl() + "back");
        assertTrue(column.isFinishing());
    }

    @Test
    public void lightAppFavouriteNeedsALoginChosenByLoginType() {
        Class<?>[] screens = {UserPhoneLogin.class, UserCommonLogin.class, UserSocialLogin.class, UserGroupLogin.class};
        // login_type values 1 to 4 pick the screen at index type − 1. With no user saved, the
        // favourite button opens that login screen.
        for (int type = 1; type <= 4; type++) {
            SPUtils.init().put("login_type", String.valueOf(type));
            AppWebviewActivity app = launched(AppWebviewActivity.class, main ->
                    AppWebviewActivity.intentActivity(main, server.baseUrl() + "files/lightapp.html", "公积金", "0", "0", "302", "公积金", ""));
            app.findViewById(R.id.top_collect_iv).performClick();
            assertEquals(screens[type - 1].getName(), started(app).getComponent().getClassName());
        }

        UserInfoBean user = new UserInfoBean();
        user.setLoginid("13800000000");
        user.setName("演示用户");
        user.setType("1");
        // Once a user is saved, the same button collects the app and, on a second tap, cancels it.
        new UserModel().saveUserInfo(user);
        AppWebviewActivity app = launched(AppWebviewActivity.class, main ->
                AppWebviewActivity.intentActivity(main, server.baseUrl() + "files/lightapp.html", "公积金", "0", "0", "303", "违章查询", ""));
        android.view.View collect = app.findViewById(R.id.top_collect_iv);
        collect.performClick();
        // The selected state changes only after the server answers, hence the waits.
        await(collect::isSelected);
        collect.performClick();
        await(() -> !collect.isSelected());
        // Exactly one cancel request reached the server.
        assertEquals(1, server.requests("cancelCollect.do").size());
    }

    @Test
    public void notificationPluginAnswersWithTheButtonTapped() throws Exception {
        CordovaWebView web = cordova(page());
        // alert takes a title, a message and a button label; its positive button answers
        // buttonIndex 0.
        Answers alert = exec(web, "Notification", "alert", "标题", "内容", "知道了");
        ShadowDialog.getLatestDialog().findViewById(R.id.jm_dialog_positive).performClick();
        assertEquals(0, new JSONObject(alert.last()).getInt("buttonIndex"));

        // confirm takes its labels as an array; the negative button answers buttonIndex 1.
        Answers confirm = exec(web, "Notification", "confirm", "标题", "确定吗", new JSONArray().put("是").put("否"));
        ShadowDialog.getLatestDialog().findViewById(R.id.jm_dialog_negative).performClick();
        assertEquals(1, new JSONObject(confirm.last()).getInt("buttonIndex"));

        Answers prompt = exec(web, "Notification", "prompt", "标题", "请输入", new JSONArray().put("好").put("取消"));
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.jm_dialog_edit)).setText("北京");
        // The positive button answers with the text typed into the dialog's edit field.
        ShadowDialog.getLatestDialog().findViewById(R.id.jm_dialog_positive).performClick();
        assertEquals("北京", new JSONObject(prompt.last()).getString("value"));

        Answers sheet = exec(web, "Notification", "actionSheet", "选择", "取消", new JSONArray().put("甲").put("乙"));
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items);
        // Sheet items are numbered from 0 in the order given, so the second item answers 1.
        items.getChildAt(1).performClick();
        assertEquals(1, new JSONObject(sheet.last()).getInt("buttonIndex"));

        // showPreloader answers at once with the plain string success.
        assertEquals("success", exec(web, "Notification", "showPreloader", "加载中").last());
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // a second preloader replaces the first, and one hide leaves none
        exec(web, "Notification", "showPreloader", "仍在加载");
        assertEquals("success", exec(web, "Notification", "hidePreloader").last());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isShowing());
        exec(web, "Notification", "toast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPluginReportsTheAppUser() throws Exception {
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        // With no app user, both getUserInfo and getTicket answer 未登录 as a plain string.
        assertEquals("未登录", exec(web, "Login", "getUserInfo").last());
        assertEquals("未登录", exec(web, "Login", "getTicket").last());
        // a failed sign-in is not the page's user
        UserPhoneLogin failed = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        ((EditText) failed.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) failed.findViewById(R.id.user_login_password)).setText("654321");
        // The same account with a different password. The wait ends when the error toast appears,
        // so the attempt has finished before getUserInfo is asked again.
        failed.findViewById(R.id.user_login_btn).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未登录", exec(web, "Login", "getUserInfo").last());

        // a sign-in that the user leaves answers the page
        Answers left = exec(web, "Login", "loginApp");
        // Cancelling with no data answers the page, and the first result has ERROR status.
        shadowOf(page).receiveResult(asked(page).intent, Activity.RESULT_CANCELED, null);
        assertEquals(PluginResult.Status.ERROR.ordinal(), left.results.get(0).getStatus());

        Answers login = exec(web, "Login", "loginApp");
        ShadowActivity.IntentForResult screen = asked(page);
        // The screen opened for the page's sign-in here is UserPhoneLogin.
        assertEquals(UserPhoneLogin.class.getName(), screen.intent.getComponent().getClassName());
        UserPhoneLogin form = Robolectric.buildActivity(UserPhoneLogin.class, screen.intent).setup().get();
        ((EditText) form.findViewById(R.id.user_login_account)).setText("13800000000");
        ((EditText) form.findViewById(R.id.user_login_password)).setText("123456");
        // a device answers with the result that the screen holds when it starts finishing
        int[] atFinish = {Activity.RESULT_FIRST_USER};
        // RESULT_FIRST_USER marks "not yet recorded". The login subscriber records the form's
        // result code the first time it sees the form finishing, and the page then receives that
        // code.
        Disposable closing = RxBus.getInstace().toObservable("login").subscribe(event -> {
            if (form.isFinishing() && atFinish[0] == Activity.RESULT_FIRST_USER) atFinish[0] = shadowOf(form).getResultCode();
        });
        form.findViewById(R.id.user_login_btn).performClick();
        await(form::isFinishing);
        // Disposed so that later login events cannot change the recorded code.
        closing.dispose();
        shadowOf(page).receiveResult(screen.intent, atFinish[0], shadowOf(form).getResultIntent());
        await(() -> login.last() != null);
        // The page gets the signed-in user's loginid once the result has been handled.
        assertEquals("13800000000", new JSONObject(login.last()).getString("loginid"));

        // Sets the user directly; loginApp then answers 已登录 without opening a screen.
        ElderoJSSDKUtil.TransmittingUserInfo("{\"loginid\":\"13800000000\",\"name\":\"演示用户\"}", 1);
        assertEquals("已登录", exec(web, "Login", "loginApp").last());
        Answers ticket = exec(web, "Login", "getTicket");
        await(() -> ticket.last() != null);
        assertEquals("13800000000", new JSONObject(ticket.last()).getString("loginid"));
        String ticketUrl = Constant.JSSDK_GET_TICKET;
        // Pointing at an endpoint that does not exist makes getTicket answer with the 请求票据接口失败
        // text. The old URL comes back in finally.
        Constant.JSSDK_GET_TICKET = server.baseUrl() + "interfaces/missing.do";
        try {
            Answers noTicket = exec(web, "Login", "getTicket");
            await(() -> !noTicket.results.isEmpty());
            assertEquals("请求票据接口失败", noTicket.last());
        } finally {
            Constant.JSSDK_GET_TICKET = ticketUrl;
        }
        assertEquals("注销成功", exec(web, "Login", "logout").last());
        // Logging out twice: the first call clears the user and the second finds none.
        assertEquals("暂无用户登录信息", exec(web, "Login", "logout").last());
    }

    @Test
    public void storagePluginKeepsItemsAndEncrypts() throws Exception {
        CordovaWebView web = cordova(page());
        assertEquals("保存成功", exec(web, "Storage", "setItem", "city", "北京").last());
        assertEquals("北京", exec(web, "Storage", "getItem", "city").last());
        assertEquals("删除成功", exec(web, "Storage", "removeItem", "city").last());
        // After removal, getItem answers an empty string, not an error.
        assertEquals("", exec(web, "Storage", "getItem", "city").last());

        // encrypt keeps each key and replaces its value; decrypt turns the sealed object back into
        // the original.
        JSONObject sealed = new JSONObject(exec(web, "Storage", "encrypt", new JSONObject().put("card", "6222 0000")).last());
        assertNotEquals("6222 0000", sealed.getString("card"));
        JSONObject opened = new JSONObject(exec(web, "Storage", "decrypt", sealed).last());
        assertEquals("6222 0000", opened.getString("card"));
    }

    @Test
    public void devicePluginsCallShareAndLaunch() throws Exception {
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        // Each Communication action starts an intent whose data URI puts the number or address
        // behind tel:, smsto: or mailto:.
        exec(web, "Communication", "callPhone", "12345");
        assertEquals("tel:12345", started(page).getDataString());
        exec(web, "Communication", "sendMessage", "12345");
        assertEquals("smsto:12345", started(page).getDataString());
        exec(web, "Communication", "sendEmail", "a@example.com");
        assertEquals("mailto:a@example.com", started(page).getDataString());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // UUID answers with the device id set on the shadow TelephonyManager; the answer comes
        // later, hence the wait.
        shadowOf(telephony).setDeviceId("860000000000001");
        Answers uuid = exec(web, "UUID", "getUUID");
        await(() -> uuid.last() != null);
        assertEquals("860000000000001", uuid.last());

        // The share plugin takes its title from titleStr.
        exec(web, "Share", "onMenuShare", new JSONObject().put("titleStr", "网页标题").put("shareUrlStr", "http://example.com/a"));
        assertEquals("网页标题", OnekeyShare.lastShown.getTitle());

        JSONObject installed = new JSONObject(exec(web, "Launcher", "checkInstalledApps",
                new JSONArray().put("com.eldero.android.product").put("no.such.app")).last());
        // Only the listed packages that are installed come back, and the app's own package counts
        // as installed.
        assertEquals(new JSONArray().put("com.eldero.android.product").toString(), installed.getJSONArray("installed").toString());
        // Launching an app that is not installed answers result false instead of an error.
        assertFalse(new JSONObject(exec(web, "Launcher", "launchApp", "no.such.app").last()).getBoolean("result"));

        CordovaPlugin pay = web.getPluginManager().getPlugin("Pay");
        // execute returns false, so the Pay plugin does not handle an action named pay.
        assertFalse(pay.execute("pay", new JSONArray(), new Answers(web)));
    }

    @Test
    public void qrcodeAndLocationPluginsAnswer() throws Exception {
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        Answers scan = exec(web, "QRCode", "getQRCode");
        ShadowActivity.IntentForResult scanner = asked(page);
        // The scan opens CaptureActivity for a result.
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.com/qr"));
        assertEquals("https://example.com/qr", scan.last());

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is the only enabled provider, so the fix is simulated through it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        Answers where = exec(web, "GetLocation", "getLocation");
        await(() -> {
            // The fix is simulated on every poll, because the plugin's listener may register only
            // after exec returns.
            shadowOf(locations).simulateLocation(here);
            return where.last() != null;
        });
        // the device's fix in the map's GCJ-02 coordinates
        assertEquals(39.90140, new JSONObject(where.last()).getDouble("latitude"), 1e-5);
        // Together the two values lie about 0.0014° north and 0.0062° east of the simulated fix.
        assertEquals(116.40624, new JSONObject(where.last()).getDouble("longitude"), 1e-5);
        // one fix, one answer: a copy through another provider would have come by now
        long quiet = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > quiet);
        // Exactly one result, even though the fix was simulated on every poll.
        assertEquals(1, where.results.size());
        Answers distance = exec(web, "GetLocation", "getDistance", "40.0,116.4");
        await(() -> {
            shadowOf(locations).simulateLocation(here);
            return distance.last() != null;
        });
        // This matches a distance measured from the converted fix (39.90140, 116.40624): about
        // 10.96 km north and 0.53 km east, 10.98 km in all. From the raw fix, the northward step
        // alone would be about 11.12 km.
        assertEquals("10.98km", distance.last());
        Answers wrong = exec(web, "GetLocation", "getDistance", "nowhere");
        await(() -> {
            shadowOf(locations).simulateLocation(here);
            return wrong.last() != null;
        });
        // A target that is not a latitude,longitude pair answers with ERROR status.
        assertEquals(PluginResult.Status.ERROR.ordinal(), wrong.results.get(0).getStatus());
        Answers unreadable = exec(web, "GetLocation", "getDistance", "北纬40度,东经116度");
        await(() -> {
            shadowOf(locations).simulateLocation(here);
            return unreadable.last() != null;
        });
        // A pair whose parts cannot be read as numbers answers with the 目标经纬度有误 text.
        assertEquals("目标经纬度有误", unreadable.last());
    }

    @Test
    public void deniedPermissionsAnswerThePage() throws Exception {
        // Both permissions are denied before the page opens, so each plugin has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE);
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        Answers where = exec(web, "GetLocation", "getLocation");
        // Denying answers the page with a text instead of leaving it waiting.
        answerPermission(page, false);
        assertEquals("您已拒绝权限，无法使用定位组件", where.last());

        // the bridge runs plugins off the main thread
        Answers uuid = new Answers(web);
        // Runs on a separate thread, as the bridge does. join returns once execute has returned,
        // which is before the permission is answered.
        Thread bridge = new Thread(() -> {
            try {
                web.getPluginManager().getPlugin("UUID").execute("getUUID", new JSONArray(), uuid);
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        answerPermission(page, false);
        // The denial reaches the page as an ERROR status even when the request started off the
        // main thread.
        assertEquals(PluginResult.Status.ERROR.ordinal(), uuid.results.get(0).getStatus());
    }

    /**
     * How many JPEG pictures the bytes hold: each starts with FF D8 FF.
     */
    static int jpegs(byte[] bytes) {
        int count = 0;
        // The bound i + 2 < length keeps the three-byte window inside the array, so fewer than
        // three bytes give 0.
        for (int i = 0; i + 2 < bytes.length; i++) {
            // Masking with 0xff compares Java's signed bytes as unsigned values.
            if ((bytes[i] & 0xff) == 0xff && (bytes[i + 1] & 0xff) == 0xd8 && (bytes[i + 2] & 0xff) == 0xff) {
                count++;
            }
        }
        return count;
    }

    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Always copies the same JPEG under the given name, so uploads named .mp4 or .pdf carry
        // picture bytes. Files.copy without options fails if the target exists, so names must
        // differ within a test.
        Files.copy(new File(PortalServer.DATA_DIR + "files/news1_middle.jpg").toPath(), file.toPath());
        return file;
    }

    @Test
    public void mediaPluginsChooseAndUpload() throws Exception {
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        // no size is small enough, so each picture takes the second, smaller pass
        Answers images = exec(web, "ChooseImage", "chooseImage", 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items)).getChildAt(1).performClick();
        // The second sheet item, index 1, opens the album picker.
        ShadowActivity.IntentForResult album = asked(page);
        assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        // three pictures picked together, copied within one second
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three different source pictures, so three intact uploads give three different byte
            // arrays.
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
            Files.copy(new File(PortalServer.DATA_DIR + "files/news" + i + "_middle.jpg").toPath(), picked.toPath());
            chosen.add(picked.getPath());
        }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        await(() -> images.last() != null);
        JSONArray links = new JSONObject(images.last()).getJSONArray("picPath");
        Set<String> pictures = new HashSet<>();
        for (int i = 0; i < links.length(); i++) {
            try (InputStream in = new URL(links.getString(i)).openStream()) {
                byte[] picture = in.readAllBytes();
                // Each served link holds exactly one JPEG start sequence.
                assertEquals(1, jpegs(picture));
                pictures.add(Base64.getEncoder().encodeToString(picture));
            }
        }
        // Three different contents mean that no picked picture replaced another on the way.
        assertEquals(3, pictures.size());

        Answers photo = exec(web, "ChooseImage", "takingPictures", 0);
        ShadowActivity.IntentForResult camera = asked(page);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data, so the test writes the picture into mTmpFile itself
        // before answering RESULT_OK.
        Files.copy(new File(PortalServer.DATA_DIR + "files/news1_middle.jpg").toPath(), ChooseImagePlugin.mTmpFile.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> photo.last() != null);
        try (InputStream in = new URL(new JSONObject(photo.last()).getJSONArray("picPath").getString(0)).openStream()) {
            assertEquals(1, jpegs(in.readAllBytes()));
        }

        Answers video = exec(web, "Video", "chooseVideo");
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult chooser = asked(page);
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("办事视频.mp4"))));
        await(() -> video.last() != null);
        // The returned path ends with an underscore followed by the picked file's name.
        assertTrue(new JSONObject(video.last()).getString("videoPath").endsWith("_办事视频.mp4"));

        Answers cancelled = exec(web, "Upload", "onSubmit");
        ShadowActivity.IntentForResult files = asked(page);
        // The file picker is opened with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, files.intent.getAction());
        shadowOf(page).receiveResult(files.intent, Activity.RESULT_CANCELED, null);
        // Cancelling answers result cancel instead of an error.
        assertEquals("cancel", new JSONObject(cancelled.last()).getString("result"));
        Answers uploaded = exec(web, "Upload", "onSubmit");
        shadowOf(page).receiveResult(asked(page).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("办事指南.pdf"))));
        await(() -> uploaded.last() != null);
        // filename is the picked name, and fileurl ends with an underscore followed by that name.
        assertEquals("办事指南.pdf", new JSONObject(uploaded.last()).getString("filename"));
        assertTrue(new JSONObject(uploaded.last()).getString("fileurl").endsWith("_办事指南.pdf"));
    }

    @Test
    public void voicePluginRecordsUploadsAndPlays() throws Exception {
        // External storage is reported as mounted for the recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The microphone permission starts denied, so startVoice has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        // two starts while the microphone is asked for: one recording
        Answers start = exec(web, "Voice", "startVoice");
        Answers again = exec(web, "Voice", "startVoice");
        // Both requests are granted, yet the two starts get only one answer between them, as
        // checked below.
        answerPermission(page, true);
        answerPermission(page, true);
        Answers recording = start.results.isEmpty() ? again : start;
        assertEquals("开始录音", recording.last());
        assertEquals(1, start.results.size() + again.results.size());
        assertEquals("正在录音！", ShadowToast.getTextOfLatestToast());
        Answers stop = exec(web, "Voice", "stopVoice");
        await(() -> stop.last() != null);
        // The recorded file lies under a files directory.
        assertTrue(new JSONObject(stop.last()).getString("audioPath").contains("/files/"));
        // playVoice with an empty path answers 没有音频 instead of starting playback.
        assertEquals("没有音频", exec(web, "Voice", "playVoice", "").last());
        exec(web, "Voice", "stopPlayVoice");
    }

    @Test
    public void failedUploadsAnswerThePage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebviewActivity page = page();
        CordovaWebView web = cordova(page);
        // Both upload URLs are static. During the test they point at an endpoint that does not
        // exist, and finally restores them.
        String fileUp = Constant.JSSDK_FILEUP;
        String upload = Constant.JSSDK_UPLOAD;
        Constant.JSSDK_FILEUP = server.baseUrl() + "interfaces/missing.do";
        Constant.JSSDK_UPLOAD = server.baseUrl() + "interfaces/missing.do";
        try {
            // chooseImage gets 500 here, not 0.
            Answers images = exec(web, "ChooseImage", "chooseImage", 500);
            ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jm_sheet_items)).getChildAt(1).performClick();
            shadowOf(page).receiveResult(asked(page).intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(java.util.Collections.singletonList(picture("pick.jpg").getPath()))));
            // Waits for the first result, since its status is what is checked.
            await(() -> !images.results.isEmpty());
            assertEquals(PluginResult.Status.ERROR.ordinal(), images.results.get(0).getStatus());

            Answers file = exec(web, "Upload", "onSubmit");
            shadowOf(page).receiveResult(asked(page).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("指南.pdf"))));
            await(() -> !file.results.isEmpty());
            assertEquals(PluginResult.Status.ERROR.ordinal(), file.results.get(0).getStatus());

            Answers recording = exec(web, "Voice", "startVoice");
            // startVoice is answered before stopVoice is sent, so the stop has a recording to
            // upload.
            await(() -> recording.last() != null);
            Answers voice = exec(web, "Voice", "stopVoice");
            await(() -> !voice.results.isEmpty());
            assertEquals(PluginResult.Status.ERROR.ordinal(), voice.results.get(0).getStatus());
        } finally {
            Constant.JSSDK_FILEUP = fileUp;
            Constant.JSSDK_UPLOAD = upload;
        }
    }

    @Test
    public void requestPluginGetsAndPostsThroughTheApp() throws Exception {
        CordovaWebView web = cordova(page());
        // The arguments are the URL, the parameters as a JSON string, two empty strings, and the
        // method name.
        Answers get = exec(web, "Request", "request", server.baseUrl() + "interfaces/version.do", "{\"siteid\":\"1\"}", "", "", "get");
        await(() -> get.last() != null);
        assertEquals("1.0.8", new JSONObject(get.last()).getString("version"));
        Answers post = exec(web, "Request", "request", server.baseUrl() + "interfaces/login.do",
                "{\"loginid\":\"13800000000\",\"password\":\"E1DB6F0379E148A24BE84916D1457BD0\"}", "", "", "post");
        await(() -> post.last() != null);
        // The post reaches login.do, and the page receives the result field of its answer.
        assertEquals("true", new JSONObject(post.last()).getString("result"));
    }
}
