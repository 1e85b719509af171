/*
 * Empty marker type with no fields, methods or state.
 */
package com.baidu.mapframework.voice.wakeup;

public class WakeUpMarker {
}
