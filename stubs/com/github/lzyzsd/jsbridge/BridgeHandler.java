/* Part of the JS bridge replacement (see BridgeWebView): gets the data of one kind of message. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
