package com.baidu.navisdk.util.image;

public class DisplayOptions {
    public static class Builder {
    }
}
