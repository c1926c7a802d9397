package com.ralvenor.tzlibrary.View;

/**
 * What the game page reports to the activity that shows MyBridgeWebView.
 */
public interface IMyBridgeWebViewListener {

    /**
     * This receives the data of submitFromWeb bridge messages and also WeChat login links.
     */
    void DataListener(String data);

    void loadErrorListener(String description);

    void loadFinish(String url);
}
