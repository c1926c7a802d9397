/*
 * Decides which request URLs are kept as game resources.
 */
package com.ralvenor.tzlibrary.utils;

import android.net.Uri;

public class ResSave {

    /*
    判断是否是需要保存的游戏资源：带有版本hash（单个?之后）的文件，html页面除外
     */
    public static boolean isSave(Uri url) {
        String name = url.getLastPathSegment();
        // For example, /res/a.js?v1 passes, while /index.html?v1, /res/plain.js and a.js?v1?x do
        // not.
        return url.toString().split("\\?").length == 2 && name != null && name.contains(".")
                && !name.endsWith("html");
    }
}
