/*
 * Drives the app's launch flow against a local PortalServer and prints what each screen shows. The
 * server's base URL goes into both the jmportal.server property and HttpUtils. Splash, help guide
 * and main are then each built from the intent that the previous screen started, so the steps must
 * run in this order. TestServer.await pumps the main looper until a screen shows its expected
 * text, and texts walks the visible view tree for that check and for print.
 */
package com.eldero.android.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import server.PortalServer;

import static com.eldero.android.product.TestServer.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher under Robolectric against the portal stand-in, doing the host's
 * part (permissions, time, the guide swipe) and printing what each screen shows.
 * Start: mvn -q test -Dtest=AppRunner [-Djmportal.port=8080]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // Integer.getInteger falls back to 8080 when the property is unset or not a number.
        PortalServer server = PortalServer.start(Integer.getInteger("jmportal.port", 8080));
        System.setProperty("jmportal.server", server.baseUrl());
        // Both settings are made before the first activity is built, so requests the app sends
        // while starting go to this server.
        com.eldero.android.complat.http.HttpUtils.init(server.baseUrl());
        TestServer.grantPermissions();
        System.out.println("portal stand-in: " + server.baseUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> texts(splash).contains("欢迎使用示例应用"));
        print("splash", splash);
        // Moves the looper clock five seconds ahead, running posts delayed up to then, so the
        // splash gets to start its next screen before that intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();

        HelpGuideActivity guide = Robolectric.buildActivity(HelpGuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidePages);
        System.out.println("[guide] " + pages.getAdapter().getCount() + " pages");
        // Jumps straight to the last page and then calls the guide's own scroll-state callback
        // with IDLE, as the pager would once a real swipe settled.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        await(() -> texts(main).contains("要闻"));
        print("main", main);
        server.stop();
    }

    private static void print(String screen, Activity activity) {
        System.out.println("[" + screen + "] " + String.join(" | ", texts(activity)));
    }

    /**
     * LinkedHashSet keeps first-seen order and drops repeats, so each string appears once in the
     * printed "a | b" line.
     */
    private static Set<String> texts(Activity activity) {
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, Set<String> texts) {
        // A hidden or gone view skips its whole subtree, so its texts are neither printed nor
        // matched by await.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
