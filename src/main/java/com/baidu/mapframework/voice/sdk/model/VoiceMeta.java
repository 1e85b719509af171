/*
 * Serializable public-field holder: text, int type, int count, long timestamp.
 */
package com.baidu.mapframework.voice.sdk.model;

import java.io.Serializable;

public class VoiceMeta implements Serializable {

    public String text;

    public int type;

    public int count;

    public long timestamp;
}
