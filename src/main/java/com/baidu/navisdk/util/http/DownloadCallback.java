package com.baidu.navisdk.util.http;

public interface DownloadCallback {
}
