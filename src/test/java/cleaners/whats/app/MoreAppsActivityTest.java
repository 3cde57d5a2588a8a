/*
 * Runs MoreAppsActivity against an HttpServer on 127.0.0.1. Setup points Utils.URL_MORE_APPS at
 * that server by reflection, and one handler answers the JSON list, the app pages and a PNG icon.
 * pageReads counts page fetches, and jsonStatus lets a test make the list request fail. That
 * failure is how the tests reach the cache and error paths.
 */
package cleaners.whats.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import k.gcm.lib.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app wall, read from a loopback server that serves the JSON, three store pages and an icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    private HttpServer server;
    private String base;
    /**
     * Atomic, because the server's threads count while the test thread reads.
     */
    private final AtomicInteger pageReads = new AtomicInteger();
    /**
     * volatile, because the server thread reads what the test thread sets.
     */
    private volatile int jsonStatus = 200;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Three app page addresses, each in a "valor" field under menus[0].atributos.
        String json = "{\"menus\":[{\"atributos\":[{\"valor\":\"" + base + "/app1\"},{\"valor\":\"" + base + "/app2\"},{\"valor\":\"" + base + "/app3\"}]}]}";
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.equals("/wall.json")) {
                body = json.getBytes("UTF-8");
                // Only the JSON answer takes the test's status; the pages and the icon always
                // answer 200.
                status = jsonStatus;
            } else if (path.equals("/icon.png")) {
                body = icon.toByteArray();
            } else {
                pageReads.incrementAndGet();
                // Drops "/app", so "/app2" gives "2".
                String n = path.substring(4);
                // The third page lacks the cover image, so it gives no app.
                String image = n.equals("3") ? "" : "<img class=\"cover-image\" src=\"" + base + "/icon.png\" alt=\"\">";
                body = ("<html>" + image
                        + "<div class=\"document-title\" itemprop=\"name\"> <div>App " + n + "</div></div>"
                        + "<div class=\"id-app-orig-desc\">Does <b>thing " + n + "</b></div></html>").getBytes("UTF-8");
            }
            // The body is sent even with a 404, so only the status code signals the failure.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // URL_MORE_APPS is a static field set through reflection so the activity reads from this
        // server; setAccessible lets this work even if the field isn't public.
        Field url = Utils.class.getDeclaredField("URL_MORE_APPS");
        url.setAccessible(true);
        url.set(null, base + "/wall.json");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ListView open() {
        return (ListView) Robolectric.buildActivity(MoreAppsActivity.class).setup().get().findViewById(R.id.lv_apps);
    }

    @Test
    public void listsTheAppsWithIconAndARowTapOpensTheAppPage() {
        ListView list = open();
        // Three pages are served, but the third has no cover image, so there are two rows.
        assertTrue(Device.idleUntil(() -> list.getAdapter() != null && list.getCount() == 2));
        shadowOf(list).populateItems();
        assertEquals("App 2", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // The <b> tag is gone from the description shown.
        assertEquals("Does thing 2", ((TextView) list.getChildAt(1).findViewById(R.id.tvDescription)).getText().toString());
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.ivIcon);
        assertTrue(Device.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 8));

        list.getChildAt(1).performClick();
        // The page intent is recorded on the application's shadow.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(base + "/app2", page.getDataString());
    }

    @Test
    public void theCachedListShowsFirstNextTimeAndIsNotListedTwice() throws InterruptedException {
        ListView first = open();
        assertTrue(Device.idleUntil(() -> first.getAdapter() != null && first.getCount() == 2));

        jsonStatus = 404;
        ListView cached = open();
        // With the JSON failing, the two apps still show at once, taken from the cache the first
        // open left.
        assertEquals(2, cached.getCount());

        jsonStatus = 200;
        ListView merged = open();
        // 3 page reads from the first open, none from the failed one, and 3 from this one.
        assertTrue(Device.idleUntil(() -> pageReads.get() == 6));
        // Gives late results time to arrive and be posted; the count stays 2 because entries with
        // an equal appUrl aren't added twice.
        Thread.sleep(500);
        Device.idleUntil(() -> true);
        assertEquals(2, merged.getCount());
    }

    @Test
    public void aFailedLoadToastsTheError() {
        jsonStatus = 404;
        ListView list = open();
        assertTrue(Device.idleUntil(() -> "Error loading data".equals(ShadowToast.getTextOfLatestToast())));
        // Without an earlier load there is nothing to list.
        assertNull(list.getAdapter());
    }
}
