// Stand-in for the native engine (libjni) and the server behind it, which can't be had here: plain Java,
// its state process-wide as a native library's is. Tests act as the server through the Server* methods.
package com.vc.jnilib;

import android.content.res.AssetManager;

import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.LogType;
import com.vc.data.enums.ServerState;
import com.vc.jnilib.convention.JniMethodConvention;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JniMethods implements JniMethodConvention {

    public interface ConnectionCallback {
        void OnServerStateChanged(ServerState state);

        void OnLoginStateChanged(AppLoginState state);
    }

    public interface PeerStatusCallback {
        void OnPeerStatusChanged(String peerId, int status);
    }

    private static final Object sLock = new Object();
    private static final List<String> sReceived = new ArrayList<>();
    private static final Map<String, String> sNames = new LinkedHashMap<>();
    private static final Map<String, byte[]> sPictures = new LinkedHashMap<>();
    private static ConnectionCallback sConnectionCallback;
    private static PeerStatusCallback sPeerStatusCallback;
    private static ServerState sServerState = ServerState.DISCONNECTED;
    private static String sAccount;
    private static String sConferenceSid = "";
    private static String sConferenceTitle = "";
    private static boolean sGroupConference;
    private static boolean sServerAnswers = true;
    private static File sLogFile;
    private static int sLogFileSize = Integer.MAX_VALUE;

    public void SetCallbacks(ConnectionCallback connection, PeerStatusCallback peerStatus) {
        sConnectionCallback = connection;
        sPeerStatusCallback = peerStatus;
    }

    /** What the app has told the engine, oldest first. */
    public static List<String> Received() {
        synchronized (sLock) {
            return new ArrayList<>(sReceived);
        }
    }

    private static void record(String call) {
        synchronized (sLock) {
            sReceived.add(call);
        }
    }

    private static void setServerState(ServerState state) {
        sServerState = state;
        if (state != ServerState.CONNECTED) {
            sAccount = null;
        }
        if (sConnectionCallback != null) {
            sConnectionCallback.OnServerStateChanged(state);
            if (sAccount == null) {
                sConnectionCallback.OnLoginStateChanged(AppLoginState.NOT_LOGGED_IN);
            }
        }
    }

    // The server's side, driven by tests.

    public static void ServerAddPeer(String id, String displayName, byte[] picture) {
        synchronized (sLock) {
            sNames.put(id, displayName);
            if (picture != null) {
                sPictures.put(id, picture);
            }
        }
    }

    public static void ServerLogin(String account) {
        sAccount = account;
        if (sConnectionCallback != null) {
            sConnectionCallback.OnLoginStateChanged(AppLoginState.LOGGED_IN);
        }
    }

    /** While the server does not answer, a connection attempt stays CONNECTING; answering completes it. */
    public static void ServerAnswers(boolean answers) {
        sServerAnswers = answers;
        if (answers && sServerState == ServerState.CONNECTING) {
            setServerState(ServerState.CONNECTED);
        }
    }

    public static void ServerStartConference(String sid, String title, boolean group) {
        sConferenceSid = sid;
        sConferenceTitle = title;
        sGroupConference = group;
    }

    public static void ServerPeerStatus(String id, int status) {
        if (sPeerStatusCallback != null) {
            sPeerStatusCallback.OnPeerStatusChanged(id, status);
        }
    }

    public static void ServerReset() {
        synchronized (sLock) {
            sReceived.clear();
            sNames.clear();
            sPictures.clear();
        }
        sConferenceSid = "";
        sConferenceTitle = "";
        sGroupConference = false;
        sServerAnswers = true;
    }

    // The app's side.

    @Override
    public String loadNativeLibrary(boolean isNeon) {
        record("loadNativeLibrary " + isNeon);
        return null;
    }

    @Override
    public void FileLogOpen(String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        sLogFile = new File(folder, "engine.log");
    }

    @Override
    public void FileLog(LogType type, String tag, String text) {
        if (sLogFile == null) {
            return;
        }
        synchronized (sLock) {
            if (sLogFile.length() > sLogFileSize) {
                sLogFile.renameTo(new File(sLogFile.getParentFile(), "engine.1.log"));
            }
            try (FileWriter writer = new FileWriter(sLogFile, true)) {
                writer.write(type + " " + tag + ": " + text + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void FileLogTune(int fileSize, int dirSize, int fileTimeout, int recyclerTime) {
        sLogFileSize = fileSize;
        record("FileLogTune " + fileSize + " " + dirSize + " " + fileTimeout + " " + recyclerTime);
    }

    @Override
    public void PrepareJni(String intDir, String extDir, String uuid, String version, AssetManager assets, int osVersion, int flags) {
        record("PrepareJni " + intDir + " " + extDir + " " + uuid + " " + version + " " + osVersion + " " + flags);
    }

    @Override
    public String GetLibraryBuild() {
        return "stand-in";
    }

    @Override
    public boolean IsDebug() {
        return false;
    }

    @Override
    public void startManager() {
        record("startManager");
    }

    @Override
    public void configureManager() {
        record("configureManager");
    }

    @Override
    public void Shutdown() {
        record("Shutdown");
        setServerState(ServerState.DISCONNECTED);
    }

    @Override
    public void ConnectToServer() {
        record("ConnectToServer");
        setServerState(ServerState.CONNECTING);
        if (sServerAnswers) {
            setServerState(ServerState.CONNECTED);
        }
    }

    @Override
    public void StopTransport() {
        record("StopTransport");
        setServerState(ServerState.DISCONNECTED);
    }

    @Override
    public int GetFSMState() {
        return sServerState == ServerState.CONNECTED ? 2 : 0;
    }

    @Override
    public String GetMyId() {
        return sAccount;
    }

    @Override
    public String[] GetAddressBook() {
        synchronized (sLock) {
            return sNames.keySet().toArray(new String[0]);
        }
    }

    @Override
    public String GetDisplayName(String id) {
        synchronized (sLock) {
            String name = sNames.get(id);
            return name != null ? name : "";
        }
    }

    @Override
    public byte[] StackGetPicture(String id, boolean thumbnail) {
        synchronized (sLock) {
            return sPictures.get(id);
        }
    }

    @Override
    public String GetConferenceSID() {
        return sConferenceSid;
    }

    @Override
    public String GetConferenceTitle() {
        return sConferenceTitle;
    }

    @Override
    public boolean IsGroupConference() {
        return sGroupConference;
    }

    @Override
    public void Hangup() {
        record("Hangup");
        ServerStartConference("", "", false);
    }

    @Override
    public void ReinitAudio() {
        record("ReinitAudio");
    }

    @Override
    public void SetCameraState(boolean enabled, boolean restart) {
        record("SetCameraState " + enabled + " " + restart);
    }

    @Override
    public void SetBatteryState(int level, int plugged) {
        record("SetBatteryState " + level + " " + plugged);
    }

    @Override
    public void SetNetworkState(boolean online, int type) {
        record("SetNetworkState " + online + " " + type);
    }

    @Override
    public void NetworkReset() {
        record("NetworkReset");
    }

    @Override
    public void SetInstalledCodecs(String[] codecs) {
        record("SetInstalledCodecs " + codecs.length);
    }

    @Override
    public void CardboardEnable(boolean enable) {
        record("CardboardEnable " + enable);
    }

    @Override
    public void BeginDisplayEnumerate() {
        record("BeginDisplayEnumerate");
    }

    @Override
    public void PushDisplayMode(int width, int height, float refreshRate) {
        record("PushDisplayMode " + width + "x" + height + "@" + refreshRate);
    }

    @Override
    public void EndDisplayEnumerate() {
        record("EndDisplayEnumerate");
    }
}
