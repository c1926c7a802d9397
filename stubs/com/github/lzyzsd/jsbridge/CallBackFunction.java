/* Part of the JS bridge replacement (see BridgeWebView): handed to each handler; its callers send no answer back to the page. */
package com.github.lzyzsd.jsbridge;

/**
 * Empty here; the library declares onCallBack(String).
 */
public interface CallBackFunction {
}
