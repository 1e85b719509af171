package com.baidu.navisdk.ugc;

public class VoiceResult2 {
    public boolean alternateRoadNames;

    public CharSequence command;

    public CharSequence confirmWord;

    public int index;

    public int number;

    public boolean roadNames;

    public int state;

    public String target;

    public static VoiceResult2 parse(String arg0) {
        return null;
    }
}
