package com.baidu.navisdk.voice.model;

import java.util.List;

public class VoiceResult {
    public List<String> avoidRoads;

    public String center;

    public String city;

    public int clearMode;

    public String destination;

    public String extra;

    public List<String> goRoads;

    public CharSequence intent;

    public int limitFlag;

    public boolean placeKeywords;

    public String placeName;

    public int preferId;

    public int replaceMode;

    public String reportDetail;

    public CharSequence reportTag;

    public CharSequence reportTagName;

    public int reportType;

    public String responseText;

    public int routeId;

    public String speechId;

    public CharSequence zoomDirection;

    public static VoiceResult parse(String arg0) {
        return null;
    }
}
