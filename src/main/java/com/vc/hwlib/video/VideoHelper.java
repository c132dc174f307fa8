/*
 * Implements IVideoManager on top of the CameraAPI2Manager singleton and the engine's
 * SetCameraState call.
 */
package com.vc.hwlib.video;

import com.vc.app.App;
import com.vc.interfaces.IVideoManager;

public class VideoHelper implements IVideoManager {

    @Override
    public CameraAPI2Manager getCameraManager() {
        return CameraAPI2Manager.getInstance();
    }

    /**
     * 2 where Camera2 serves a camera, else 1.
     */
    @Override
    public int getCameraApiVersion(boolean isFrontCamera) {
        // A CameraAccessException inside hasCamera also yields 1.
        return getCameraManager().hasCamera() ? 2 : 1;
    }

    @Override
    public void setCameraState(boolean enabled, boolean restart) {
        App.getManagers().getAppLogic().getJniManager().SetCameraState(enabled, restart);
    }
}
