/*
 * BaseEvent subclass with no fields of its own, so its type is the whole signal.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

public class BMSkinChangeEvent extends BaseEvent {
}
