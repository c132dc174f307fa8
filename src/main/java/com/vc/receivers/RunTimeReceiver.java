/*
 * Receives runtime system broadcasts matching the filter from SystemActions and dispatches them by
 * action. Connectivity changes and device unlock refresh network info, battery changes go to the
 * battery manager, and media buttons end the call. USB camera attach and detach, in Android TV
 * mode with Camera2, post UsbDeviceEvent and refresh the camera. The attach refresh runs later on
 * the shared handler tagged with TAG, so a following non-camera detach can remove it.
 */
package com.vc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.vc.app.App;
import com.vc.hwlib.video.CameraAPI2Manager;
import com.vc.intent.SystemActions;
import com.vc.intent.UsbDeviceEvent;
import com.vc.interfaces.IAudioManager;
import com.vc.interfaces.IVideoManager;
import com.vc.interfaces.SimpleBroadcastReceiver;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.UsbDeviceHelper;
import com.vc.utils.log.TraceHelper;

import de.greenrobot.event.EventBus;

public class RunTimeReceiver extends BroadcastReceiver implements SimpleBroadcastReceiver {


    /**
     * Built once per instance; register() passes this same filter every time.
     */
    private final IntentFilter mReceiverFilter = SystemActions.getIntentFilter();
    private final static boolean PRINT_LOG = false;
    private final static String TAG = RunTimeReceiver.class.getSimpleName();

    private IAudioManager getAudio() {
        return App.getManagers().getHardware().getAudio();
    }

    private IntentFilter getIntentFilter() {
        return mReceiverFilter;
    }

    private IVideoManager getVideo() {
        return App.getManagers().getHardware().getVideo();
    }

    /**
     * Only the key-down of a listed key ends the call, so a press and release end it once. For
     * example, HEADSETHOOK down calls finishCall() and the matching up does nothing.
     */
    private void handleMediaButton(Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        int keyCode = event.getKeyCode();
        boolean isSuitable = keyCode == KeyEvent.KEYCODE_ENDCALL ||
                keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_MEDIA_STOP;
        boolean isActionDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (isSuitable && isActionDown) {
            App.getManagers().getAppLogic().getConferenceManager().finishCall();
        }
    }

    @Override
    public void register() {
        App.getAppContext().registerReceiver(this,  getIntentFilter());
    }

    /**
     * Each call returns a new receiver, so register() and unregister() must be called on the same
     * returned instance.
     */
    public static SimpleBroadcastReceiver newInstance() {
        return new RunTimeReceiver();
    }

    /**
     * The broadcast is ignored before Lollipop or when the device extra is absent. A camera detach
     * in TV mode with Camera2 posts UsbDeviceEvent(false) at once.
     */
    private void onUsbDeviceDetached(Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        Log.d(TAG, "USB device detached: " + (device != null ? device.toString() : ""));

        if (!OsVersionInfo.hasLolliPop()
                || (device == null)) {
            return;
        }

        boolean isVideoDefined = UsbDeviceHelper.defineWhetherVideoDevice(device);
        if (!isVideoDefined) {
            Log.d(TAG, "Detached non-camera device");
            // Removes a camera refresh still queued by an attach; other work on the shared handler
            // stays.
            App.getHandler().removeCallbacksAndMessages(TAG);
            return;
        }

        Log.d(TAG, "Checking configuration details in onUsbDeviceDetached()");

        if ( ConfigurationHelper.isAndroidTvMode(App.getAppContext()) &&
                (getVideo().getCameraManager() != null) &&
                (getVideo().getCameraApiVersion(false) == 2) ) {

            EventBus.getDefault().post(new UsbDeviceEvent(false));
            CameraAPI2Manager.getInstance().isCameraAvailable(true);
        }


    }

    /**
     * The whole extras bundle of the battery broadcast is forwarded for the battery manager to
     * read.
     */
    private void updateBatteryInfo(Intent intent) {
        App.getManagers().getHardware().getBattery().update(intent.getExtras());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (App.getConfig().isShowReceivedIntents) {
            TraceHelper.printTraceMethodName("action =  " + action);
        }

        // Both a connectivity change and the user unlocking the device lead to the same refresh
        // call.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) ||
            action.equals(Intent.ACTION_USER_PRESENT) ) {
            App.getManagers().getAppLogic().getCheckNetworkHelper().refreshConnectionInfo(false);
        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            updateBatteryInfo(intent);
        } else if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {
            handleMediaButton(intent);
        } else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {

            // Same guards as on detach: the broadcast is ignored before Lollipop or when the
            // device extra is missing, and only video devices continue.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            Log.d(TAG, "USB device attached: " + (device != null ? device.toString() : ""));

            if (!OsVersionInfo.hasLolliPop()
                    || (device == null)) {
                return;
            }

            boolean isVideoDefined = UsbDeviceHelper.defineWhetherVideoDevice(device);
            if (!isVideoDefined) {
                Log.d(TAG, "Attached non-camera device");
                return;
            }



            if ( ConfigurationHelper.isAndroidTvMode(App.getAppContext()) &&
                    (getVideo().getCameraManager() != null) &&
                    (getVideo().getCameraApiVersion(false) == 2) ) {
                // refresh the camera after a short delay
                App.getHandler().postAtTime(() -> {
                    Log.d(TAG, "postponing update event");
                    App.getManagers().getHardware().getVideo().
                            getCameraManager().updateCameraId();
                    App.getManagers().getHardware().getVideo().setCameraState(true, true);
                }, TAG, SystemClock.uptimeMillis() + 500);


                EventBus.getDefault().post(new UsbDeviceEvent(true));
                CameraAPI2Manager.getInstance().isCameraAvailable(true);
            }


        } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {

            onUsbDeviceDetached(intent);

        } else if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {


        }

    }

    @Override
    public void unregister() {
        // unregisterReceiver throws if this receiver is not registered; the exception is swallowed
        // so unregister() can be called again or before register().
        try {
            App.getAppContext().unregisterReceiver(this);
        } catch (Exception ignored) { }
    }

}
