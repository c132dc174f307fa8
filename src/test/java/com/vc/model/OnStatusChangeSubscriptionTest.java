/*
 * Robolectric tests of how OnStatusChangeSubscription batches peer statuses from the engine stub
 * and reports them on EventBus. A batch arrives as an EventEndStatusUpdate holding a
 * peer-to-status map, and a full contact reload as an EventPeerListUpdated with no peer. The test
 * registers itself on the bus and collects both events in a queue, which awaitEvent polls while
 * running the main looper.
 */
package com.vc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Collections.nCopies;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vc.TestSupport;
import com.vc.data.contacts.MyProfile;
import com.vc.intent.EventEndStatusUpdate;
import com.vc.intent.EventPeerListUpdated;
import com.vc.jnilib.JniMethods;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class OnStatusChangeSubscriptionTest {
    private final OnStatusChangeSubscription subscription = OnStatusChangeSubscription.getInstance();
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitAppStates();
        JniMethods.ServerReset();
        subscription.abandonFromPartialUpdate();
        subscription.forceAllContactsUpdate(); // drops statuses left by earlier tests, empties the address book
        // Registering after the reset keeps the reload event that the reset posts out of the
        // queue.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Unsubscribing drops any pending batch, so it cannot fire into the next test.
        subscription.unsubscribe();
        subscription.abandonFromPartialUpdate();
    }

    public void onEventMainThread(EventEndStatusUpdate event) {
        events.add(event);
    }

    public void onEventMainThread(EventPeerListUpdated event) {
        events.add(event);
    }

    /**
     * Sleeps in 20 ms steps, idling the main looper so main-thread deliveries run; with 0 the loop
     * never runs, and only an event already queued is returned.
     */
    private Object awaitEvent(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.poll();
    }

    @Test
    public void batchesTheEngineStatusesForTwoSecondsAndUnsubscribeCancels() throws Exception {
        subscription.subscribe();
        long start = System.currentTimeMillis();
        JniMethods.ServerPeerStatus("anna", 1);
        JniMethods.ServerPeerStatus("bob", 2);
        JniMethods.ServerPeerStatus("anna", 3);
        EventEndStatusUpdate update = (EventEndStatusUpdate) awaitEvent(3000);
        // Statuses are held about two seconds before one event is posted; 1900 ms leaves room for
        // timer slack.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        // anna's later status 3 replaces her first one, 1.
        assertEquals(Map.of("anna", 3, "bob", 2), update.statuses);
        assertNull(awaitEvent(100));

        JniMethods.ServerPeerStatus("carl", 1);
        subscription.unsubscribe();
        // carl's status, still pending when unsubscribe runs, is never reported, even after more
        // than the two-second window.
        assertNull(awaitEvent(2300));
    }

    @Test
    public void moreThanTenStatusesReloadTheContactList() throws Exception {
        // Indices 0 through 10 give 11 statuses, one more than ten.
        for (int i = 0; i <= 10; i++) {
            JniMethods.ServerPeerStatus("peer" + i, 1);
        }
        JniMethods.ServerAddPeer("newcomer", "Newcomer", null);
        subscription.subscribe(); // statuses queued while unsubscribed are synced at once
        // The reload event carries no peer id, and the peer added after the statuses is now in the
        // address book, showing the list was read again.
        assertNull(((EventPeerListUpdated) awaitEvent(1000)).peerId);
        assertTrue(MyProfile.getContacts().isInAb("newcomer"));
        assertNull(awaitEvent(0));
    }

    @Test
    public void partialUpdateTakesAddressBookPeersOnlyAndRefusesTheFullReload() throws Exception {
        for (int i = 0; i <= 10; i++) {
            JniMethods.ServerAddPeer("friend" + i, "Friend", null);
        }
        MyProfile.getContacts().fillContactsList();
        subscription.subscribe();
        // The first call turns partial mode on; the second flushes the queued statuses at once.
        subscription.forcePartialUpdate();
        for (int i = 0; i <= 10; i++) {
            JniMethods.ServerPeerStatus("friend" + i, 1);
        }
        JniMethods.ServerPeerStatus("stranger", 1);
        subscription.forcePartialUpdate();
        HashMap<String, Integer> statuses = ((EventEndStatusUpdate) awaitEvent(0)).statuses;
        // Even 11 statuses stay a status map in partial mode, and only address-book peers are
        // kept.
        assertEquals(11, statuses.size());
        assertTrue(statuses.containsKey("friend0") && !statuses.containsKey("stranger"));

        subscription.forceAllContactsUpdate();
        // In partial mode the full reload is refused and posts nothing; after partial mode is
        // abandoned it posts the reload event.
        assertNull(awaitEvent(0));
        subscription.abandonFromPartialUpdate();
        subscription.forceAllContactsUpdate();
        assertNull(((EventPeerListUpdated) awaitEvent(0)).peerId);
    }

    @Test
    public void statusesArrivingDuringAFlushAreKeptForTheNextBatch() throws Exception {
        int peers = 10000;
        int rounds = 100;
        for (int i = 0; i < peers; i++) {
            JniMethods.ServerAddPeer("friend" + i, "Friend", null);
        }
        MyProfile.getContacts().fillContactsList();
        subscription.subscribe();
        subscription.forcePartialUpdate();
        // A second thread writes 100 rounds of statuses for 10,000 peers while this thread keeps
        // flushing.
        Thread engine = new Thread(() -> {
            for (int round = 1; round <= rounds; round++) {
                for (int i = 0; i < peers; i++) {
                    JniMethods.ServerPeerStatus("friend" + i, round);
                }
            }
        });
        engine.start();
        HashMap<String, Integer> delivered = new HashMap<>();
        boolean putting;
        do {
            Thread.sleep(1);
            // Reading isAlive before the flush guarantees one more flush after the writer has
            // ended, so its last round is delivered.
            putting = engine.isAlive();
            subscription.forcePartialUpdate();
            for (Object event; (event = awaitEvent(0)) != null; ) {
                delivered.putAll(((EventEndStatusUpdate) event).statuses);
            }
        } while (putting);
        // Every one of the 10,000 peers must end at round 100; any status lost to a flush in
        // progress would leave an earlier round or a missing peer.
        assertEquals(nCopies(peers, rounds), new ArrayList<>(delivered.values()));
    }
}
