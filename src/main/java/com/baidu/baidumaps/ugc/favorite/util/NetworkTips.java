/*
 * Holds the shared message text for an unconnected network.
 */
package com.baidu.baidumaps.ugc.favorite.util;

/**
 * Description: 网络错误提示语
 */
public class NetworkTips {
    public static final String networkErrorMessage = "网络未连接，请检查网络后重试";
}
