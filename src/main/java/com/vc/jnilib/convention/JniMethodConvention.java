/*
 * The set of calls the app makes into the native engine. They cover library loading, file logging
 * and its size limits, setup through PrepareJni, lifecycle, server connection, transport and FSM
 * state, and the user's id, address book, display names and pictures. They also cover conference
 * queries and hangup. The rest push device state to the engine: audio reinit, camera, battery,
 * network, codecs, cardboard and display modes. The code here reaches it through
 * App.getManagers().getAppLogic().getJniManager().
 */
package com.vc.jnilib.convention;

import android.content.res.AssetManager;

import com.vc.data.enums.LogType;

/**
 * The calls the app makes of the native engine.
 */
public interface JniMethodConvention {
    String loadNativeLibrary(boolean isNeon);

    void FileLogOpen(String dir);

    void FileLog(LogType type, String tag, String text);

    void FileLogTune(int fileSize, int dirSize, int fileTimeout, int recyclerTime);

    void PrepareJni(String intDir, String extDir, String uuid, String version, AssetManager assets, int osVersion, int flags);

    String GetLibraryBuild();

    boolean IsDebug();

    void startManager();

    void configureManager();

    void Shutdown();

    void ConnectToServer();

    void StopTransport();

    int GetFSMState();

    String GetMyId();

    String[] GetAddressBook();

    String GetDisplayName(String id);

    byte[] StackGetPicture(String id, boolean thumbnail);

    String GetConferenceSID();

    String GetConferenceTitle();

    boolean IsGroupConference();

    void Hangup();

    void ReinitAudio();

    void SetCameraState(boolean enabled, boolean restart);

    void SetBatteryState(int level, int plugged);

    void SetNetworkState(boolean online, int type);

    void NetworkReset();

    void SetInstalledCodecs(String[] codecs);

    void CardboardEnable(boolean enable);

    void BeginDisplayEnumerate();

    void PushDisplayMode(int width, int height, float refreshRate);

    void EndDisplayEnumerate();
}
