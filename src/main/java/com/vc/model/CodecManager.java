package com.vc.model;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.vc.app.App;

/**
 * Hands the device's codec names to the engine.
 */
public class CodecManager {

    /**
     * Hands the names of the codecs installed on the device to the engine.
     */
    public void inquiryInstalledCodecList() {
        // REGULAR_CODECS leaves out codecs meant only for special playback modes; the engine gets
        // the names in the platform's order.
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        String[] names = new String[infos.length];
        for (int i = 0; i < infos.length; i++) {
            names[i] = infos[i].getName();
        }
        App.getManagers().getAppLogic().getJniManager().SetInstalledCodecs(names);
    }
}
