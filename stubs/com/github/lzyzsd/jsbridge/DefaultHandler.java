/* Part of the JS bridge replacement (see BridgeWebView): gets the messages that no handler is registered for, and logs them. */
package com.github.lzyzsd.jsbridge;

import android.util.Log;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // Only logs; the library's DefaultHandler answers through the callback.
        Log.i("JsBridge", "no handler for: " + data);
    }
}
