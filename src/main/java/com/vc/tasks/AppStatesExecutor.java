/*
 * Runs the application's start and stop sequences one at a time on a single background thread.
 * runInit and runStop discard any commands still queued, enqueue one command carrying the caller's
 * AtomicReference<AppState>, and submit the shared runnable, which drains the queue in order.
 * Starting loads and configures the native library, using crash-info flags to choose between
 * CRASH_REPORT and NORMAL, then posts afterAppInitedRunnable to the app handler for follow-up
 * setup. Stopping tears down listeners and notifications, marks the state SUSPENDED unless a crash
 * report is pending, and shuts the native manager down.
 */
package com.vc.tasks;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.vc.app.App;
import com.vc.data.NotificationsStorage;
import com.vc.data.enums.AppState;
import com.vc.data.enums.LogType;
import com.vc.data.preference.CrashInfoPreferencesManager;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.opengl.sdl.SDLJniHelper;
import com.vc.hwlib.DeviceInfo;
import com.vc.intent.EventLibLoad;
import com.vc.intent.EventUpdateFormOrder;
import com.vc.interfaces.SimpleBroadcastReceiver;
import com.vc.jnilib.JniMethods;
import com.vc.jnilib.callbacks.JniCallbackHolder;
import com.vc.receivers.RunTimeReceiver;
import com.vc.service.AppNotificationService;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.PackageHelper;
import com.vc.utils.log.MemoryCheckHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class AppStatesExecutor {
    private static final String TAG = AppStatesExecutor.class.getSimpleName();
    private static final boolean PRINT_LOG = true;
    
    /**
     * Values passed in this order to FileLogTune: FILE_SIZE is 200 * 1024 = 204800, DIR_SIZE is 5
     * * 1024 * 1024 = 5242880, and FILE_TIMEOUT is 14 days counted in seconds, 1209600.
     */
    private static final int RECYCLER_TIME = 0;
    private static final int FILE_SIZE = 200 * 1024;
    private static final int DIR_SIZE = 5 * 1024 * 1024;
    private static final int FILE_TIMEOUT = 14 * 24 * 60 * 60;

    /**
     * Distinct bits OR-ed into the flags argument of PrepareJni; an Android TV emulator gets 1 | 2
     * = 3.
     */
    private static final int JCF_UI_MODE_ANDROID_TV = 1;
    private static final int JCF_IS_EMULATOR = 1 << 1;

    /**
     * One worker thread, so a start and a stop never overlap and run in submission order.
     */
    private final ExecutorService mThreadExecutor;
    /**
     * Pending commands; the worker drains it, and runInit and runStop empty it before adding their
     * own.
     */
    private final ConcurrentLinkedQueue<AppCommand> mCustomCommandsQueue;
    private final AppActionRunnable mAppActionRunnable;
    private final SimpleBroadcastReceiver mSystemBroadcastReceiver;
    
    private enum AppAction {START, STOP}

    /**
     * Pairs the requested action with the caller's shared state holder, which start and stop
     * update in place.
     */
    private static final class AppCommand {
        private final AppAction action;
        private final AtomicReference<AppState> state;
        
        public AppCommand(AppAction action, AtomicReference<AppState> state) {
            this.action = action;
            this.state = state;
        }
    }

    /**
     * Takes commands until the queue is empty. Every submit runs it again, so a later submission
     * may find nothing left and return at once. An exception ends this pass, and commands still
     * queued stay there until the next runInit or runStop clears them.
     */
    private class AppActionRunnable implements Runnable {

        @Override
        public void run() {
            try {
                while (true) {
                    final AppCommand command = mCustomCommandsQueue.poll();
                    if (command == null) {
                        return;
                    }
                    switch (command.action) {
                        case START:
                            start(command);
                            break;
                        case STOP:
                            stop(command);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Drops every command not yet taken by the worker; a command that is already running is not
     * interrupted.
     */
    private void clearTasks() {
         while (mCustomCommandsQueue.poll() != null) {
          
        }
    }

    /**
     * Holder idiom: the shared instance is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        public static final AppStatesExecutor HOLDER_INSTANCE = new AppStatesExecutor();
    }

    public static AppStatesExecutor getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    public AppStatesExecutor() {
        mThreadExecutor = Executors.newSingleThreadExecutor();
        mCustomCommandsQueue = new ConcurrentLinkedQueue<>();
        mAppActionRunnable = new AppActionRunnable();
        mSystemBroadcastReceiver = RunTimeReceiver.newInstance();
    }

    /**
     * Order matters here: the UUID and version name are settled before PrepareJni receives them,
     * and the native library must be loaded before any other JniMethods call.
     */
    private void start(AppCommand command) {

        Context context = App.getAppContext();
        int osVerssionInt = android.os.Build.VERSION.SDK_INT;

        PreferencesManager preferencesManager = new PreferencesManager(context);
        
        String prevVersionName = preferencesManager.getPreviousLaunchVersionName();
        String versionName = PackageHelper.getVersionName(context, true);

        // A UUID is generated only when none is stored, so the same identifier is kept across
        // restarts.
        if (preferencesManager.getUUID() == null) {
            uuidToPM(preferencesManager);
        }

        // On the first launch with a different version name, the new name is stored and the
        // version-changed flag is raised; later launches with the same name skip this.
        if (!prevVersionName.equals(versionName)) {
            preferencesManager.putPreviousLaunchVersionName(versionName);
            preferencesManager.putAppVersionChanged(true);
        }

        /**
         * Для девайсов с Android ниже 4.0 (ICS).
         * Если памяти меньше минимально требуемой и диалог о нехватке памяти уже был показан,
         * нативную часть не загружаем, а переходим в состояние CRASH_REPORT.
         */
        CrashInfoPreferencesManager crashInfoPreferencesManager = new CrashInfoPreferencesManager();
        if (!OsVersionInfo.hasICS() && MemoryCheckHelper.isHaveNotMinMemory() && crashInfoPreferencesManager.isLowMemoryDialogShowed()) {
            // Records the low-memory state and clears the dialog flag before switching to
            // CRASH_REPORT; EventUpdateFormOrder on the default EventBus tells subscribers the
            // state changed.
            crashInfoPreferencesManager.putLowDeviceMemoryState(true);
            crashInfoPreferencesManager.putLowMemoryDialogShowed(false);
            command.state.set(AppState.CRASH_REPORT);
            EventBus.getDefault().post(new EventUpdateFormOrder());
        } else {
            /**
             * Установка флага, фиксирующего факт начала загрузки нативной части.
             */
            crashInfoPreferencesManager.possibleAbiIncompatibilityStateChecking(true);
            
            // A non-null result is treated below as a load failure; the checking flag raised just
            // before stays set if this call never returns.
            String libLoadError = new JniMethods().loadNativeLibrary(DeviceInfo.isNeonCPU());

            /**
             * Снимаем флаг, что процесс загрузки нативной части приложения завершен.
             */
            crashInfoPreferencesManager.possibleAbiIncompatibilityStateChecking(false);
            Log.i("UncaughtExcHandler", libLoadError != null ? libLoadError : "null");
            // Either a load error or a stored ABI-incompatibility mark sends the app to
            // CRASH_REPORT; the native version name is cleared because no library build was read.
            if (libLoadError != null || crashInfoPreferencesManager.isPossibleAbiIncompatibilityOccurred()) {
                crashInfoPreferencesManager.putLastUncaughtException(libLoadError);
                crashInfoPreferencesManager.putCrashReportNativeVersionName("");
                command.state.set(AppState.CRASH_REPORT);
                EventBus.getDefault().post(new EventUpdateFormOrder());
            } else {
                JniMethods jni = new JniMethods();
                new JniCallbackHolder().initCallbackManagers(jni);
                Log.i(TAG, "Native part inited");

                // Internal files path with a trailing separator; the native file log goes to its
                // logs subdirectory.
                String intDirectoryPath = context.getFilesDir().getPath() + File.separator;
                String logPath = intDirectoryPath + "logs" + File.separator;
                
                // The internal path is the default. It is replaced by the app's external files
                // directory only when external storage is not emulated and is mounted, and
                // getExternalFilesDir returned a directory.
                App.setJniExternalStoragePath(intDirectoryPath);
                if (!Environment.isExternalStorageEmulated() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File extDirectory = context.getExternalFilesDir(null);
                    if (extDirectory != null) {
                        App.setJniExternalStoragePath(extDirectory.getAbsolutePath() + File.separator);
                    }
                }

                Log.i(TAG, "OpenClient");
                
                int flags = 0;
                if (ConfigurationHelper.isAndroidTvMode(App.getAppContext())) {
                    flags |= JCF_UI_MODE_ANDROID_TV;
                }
                if (DeviceInfo.isEmulator()) {
                    flags |= JCF_IS_EMULATOR;
                }
                
                // The file log is opened before PrepareJni and tuned after it with the limits
                // defined above.
                jni.FileLogOpen(logPath);
                jni.PrepareJni(intDirectoryPath, App.getJniExternalStorageDirPath(),
                        preferencesManager.getUUID(), versionName, context.getAssets(), osVerssionInt, flags);
                
                jni.FileLogTune(FILE_SIZE, DIR_SIZE, FILE_TIMEOUT, RECYCLER_TIME);
                // Stored as three lines: the library build, debug or release, and the NEON string
                // from DeviceInfo.
                crashInfoPreferencesManager.putCrashReportNativeVersionName(jni.GetLibraryBuild() + '\n'
                        + (jni.IsDebug() ? "debug" : "release") + '\n' + DeviceInfo.isNeonCPUStr());
                // NORMAL is set on the caller's reference before the managers start, and pushed to
                // App's managers again after configureManager.
                command.state.set(AppState.NORMAL);

                if (!crashInfoPreferencesManager.isPossibleAbiIncompatibilityOccurred()) {
                    /**
                     * Проинизиализируем состояние так, что оно предпологает возможную
                     * несовместимость билда с целевой платформой.
                     */
                    crashInfoPreferencesManager.possibleAbiIncompatibilityStateChecking(true);
                }

                jni.FileLog(LogType.ANDROID_LOG_ERROR, "NEW_LOGS", "Start init lib");
               
                // The manager is started, then configured, and only then is the managers' state
                // updated and EventLibLoad posted.
                jni.startManager();
                jni.configureManager();
                App.getManagers().updateState(null, AppState.NORMAL);
                
                EventBus.getDefault().post(new EventLibLoad());

                App.connectToServer();

                // The checking flag re-armed above is lowered once the server connection has been
                // started, if the store reports it.
                if (crashInfoPreferencesManager.isPossibleAbiIncompatibilityOccurred()) {
                    crashInfoPreferencesManager.possibleAbiIncompatibilityStateChecking(false);
                }
                Log.i("UncaughtExcHandler", "Client opened");
                // The system receiver is registered only on this success path, while stop
                // unregisters it in every case.
                mSystemBroadcastReceiver.register();
            }
        }

        Log.e(TAG, "version 7");

        // Posted on both the success and CRASH_REPORT paths; it runs through App's handler rather
        // than on this worker thread.
        App.getHandler().post(afterAppInitedRunnable);

        // Display.Mode needs API 23 (M), which is why updateDisplayModes carries @TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateDisplayModes();
        }

        // A non-default app theme forces Android TV mode on.
        if (!PreferencesManager.isDefaultAppTheme()) {
            ConfigurationHelper.forceAndroidTvMode(true);
        }
    }

    /**
     * Steps go from listeners, ringing, form states, the notification service and stored flags to
     * the native shutdown, which comes last.
     */
    private void stop(AppCommand command) {
        Log.i(TAG, "Stop application");
        PreferencesManager preferencesManager = new PreferencesManager(App.getAppContext());
        
        /**
         * Прекратить слушать системный broadcast
         */
        mSystemBroadcastReceiver.unregister();
        /**
         * Остановить звонок входящего вызова
         */
        App.getManagers().getAppLogic().getConferenceManager().stopRinging();
        /**
         * Сбросить состояния форм входа
         */
        App.getManagers().getAppLogic().getLoginFormsStateHelper().resetFormStates();

        App.getAppContext().stopService(new Intent(App.getAppContext(), AppNotificationService.class));

        App.getManagers().getData().getNotificationsStorage().clearNotify(NotificationsStorage.NotifyType.AUTOLOGIN_FILED);
        preferencesManager.putNeedQuit(false);
        
        // A CRASH_REPORT state is left unchanged; any other state becomes SUSPENDED and the
        // suspended flag is stored.
        if (command.state.get() != AppState.CRASH_REPORT) {
            preferencesManager.setAppSuspended(true);
            command.state.set(AppState.SUSPENDED);
        }
            
        App.getManagers().getAppLogic().getJniManager().Shutdown();
    }

    /**
     * Stores a random UUID string; start calls this only when no UUID is saved yet.
     */
    private void uuidToPM(PreferencesManager preferencesManager) {
        // Generated once, at the first start
        String uuid = UUID.randomUUID().toString();
        preferencesManager.putUUID(uuid);
    }

    /**
     * Clears pending commands first, so a stop still waiting behind a running command is replaced
     * by this start; start writes the result into the caller's state reference.
     */
    public void runInit(AtomicReference<AppState> state) {
        clearTasks();
        mCustomCommandsQueue.add(new AppCommand(AppAction.START, state));
        mThreadExecutor.submit(mAppActionRunnable);
    }

    /**
     * Mirrors runInit with STOP; a start that is queued but not yet running is discarded.
     */
    public void runStop(AtomicReference<AppState> state) {
        clearTasks();
        mCustomCommandsQueue.add(new AppCommand(AppAction.STOP, state));
        mThreadExecutor.submit(mAppActionRunnable);
    }

    /**
     * Static follow-up posted by start: it refreshes the preference holder from stored
     * preferences, then re-initialises audio, network info, the codec list, SDL and Cardboard, in
     * that order. Cardboard is enabled only when the stored value equals "1".
     */
    private static final Runnable afterAppInitedRunnable = new Runnable() {
        @Override
        public void run() {
            App.getManagers().getData().getPreferenceHolder().update(new PreferencesManager(App.getAppContext()));

            App.getManagers().getHardware().getAudio().reqReinitNativeAudio();

            /**
             * Запрашиваем информацию о наличии интернета и его параментрах (тип, качество и т.п.)
             */
            App.getManagers().getAppLogic().getCheckNetworkHelper().resetSdk();
            App.getManagers().getAppLogic().getCheckNetworkHelper().refreshConnectionInfo(false);

            /**
             * Запросим список установленных кодеков.
             */
            App.getManagers().getAppLogic().getCodecManager().inquiryInstalledCodecList();

            /**
             * Инициализация SDL (Smartphone Desktop emuLator).
             */
            SDLJniHelper.getInstance();

            /**
             * Включение Google Cardboard, если это указано в настройках
             */
            App.getManagers().getAppLogic().getJniManager().CardboardEnable(App.getManagers().getData().getPreferenceHolder().isUseCardBoard().equals("1"));

            Log.e(TAG, "App start logic sequence finished");
        }
    };

    /**
     * Reports every supported display mode to the native side between BeginDisplayEnumerate and
     * EndDisplayEnumerate, each as physical width, height and refresh rate. It must only run on
     * API 23 or later, as start checks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void updateDisplayModes() {
        App.getManagers().getAppLogic().getJniManager().BeginDisplayEnumerate();

        WindowManager windowManager = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        for (Display.Mode mode : display.getSupportedModes()) {
            App.getManagers().getAppLogic().getJniManager().PushDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate());
        }
        App.getManagers().getAppLogic().getJniManager().EndDisplayEnumerate();
    }

    /**
     * Get the relevant OpenGL ES version using
     * PackageManager.FeatureInfo objects.
     */
    public static int getVersionFromPackageManager(Context context) {
        // Returns the reqGlEsVersion of the first system feature whose name is null, packed with
        // the major version in the upper 16 bits. 0x00020000 is returned when that entry is
        // undefined, when no such entry exists, or when no features are listed.
        PackageManager packageManager = context.getPackageManager();
        FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
        if (featureInfos != null && featureInfos.length > 0) {
            for (FeatureInfo featureInfo : featureInfos) {
                // Null feature name means this feature is the open GL es version feature.
                if (featureInfo.name == null) {
                    if (featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) {
                        return featureInfo.reqGlEsVersion;
                    } else {
                        return 0x00020000; // Lack of property means OpenGL ES version 2
                    }
                }
            }
        }
        return 0x00020000;
    }
}
