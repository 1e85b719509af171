/*
 * Extends UrlParams to read a keyword and two integer options from the already parsed URL
 * parameters. A missing playMode or resetVoiceMode defaults to 1.
 */
package com.baidu.baidumaps.navi.openapi.params;

public class KeywordParams extends UrlParams {
    private int playMode = 1;
    private int resetVoiceMode = 1;
    private String keyword;

    public KeywordParams(String aUrl) {
        super(aUrl);
        keyword = params.get("keyword");
        if (params.containsKey("playMode")) {
            // A value that is present but not numeric, such as playMode=abc, makes the constructor
            // throw NumberFormatException.
            playMode = Integer.parseInt(params.get("playMode"));
        } else {
            playMode = 1;
        }
        if (params.containsKey("resetVoiceMode")) {
            resetVoiceMode = Integer.parseInt(params.get("resetVoiceMode"));
        } else {
            resetVoiceMode = 1;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getResetVoiceMode() {
        return resetVoiceMode;
    }
}
