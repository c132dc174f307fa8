/*
 * Drives AppStatesExecutor's init and stop paths under Robolectric against JniMethods, which
 * records each engine call as a string, then checks the recorded calls, the server state, the app
 * state, the saved preferences and whether battery broadcasts still reach the engine. setUp waits
 * for queued app state work, clears the recorded calls and resets the login form states, so the
 * init that already ran at startup does not show up in Received. batteryChangeReachesEngine tells
 * whether the battery receiver is registered, and stop waits for runStop to complete. A separate
 * test checks how the OpenGL ES version is read from the package manager's features.
 */
package com.vc.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.vc.TestSupport;
import com.vc.app.App;
import com.vc.data.enums.AppState;
import com.vc.data.enums.ServerState;
import com.vc.interfaces.ILoginFormsStateHelper;
import com.vc.jnilib.JniMethods;
import com.vc.model.ConnectionChangesHandler;
import com.vc.model.LoginFormsStateHelper.LogginFormsStates;
import com.vc.service.AppNotificationService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppStatesExecutorTest {
    private Context context;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitAppStates();
        JniMethods.ServerReset();
        // After this reset the forms are in a state other than IDLE, which the stop test relies on
        // to see stop move them.
        App.getManagers().getAppLogic().getLoginFormsStateHelper().resetFormStates();
        context = App.getAppContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns true only if the broadcast extras arrive at the engine unchanged, as level 50 and
     * plugged 2.
     */
    private static boolean batteryChangeReachesEngine() {
        App.getAppContext().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_PLUGGED, 2));
        // Broadcasts are delivered on the main looper, so it is idled before the recorded calls
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return JniMethods.Received().contains("SetBatteryState 50 2");
    }

    /**
     * Hands runStop the current app state holder, then waits so the assertions run only after the
     * stop work has completed.
     */
    private static void stop() throws Exception {
        AppStatesExecutor.getInstance().runStop(App.getAppState());
        TestSupport.awaitAppStates();
    }

    @Test
    public void startPreparesAndConnectsTheEngineThenSetsItUpOnTheMainThread() throws Exception {
        // The uuid and the previous launch version were written by the init that ran at app
        // startup, before this test calls runInit.
        String uuid = preferences.getString("uuid", null);
        assertNotNull(uuid);
        assertEquals("1.0", preferences.getString("previous_launch_version_name", null));
        File logFile = new File(context.getFilesDir(), "logs/engine.log");
        // That startup init opened the engine log under filesDir/logs, where FileLog appends one
        // line per call.
        assertTrue(new String(Files.readAllBytes(logFile.toPath())).contains("Start init lib"));

        AppStatesExecutor.getInstance().runInit(App.getAppState());
        TestSupport.awaitAppStates();

        // A second init must reuse the stored uuid instead of making a new one.
        assertEquals(uuid, preferences.getString("uuid", null));
        String files = context.getFilesDir().getPath() + File.separator;
        List<String> received = JniMethods.Received();
        // Only the prefix is checked, because this call's suffix carries the isNeon flag, which
        // the test does not fix.
        assertTrue(received.get(0).startsWith("loadNativeLibrary"));
        // Exact order of the rest: PrepareJni gets filesDir twice, the uuid, version 1.0, OS
        // version 35 and flags 0; FileLogTune gets 204800, 5242880, 1209600 and 0; display
        // enumeration pushes no modes; and 0 codecs are installed.
        assertEquals(List.of("PrepareJni " + files + " " + files + " " + uuid + " 1.0 35 0",
                "FileLogTune 204800 5242880 1209600 0", "startManager", "configureManager", "ConnectToServer",
                "BeginDisplayEnumerate", "EndDisplayEnumerate", "ReinitAudio", "NetworkReset",
                "SetNetworkState true 0", "SetInstalledCodecs 0", "CardboardEnable false"),
                received.subList(1, received.size()));
        // ConnectToServer goes CONNECTING and then CONNECTED because ServerReset made the server
        // answer; GetFSMState gives 2 only in CONNECTED.
        assertEquals(ServerState.CONNECTED, App.getManagers().getAppLogic().getConnectionChangesHandler().getServerState());
        assertEquals(2, App.getManagers().getAppLogic().getJniManager().GetFSMState());
        // Init ends in NORMAL with the battery receiver registered, as the probe shows.
        assertEquals(AppState.NORMAL, App.getAppState().get());
        assertTrue(batteryChangeReachesEngine());
    }

    @Test
    public void stopUnregistersResetsAndShutsTheEngineDown() throws Exception {
        ILoginFormsStateHelper forms = App.getManagers().getAppLogic().getLoginFormsStateHelper();
        assertNotEquals(LogginFormsStates.IDLE, forms.getState());

        stop();

        // A normal stop marks the app SUSPENDED both in memory and in the app_suspended
        // preference.
        assertEquals(AppState.SUSPENDED, App.getAppState().get());
        assertTrue(preferences.getBoolean("app_suspended", false));
        assertTrue(JniMethods.Received().contains("Shutdown"));
        // The same broadcast no longer reaches the engine, which shows the battery receiver was
        // unregistered.
        assertFalse(batteryChangeReachesEngine());
        // Stop also stops AppNotificationService, which is first in the shadow's queue of stopped
        // services.
        assertEquals(AppNotificationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // From IDLE a connecting server leaves the forms in IDLE; from any other state it moves them.
        ((ConnectionChangesHandler) App.getManagers().getAppLogic().getConnectionChangesHandler())
                .OnServerStateChanged(ServerState.CONNECTING);
        // Together with the not-IDLE check at the start, this shows that stop put the forms back
        // to IDLE.
        assertEquals(LogginFormsStates.IDLE, forms.getState());
    }

    @Test
    public void stopKeepsACrashReportState() throws Exception {
        // A CRASH_REPORT state set before stop has to survive it: it is not overwritten with
        // SUSPENDED and app_suspended stays unset, yet the engine is still shut down.
        App.getAppState().set(AppState.CRASH_REPORT);

        stop();

        assertEquals(AppState.CRASH_REPORT, App.getAppState().get());
        assertFalse(preferences.getBoolean("app_suspended", false));
        assertTrue(JniMethods.Received().contains("Shutdown"));
    }

    @Test
    public void openGlVersionIsTheUnnamedFeaturesOrTwoPointZero() {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.clearSystemAvailableFeatures();
        // With no features at all the result falls back to 0x00020000, which holds major version 2
        // in the high 16 bits and minor version 0 in the low 16 bits.
        assertEquals(0x00020000, AppStatesExecutor.getVersionFromPackageManager(context));

        FeatureInfo named = new FeatureInfo();
        named.name = "android.hardware.camera";
        named.reqGlEsVersion = 0x00010000;
        // A named feature's reqGlEsVersion is ignored, and an unnamed feature left at
        // reqGlEsVersion 0 does not replace the fallback.
        packageManager.addSystemAvailableFeature(named);
        packageManager.addSystemAvailableFeature(new FeatureInfo());
        assertEquals(0x00020000, AppStatesExecutor.getVersionFromPackageManager(context));

        packageManager.clearSystemAvailableFeatures();
        packageManager.addSystemAvailableFeature(named);
        FeatureInfo openGl = new FeatureInfo();
        openGl.reqGlEsVersion = 0x00030002;
        packageManager.addSystemAvailableFeature(openGl);
        // Once an unnamed feature carries a non-zero version, that value, 0x00030002, is returned
        // as it is, and the named feature's 0x00010000 is still skipped.
        assertEquals(0x00030002, AppStatesExecutor.getVersionFromPackageManager(context));
    }
}
