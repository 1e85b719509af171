package com.baidu.platform.comapi.search;

/**
 * A share link made by the share server.
 */
public class ShareUrlResult {

    public String mUrl;
    public int mType;
}
