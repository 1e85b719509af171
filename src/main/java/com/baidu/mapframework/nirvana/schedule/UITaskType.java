package com.baidu.mapframework.nirvana.schedule;

/**
 * Page bound task: the task works for the page of the given class name.
 */
public class UITaskType {
    private final String pageName;

    public UITaskType(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public String toString() {
        return "UIPage:" + pageName;
    }
}
