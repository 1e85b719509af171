package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * An item of a map overlay was clicked.
 */
public class OverlayItemClickedEvent extends BaseEvent {
}
