/*
 * Camera contract: the Camera2 manager, which camera API version to use, and switching the camera
 * on or off.
 */
package com.vc.interfaces;

import com.vc.hwlib.video.CameraAPI2Manager;

public interface IVideoManager {
    CameraAPI2Manager getCameraManager();

    int getCameraApiVersion(boolean isFrontCamera);

    void setCameraState(boolean enabled, boolean restart);
}
