/*
 * Shared base for Robolectric tests. The JUnit class hooks start one PortalServer per test class
 * and publish its base URL in jmportal.server, and every test gets the app's permissions granted.
 * await is the core: it pumps the main looper with a real pause between rounds so work on other
 * threads can finish, and asked and answerPermission build on it. The touch helpers synthesize
 * MotionEvent sequences. tap and click first reset the click guard's static time so the app does
 * not drop the tap as a repeat.
 */
package com.eldero.android.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.product.appproject.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.PortalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run against the portal stand-in: starts it on a free loopback port for
 * each test class and points the app's server setting at it; grants the app's permissions; waits
 * for asynchronous results by running the main looper.
 */
public abstract class TestServer {
    /**
     * Shared by every test in a class: startServer sets it and stopServer stops it.
     */
    protected static PortalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void grant() {
        grantPermissions();
    }

    public static PortalServer start() throws Exception {
        PortalServer server = PortalServer.start(0);
        // baseUrl carries whatever port the server actually bound, so tests never hard-code one.
        System.setProperty("jmportal.server", server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper until done holds, failing after thirty seconds.
     */
    public static void await(BooleanSupplier done) {
        // The deadline uses wall time, because idle() runs only tasks already due and does not
        // move the looper clock. A timeout ends the loop through fail's AssertionError.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // a real pause: Robolectric turns Thread.sleep into moving its clock
            LockSupport.parkNanos(5_000_000);
        }
    }

    /**
     * Grants the runtime permissions the app asks for.
     */
    public static void grantPermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Opens the screen that the launch starts when the main shell runs it.
     */
    public static <T extends Activity> T launched(Class<T> screen, Consumer<Activity> launch) {
        // The shell is built but not set up, so no lifecycle runs. It only serves as the activity
        // the launch starts from, and the started screen is then built with full setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        launch.accept(main);
        return Robolectric.buildActivity(screen, started(main)).setup().get();
    }

    /**
     * The activity that the given one started last.
     */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /**
     * The next screen started for a result, passing over those started plainly.
     */
    public static ShadowActivity.IntentForResult asked(Activity activity) {
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            // Robolectric also records plain startActivity calls in the for-result queue with a
            // negative request code. Those are dropped here and the wait goes on until a real
            // result request shows up.
            if (next != null && next.requestCode < 0) {
                shadowOf(activity).getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        });
        // await only peeked, so the matching request is taken off the queue here.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Answers the activity's latest open permission request as the system's dialog does, to the
     * fragment that asked (requests for the same permissions look alike to Robolectric).
     */
    public static void answerPermission(Activity activity, boolean granted) {
        ShadowActivity.IntentForResult request = asked(activity);
        // The names come from the system's permission-request intent, and every one gets the same
        // granted or denied result.
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The framework fragment tagged "RxPermissions" must already be attached to the activity,
        // or this call fails.
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(request.requestCode, names, results);
    }

    /**
     * The number of rows a list holds, 0 before it has an adapter.
     */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The row view at the position, laid out and scrolled to first.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measures and lays out at a fixed 1080 by 1920 so the list binds and places rows around
        // the scrolled position. Without a layout pass, findViewHolderForAdapterPosition finds no
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Drags a finger down (refresh) or up (load more) across the view.
     */
    public static void pull(View view, boolean down) {
        // For a view 500 tall, a pull down drags y from 10 to 490 and a pull up drags from 490 to
        // 10, both at x 300.
        float from = down ? 10 : view.getHeight() - 10;
        float to = down ? view.getHeight() - 10 : 10;
        drag(view, 300, from, 300, to, 2);
    }

    /**
     * Touches the view down at one point, moves to another in even steps and lifts there; no
     * steps make a tap.
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY, int steps) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Each move lands an equal fraction of the way and 50 ms after the last. For steps 2 from
        // y 10 to 490, moves go to 250 at now+50 and 490 at now+100, and the lift comes at
        // now+150. With steps 0 only down and up are sent.
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * (steps + 1), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Taps the target as a finger would: down and up at its middle, given to the parent that
     * holds it, then runs the click that the tap posts.
     */
    public static void tap(ViewGroup parent, View target) {
        // The target's own drawing rect is shifted into the parent's coordinates, so the centre
        // hit-tests to the target when the parent dispatches.
        Rect bounds = new Rect();
        target.getDrawingRect(bounds);
        parent.offsetDescendantRectToMyCoords(target, bounds);
        freshTap();
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.exactCenterX(), bounds.exactCenterY(), 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.exactCenterX(), bounds.exactCenterY(), 0));
        // a list shows the pressed row for a moment before it clicks it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /**
     * Clicks the view as a first tap: the app's repeated-click guard keeps the time of the last
     * tap across tests, while each test starts the clock again.
     */
    public static void click(View view) {
        freshTap();
        view.performClick();
    }

    /**
     * Lets the next tap through the app's repeated-click guard.
     */
    public static void freshTap() {
        try {
            Field last = DoubleClickUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            // Writes -1 into the guard's static field by reflection. A missing or renamed field
            // ends the test with an AssertionError rather than leaving later taps blocked.
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
