package com.baidu.navisdk.util.common;

public class CoordinateUtil {
}
