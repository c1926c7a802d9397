/*
 * Keeps copies of versioned game resources so that later requests can be answered locally.
 * writeUrlToStream runs on one shared background thread. It first checks whether the URL's path
 * exists under assets; if not, it downloads the file into WebViewUtils.getDownPath. It then
 * records the outcome in ImgValues.resMap under the first ten characters of the path's md5.
 * saveResInfo writes that whole table as JSON into SharedPreferences, and readResInfo merges it
 * back, so the table outlives the process.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownResources {
    /**
     * Fetches run one at a time, in the order they were submitted; the executor is static, so all
     * instances share it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String PREFS_NAME = "tz_res_info";
    private static final String RES_MAP = "resMap";

    private Context context;

    public DownResources(Context context) {
        this.context = context;
    }

    /*
    在后台线程下载资源并写入本地，成功后记录到resMap；assets里已有的资源只记录，不下载
     */
    public void writeUrlToStream(final String url) {
        executor.execute(() -> {
            String path = Uri.parse(url).getPath();
            String md5 = CertifiUtils.md5(path);
            // Returns early when the hash is empty or shorter than ten characters, since the key
            // below takes its first ten.
            if (TextUtils.isEmpty(md5) || md5.length() < 10) return;
            ResInfo resInfo = new ResInfo();
            // Precondition: url contains '?'. The text after the first '?' (for example "v1" in
            // a.js?v1) becomes pathHash; ResSave.isSave accepts only URLs that split into exactly
            // two parts.
            resInfo.pathHash = url.split("\\?")[1];
            resInfo.resUrl = path;
            // A resource bundled in assets is recorded as "assets" and never downloaded; a failed
            // download records nothing.
            if (inAssets(path)) {
                resInfo.resPath = "assets";
            } else if (download(url, path)) {
                resInfo.resPath = "sdCard";
            } else {
                return;
            }
            // The key depends on the path only, not the query, so a new version (a.js?v2 after
            // a.js?v1) replaces the earlier entry under the same key.
            ImgValues.resMap.put(md5.substring(0, 10), resInfo);
        });
    }

    private boolean inAssets(String path) {
        // Asset names have no leading slash, so the path's first character is dropped:
        // "/game/res/b.js" is looked up as "game/res/b.js". Opening and closing the stream serves
        // only as an existence check.
        try (InputStream inputStream = context.getAssets().open(path.substring(1))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean download(String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as failure, and no file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // The file mirrors the URL path under the download directory, so all versions of one
            // path share one file and the newest download overwrites it.
            File file = new File(WebViewUtils.getDownPath(context) + path);
            file.getParentFile().mkdirs();
            try (InputStream inputStream = connection.getInputStream();
                 OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
            return true;
        } catch (IOException e) {
            Log.i("TZ", "资源下载失败：" + url);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /*
    存储资源表，下次创建MyBridgeWebView时由readResInfo读回
     */
    public static void saveResInfo(Context context) {
        // Each entry is stored as key -> [resPath, pathHash, resUrl]; readResInfo reads the fields
        // back by these positions, so the two orders must match.
        JSONObject table = new JSONObject();
        try {
            for (Map.Entry<String, ResInfo> entry : ImgValues.resMap.entrySet()) {
                ResInfo resInfo = entry.getValue();
                table.put(entry.getKey(), new JSONArray().put(resInfo.resPath).put(resInfo.pathHash).put(resInfo.resUrl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole table replaces the previously saved string; apply() writes it asynchronously.
        prefs(context).edit().putString(RES_MAP, table.toString()).apply();
    }

    public static void readResInfo(Context context) {
        String saved = prefs(context).getString(RES_MAP, null);
        // When nothing has been saved yet, resMap is left unchanged.
        if (saved == null) return;
        try {
            JSONObject table = new JSONObject(saved);
            Iterator<String> keys = table.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray fields = table.getJSONArray(key);
                ResInfo resInfo = new ResInfo();
                resInfo.resPath = fields.getString(0);
                resInfo.pathHash = fields.getString(1);
                resInfo.resUrl = fields.getString(2);
                // putIfAbsent keeps entries already in memory, which may be newer than the saved
                // ones.
                ImgValues.resMap.putIfAbsent(key, resInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
