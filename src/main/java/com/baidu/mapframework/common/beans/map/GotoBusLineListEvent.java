package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * Asks the result page to show the bus line list.
 */
public class GotoBusLineListEvent extends BaseEvent {
}
