package com.baidu.navisdk.comapi.ugc;

public interface MapJamReportListener {
}
