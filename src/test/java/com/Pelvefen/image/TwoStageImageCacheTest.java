/*
 * Checks a bitmap cache that answers Volley's ImageLoader from memory first and from files in the
 * app's cache directory second. Before each test the cache's static instance is cleared by
 * reflection. The next getInstance then builds a new cache whose memory is empty while earlier
 * files stay, as after a process restart. The first test fetches a PNG from a local HTTP server
 * through ImageLoader, then asks again and expects an immediate answer with no second request. The
 * second test writes through putBitmap, resets, and reads the image back from disk.
 */
package com.Pelvefen.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TwoStageImageCacheTest {

    /** The cache is one per process; each test starts it afresh, as a new process would. */
    @Before
    public void newProcess() throws Exception {
        // Depends on the cache keeping its singleton in a static field named instance; if that
        // field is renamed, every test fails here with NoSuchFieldException. Setting it to null
        // drops the in-memory entries but leaves the files on disk, which the second test relies
        // on when it calls this method mid-test.
        Field instance = TwoStageImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A 4 by 3 solid red bitmap, small and odd-sized so the width, height and pixel checks can
     * tell a correct decode from another image.
     */
    private static Bitmap red() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void imageLoaderKeepsTheImageInTheCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red().compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array so the handler lambda can count requests; the count must still be 1
        // after both loads.
        int[] served = {0};
        server.createContext("/logo.png", exchange -> {
            served[0]++;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            ImageLoader loader = new ImageLoader(Volley.newRequestQueue(RuntimeEnvironment.getApplication()),
                    TwoStageImageCache.getInstance(RuntimeEnvironment.getApplication()));
            Bitmap[] loaded = new Bitmap[1];
            loader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    loaded[0] = response.getBitmap();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    throw new AssertionError(error);
                }
            });
            long deadline = System.currentTimeMillis() + 20000;
            // Polls for up to 20 seconds, since the response comes from Volley's network threads
            // and reaches the listener only through the main looper.
            while (loaded[0] == null && System.currentTimeMillis() < deadline) {
                // ImageLoader hands responses over in batches, 100 ms apart
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertNotNull(loaded[0]);

            Bitmap[] cached = new Bitmap[1];
            loader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // On a cache hit ImageLoader calls the listener inside get itself with
                    // isImmediate true, which is why cached[0] can be checked right after the call
                    // without idling.
                    assertTrue(isImmediate);
                    cached[0] = response.getBitmap();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    throw new AssertionError(error);
                }
            });
            assertNotNull(cached[0]);
            assertEquals(1, served[0]);
            File disk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "data/fka/images");
            assertTrue(disk.list().length > 1);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void diskGivesTheImageBackAfterMemoryLostItAndUnknownUrlsMiss() throws Exception {
        String url = "https://cdn.example/products/42.png";
        TwoStageImageCache.getInstance(RuntimeEnvironment.getApplication()).putBitmap(url, red());
        newProcess();
        TwoStageImageCache fresh = TwoStageImageCache.getInstance(RuntimeEnvironment.getApplication());
        Bitmap fromDisk = fresh.getBitmap(url);
        assertNotNull(fromDisk);
        assertEquals(4, fromDisk.getWidth());
        assertEquals(3, fromDisk.getHeight());
        assertEquals(Color.RED, fromDisk.getPixel(1, 1));
        // Both reads return the very same Bitmap object, so the image read from disk is held and
        // later reads do not decode a new copy.
        assertTrue(fresh.getBitmap(url) == fresh.getBitmap(url));
        // A URL that was never stored misses in both stages and gives null.
        assertNull(fresh.getBitmap("https://cdn.example/products/43.png"));
    }
}
