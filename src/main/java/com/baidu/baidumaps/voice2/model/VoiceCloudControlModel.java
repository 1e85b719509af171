/*
 * Plain holder of a material id, an open value and a version string, with a toString listing all
 * three.
 */
package com.baidu.baidumaps.voice2.model;

public class VoiceCloudControlModel {

    public int materielId;

    public String open;

    public String version;

    @Override
    public String toString() {
        return "VoiceCloudControlModel{" +
                "materielId=" + materielId +
                ", open='" + open + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
