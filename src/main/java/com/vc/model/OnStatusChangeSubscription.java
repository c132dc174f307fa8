/*
 * Collects contact status changes keyed by URI and hands them to listeners in delayed batches over
 * EventBus. put() records the latest status per URI in a shared map under mLock and, while
 * subscribed, schedules one flush on a single-thread executor. updateData() swaps in an empty map
 * and passes the copy to analyze(), which either posts the batch as an EventEndStatusUpdate or,
 * for more than ten entries outside partial mode, reloads the whole contact list and posts
 * EventPeerListUpdated. Each flush posts EventScheduledFutureCompleted, whose main-thread handler
 * clears the stored future so a later put() can schedule again.
 */
package com.vc.model;

import android.util.Log;

import com.vc.data.contacts.MyProfile;
import com.vc.intent.EventEndStatusUpdate;
import com.vc.intent.EventPeerListUpdated;
import com.vc.intent.EventScheduledFutureCompleted;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class OnStatusChangeSubscription {

    private static final String TAG = OnStatusChangeSubscription.class.getSimpleName();
    /**
     * Delay in milliseconds before a flush scheduled by put(), so statuses arriving within this
     * window share one batch.
     */
    private static final int POSTPONED_TASK_DELAY = 2000;
    /**
     * Batches of 11 or more URIs trigger a full contact reload unless partial mode is on; a batch
     * of exactly 10 still goes out as individual statuses.
     */
    private static final int STATUSES_MAX_CAPACITY = 10;

    private static boolean printLogs = false;
    /**
     * Once set by forcePartialUpdate() it stays true until abandonFromPartialUpdate(). While it is
     * true, put() drops URIs outside the address book and forceAllContactsUpdate() does nothing.
     */
    private static AtomicBoolean sPreferPartialUpdate = new AtomicBoolean(false);

    /**
     * A repeated put() for the same URI overwrites the earlier value, so only the latest status
     * per contact is delivered. The map is replaced by prepareMainMap() rather than cleared, so
     * the copy handed to analyze() is not affected by later puts.
     */
    private AtomicReference<HashMap<String, Integer>> mStatusesForUpdate =
            new AtomicReference<>(new HashMap());
    private final Object mLock = new Object();

    private AtomicBoolean mSubscribed = new AtomicBoolean(false);
    private ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(1);
    /**
     * Non-null while a flush is pending or its completion event has not yet been handled; put()
     * checks it so at most one flush is scheduled at a time.
     */
    private AtomicReference<ScheduledFuture> mScheduledFuture = new AtomicReference<>(null);
    private Runnable mPostponedTask = () -> updateData();

    private OnStatusChangeSubscription() {
    }

    /**
     * Null or empty batches return without posting anything. For example, 11 updates with partial
     * mode off lead to updateAllContacts(), while the same 11 with partial mode on are posted as
     * statuses.
     */
    private static void analyze(HashMap<String, Integer> updates) {
        if (updates == null) {
            log("updates is NULL");
            return;
        }

        int updatesSize = updates.size();
        log("updates size = " + updatesSize);
        if (updatesSize == 0) {
            return;
        }

        if (!sPreferPartialUpdate.get() && (updatesSize > STATUSES_MAX_CAPACITY)) {
            updateAllContacts();
            return;
        }

        updateStatuses(updates);
    }

    /**
     * cancel(true) may interrupt a flush that is already running. The reference is then cleared so
     * the next put() can schedule a new one.
     */
    private void cancelPostponedTask() {
        if (mScheduledFuture.get() == null) {
            log("scheduled future is NULL");
            return;
        }

        log("cancelling postponed task");
        mScheduledFuture.get().cancel(true);
        resetReferenceOfTheScheduledFuture();
    }

    /**
     * The holder class is initialized by the JVM only on first access, so exactly one instance is
     * created, lazily.
     */
    public static OnStatusChangeSubscription getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static boolean isAcceptable(String uri) {
        return MyProfile.getContacts().isInAb(uri);
    }

    private boolean isPreferedPartialUpdate() {
        return sPreferPartialUpdate.get();
    }

    private static void log(String msg) {
        if (printLogs) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Statuses put while unsubscribed are stored without scheduling a flush; this sends them right
     * away, with zero delay, once subscribe() runs.
     */
    private void performContactsSyncIfNeed() {
        if ((mStatusesForUpdate.get() == null) || mStatusesForUpdate.get().isEmpty()) {
            return;
        }

        log("performing contacts sync after subscribing");
        scheduleTask(0);
    }

    private void prepareMainMap() {
        mStatusesForUpdate.set(new HashMap<>());
    }

    private void resetReferenceOfTheScheduledFuture() {
        mScheduledFuture.set(null);
    }

    private void scheduleTask(int delay) {
        log("postpone update data task");
        mScheduledFuture.set(mExecutor.schedule(mPostponedTask, delay, TimeUnit.MILLISECONDS));
    }

    /**
     * The contact list is refilled before the event is posted, so listeners that read it on the
     * event see the reloaded data.
     */
    private static void updateAllContacts() {
        log("updating all contacts");
        EventPeerListUpdated event = new EventPeerListUpdated(null);
        MyProfile.getContacts().fillContactsList();
        EventBus.getDefault().post(event);
    }

    /**
     * When unsubscribed, this returns without touching the map, so pending entries wait for the
     * next subscribe(). The completion event is posted even for an empty batch, so the future
     * reference is still cleared.
     */
    private void updateData() {
        if (!mSubscribed.get() || (mStatusesForUpdate.get() == null)) {
            log("Subscription is cancelled or StatusesForUpdate = null, can't getInstance task execution");
            return;
        }

        synchronized (mLock) {
            final HashMap<String, Integer> updates = new HashMap<>(mStatusesForUpdate.get());

            prepareMainMap();
            analyze(updates);
            EventBus.getDefault().post(new EventScheduledFutureCompleted());
        }
    }

    private static void updateStatuses(HashMap<String, Integer> updates) {
        log("updating appropriate statuses");
        EventBus.getDefault().post(new EventEndStatusUpdate(updates));
    }

    private boolean wasTaskPostponed() {
        return mScheduledFuture.get() != null;
    }

    public void abandonFromPartialUpdate() {
        log("partial update abandoned");
        sPreferPartialUpdate.set(false);
    }

    /**
     * Pending statuses are discarded and any scheduled flush is cancelled, because the full reload
     * already covers them.
     */
    public void forceAllContactsUpdate() {
        if (isPreferedPartialUpdate()) {
            log("prefered partial update, all contacts update is unavailable");
            return;
        }

        synchronized (mLock) {
            if (wasTaskPostponed()) {
                //if partial update was scheduled, we don't need it anymore
                cancelPostponedTask();
            }

            prepareMainMap();
            updateAllContacts();
        }
    }

    /**
     * Runs the flush on the caller's thread without waiting for the delay. A flush that is already
     * scheduled still runs later and sees only statuses added after this call.
     */
    public void forcePartialUpdate() {
        log("forced partial update");

        sPreferPartialUpdate.set(true);
        updateData();
    }

    @SuppressWarnings("unused")
    //EventBus callback
    public void onEventMainThread(EventScheduledFutureCompleted event) {
        resetReferenceOfTheScheduledFuture();
    }

    public void put(String uri, Integer status) {
        // In partial mode, statuses for URIs that are not in the address book never reach the map.
        if (isPreferedPartialUpdate() && !isAcceptable(uri)) {
            log("contact is not acceptable");
            return;
        }
        // Under the flush's lock, so a status can't land in a batch after updateData copied it.
        synchronized (mLock) {
            if (mStatusesForUpdate.get() == null) {
                prepareMainMap();
            }

            mStatusesForUpdate.get().put(uri, status);
        }
        // Only the first put() in a window schedules a flush. For example, puts at 0 ms and 500 ms
        // both go out with the flush scheduled for 2000 ms.
        if (mSubscribed.get() && !wasTaskPostponed()) {
            scheduleTask(POSTPONED_TASK_DELAY);
        }
    }

    public void subscribe() {
        mSubscribed.set(true);
        EventBus.getDefault().register(this);
        log("subscribed");

        performContactsSyncIfNeed();
    }

    /**
     * The pending flush is cancelled before the flag is cleared. The map keeps its entries so the
     * next subscribe() can flush them.
     */
    public void unsubscribe() {
        if (wasTaskPostponed()) {
            cancelPostponedTask();
        }

        mSubscribed.set(false);
        EventBus.getDefault().unregister(this);
        log("unsubscribe");
    }

    private static class SingletonHolder {
        public static final OnStatusChangeSubscription INSTANCE = new OnStatusChangeSubscription();
    }
}
