/*
 * A singleton that holds a camera-available flag set by callers and the first Camera2 camera id.
 * Both fields are volatile, so other threads see updates. getCameraId returns null until
 * updateCameraId has run, and also when the device lists no camera.
 */
package com.vc.hwlib.video;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.vc.app.App;

public class CameraAPI2Manager {

    private volatile boolean mCameraAvailable;
    private volatile String mCameraId;

    private static class SingletonHolder {
        public static final CameraAPI2Manager HOLDER_INSTANCE = new CameraAPI2Manager();
    }

    public static CameraAPI2Manager getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    private CameraAPI2Manager() {
    }

    private CameraManager getCameraManager() {
        return App.getAppContext().getSystemService(CameraManager.class);
    }

    /**
     * Only records the flag passed in; it does not query the system.
     */
    public void isCameraAvailable(boolean available) {
        mCameraAvailable = available;
    }

    public boolean isCameraAvailable() {
        return mCameraAvailable;
    }

    public void updateCameraId() {
        try {
            String[] ids = getCameraManager().getCameraIdList();
            // Takes the first id in the system's list, and sets null when the list is empty. On
            // CameraAccessException the previous id is kept.
            mCameraId = ids.length > 0 ? ids[0] : null;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public String getCameraId() {
        return mCameraId;
    }

    public boolean hasCamera() {
        try {
            return getCameraManager().getCameraIdList().length > 0;
        } catch (CameraAccessException e) {
            // An access error is treated the same as having no camera.
            return false;
        }
    }
}
