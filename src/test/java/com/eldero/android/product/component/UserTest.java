/*
 * Robolectric tests for the account flows against the server from TestServer: email and phone
 * login, registration and password reset, social login through ShareSDK, web sign-in, the mine
 * page, and feedback. Screens are opened directly with open(). Input is typed into their fields,
 * and results are read from the latest toast, from the user UserModel has saved, and from the
 * requests the server recorded. Verification codes are read back through server.codeSentTo, so
 * tests can type either the right one or one sure to be wrong.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.UserInfoBeanDao;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.appproject.kxuser.KxUserLogin;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.appproject.opinion.OpinionEntity;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.component.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.component.user.activity.UserCommonLogin;
import com.eldero.android.product.component.user.activity.UserCommonRegister;
import com.eldero.android.product.component.user.activity.UserCommonUpdatePass;
import com.eldero.android.product.component.user.activity.UserGroupLogin;
import com.eldero.android.product.component.user.activity.UserPhoneLogin;
import com.eldero.android.product.component.user.activity.UserPhoneRegisterOne;
import com.eldero.android.product.component.user.activity.UserPhoneRegisterTwo;
import com.eldero.android.product.component.user.activity.UserPhoneUpdatePass;
import com.eldero.android.product.component.user.activity.UserSocialLogin;
import com.eldero.android.product.utils.DbUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.locks.LockSupport;

import server.PortalServer;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.row;
import static com.eldero.android.product.TestServer.rows;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest extends TestServer {
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // windowFocusChanged(true) delivers window focus on top of the lifecycle that setup()
        // runs.
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // The default intent is an explicit one for the screen class, made from the application
        // context.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void toastIs(Activity screen, int text) {
        // The comparison is against the resource string, so the test depends on which message is
        // shown, not on its wording.
        assertEquals(screen.getString(text), toast());
    }

    static UserInfoBean user() {
        // A fresh UserModel reads the saved user each time. After logout it is null.
        return new UserModel().getUserInfo();
    }

    @Test
    public void emailLoginChecksTheAddressThenSavesTheUser() {
        UserCommonLogin login = open(UserCommonLogin.class);
        type(login, R.id.user_login_account, "demo");
        type(login, R.id.user_login_password, "123456");
        login.findViewById(R.id.user_login_btn).performClick();
        // "demo" has no @, so the error is checked straight away with no wait. The address is
        // refused before any request is sent.
        toastIs(login, R.string.user_common_login_email_error);

        type(login, R.id.user_login_account, "demo@example.com");
        type(login, R.id.user_login_password, "654321");
        login.findViewById(R.id.user_login_btn).performClick();
        // The well-formed address with the wrong password does reach the server, so its error
        // toast is awaited.
        await(() -> "账号或密码错误".equals(toast()));

        type(login, R.id.user_login_password, "123456");
        login.findViewById(R.id.user_login_btn).performClick();
        await(login::isFinishing);
        assertEquals("demo@example.com", user().getLoginid());
        // Exactly one user row of type "0" is stored after the email login.
        assertEquals(1, DbUtils.getInstance().user().queryBuilder().where(UserInfoBeanDao.Properties.Type.eq("0")).count());
        // The login also reports activation with state "0" and the user name 邮箱用户.
        await(() -> server.requests("user/user_activate.do").stream().anyMatch(r -> "0".equals(r.get("state")) && "邮箱用户".equals(r.get("uname"))));
    }

    @Test
    public void emailRegisterChecksEachFieldThenLogsIn() {
        UserCommonRegister register = open(UserCommonRegister.class);
        View submit = register.findViewById(R.id.user_register_submit);
        // The fields are checked in order, each refusal showing at once: email format, then a
        // nickname that is only spaces, then password length, then whether the confirmation
        // matches.
        type(register, R.id.user_register_email, "new.user");
        submit.performClick();
        toastIs(register, R.string.user_email_error);
        type(register, R.id.user_register_email, "new.user@example.com");
        type(register, R.id.user_register_nickname, "  ");
        submit.performClick();
        toastIs(register, R.string.user_common_register_nickname_error);
        type(register, R.id.user_register_nickname, "新用户");
        // Five characters are refused; the six in "abc123" pass the length check.
        type(register, R.id.user_register_password, "abc12");
        submit.performClick();
        toastIs(register, R.string.user_common_register_password_error_length);
        type(register, R.id.user_register_password, "abc123");
        type(register, R.id.user_register_confirm_password, "abc124");
        submit.performClick();
        toastIs(register, R.string.user_confirm_password_fail);

        type(register, R.id.user_register_confirm_password, "abc123");
        submit.performClick();
        await(register::isFinishing);
        // The new account is logged in under its nickname.
        assertEquals("新用户", user().getName());
    }

    @Test
    public void emailPasswordResetNeedsTheSentCode() {
        // The email arrives in the loginEmail extra, so the screen knows where to send the code.
        UserCommonUpdatePass reset = open(UserCommonUpdatePass.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCommonUpdatePass.class).putExtra("loginEmail", "demo@example.com"));
        reset.findViewById(R.id.sendcode_btn).performClick();
        await(() -> server.codeSentTo("demo@example.com") != null);
        // Picks a code that is sure to be wrong: "111111" if the real one is "000000", otherwise
        // "000000".
        type(reset, R.id.user_register_code, "000000".equals(server.codeSentTo("demo@example.com")) ? "111111" : "000000");
        type(reset, R.id.user_register_password, "1234567");
        type(reset, R.id.user_register_common_confirm_password, "1234567");
        reset.findViewById(R.id.user_register_submit).performClick();
        // A wrong code is refused by the server, so this toast is awaited.
        await(() -> "验证码错误".equals(toast()));

        type(reset, R.id.user_register_code, server.codeSentTo("demo@example.com"));
        reset.findViewById(R.id.user_register_submit).performClick();
        await(reset::isFinishing);
        assertEquals("demo@example.com", user().getLoginid());
    }

    @Test
    public void phoneLoginChecksTheNumber() {
        UserPhoneLogin login = open(UserPhoneLogin.class);
        // A number starting with 2 is refused on the spot; the one starting with 13 then logs in.
        type(login, R.id.user_login_account, "23800000000");
        type(login, R.id.user_login_password, "123456");
        login.findViewById(R.id.user_login_btn).performClick();
        toastIs(login, R.string.user_phone_error);
        type(login, R.id.user_login_account, "13800000000");
        login.findViewById(R.id.user_login_btn).performClick();
        await(login::isFinishing);
        // Phone users are saved with type "1".
        assertEquals("1", user().getType());
        // The register link opens step one of phone registration.
        login.findViewById(R.id.user_register_txt).performClick();
        assertEquals(UserPhoneRegisterOne.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void phoneStepOneSendsACodeForRegisterOrReset() {
        UserPhoneRegisterOne register = open(UserPhoneRegisterOne.class);
        // Seven digits are refused before any code is sent.
        type(register, R.id.user_register_phone, "1390000");
        register.findViewById(R.id.user_sendcode_btn).performClick();
        toastIs(register, R.string.user_phone_error);
        type(register, R.id.user_register_phone, "13900001111");
        register.findViewById(R.id.user_sendcode_btn).performClick();
        // Once a code is sent, step one finishes and starts step two, passing the number as
        // phoneStr.
        await(register::isFinishing);
        Intent next = started(register);
        assertEquals(UserPhoneRegisterTwo.class.getName(), next.getComponent().getClassName());
        assertEquals("13900001111", next.getStringExtra("phoneStr"));
        assertTrue(server.codeSentTo("13900001111") != null);

        // Opened with phoneStr already set, step one sends the code and then leads to the password
        // reset screen instead.
        UserPhoneRegisterOne reset = open(UserPhoneRegisterOne.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPhoneRegisterOne.class).putExtra("phoneStr", "13800000000"));
        reset.findViewById(R.id.user_sendcode_btn).performClick();
        await(reset::isFinishing);
        assertEquals(UserPhoneUpdatePass.class.getName(), started(reset).getComponent().getClassName());
    }

    @Test
    public void phoneStepTwoRegistersWithTheCode() {
        // Step two takes the number from the phoneStr extra.
        UserPhoneRegisterTwo register = open(UserPhoneRegisterTwo.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPhoneRegisterTwo.class).putExtra("phoneStr", "13900002222"));
        register.findViewById(R.id.sendcode_btn).performClick();
        await(() -> server.codeSentTo("13900002222") != null);
        type(register, R.id.user_register_code, server.codeSentTo("13900002222"));
        // the password field refuses Chinese and keeps the code as it was typed
        type(register, R.id.user_register_password, "密码");
        // The code field still holds exactly the code that was typed.
        assertEquals(server.codeSentTo("13900002222"), ((EditText) register.findViewById(R.id.user_register_code)).getText().toString());
        assertEquals("", ((EditText) register.findViewById(R.id.user_register_password)).getText().toString());
        // matching passwords shorter than six are refused
        int registered = server.requests("regist.do").size();
        // The count of regist.do requests is taken first, so the check below shows the refusal
        // made no request.
        type(register, R.id.user_register_password, "abc");
        type(register, R.id.user_register_confirm_password, "abc");
        register.findViewById(R.id.user_register_submit).performClick();
        toastIs(register, R.string.user_phone_register_password_error_length);
        assertEquals(registered, server.requests("regist.do").size());
        // Sleeps 0.6 s of real time so the next tap falls outside the half-second window noted
        // below.
        LockSupport.parkNanos(600_000_000L);
        type(register, R.id.user_register_password, "pass123");
        type(register, R.id.user_register_confirm_password, "pass124");
        register.findViewById(R.id.user_register_submit).performClick();
        toastIs(register, R.string.user_confirm_password_fail);
        type(register, R.id.user_register_confirm_password, "pass123");
        // the submit button drops taps within half a second of the last one
        LockSupport.parkNanos(600_000_000L);
        register.findViewById(R.id.user_register_submit).performClick();
        await(register::isFinishing);
        // Phone registration uses the number as both the login id and the name.
        assertEquals("13900002222", user().getLoginid());
        assertEquals("13900002222", user().getName());
    }

    @Test
    public void phonePasswordResetChangesThePassword() {
        // The number arrives in the phone extra.
        UserPhoneUpdatePass reset = open(UserPhoneUpdatePass.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPhoneUpdatePass.class).putExtra("phone", "13800000001"));
        reset.findViewById(R.id.sendcode_btn).performClick();
        await(() -> server.codeSentTo("13800000001") != null);
        type(reset, R.id.user_register_code, server.codeSentTo("13800000001"));
        // Five characters are refused; the seven in "7654321" pass.
        type(reset, R.id.user_register_password, "12345");
        type(reset, R.id.user_updatepass_confirm, "12345");
        reset.findViewById(R.id.user_register_submit).performClick();
        toastIs(reset, R.string.user_phone_updatepass_error_length);
        type(reset, R.id.user_register_password, "7654321");
        type(reset, R.id.user_updatepass_confirm, "7654321");
        reset.findViewById(R.id.user_register_submit).performClick();
        await(reset::isFinishing);
        assertEquals("13800000001", user().getLoginid());
    }

    @Test
    public void phoneAndSocialLoginOffersBoth() {
        UserGroupLogin login = open(UserGroupLogin.class);
        // No WeChat is installed under Robolectric, so the tap only shows the no-app toast. A null
        // view is passed because the handler is called directly.
        login.wechatClick(null);
        toastIs(login, R.string.userlogin_install_noapp);
        type(login, R.id.user_login_account, "13800000000");
        type(login, R.id.user_login_password, "123456");
        login.loginClick(null);
        await(login::isFinishing);
        assertEquals("13800000000", user().getLoginid());

        // The saved user is deleted so the QQ login starts logged out.
        DbUtils.getInstance().user().deleteAll();
        UserGroupLogin social = open(UserGroupLogin.class);
        social.qqClick(null);
        await(social::isFinishing);
        assertEquals("2", user().getType());
        assertEquals("QQ用户", user().getName());
        // A QQ login registers the account with type "2" under the saved user's login id.
        assertTrue(server.requests("regist.do").stream().anyMatch(r -> "2".equals(r.get("type")) && user().getLoginid().equals(r.get("loginid"))));
    }

    @Test
    public void socialOnlyLoginRegistersThePlatformAccount() {
        UserSocialLogin login = open(UserSocialLogin.class);
        login.sinaClick(null);
        await(login::isFinishing);
        assertEquals("3", user().getType());
        assertEquals("SinaWeibo用户", user().getName());
        // Sina login saves a type "3" user, and ShareSDK then holds valid authorisation for that
        // platform.
        assertTrue(ShareSDK.getPlatform(SinaWeibo.NAME).isAuthValid());
    }

    /**
     * Signs in at the stand-in's sign-in service as its web page would, giving the redirect.
     */
    static String signIn(String username, String password) throws Exception {
        // A plain GET with the credentials and redirect_uri as query parameters. The reply is
        // JSON, and its redirect field is the URL the page would have navigated to.
        // try-with-resources closes the stream.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "sso/login.do?username=" + username + "&password=" + password
                + "&redirect_uri=http://203.0.113.91:8080/jmportal/login.do").openConnection();
        try (InputStream in = http.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("redirect");
        }
    }

    @Test
    public void webSignInSavesTheUserAndSettingsLogOut() throws Exception {
        // The channel helper opens the mine page with its two rows: the login row and the entries
        // row.
        WrapFragmentActivity mine = ChannelPagesTest.channel("5", "我的", "2", "", "", "");
        RecyclerView rows = mine.findViewById(R.id.mine_rv);
        await(() -> rows(rows) == 2);
        row(rows, 0).performClick();
        KxUserLogin login = open(KxUserLogin.class, started(mine));
        // The WebView is added at runtime as the first child of login_web_fl, not declared in the
        // layout.
        WebView web = (WebView) ((ViewGroup) login.findViewById(R.id.login_web_fl)).getChildAt(0);
        // The sign-in URL must carry client_id=2128.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("client_id=2128"));
        // the sign-in page travels encrypted
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));

        // Passing the redirect to the client's shouldOverrideUrlLoading stands for the page
        // navigating there. The client takes the user from it and closes the screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn("sso-0001", "123456"));
        await(login::isFinishing);
        assertEquals("统一认证用户", user().getName());
        // The mine page picks up the new name in its login row.
        await(() -> "统一认证用户".equals(((TextView) row(rows, 0).findViewById(R.id.item_login_tv)).getText().toString()));

        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.logout_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the posted logout handling, after which no user is saved.
        assertNull(user());
    }

    @Test
    public void minePageOpensItsEntriesAndUploadsTheHeadPicture() throws Exception {
        // a web sign-in user, as KxUserLogin saves one
        UserInfoBean demo = new UserInfoBean();
        // The user is saved directly, so the page starts out logged in without any sign-in flow.
        demo.setLoginid("sso-0001");
        demo.setName("统一认证用户");
        demo.setType("1");
        new UserModel().saveUserInfo(demo);
        WrapFragmentActivity mine = ChannelPagesTest.channel("5", "我的", "2", "", "", "");
        RecyclerView rows = mine.findViewById(R.id.mine_rv);
        await(() -> "统一认证用户".equals(((TextView) row(rows, 0).findViewById(R.id.item_login_tv)).getText().toString()));
        // The two arrays run in parallel: entry i in the second row must start screens[i].
        int[] entries = {R.id.itme_setting_tv, R.id.itme_collect_tv, R.id.itme_offline_download_tv, R.id.itme_message_tv};
        Class<?>[] screens = {SettingActivity.class, FavoriteActivity.class, OfflineMyList.class, MessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            row(rows, 1).findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(mine).getComponent().getClassName());
        }

        row(rows, 0).findViewById(R.id.item_avatar_iv).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second choice in the avatar dialog starts ACTION_PICK for a result, after the looper
        // idles.
        shadowOf(choice.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // Any real image will do, so one of the server's data files is copied into the cache as
        // head.png.
        Files.copy(new File(PortalServer.DATA_DIR + "files/news0_middle.jpg").toPath(), picture.toPath());
        // Sending back an OK result with the file's URI starts the upload.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> server.requests("uploadheadpic.do").size() == 1);
        // After upload the saved user's head URL points under /files/.
        await(() -> user().getHeadurl() != null && user().getHeadurl().contains("/files/"));
    }

    @Test
    public void feedbackChecksItsInputSubmitsAndPages() {
        OpinionActivity opinion = open(OpinionActivity.class);
        ListView list = opinion.findViewById(R.id.infolist);
        // the pull header, twenty entries, the load-more footer
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22);
        // The submit control is the top bar's right view.
        View submit = opinion.findViewById(R.id.jm_top_bar_right);
        submit.performClick();
        assertEquals("请输入反馈内容", toast());
        ((EditText) opinion.findViewById(R.id.et_opinion)).append("\uD83D\uDE00");
        // Appending an emoji, a surrogate pair, is refused at once with its own toast for each
        // field.
        assertEquals("反馈内容不能输入表情", toast());
        ((EditText) opinion.findViewById(R.id.et_contact)).append("\uD83D\uDE00");
        assertEquals("联系方式不能输入表情", toast());
        type(opinion, R.id.et_opinion, "希望增加夜间公交信息");
        type(opinion, R.id.et_contact, "abc");
        submit.performClick();
        // "abc" is neither a phone number nor an email, so submit refuses it.
        assertEquals("请输入正确的手机号或邮箱", toast());
        type(opinion, R.id.et_contact, "13800000000");
        submit.performClick();
        await(() -> "提交成功，感谢您的反馈".equals(toast()));
        // The submitted text appears as the first entry, at item 1 just past the header.
        await(() -> "希望增加夜间公交信息".equals(((OpinionEntity) list.getAdapter().getItem(1)).getContent()));

        ((View) opinion.findViewById(R.id.list_load_footer_tv).getParent()).performClick();
        // The footer loads the next page, bringing the adapter to 25.
        await(() -> list.getAdapter().getCount() == 25);
    }
}
