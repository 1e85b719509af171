package com.baidu.baidunavis.ui;

/** The navigation page opener under the name some callers use; all of it is NavPageManager. */
public class NavPageNavigator extends NavPageManager {
    private NavPageNavigator() {
    }
}
