package com.baidu.navisdk.bridge.api.guide;

public class GuideView {
}
