package com.baidu.navisdk.bridge.api.base;

/**
 * 数据处理抽象类
 */
public abstract class BaseProcessor implements BaseController2 {
}
