package com.baidu.navisdk.bridge.api.guide;

public interface GuideBase {
}
