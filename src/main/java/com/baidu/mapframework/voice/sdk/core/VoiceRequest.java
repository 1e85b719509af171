/*
 * Declares one operation: download a file from a URL with a resume flag, reporting through a
 * response handler.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;

@Keep
public interface VoiceRequest {

    void downLoadFile(String url, boolean resume, NirvanaResponseHandlerInterface handler);
}
