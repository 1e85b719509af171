package com.baidu.navisdk.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络类型取值（用于 int 参数的注解）：0 无网络，1 移动网络，2 Wi-Fi，3 其他
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NetworkType {
}
