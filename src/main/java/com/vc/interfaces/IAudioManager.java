/*
 * Audio contract: native audio reinit and a ringer-mode query. AudioHelper implements it.
 */
package com.vc.interfaces;

public interface IAudioManager {
    void reqReinitNativeAudio();

    int getRingerMode();
}
