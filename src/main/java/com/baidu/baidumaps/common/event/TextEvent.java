/*
 * Event exposing one public, mutable text field, which is null until assigned.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class TextEvent extends BaseEvent {

    public String text;

}
