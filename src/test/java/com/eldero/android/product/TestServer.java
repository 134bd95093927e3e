package com.eldero.android.product;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.PortalServer;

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
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
