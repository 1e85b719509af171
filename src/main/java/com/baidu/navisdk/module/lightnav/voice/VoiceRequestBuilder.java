package com.baidu.navisdk.module.lightnav.voice;

import com.baidu.navisdk.ugc.UploadRequest;
import com.baidu.navisdk.ui.routeguide.asr.state.AsrStatusProvider;

public class VoiceRequestBuilder {

    /**
     * Both builders mark the upload as type 2. This one carries only the intention; build
     * carries the current ASR status and scene instead.
     */
    public static String buildIntentRequest(String service) {
        UploadRequest upload = new UploadRequest();
        upload.setType(2).setIntention(service);
        return upload.toJson();
    }

    public static String build() {
        UploadRequest upload = new UploadRequest();
        upload.setType(2).
                setStatus(AsrStatusProvider.getStatus()).
                setScene(AsrStatusProvider.getScene());

        return upload.toJson();
    }

}
