/*
 * Game WebView built on a JavaScript bridge: each constructor applies the settings and the custom
 * client, restores the saved resource table, and registers a handler that passes data submitted
 * from the page to a listener. The client serves verified resources from assets or downloaded
 * files through WebViewUtils and queues downloads for resources that are not yet verified. Login
 * URLs, finished pages and load errors go to the same listener.
 */
package com.ralvenor.tzlibrary.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ralvenor.tzlibrary.utils.CertifiUtils;
import com.ralvenor.tzlibrary.utils.DownResources;
import com.ralvenor.tzlibrary.utils.ResSave;
import com.ralvenor.tzlibrary.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

public class MyBridgeWebView extends BridgeWebView {
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Kept because resource reads, downloads and the save on pause all need a Context.
     */
    private Context context;
    /**
     * Every callback below calls this without checking it, so it must be set before a page loads
     * or the bridge sends data.
     */
    private IMyBridgeWebViewListener iMyBridgeWebViewListener;

    public void setiMyBridgeWebViewListener(IMyBridgeWebViewListener iMyBridgeWebViewListener) {
        this.iMyBridgeWebViewListener = iMyBridgeWebViewListener;
    }

    public MyBridgeWebView(Context context) {
        super(context);
        this.context=context;

        initUI();
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        initUI();
    }

    public MyBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        initUI();
    }
    /*
     * 初始化游戏窗体
     * */
    private void initUI() {

        initWebViewSettings();
        DownResources.readResInfo(context);//读回上次存储的资源配置信息
        setDefaultHandler(new DefaultHandler());
        // Data that the page sends under the name submitFromWeb reaches the listener unchanged,
        // and the bridge callback function is never answered.
        registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                iMyBridgeWebViewListener.DataListener(data);
            }
        });
    }
    /**
     * 初始化webview客户端
     */

    private BridgeWebViewClient client =new BridgeWebViewClient(this){
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /*
         * 重写shouldOverrideUrlLoading
         * 拦截请求，url包含网络请求拦截标志，进行本地处理，不再进行网络请求
         *
         *
         * */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override=false;
            // Either login marker stops the WebView from navigating and hands the full URL to the
            // listener, while all other URLs get the bridge client's default handling.
            if(url.contains("login/wechat")||url.contains("https://open.weixin.qq.com")){
                iMyBridgeWebViewListener.DataListener(url);
                override=true;
            }
            if(!override){
                return super.shouldOverrideUrlLoading(view, url);
            }else{
                return override;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A request with no URL or an empty path, or one that is not flagged for saving, goes
            // to the network. A flagged resource that is not yet verified is queued for download
            // but still fetched from the network this time. A verified resource is served locally
            // and falls back to the network if the local read returns nothing.
            Uri url = request.getUrl();

            if (url == null) {
                return super.shouldInterceptRequest(view, request);
            }
            String path = url.getPath();
            if(TextUtils.isEmpty(path)){
                return super.shouldInterceptRequest(view, request);
            }
            if (!ResSave.isSave(url)){
                //判断是否是需要拦截
                return super.shouldInterceptRequest(view, request);
            }

            // Example: if the request's query hash differs from the stored one, isHave drops the
            // table entry and returns false, so the resource is downloaded again.
            if (!CertifiUtils.isHave(url)) {
                DownResources downResources = new DownResources(context);
                downResources.writeUrlToStream(url.toString());
                return super.shouldInterceptRequest(view, request);
            }
            WebResourceResponse webResourceResponse = WebViewUtils.getInstance().shouldInterceptRequest(context, url);
            if(webResourceResponse!=null){
                return webResourceResponse;
            }else{
                return super.shouldInterceptRequest(view, request);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The split on '?' must give exactly one query part, so 'a/index.html?v=1' is
            // reported, while 'a/img.png?v=1' or a URL without a query is ignored.
            String [] urlParts=request.getUrl().toString().split("\\?");
            if(urlParts.length!=2||request.isForMainFrame()){//主页面的错误已由super转给旧回调上报
                return;
            }
            if(!(urlParts[0]).endsWith("html"))
            {
                return;
            }
            String description = error.getDescription().toString();
            iMyBridgeWebViewListener.loadErrorListener(description);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Errors that arrive through this older callback are reported without the URL
            // filtering applied above.
            iMyBridgeWebViewListener.loadErrorListener(description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            iMyBridgeWebViewListener.loadFinish(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };
    /**
     * Installs the intercepting client first, then enables JavaScript and DOM storage, lets media
     * autoplay, and fits the page to the view with text zoom fixed at 100 percent.
     */
    public void initWebViewSettings() {
        setWebViewClient(client);
        /**
         * 设置WebView属性
         */
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持js
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        // Each API-level check guards a setting that older platforms lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 自动播放音频
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setJavaScriptEnabled(true); // 设置支持js

        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setSupportZoom(true); // 设置支持缩放
        // 设置使页面布局适应WebView的大小
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    public void stopMusic() {
        /**
         * 暂停在线音频的播放
         */
        this.onPause();
        // pauseTimers halts JavaScript timers for every WebView in the process, not only this one,
        // so resumeMusic must follow before any web content runs again.
        this.pauseTimers();
        DownResources.saveResInfo(context);//存储本次游戏过程中下载的资源配置信息
    }

    public void resumeMusic() {
        /**
         * 恢复在线音频的播放
         */
        this.onResume();
        // Mirrors stopMusic except for the save, and does not reload the resource table.
        this.resumeTimers();
    }

    public void setErrorStatus(boolean status){

    }

}
