package com.baidu.navisdk.framework.message;

public class MessageCenter {
    public static class Subscriber {
    }
}
