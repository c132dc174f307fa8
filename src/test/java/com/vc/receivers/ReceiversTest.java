/*
 * Robolectric tests of the app's broadcast receivers. Each test sends a broadcast limited to the
 * app's package, runs the main looper, and checks what followed: services started, commands the
 * JniMethods stub recorded, UsbDeviceEvent posts and the camera state in CameraAPI2Manager. setUp
 * waits for start work, resets the engine stub and the started-service record, and marks the
 * camera unavailable with a fresh id lookup. tearDown unregisters and turns forced TV mode off.
 */
package com.vc.receivers;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.vc.TestSupport;
import com.vc.hwlib.video.CameraAPI2Manager;
import com.vc.intent.CustomIntent;
import com.vc.intent.UsbDeviceEvent;
import com.vc.jnilib.JniMethods;
import com.vc.service.AppNotificationService;
import com.vc.service.keepAliveService.KeepAliveService;
import com.vc.utils.ConfigurationHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The attached flag of each UsbDeviceEvent, in arrival order.
     */
    private final List<Boolean> usbEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitAppStates();
        JniMethods.ServerReset();
        shadowOf(app).clearStartedServices();
        CameraAPI2Manager.getInstance().isCameraAvailable(false);
        // Refreshed here so each test starts from the camera state its own setup creates.
        CameraAPI2Manager.getInstance().updateCameraId();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ConfigurationHelper.forceAndroidTvMode(false);
    }

    public void onEventMainThread(UsbDeviceEvent event) {
        usbEvents.add(event.attached);
    }

    private void send(Intent intent) {
        // setPackage keeps the broadcast to this app's receivers; idling the main looper then runs
        // them before the test checks anything.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each entry is the class name, a space and the action, where a missing action prints as null;
     * the record is cleared so the next call sees only new starts.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            started.add(intent.getComponent().getClassName() + " " + intent.getAction());
        }
        shadowOf(app).clearStartedServices();
        return started;
    }

    private void putSetting(int key, boolean value) {
        // commit writes synchronously, so the next broadcast's receiver already sees the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), value).commit();
    }

    /**
     * A device with one configuration holding one interface of the given class and no endpoints;
     * only that class differs between calls.
     */
    private static UsbDevice usbDevice(int interfaceClass) {
        UsbConfiguration configuration = new UsbConfiguration(1, "configuration", 0, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, "interface", interfaceClass, 0, 0);
        usbInterface.setEndpoints(new Parcelable[0]);
        configuration.setInterfaces(new Parcelable[] {usbInterface});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[] {configuration}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }

    private void sendUsb(String action, int interfaceClass) {
        send(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, usbDevice(interfaceClass)));
    }

    @Test
    public void bootStartsServicesUnlessAutorunOff() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // By default, boot starts KeepAliveService with no action and AppNotificationService in
        // background mode, in that order.
        assertEquals(asList(KeepAliveService.class.getName() + " null", AppNotificationService.class.getName()
                + " " + CustomIntent.ACTION_START_SERVICE_BACKGROUND), startedServices());

        putSetting(com.vc.videochat.R.string.pr_cb_key_autorun_app, false);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With autorun off, the same broadcast starts nothing.
        assertEquals(emptyList(), startedServices());
    }

    @Test
    public void packageReplacedStartsKeepAliveAndAppStateRowWhenSet() {
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // Only KeepAliveService by default; with the status-row setting on, the app-state service
        // is also started in foreground mode.
        assertEquals(asList(KeepAliveService.class.getName() + " null"), startedServices());

        putSetting(com.vc.videochat.R.string.pr_cb_key_show_notifications_status, true);
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(asList(KeepAliveService.class.getName() + " null", AppNotificationService.class.getName()
                + " " + CustomIntent.ACTION_START_SERVICE_FOREGROUND), startedServices());
    }

    @Test
    public void deleteIntentFinishesCall() {
        send(new Intent("com.vc.intent.delete_intent"));
        // This raw action makes the receiver hang up the call.
        assertEquals(asList("Hangup"), JniMethods.Received());
    }

    @Test
    public void connectivityChangeAndUserPresentRefreshNetworkState() {
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        send(new Intent(Intent.ACTION_USER_PRESENT));
        // Both broadcasts send the engine the same network-state command.
        assertEquals(nCopies(2, "SetNetworkState true 0"), JniMethods.Received());
    }

    @Test
    public void batteryChangeGoesToEngine() {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_PLUGGED, 2));
        // Level and plug state reach the engine unchanged, 50 and 2.
        assertEquals(asList("SetBatteryState 50 2"), JniMethods.Received());
    }

    @Test
    public void mediaButtonDownOfListedKeysFinishesCall() {
        int[] listed = {KeyEvent.KEYCODE_ENDCALL, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_CLOSE,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP};
        for (int key : listed) {
            // Each listed key is sent up, then down; only the down events hang up, and the volume
            // key below does nothing, so 5 Hangup commands are expected.
            send(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, key)));
            send(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        send(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(nCopies(listed.length, "Hangup"), JniMethods.Received());
    }

    @Test
    public void usbCameraAttachAndDetachInTvMode() {
        // Registers camera 0 with the camera service so an id lookup can find it.
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // USB camera handling is checked with TV mode forced on; tearDown turns it off again.
        ConfigurationHelper.forceAndroidTvMode(true);

        sendUsb(UsbManager.ACTION_USB_DEVICE_ATTACHED, UsbConstants.USB_CLASS_VIDEO);
        assertEquals(asList(true), usbEvents);
        // Attaching marks the camera available at once, but the id and the engine command wait for
        // delayed main-looper work, which idling 500 ms runs.
        assertTrue(CameraAPI2Manager.getInstance().isCameraAvailable());
        assertNull(CameraAPI2Manager.getInstance().getCameraId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(asList("SetCameraState true true"), JniMethods.Received());
        assertEquals("0", CameraAPI2Manager.getInstance().getCameraId());

        // Clearing the flag first shows that the detach itself sets it back to true.
        CameraAPI2Manager.getInstance().isCameraAvailable(false);
        sendUsb(UsbManager.ACTION_USB_DEVICE_DETACHED, UsbConstants.USB_CLASS_VIDEO);
        assertEquals(asList(true, false), usbEvents);
        assertTrue(CameraAPI2Manager.getInstance().isCameraAvailable());
    }

    @Test
    public void usbDeviceThatIsNotCameraChangesNothing() {
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ConfigurationHelper.forceAndroidTvMode(true);

        // A HID device triggers no event, no engine command and no camera change, even after the
        // same 500 ms.
        sendUsb(UsbManager.ACTION_USB_DEVICE_ATTACHED, UsbConstants.USB_CLASS_HID);
        sendUsb(UsbManager.ACTION_USB_DEVICE_DETACHED, UsbConstants.USB_CLASS_HID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(emptyList(), usbEvents);
        assertFalse(CameraAPI2Manager.getInstance().isCameraAvailable());
        assertEquals(emptyList(), JniMethods.Received());
        assertNull(CameraAPI2Manager.getInstance().getCameraId());
    }
}
