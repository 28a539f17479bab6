package com.nornevex.prizmaeffects;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, letting real time pass for Volley, AsyncTask and the backend, until a condition holds. */
final class Wait {

    static void until(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 s of wall-clock time; the condition is checked before each 100 ms
        // looper step.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
