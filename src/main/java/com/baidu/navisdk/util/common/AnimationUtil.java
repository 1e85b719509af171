package com.baidu.navisdk.util.common;

public class AnimationUtil {
    public static Object AnimType;
}
