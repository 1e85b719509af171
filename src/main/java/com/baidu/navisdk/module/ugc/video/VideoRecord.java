package com.baidu.navisdk.module.ugc.video;

/**
 * A video clip recorded for a UGC report: where the clip is stored.
 */
public class VideoRecord {
    public final String uri;

    public VideoRecord(String uri) {
        this.uri = uri;
    }
}
