/*
 * Implements IAudioManager by forwarding audio reinit requests to the native engine and reading
 * the ringer mode from the system AudioManager through App's context.
 */
package com.vc.hwlib.audio;

import android.content.Context;
import android.media.AudioManager;

import com.vc.app.App;
import com.vc.interfaces.IAudioManager;

public class AudioHelper implements IAudioManager {

    @Override
    public void reqReinitNativeAudio() {
        App.getManagers().getAppLogic().getJniManager().ReinitAudio();
    }

    @Override
    public int getRingerMode() {
        return ((AudioManager) App.getAppContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }
}
