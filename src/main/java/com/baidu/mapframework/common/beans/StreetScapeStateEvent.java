/*
 * Event holding whether street scape is on or off; the constructor sets the flag once and isEnable
 * reads it back.
 */
package com.baidu.mapframework.common.beans;

public class StreetScapeStateEvent {

    private boolean enable = false;

    /**
     * 初始化事件
     *
     * @param enable 表明开启或者关闭全景
     */
    public StreetScapeStateEvent(boolean enable) {
        this.enable = enable;
    }

    /**
     * 获取当前全景的所在状态
     *
     * @return 开启状态返回true，否则返回false
     */
    public boolean isEnable() {
        return enable;
    }
}
