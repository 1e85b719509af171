package com.baidu.navisdk.voice;

public class RouteInfo {
    public static class Builder {
    }

    public String displayString;

    public String errorMsg;

    public boolean needVoiceInput;

    public Object success;

    public Object ttsString;

    public Object uploadInfo;
}
