/*
 * Runs a game activity end to end under Robolectric. The activity initialises the SDK, shows a
 * MyBridgeWebView whose listener logs page events, and logs the login it is given. The run test
 * starts it, delivers posted callbacks, loads a page, fires the page-finished callback and sends
 * one bridge message. It asserts nothing; its result is the log printed to standard output.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebViewClient;

import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ixlerex.tzchannellibrary.main.SDKBaseActivity;
import com.ralvenor.tzlibrary.View.IMyBridgeWebViewListener;
import com.ralvenor.tzlibrary.View.MyBridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: a game activity as a game app writes it, started with Robolectric as its
 * host (README: "Start the example").
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends SDKBaseActivity {
        private static final String TAG = "ExampleGame";
        MyBridgeWebView webView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // sdkInit is called before super.onCreate; ChannelSdkTest shows that without sdkInit
            // no login arrives on start.
            IXLEREX.getInstance().sdkInit(getApplication());
            super.onCreate(savedInstanceState);
            // The view uses this activity as its Context and becomes the whole content view.
            webView = new MyBridgeWebView(this);
            webView.setiMyBridgeWebViewListener(new IMyBridgeWebViewListener() {
                @Override
                public void DataListener(String data) {
                    Log.i(TAG, "page data: " + data);
                }

                @Override
                public void loadErrorListener(String description) {
                    Log.i(TAG, "page error: " + description);
                }

                @Override
                public void loadFinish(String url) {
                    Log.i(TAG, "page loaded: " + url);
                }
            });
            setContentView(webView);
        }

        @Override
        public void LoginSuccess(String Uid, String session, String userName) {
            Log.i(TAG, "login: uid " + Uid + ", session " + session);
        }
    }

    /** The host's part: start the activity, deliver its main-thread callbacks, load a page and send a message from it. */
    @Test
    public void run() {
        // Sends Robolectric's captured Log output to stdout so that the run's log is visible.
        ShadowLog.stream = System.out;
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Delivers the SDK's posted answers, including the start-up login.
        shadowOf(Looper.getMainLooper()).idle();
        String page = "https://game.example/index.html";
        // Robolectric does not fetch pages, so the page-finished callback is invoked by hand next.
        activity.webView.loadUrl(page);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageFinished(activity.webView, page);
        // Encoded JSON sent as a bridge message; the listener logs it as page data.
        client.shouldOverrideUrlLoading(activity.webView, "jsbridge://submitFromWeb/" + Uri.encode("{\"action\":\"ready\"}"));
    }
}
