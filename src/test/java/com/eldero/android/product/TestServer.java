package com.eldero.android.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.PortalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the portal stand-in on a free loopback port and points the app's server setting at it;
 * waits for asynchronous results by running the main looper.
 */
public final class TestServer {

    private TestServer() {
    }

    public static PortalServer start() throws Exception {
        PortalServer server = PortalServer.start(0);
        System.setProperty("jmportal.server", server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper until done holds, failing after ten seconds.
     */
    public static void await(BooleanSupplier done) {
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
     * The activity that the given one started last.
     */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
