package com.baidu.navisdk.common;

public class LooperManager2 {
}
