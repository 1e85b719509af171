package com.baidu.navisdk.logic;

public class RequestData {
    public CharSequence command;

    public Object cookieStore;

    public Object listener;

    public Object params;
}
