/*
 * Checks under Robolectric that KeepAliveService asks the system to restart it (START_STICKY), and
 * that removing its task stops the engine transport, leaves the server DISCONNECTED and zeroes the
 * saved address-book scroll position and offset. The second test checks that
 * PreOKeepAliveServiceWrapper.startService starts the service only when ActivityManager does not
 * already list it as running. setUp clears JniMethods' recorded calls and the shadow's
 * started-service queue, so each test sees only its own calls. setRunningServices sets the
 * running-service list that isServiceRunning is checked against.
 */
package com.vc.service.keepAliveService;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vc.TestSupport;
import com.vc.app.App;
import com.vc.data.enums.ServerState;
import com.vc.jnilib.JniMethods;
import com.vc.service.AppNotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    /**
     * The Robolectric application the service is built against; its shadow records which services
     * were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Ordered before ServerReset so that engine calls made by pending app state work are
        // cleared instead of being seen by the test.
        TestSupport.awaitAppStates();
        // ServerReset clears the recorded calls, peers, pictures and conference fields, and makes
        // the server answer again; it leaves the server state and the registered callbacks as they
        // were.
        JniMethods.ServerReset();
        // Without this, getNextStartedService in the wrapper test could return a start made before
        // this test.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Replaces the shadow's whole list rather than adding to it, one RunningServiceInfo per class;
     * with no arguments the list would be emptied.
     */
    private void setRunningServices(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            infos.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(infos);
    }

    @Test
    public void stickyServiceStopsTransportAndResetsScrollWhenTaskRemoved() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.edit().putInt("address_book_scroll_position", 12).putInt("address_book_scroll_offset", 34).commit();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();
        // The intent is null, the flags are 0 and the start id is 1; the sticky result is what
        // lets the service be recreated after it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));

        // In JniMethods, StopTransport records itself and moves the server state to DISCONNECTED
        // through the connection callback, which is why the handler's state is checked below.
        service.onTaskRemoved(new Intent());
        // Exactly one call is expected: setUp emptied the list, so creating and starting the
        // service must record nothing.
        assertEquals(asList("StopTransport"), JniMethods.Received());
        assertEquals(ServerState.DISCONNECTED, App.getManagers().getAppLogic().getConnectionChangesHandler().getServerState());
        // The default of -1 tells a value reset to 0 apart from a key that was removed.
        assertEquals(0, preferences.getInt("address_book_scroll_position", -1));
        assertEquals(0, preferences.getInt("address_book_scroll_offset", -1));
    }

    @Test
    public void wrapperStartsServiceUnlessRunning() {
        // Only another service is listed, so the check by component must report KeepAliveService
        // as not running.
        setRunningServices(AppNotificationService.class);
        assertFalse(KeepAliveService.isServiceRunning());
        PreOKeepAliveServiceWrapper.startService();
        assertEquals(new ComponentName(app, KeepAliveService.class), shadowOf(app).getNextStartedService().getComponent());

        setRunningServices(AppNotificationService.class, KeepAliveService.class);
        assertTrue(KeepAliveService.isServiceRunning());
        PreOKeepAliveServiceWrapper.startService();
        // The first start was already taken from the queue by getNextStartedService, so null here
        // means the wrapper started nothing the second time.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
