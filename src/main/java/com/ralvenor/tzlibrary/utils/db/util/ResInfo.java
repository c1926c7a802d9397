package com.ralvenor.tzlibrary.utils.db.util;

/**
 * One kept game resource: where it is stored ("assets" or "sdCard"), its version hash and its URL path.
 */
public class ResInfo {
    public String resPath;
    /**
     * This is the query after '?', for example "v1".
     */
    public String pathHash;
    public String resUrl;
}
