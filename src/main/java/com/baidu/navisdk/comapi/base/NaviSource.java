/*
 * Holds only a final name, fixed once in the constructor.
 */
package com.baidu.navisdk.comapi.base;

/**
 * 导航状态变化的来源
 */
public class NaviSource {

    public final String name;

    public NaviSource(String name) {
        this.name = name;
    }
}
