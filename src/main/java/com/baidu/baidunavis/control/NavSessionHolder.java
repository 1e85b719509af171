package com.baidu.baidunavis.control;

/** The same as com.baidu.baidunavis.session.NavSessionHolder under the package some callers import it from. */
public class NavSessionHolder extends com.baidu.baidunavis.session.NavSessionHolder {
}
