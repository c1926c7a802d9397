/*
 * Checks whether a requested resource has a matching entry in the shared resource table. The table
 * key is the first ten hex digits of an MD5 of the URL path after its second slash. An entry
 * matches when its stored hash equals the URL's query string.
 */
package com.ralvenor.tzlibrary.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.security.MessageDigest;

public class CertifiUtils {



    /*
    判断这个网络请求的资源是否在resMap中存在且校验一致
     */
    public synchronized static boolean isHave(Uri url){
        String key = url.getPath();

        String md5 = md5(key);
        if(TextUtils.isEmpty(md5))return false;

        if(md5.length()<10)return false;
        String  mapKey= md5.substring(0,10);
        String [] urlParts=url.toString().split("\\?");
        if(urlParts.length!=2){
            return false;
        }
        String pathHash=urlParts[1];
        ResInfo resInfo = ImgValues.resMap.get(mapKey);
        if(resInfo==null){
            return false;
        }
        if(pathHash.equals(resInfo.pathHash)){
            return true;
        }else {
            Log.i("TZ","资源匹配错误："+key);
            // A mismatched entry is removed, so later checks for that path miss until the table is
            // filled again.
            ImgValues.resMap.remove(mapKey);
            return false;
        }
    }
    /**
     * 将字符串md5
     * */
    public synchronized static String md5(String string) {
        // Only the part after the second slash is hashed, so '/game/res/a.png' hashes 'res/a.png'.
        // Returns null when there are fewer than two slashes, and an empty string if MD5 fails;
        // callers treat both as no match.
        int searchFrom=string.indexOf("/");
        if(searchFrom<0){
            return null;
        }
        searchFrom++;
        searchFrom=string.indexOf("/",searchFrom);
        if(searchFrom<0){
            return null;
        }
        searchFrom++;
        byte[] hash=null;
        String subPath = string.substring(searchFrom);
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    subPath.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking keeps each byte in 0 to 255, and single hex digits get a leading zero, so
            // each byte adds exactly two characters.
            int i = (b & 0xFF);
            String hexString = Integer.toHexString(i);
            if (hexString.length() < 2) {
                hex.append(0);
            }
            hex.append(hexString);
        }
        return hex.toString();
    }
}
