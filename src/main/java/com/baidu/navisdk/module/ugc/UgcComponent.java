package com.baidu.navisdk.module.ugc;

/**
 * 标记上报模块的组成部分（上报状态等）。
 */
public interface UgcComponent {
}
