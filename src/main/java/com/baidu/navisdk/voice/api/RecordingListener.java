/*
 * Listener type for voice recording; it declares no methods.
 */
package com.baidu.navisdk.voice.api;

public interface RecordingListener {
}
