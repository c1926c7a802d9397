/*
 * Builds a local response for a resource whose table entry matches the request's path key and
 * query hash, reading the file from app assets or from the download directory. A failed read marks
 * the entry with -1 and removes it, so the request falls back to the network. One shared instance
 * serves all requests, and its method is synchronized while it changes the shared table.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class WebViewUtils {

    /**
     * Every served file is labelled as JavaScript in UTF-8, whatever its actual type.
     */
    private String mimeType = "application/x-javascript";
    private String encoding = "utf-8";
    private static final WebViewUtils instance = new WebViewUtils();

    public static WebViewUtils getInstance() {
        return instance;
    }

    public synchronized WebResourceResponse shouldInterceptRequest(Context context, Uri pathUrl) {

        // A request without exactly one '?' part has no hash to check and is left to the network.
        String[] urlParts = pathUrl.toString().split("\\?");
        if (urlParts.length != 2) {
            return null;
        }
        String urlPath = pathUrl.getPath();
        if (TextUtils.isEmpty(urlPath)) return null;

        String md5 = CertifiUtils.md5(urlPath);
        if (TextUtils.isEmpty(md5)) {
            return null;
        }

        if (md5.length() < 10) {
            return null;
        }
        String key = md5.substring(0, 10);

        if (ImgValues.resMap == null) return null;

        ResInfo resInfo = ImgValues.resMap.get(key);
        if (resInfo == null) return null;

        if (TextUtils.isEmpty(resInfo.resPath))
            return null;
        if (TextUtils.isEmpty(resInfo.pathHash))
            return null;

        if (urlPath.startsWith("http") || urlPath.startsWith("https")) return null;

        // Drops the leading slash, so '/res/a.js' becomes 'res/a.js', the name used both inside
        // assets and under the download directory.
        String relativePath = urlPath.substring(1);
        if (TextUtils.isEmpty(relativePath))
            return null;
        if (!urlParts[1].equals(resInfo.pathHash))
            return null;

        HashMap<String, String> headers = new HashMap<>();
        // Permissive CORS headers let page scripts read the locally served response.
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Headers", "Content-Type");

        if (resInfo.resPath.contains("assets")){
            //从assets文件夹里获取文件
            try {
                AssetManager assets = context.getAssets();
                InputStream inputStream = assets.open(relativePath);
                return  new WebResourceResponse(mimeType, encoding, 200, "ok",headers,inputStream );

            } catch (IOException e) {
                resInfo.pathHash = "-1";
                ImgValues.resMap.remove(key);
            }
        }else if (resInfo.resPath.contains("sdCard")) {
            //需要判断ResURL与请求路径一致
            if(TextUtils.isEmpty(resInfo.resUrl)){
                resInfo.pathHash = "-1";
                return null;
            }
            if (!resInfo.resUrl.equals("/"+relativePath)){
                resInfo.pathHash = "-1";
                return null;
            }

            try {
                String path = getDownPath(context);
                File file=new File(path+"/"+relativePath);
                InputStream inputStream=new FileInputStream(file);
                return  new WebResourceResponse(mimeType, encoding, 200, "ok",headers,inputStream );
            } catch (IOException e) {
                resInfo.pathHash = "-1";
                ImgValues.resMap.remove(key);
            }
        }
        return null;
    }
    public static String getDownPath(Context context) {
        // Derives the files directory by replacing every 'cache' in the external cache path, so
        // '.../pkg/cache' becomes '.../pkg/files'.
        String path = context.getExternalCacheDir().getPath();
        return path.replace("cache", "files");
    }
}
