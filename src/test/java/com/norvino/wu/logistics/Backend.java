package com.norvino.wu.logistics;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Test helper: the stand-in back end on 127.0.0.1, with the app's server setting pointed at it,
 * and waiting on the main looper for answers that come back from Retrofit's threads.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** The back end, started once and set back to its data file's state. */
    public static StubServer start() {
        try {
            if (server == null) {
                server = new StubServer(0, Paths.get("stubs/server/data.json"));
                System.setProperty("server.url", server.url());
            }
            server.reset();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
