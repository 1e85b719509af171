/*
 * Empty marker event; only its type carries meaning, as it holds no data.
 */
package com.baidu.mapframework.common.beans;

public class EventEntryShowEvent {
}
