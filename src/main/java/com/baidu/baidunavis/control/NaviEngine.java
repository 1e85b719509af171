package com.baidu.baidunavis.control;

/** The same as com.baidu.baidunavis.engine.NaviEngine under the package some callers import it from. */
public class NaviEngine extends com.baidu.baidunavis.engine.NaviEngine {
}
