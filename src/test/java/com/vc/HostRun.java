/*
 * Boots the app inside Robolectric the way the host would. It sets up the mono runtime provider,
 * launches the activity the package manager names as the launcher, sends BOOT_COMPLETED, and then
 * runs the main looper until it is idle. After that it prints the app, server and engine states,
 * how many managed types registered, and the receivers, started services and notifications left
 * behind by start-up.
 */
package com.vc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vc.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, doing the host's part and no more, and prints what came of it.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(mono.MonoRuntimeProvider.class);
        TestSupport.awaitAppStates();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name, so the run follows whatever activity the manifest
        // marks; setup() takes it through create, start and resume.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the work that the launch and the broadcast posted to the main thread, so the
        // printed states include its effects.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("app state: " + App.getAppState().get());
        System.out.println("server state: " + App.getManagers().getAppLogic().getConnectionChangesHandler().getServerState()
                + ", engine FSM state " + App.getManagers().getAppLogic().getJniManager().GetFSMState());
        System.out.println("managed types registered: " + mono.android.Runtime.registered.size());
        System.out.println("launcher screen: " + launcher.getComponent().getShortClassName());
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            System.out.println("receiver registered: " + wrapper.getBroadcastReceiver().getClass().getName());
        }
        // getNextStartedService removes each intent it returns, so the loop lists every started
        // service once and then ends.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("service started: " + started.getComponent().getShortClassName() + " " + started.getAction());
        }
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("notifications posted: " + shadowOf(notificationManager).size());
    }
}
