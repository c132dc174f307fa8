/*
 * Builds each manager once per ManagersStorage instance and exposes them through the Data,
 * AppLogic and Hardware groups. Getters return the same objects each time, except for the
 * notifications storage and the login-forms helper, which are fetched from their own getInstance()
 * on each call. Only Data needs the Context, for its chat database. updateState starts and stops
 * those two singletons as the app moves between NORMAL and SUSPENDED.
 */
package com.vc.security;

import android.content.Context;

import com.vc.data.NotificationsStorage;
import com.vc.data.PreferenceHolder;
import com.vc.data.chat.ChatDbManager;
import com.vc.data.enums.AppState;
import com.vc.hwlib.audio.AudioHelper;
import com.vc.hwlib.battery.BatteryHelper;
import com.vc.hwlib.video.VideoHelper;
import com.vc.interfaces.IAudioManager;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.IConnectionChangesHandler;
import com.vc.interfaces.ILoginFormsStateHelper;
import com.vc.interfaces.INotificationsStorage;
import com.vc.interfaces.IVideoManager;
import com.vc.jnilib.JniMethods;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.CheckNetworkHelper;
import com.vc.model.CodecManager;
import com.vc.model.ConferenceManager;
import com.vc.model.ConnectionChangesHandler;
import com.vc.model.LoginFormsStateHelper;

/**
 * Holds the app's managers, grouped as data, app logic and hardware.
 */
public class ManagersStorage {
    private final Data mData;
    private final AppLogic mAppLogic = new AppLogic();
    private final Hardware mHardware = new Hardware();

    public ManagersStorage(Context context) {
        // Field initializers run before this body, so AppLogic and Hardware already exist when
        // Data is built.
        mData = new Data(context);
    }

    public static class Data {
        private final PreferenceHolder mPreferenceHolder = new PreferenceHolder();
        private final ChatDbManager mChatDbManager;

        Data(Context context) {
            mChatDbManager = new ChatDbManager(context);
        }

        /**
         * Not a field: each call returns NotificationsStorage.getInstance(), so every Data shares
         * the same storage.
         */
        public INotificationsStorage getNotificationsStorage() {
            return NotificationsStorage.getInstance();
        }

        public PreferenceHolder getPreferenceHolder() {
            return mPreferenceHolder;
        }

        public ChatDbManager getChatDbManager() {
            return mChatDbManager;
        }
    }

    public static class AppLogic {
        /**
         * ConferenceManager and CodecManager reach the engine through App.getManagers() on each
         * call, not when built, so the order of these fields does not matter to them.
         */
        private final IConferenceManager mConferenceManager = new ConferenceManager();
        private final CheckNetworkHelper mCheckNetworkHelper = new CheckNetworkHelper();
        /**
         * The single engine binding per AppLogic that the managers in this document reach via
         * getJniManager().
         */
        private final JniMethodConvention mJniManager = new JniMethods();
        /**
         * Declared as the interface; the same object also implements
         * JniMethods.ConnectionCallback.
         */
        private final IConnectionChangesHandler mConnectionChangesHandler = new ConnectionChangesHandler();
        private final CodecManager mCodecManager = new CodecManager();

        public IConferenceManager getConferenceManager() {
            return mConferenceManager;
        }

        public CheckNetworkHelper getCheckNetworkHelper() {
            return mCheckNetworkHelper;
        }

        public ILoginFormsStateHelper getLoginFormsStateHelper() {
            return LoginFormsStateHelper.getInstance();
        }

        public JniMethodConvention getJniManager() {
            return mJniManager;
        }

        public IConnectionChangesHandler getConnectionChangesHandler() {
            return mConnectionChangesHandler;
        }

        public CodecManager getCodecManager() {
            return mCodecManager;
        }
    }

    public static class Hardware {
        private final IAudioManager mAudio = new AudioHelper();
        private final IVideoManager mVideo = new VideoHelper();
        private final BatteryHelper mBattery = new BatteryHelper();

        public IAudioManager getAudio() {
            return mAudio;
        }

        public IVideoManager getVideo() {
            return mVideo;
        }

        public BatteryHelper getBattery() {
            return mBattery;
        }
    }

    public Data getData() {
        return mData;
    }

    public AppLogic getAppLogic() {
        return mAppLogic;
    }

    public Hardware getHardware() {
        return mHardware;
    }

    /**
     * NORMAL starts and configures the managers, SUSPENDED stops them.
     */
    public void updateState(Context context, AppState state) {
        INotificationsStorage notificationsStorage = mData.getNotificationsStorage();
        ILoginFormsStateHelper loginFormsStateHelper = mAppLogic.getLoginFormsStateHelper();
        // Each helper is started before it is configured, with the notifications storage handled
        // first.
        if (state == AppState.NORMAL) {
            notificationsStorage.startManager();
            notificationsStorage.configureManager();
            loginFormsStateHelper.startManager();
            loginFormsStateHelper.configureManager();
        } else if (state == AppState.SUSPENDED) {
            notificationsStorage.stopManager();
            loginFormsStateHelper.stopManager();
        }
    }
}
