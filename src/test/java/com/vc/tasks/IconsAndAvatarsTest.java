package com.vc.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vc.TestSupport;
import com.vc.data.WebIcon;
import com.vc.interfaces.observer.OnSocialIconsReceivedListener;
import com.vc.jnilib.JniMethods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconsAndAvatarsTest implements OnSocialIconsReceivedListener, DecodeAvatarRunnable.AvatarStatusListener {
    /**
     * Epoch milliseconds of the Last-Modified header sent by /icon.png; each downloaded icon is
     * expected to store this as its date.
     */
    private static final long LAST_MODIFIED = 1700000000000L;
    /**
     * Holds an icon list, the string failed, or a bitmap followed by its peer id, so the size and
     * order of the list show which callbacks ran.
     */
    private final List<Object> calls = new ArrayList<>();
    private HttpServer server;

    @Override
    public void onReceived(List<WebIcon> icons) {
        calls.add(icons);
    }

    @Override
    public void onFailed() {
        calls.add("failed");
    }

    @Override
    public void avatarLoadFinish(Bitmap bitmap, String peerId) {
        calls.add(bitmap);
        calls.add(peerId);
    }

    /**
     * Compresses a blank ARGB_8888 bitmap of the given size to PNG at quality 100, giving real
     * image bytes for both the server and the peer pictures.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitAppStates();
        JniMethods.ServerReset();
        byte[] icon = png(8, 8);
        // Port 0 lets the OS choose a free port, which icon() reads back; backlog 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.getResponseHeaders().add("Last-Modified", "Tue, 14 Nov 2023 22:13:20 GMT");
            exchange.sendResponseHeaders(200, icon.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(icon);
            }
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 means the response has no body, so the client gets a 500 with nothing
            // to read.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private WebIcon icon(String path) {
        return new WebIcon("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    /**
     * Polls every 20 ms for up to 10 seconds and idles the main looper each time so posted
     * completion callbacks run. The test fails if the task has not finished by the deadline.
     */
    private static void awaitFinished(AsyncTask<?, ?, ?> task) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void downloadsIconsWithTheirDatesAndReportsFailureOrNothingWhenCancelled() throws Exception {
        WebIcon first = icon("/icon.png");
        // The query string makes a second, distinct URL that the same /icon.png handler serves.
        WebIcon second = icon("/icon.png?second");
        DownloadIconsTask task = new DownloadIconsTask(this);
        awaitFinished(task.execute(first, second));
        // A single onReceived call is expected, carrying both icons in argument order; these are
        // the same WebIcon objects, now holding bitmaps and dates.
        assertEquals(1, calls.size());
        List<?> icons = (List<?>) calls.get(0);
        assertEquals(2, icons.size());
        assertSame(first, icons.get(0));
        assertEquals(8, first.getBitmap().getWidth());
        assertNotNull(second.getBitmap());
        assertEquals(LAST_MODIFIED, first.getModifedDate());
        assertEquals(LAST_MODIFIED, second.getModifedDate());

        calls.clear();
        // One broken URL fails the whole batch: only onFailed is called, with no onReceived for
        // the icon that did download.
        awaitFinished(new DownloadIconsTask(this).execute(icon("/icon.png"), icon("/broken")));
        assertEquals(List.of("failed"), calls);

        calls.clear();
        DownloadIconsTask cancelled = new DownloadIconsTask(this);
        cancelled.execute(icon("/icon.png"));
        // Once the task is cancelled, neither onReceived nor onFailed may be called, so calls must
        // stay empty.
        cancelled.cancel(false);
        awaitFinished(cancelled);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void decodesTheEnginePictureIntoASquareOfTheIconWidth() {
        // anna's picture is 30x60 while bob has none, so StackGetPicture returns null for bob.
        JniMethods.ServerAddPeer("anna", "Anna", png(30, 60));
        JniMethods.ServerAddPeer("bob", "Bob", null);
        // With 40 and 20 as the size arguments, the result is 40x40: a square whose side is the
        // first of the two numbers.
        new DecodeAvatarRunnable("anna", 40, 20, true, this).run();
        assertEquals(2, calls.size());
        Bitmap avatar = (Bitmap) calls.get(0);
        assertEquals(40, avatar.getWidth());
        assertEquals(40, avatar.getHeight());
        assertEquals("anna", calls.get(1));

        calls.clear();
        new DecodeAvatarRunnable("bob", 40, 40, true, this).run();
        // A missing picture produces no callback at all rather than a null bitmap.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void largePicturesAreDecodedSampledDownButNotBelowTheRequestedSize() {
        JniMethods.ServerAddPeer("big", "Big", png(400, 400));
        // A 400x400 picture asked for at 50x50 must come back between 50 and 100 wide: 400/4 = 100
        // and 400/8 = 50 both pass, but 400/16 = 25 would fail.
        Bitmap avatar = DecodeAvatarRunnable.getAvatarByPeerIdInternal("big", 50, 50, true);
        assertTrue(avatar.getWidth() >= 50 && avatar.getWidth() <= 100);
    }
}
