/*
 * Robolectric tests of MyBridgeWebView's WebViewClient, calling its callbacks directly rather than
 * through a real page load. A local HttpServer on a free port answers every path with "content of
 * <uri>", or 404 when the path contains "missing". It counts requests in fetches, which shows
 * whether a resource was downloaded or served from the stored copy. resMap is cleared before each
 * test because it is static. Tests of kept resources wait for the background fetch with awaitHeld
 * before the second request.
 */
package com.ralvenor.tzlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.ralvenor.tzlibrary.View.IMyBridgeWebViewListener;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;
import com.ralvenor.tzlibrary.utils.CertifiUtils;
import com.ralvenor.tzlibrary.utils.ImgValues;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MyBridgeWebViewTest {
    /**
     * Listener callbacks in arrival order, as "data ...", "error ..." or "finish ...".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Incremented on the server's thread, hence atomic.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private HttpServer server;
    private String base;
    private MyBridgeWebView webView;

    @Before
    public void setUp() throws IOException {
        ImgValues.resMap.clear();
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            String uri = exchange.getRequestURI().toString();
            byte[] body = ("content of " + uri).getBytes();
            // A 404 for "missing" paths lets a test see that a failed download is not kept.
            exchange.sendResponseHeaders(uri.contains("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A fresh view per test, attached to a new activity.
        webView = newWebView();
    }

    @After
    public void tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private MyBridgeWebView newWebView() {
        MyBridgeWebView view = new MyBridgeWebView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setiMyBridgeWebViewListener(new IMyBridgeWebViewListener() {
            @Override
            public void DataListener(String data) {
                events.add("data " + data);
            }

            @Override
            public void loadErrorListener(String description) {
                events.add("error " + description);
            }

            @Override
            public void loadFinish(String url) {
                events.add("finish " + url);
            }
        });
        return view;
    }

    private static WebViewClient client(MyBridgeWebView view) {
        // Robolectric records the client that MyBridgeWebView installs, so the tests can call its
        // callbacks directly.
        return shadowOf(view).getWebViewClient();
    }

    /**
     * A minimal GET request for a subresource, not the main frame, with no headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Returns the body the client serves, or null when the client lets the WebView load the URL
     * from the network.
     */
    private static String intercept(MyBridgeWebView view, String url) throws IOException {
        WebResourceResponse response = client(view).shouldInterceptRequest(view, request(url));
        if (response == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            in.transferTo(bytes);
        }
        return bytes.toString();
    }

    /** Waits for the background fetch that the first request started. */
    private static void awaitHeld(String url) throws InterruptedException {
        // Polls every 20 ms for up to 10 s until CertifiUtils.isHave reports the URL. On timeout
        // it returns silently, leaving the next assertion to fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (!CertifiUtils.isHave(Uri.parse(url)) && System.currentTimeMillis() < deadline) Thread.sleep(20);
    }

    @Test
    public void bridgeMessagesReachTheirHandler() {
        // The data is URL-encoded so its '/' and '?' survive; it arrives decoded at DataListener
        // through the submitFromWeb handler.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, "jsbridge://submitFromWeb/" + Uri.encode("{\"pay\":\"a/b?c\"}")));
        // An unknown handler name is still consumed (true) but adds no event.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, "jsbridge://unknownHandler/x"));
        assertEquals("[data {\"pay\":\"a/b?c\"}]", events.toString());
    }

    @Test
    public void wechatLoginLinksGoToTheListenerOtherLinksLoad() {
        String login = "https://game.example/login/wechat?state=1";
        // A wechat login link is kept from loading and handed to DataListener whole.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, login));
        // An ordinary page link returns false, so the WebView loads it.
        assertFalse(client(webView).shouldOverrideUrlLoading(webView, "https://game.example/next.html"));
        assertEquals("[data " + login + "]", events.toString());
    }

    @Test
    public void keptResourceIsFetchedThenServedFromTheStoredFile() throws Exception {
        String url = base + "/game/res/a.js?v1";
        // The first request for a kept resource is not served locally (null) and starts a
        // background download.
        assertNull(intercept(webView, url));
        awaitHeld(url);
        // The second request is served from the stored file without a new fetch, so fetches stays
        // 1.
        assertEquals("content of /game/res/a.js?v1", intercept(webView, url));
        assertEquals(1, fetches.get());

        String newVersion = base + "/game/res/a.js?v2";
        // A new version hash for the same path is not served from the stored copy: it is fetched
        // again, then served with the new content.
        assertNull(intercept(webView, newVersion));
        awaitHeld(newVersion);
        assertEquals("content of /game/res/a.js?v2", intercept(webView, newVersion));
        assertEquals(2, fetches.get());
    }

    @Test
    public void assetsAreServedFromAssetsPagesAndFailuresAreNotKept() throws Exception {
        String missing = base + "/game/res/missing.js?v1";
        // An html page and a URL without '?' are not kept, so they are left to the network and
        // never fetched by the view.
        assertNull(intercept(webView, base + "/game/index.html?v1"));
        assertNull(intercept(webView, base + "/game/res/plain.js"));
        // The 404 path starts a download that fails.
        assertNull(intercept(webView, missing));
        String asset = base + "/game/res/b.js?v1";
        assertNull(intercept(webView, asset));
        awaitHeld(asset);
        // b.js exists under the test assets, so it is served from there without a fetch.
        assertEquals("var asset = \"b\";\n", intercept(webView, asset));
        // fetches run in order, so the missing one has finished: it alone was fetched, and is not kept
        assertEquals(1, fetches.get());
        // No entry was recorded for the 404 path.
        assertFalse(CertifiUtils.isHave(Uri.parse(missing)));
    }

    @Test
    public void pageEventsReachTheListener() {
        WebViewClient client = client(webView);
        // onPageFinished reaches loadFinish with the page URL.
        client.onPageFinished(webView, base + "/game/index.html");
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
        // The expected list holds one error: the error for the page request is reported, and the
        // one for a.js is not.
        client.onReceivedError(webView, request(base + "/game/index.html?v1"), error);
        client.onReceivedError(webView, request(base + "/game/res/a.js?v1"), error);
        assertEquals("[finish " + base + "/game/index.html, error net::ERR_CONNECTION_REFUSED]", events.toString());

        final boolean[] cancelled = {false};
        // The client must answer an SSL error by calling cancel(); the SslError passed is null.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pauseSavesTheTableForAWebViewMadeLater() throws Exception {
        String url = base + "/game/res/a.js?v1";
        intercept(webView, url);
        awaitHeld(url);
        // stopMusic is expected to call onPause on the WebView; the later view finding the entry
        // after resMap.clear() shows that the table was saved.
        webView.stopMusic();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        // Clearing memory leaves only the saved copy for the next view to read.
        ImgValues.resMap.clear();

        MyBridgeWebView later = newWebView();
        // The new view serves the resource from the stored file without a second fetch, so it read
        // the saved table when it was created.
        assertEquals("content of /game/res/a.js?v1", intercept(later, url));
        assertEquals(1, fetches.get());
        later.resumeMusic();
        assertTrue(shadowOf(later).wasOnResumeCalled());
    }
}
