package com.baidu.baidunavis.control;

/** The same as com.baidu.baidunavis.voice.NavLogger under the package some callers import it from. */
public class NavLogger extends com.baidu.baidunavis.voice.NavLogger {
}
