package com.baidu.platform.comapi.newsearch.util;

/**
 * Business ids sent with search requests, so the server can tell the callers apart.
 */
public class SearchBusinessId {
    public static final int SBOX = 1;
    public static final int SET = 2;
    public static final int CYCLEPLAN = 3;
}
