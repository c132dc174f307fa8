/*
 * Reaches the app-state executor through its private field by reflection, waits on an empty task
 * submitted to it, then idles the Robolectric main looper.
 */
package com.vc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vc.tasks.AppStatesExecutor;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Lets the start (or stop) that App.onCreate queued end before a test acts. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void awaitAppStates() throws Exception {
        Field field = AppStatesExecutor.class.getDeclaredField("mThreadExecutor");
        field.setAccessible(true);
        ((ExecutorService) field.get(AppStatesExecutor.getInstance())).submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
