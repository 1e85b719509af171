package com.baidu.navisdk.util.http;

public class HttpDownloader {
    public static class ImageLoadCallback {
    }

    public void download(String arg0, ImageLoadCallback arg1) {
    }
}
