/*
 * A small replacement of the JS bridge library, which no registry here serves, written from its
 * callers. The page sends a message by loading a URL "jsbridge://<handler name>/<URL-encoded data>";
 * BridgeWebViewClient takes it and the handler registered under that name gets the data, or the
 * default handler when no handler has that name.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "jsbridge://";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    void handleMessage(String url) {
        String message = url.substring(SCHEME.length());
        int slash = message.indexOf('/');
        String handlerName = slash < 0 ? message : message.substring(0, slash);
        String data = slash < 0 ? "" : Uri.decode(message.substring(slash + 1));
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) handler = defaultHandler;
        if (handler != null) handler.handler(data, new CallBackFunction() {
        });
    }
}
