/*
 * Holds a URL and a sign string as a plain mutable pair, read and written only through getters and
 * setters.
 */
package com.baidu.mapframework.voice.sdk.model;

public class VadConfig {
    private String url;
    private String sign;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
