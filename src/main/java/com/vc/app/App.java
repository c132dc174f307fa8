/*
 * Sets up the process-wide state when Android creates the application. onCreate stores the
 * application context, builds a Handler on the main looper and a ManagersStorage, and starts the
 * shared app state at SUSPENDED. It then passes that AtomicReference to AppStatesExecutor.runInit.
 * The static getters expose these objects to the rest of the app, so they return null if read
 * before onCreate has run. The nested helpers map status-bar resources to drawables and supply the
 * chat notification sound. getActivity maps an ActivityType to an Activity class and falls back to
 * Login.
 */
package com.vc.app;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.vc.data.enums.AppState;
import com.vc.gui.activities.Call;
import com.vc.gui.activities.Chat;
import com.vc.gui.activities.ContactTabs;
import com.vc.gui.activities.Login;
import com.vc.gui.activities.UserProfile;
import com.vc.interfaces.StatusBarResources;
import com.vc.model.ActivitySwitcher;
import com.vc.security.ManagersStorage;
import com.vc.tasks.AppStatesExecutor;
import com.vc.videochat.R;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The application: keeps the context, the main-thread handler and the managers, and starts the app.
 */
public class App extends Application {
    private static Context sAppContext;
    private static Handler sHandler;
    private static ManagersStorage sManagers;
    private static String sJniExternalStoragePath;
    /**
     * The same reference is handed to AppStatesExecutor, so a state change made through it is seen
     * by every holder of getAppState().
     */
    private static AtomicReference<AppState> sAppState;
    /**
     * These three are built when the class loads, so they can be read even before onCreate runs.
     */
    private static final Config sConfig = new Config();
    private static final GuiHelper sGuiHelper = new GuiHelper();
    private static final CustomizableLogicHelper sCustomizableLogicHelper = new CustomizableLogicHelper();

    public static class Config {
        public boolean isDebug = false;
        public boolean isShowReceivedIntents = false;
        public boolean isShowLoginFormsSwitchState = false;
    }

    public static class GuiHelper implements StatusBarResources {
        public StatusBarResources getStatusBarResources() {
            return this;
        }

        @Override
        public int getIconId(StatusBarResource resource) {
            switch (resource) {
                case IN_CONFERENCE:
                    return R.drawable.ic_stat_in_conference;
                case WARNING:
                    return R.drawable.ic_stat_warning;
                case MSG:
                    return R.drawable.ic_stat_msg;
                // NEW_CONTACT_ADDED, and any value added to the enum later, land here.
                default:
                    return R.drawable.ic_stat_new_contact;
            }
        }

        /**
         * The large icon reuses the small icon's drawable; for example, MSG gives ic_stat_msg for
         * both.
         */
        @Override
        public int getBigIconId(StatusBarResource resource) {
            return getIconId(resource);
        }
    }

    public static class CustomizableLogicHelper {
        public Uri getChatNotificationSound() {
            return Settings.System.DEFAULT_NOTIFICATION_URI;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
        // This needs the context, so it must come after sAppContext is set.
        sManagers = new ManagersStorage(sAppContext);
        sAppState = new AtomicReference<>(AppState.SUSPENDED);
        // Runs last, after the context, handler, managers and state are all assigned.
        AppStatesExecutor.getInstance().runInit(sAppState);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Handler getHandler() {
        return sHandler;
    }

    public static ManagersStorage getManagers() {
        return sManagers;
    }

    public static AtomicReference<AppState> getAppState() {
        return sAppState;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static GuiHelper getGuiHelper() {
        return sGuiHelper;
    }

    public static CustomizableLogicHelper getCustomizableLogicHelper() {
        return sCustomizableLogicHelper;
    }

    public static Class<?> getActivity(ActivitySwitcher.ActivityType type) {
        switch (type) {
            case CALL:
                return Call.class;
            case CHAT:
                return Chat.class;
            case USER_PROFILE:
                return UserProfile.class;
            case CONTACT_TABS:
                return ContactTabs.class;
            // LOGIN, and any type without its own case, opens Login.
            default:
                return Login.class;
        }
    }

    public static void connectToServer() {
        // Precondition: onCreate has run; otherwise sManagers is null and this throws
        // NullPointerException.
        sManagers.getAppLogic().getJniManager().ConnectToServer();
    }

    /**
     * Holds null until a caller sets it, and getJniExternalStorageDirPath returns whatever was set
     * last.
     */
    public static void setJniExternalStoragePath(String path) {
        sJniExternalStoragePath = path;
    }

    public static String getJniExternalStorageDirPath() {
        return sJniExternalStoragePath;
    }
}
