/*
 * Gives one shared VoiceRequest whose file download is a BMRetrofit GET that passes on the
 * caller's sync flag, URL and response handler, with null for the two middle arguments. The nested
 * holder class builds the single instance when getInstance is first called.
 */
package com.baidu.mapframework.voice.sdk.core.generate;

import android.support.annotation.Keep;

import com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface;
import com.baidu.mapframework.nirvana.runtime.http.BMRetrofit;
import com.baidu.mapframework.voice.sdk.core.VoiceRequest;

@Keep
public final class VoiceRequestImpl implements VoiceRequest {
    private BMRetrofit mRetrofit;

    private static final class SingletonHolder {
        static final VoiceRequest instance = new VoiceRequestImpl();
    }

    private VoiceRequestImpl() {
        mRetrofit = new BMRetrofit();
    }

    public static VoiceRequest getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void downLoadFile(String url, boolean isSync, NirvanaResponseHandlerInterface handler) {
        mRetrofit.build().getRequest(isSync, url, null, null, handler);
    }
}
