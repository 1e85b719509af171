package com.baidu.navisdk.module.lightnav.model;

/**
 * Lightnav全屏模式占位实体
 */

public class PlaceholderModel {
}
