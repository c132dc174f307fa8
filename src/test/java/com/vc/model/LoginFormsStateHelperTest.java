/*
 * Robolectric tests of the login-form states in LoginFormsStateHelper. They flip engine login, the
 * server connection, the network and server selection, and check which form getState reports.
 * Where getState hides what the machine has kept, the stored state is read by reflection. setUp
 * resets the singleton after the app's start work ends.
 */
package com.vc.model;

import static com.vc.model.LoginFormsStateHelper.LogginFormsStates.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vc.TestSupport;
import com.vc.app.App;
import com.vc.jnilib.JniMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LoginFormsStateHelperTest {
    private final LoginFormsStateHelper helper = LoginFormsStateHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitAppStates();
        // The helper is shared across tests, so its forms and server-selection flag are reset
        // before each one.
        helper.resetFormStates();
        helper.setSelectServer(false);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network; offline leaves no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The state the machine keeps between calls; getState can't show it while the server is disconnected. */
    private static Object storedState() throws Exception {
        // A static AtomicReference on the states enum, so null is passed as the field's owner.
        Field field = LoginFormsStateHelper.LogginFormsStates.class.getDeclaredField("state");
        field.setAccessible(true);
        return ((AtomicReference<?>) field.get(null)).get();
    }

    @Test
    public void walksTheLoginFormsThroughEngineNetworkAndServerSelection() throws Exception {
        assertEquals(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED, helper.getState());
        helper.setSelectServer(true);
        assertEquals(NOT_LOGGED_IN_SELECT_SERVER, helper.getState());
        JniMethods.ServerLogin("me@server");
        assertEquals("logged in beats server selection", LOGGED_IN, helper.getState());
        setOnline(false);
        assertEquals("logged in with a connected server beats offline", LOGGED_IN, helper.getState());

        // Stopping the transport ends login and connection together, so the not-logged-in forms
        // apply again.
        NetworkStateHandler.getInstance().stopJniTransport();
        assertEquals("offline beats server selection and a disconnected server", NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE, helper.getState());
        setOnline(true);
        assertEquals("server selection beats a disconnected server", NOT_LOGGED_IN_SELECT_SERVER, helper.getState());
        helper.setSelectServer(false);
        assertEquals(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED, helper.getState());
        // The stored state still holds server selection, even though getState reports the
        // disconnected login form.
        assertEquals(NOT_LOGGED_IN_SELECT_SERVER, storedState());

        App.connectToServer();
        assertEquals(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED, helper.getState());
        setOnline(false);
        assertEquals(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE, helper.getState());
        JniMethods.ServerLogin("me@server");
        assertEquals(LOGGED_IN, helper.getState());

        helper.resetFormStates();
        // A reset returns the stored state to IDLE.
        assertEquals(IDLE, storedState());
    }

    @Test
    public void keepsTheNotConnectedFormsWhileTheServerHasNotAnswered() {
        // The engine stub now leaves connection attempts unanswered until told otherwise.
        JniMethods.ServerAnswers(false);
        App.connectToServer();
        assertEquals("connecting from IDLE waits", IDLE, helper.getState());
        setOnline(false);
        assertEquals(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE, helper.getState());
        setOnline(true);
        // Having never reached the login form, the online but unconnected state shows the splash
        // variant.
        assertEquals(NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED, helper.getState());

        JniMethods.ServerAnswers(true);
        assertEquals(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED, helper.getState());
        JniMethods.ServerAnswers(false);
        App.connectToServer();
        // After the login form has been shown, the same unanswered connection gives the login-form
        // variant instead.
        assertEquals(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED, helper.getState());
        JniMethods.ServerAnswers(true);
        assertEquals(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED, helper.getState());
    }
}
