/*
 * BaseEvent whose public fields are set after construction; both show flags start false and url
 * starts null.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

public class OperatePopLayerEvent extends BaseEvent {
    public boolean mShowLayer = false;
    public boolean mShowH5 = false;
    public String url;
}
