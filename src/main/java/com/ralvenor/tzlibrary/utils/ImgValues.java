/*
 * A static holder whose one map is filled by DownResources and persisted through its saveResInfo
 * and readResInfo.
 */
package com.ralvenor.tzlibrary.utils;

import com.ralvenor.tzlibrary.utils.db.util.ResInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImgValues {

    /*
    已保存的资源表，键为资源路径md5的前10位；网页请求线程读取，下载线程写入
     */
    public static final Map<String, ResInfo> resMap = new ConcurrentHashMap<>();
}
