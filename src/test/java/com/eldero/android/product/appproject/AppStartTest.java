/*
 * Robolectric tests of the splash screen's routing. On the first run, the splash loads its title
 * and picture, stores its flags, opens its link and saves the picture, and then its timer leads to
 * the help guide. Later runs go to the main shell instead. The screen is checked when skipped,
 * when paused and resumed, and when the phone-state permission is denied. Timers are driven by
 * advancing the main looper's clock rather than by waiting in real time.
 */
package com.eldero.android.product.appproject;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.TestServer;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.splash.SplashActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import static com.eldero.android.product.TestServer.await;
import static com.eldero.android.product.TestServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestServer {
    @Test
    public void splashLoadsThePictureThenOpensTheGuideOnFirstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> "欢迎使用示例应用".equals(((TextView) splash.findViewById(R.id.splash_title_tv)).getText().toString()));
        // After the splash data loads, it is expected to store the splash flag as "2" and the
        // login type as "1".
        assertEquals("2", SPUtils.init().getString("splash_flag", ""));
        assertEquals("1", SPUtils.init().getString("login_type", ""));
        // The picture is cached under the pictures cache path in a splash folder, and the test
        // awaits the file's appearance there.
        File picture = new File(SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/splash/splash2.jpg");
        await(picture::exists);

        // The handler is called directly with a null view, so the link opens without a click on
        // the screen.
        splash.gotolinkOnClick(null);
        Intent link = started(splash);
        assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/about.html", link.getStringExtra("URL"));

        splash.findViewById(R.id.splash_download_iv).performClick();
        // The download button must leave exactly one file in the public pictures folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/jmportal");
        await(() -> saved.list() != null && saved.list().length == 1);

        // Advancing the clock five seconds fires the splash's delayed jump. With no isFirst flag
        // stored, that jump goes to the help guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HelpGuideActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void skippingAfterTheFirstRunOpensTheShell() {
        // The flag is stored before the activity is built so the splash reads it at setup.
        SPUtils.init().put("isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.jumpRlOnClick(null);
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashGoesOnWhenThePhoneStateIsDeniedOrWhenLeftAndResumed() {
        SPUtils.init().put("isFirst", false);
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // While the splash is paused and stopped, five seconds pass without navigation and without
        // finishing. The jump happens only after restart and resume.
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(left.get().isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        left.restart().resume();
        assertEquals(MainActivity.class.getName(), started(left.get()).getComponent().getClassName());

        // With phone state denied and the denial answered, the splash still moves on to the main
        // shell.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermission(denied, false);
        assertEquals(MainActivity.class.getName(), started(denied).getComponent().getClassName());
    }
}
