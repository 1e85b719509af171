/*
 * Parses a hot-word server response into seven ordered sets by category, plus an error code, a
 * city id and a version. parse checks result.errorCode and then reads contents. A missing piece or
 * a nonzero code leaves the sets empty, and a malformed string is logged and gives an equally
 * empty result, so callers never receive null. Getters hand out copies. Because HotWord equality
 * uses text, a repeated text within one category keeps only its first entry, in response order.
 */
package com.baidu.baidumaps.common.hotword;

import android.util.Log;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordsResult implements Serializable {
    private static final String TAG = HotWordsResult.class.getSimpleName();

    /**
     * LinkedHashSet keeps the server order and drops any later word whose text repeats.
     */
    private Set<HotWord> primaryWords = new LinkedHashSet<>();
    private Set<HotWord> normalWords = new LinkedHashSet<>();
    private Set<HotWord> nearbyWords = new LinkedHashSet<>();
    private Set<HotWord> mallWords = new LinkedHashSet<>();
    private Set<HotWord> airportWords = new LinkedHashSet<>();
    private Set<HotWord> stationWords = new LinkedHashSet<>();
    private Set<HotWord> otherWords = new LinkedHashSet<>();
    /**
     * Stays 0 when the result object is absent; it is -1 when result exists but has no errorCode.
     */
    private int errorCode;
    private int cityId = 0;
    private long version = 0L;

    /**
     * Private, so instances come only from parse.
     */
    private HotWordsResult() {
    }

    /**
     * A fresh copy on each call; changing it does not affect this result.
     */
    public Set<HotWord> getPrimaryWords() {
        return new LinkedHashSet<>(primaryWords);
    }

    public Set<HotWord> getNormalWords() {
        return new LinkedHashSet<>(normalWords);
    }
    public Set<HotWord> getNearbyWords() {
        return new LinkedHashSet<>(nearbyWords);
    }

    public Set<HotWord> getMallWords() {
        return new LinkedHashSet<>(mallWords);
    }

    public Set<HotWord> getAirportWords() {
        return new LinkedHashSet<>(airportWords);
    }

    public Set<HotWord> getStationWords() {
        return new LinkedHashSet<>(stationWords);
    }

    public Set<HotWord> getOtherWords() {
        return new LinkedHashSet<>(otherWords);
    }


    public int getErrorCode() {
        return errorCode;
    }

    public int getCityId() {
        return cityId;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "HotWordsResult{" +
                "primaryWords=" + primaryWords +
                ", normalWords=" + normalWords +
                ", nearbyWords=" + nearbyWords +
                ", mallWords=" + mallWords +
                ", stationWords=" + stationWords +
                ", airportWords=" + airportWords +
                ", otherWords=" + otherWords +
                ", errorCode=" + errorCode +
                ", cityID=" + cityId +
                ", version=" + version +
                '}';
    }

    /**
     * Synchronized on the class, so concurrent parses run one at a time.
     */
    public static synchronized HotWordsResult parse(String res) {
        HotWordsResult hotWordsResult = new HotWordsResult();
        try {
            JSONObject object = new JSONObject(res);
            JSONObject resultObj;
            // result and contents are both read from the root object; contents is not nested
            // inside result.
            resultObj = object.optJSONObject("result");
            if (resultObj == null) {
                Log.d(TAG, "There is an error in parsing WordsResult!" + "\n" + "json is " + res);
            } else {
                hotWordsResult.errorCode = resultObj.optInt("errorCode", -1);
                if (hotWordsResult.errorCode != 0) {
                    Log.d(TAG, "There is an error in parsing WordsResult!" + "\n" + "json is " + res);
                } else {
                    JSONObject contentObject = object.optJSONObject("contents");
                    if (contentObject == null) {
                        Log.d(TAG, "There is an error in parsing WordsResult!" + "\n" + "json is " + res);
                    } else {
                        JSONArray cityArray = contentObject.optJSONArray("city");
                        // Only the first element of city is kept. Example: city [131, 289] gives
                        // cityId 131; an empty or absent array leaves 0.
                        if(cityArray != null && cityArray.length()>0) hotWordsResult.cityId = cityArray.optInt(0, 0);
                        // Gives 0 when version is missing or not numeric.
                        hotWordsResult.version = contentObject.optLong("version");

                        JSONArray primaryArray = contentObject.optJSONArray("primary");
                        if (primaryArray != null) {
                            for (int i = 0, len = primaryArray.length(); i < len; i++) {
                                // optJSONObject returns null for an element that is not an object,
                                // and HotWord.parse turns it into a word with null text. Such
                                // words are equal, so they collapse to one entry.
                                hotWordsResult.primaryWords.add(HotWord.parse(primaryArray.optJSONObject(i)));
                            }
                        }

                        JSONArray normalArray = contentObject.optJSONArray("normal");
                        if (normalArray != null) {
                            for (int i = 0, len = normalArray.length(); i < len; i++) {
                                hotWordsResult.normalWords.add(HotWord.parse(normalArray.optJSONObject(i)));
                            }
                        }

                        JSONArray nearbyArray = contentObject.optJSONArray("nearby");
                        if (nearbyArray != null) {
                            for (int i = 0, len = nearbyArray.length(); i < len; i++) {
                                hotWordsResult.nearbyWords.add(HotWord.parse(nearbyArray.optJSONObject(i)));
                            }
                        }

                        // The remaining categories follow the same pattern; an absent array leaves
                        // its set empty.
                        JSONArray mallArray = contentObject.optJSONArray("mall");
                        if(mallArray != null){
                            for(int i=0,len=mallArray.length();i<len;i++){
                                hotWordsResult.mallWords.add(HotWord.parse(mallArray.optJSONObject(i)));
                            }
                        }

                        JSONArray stationArray = contentObject.optJSONArray("station");
                        if(stationArray != null){
                            for(int i=0,len=stationArray.length();i<len;i++){
                                hotWordsResult.stationWords.add(HotWord.parse(stationArray.optJSONObject(i)));
                            }
                        }

                        JSONArray airportArray = contentObject.optJSONArray("airport");
                        if(airportArray != null){
                            for(int i=0,len=airportArray.length();i<len;i++){
                                hotWordsResult.airportWords.add(HotWord.parse(airportArray.optJSONObject(i)));
                            }
                        }

                        JSONArray otherArray = contentObject.optJSONArray("other");
                        if(otherArray != null){
                            for(int i=0,len=otherArray.length();i<len;i++){
                                hotWordsResult.otherWords.add(HotWord.parse(otherArray.optJSONObject(i)));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
        return hotWordsResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        HotWordsResult that = (HotWordsResult) o;

        // toString covers version, error code and, in order, every word's text, hot flag and
        // colour. Other HotWord fields are ignored.
        return cityId == that.cityId && toString().equals(that.toString());
    }

    @Override
    public int hashCode() {
        // Uses cityId and version, both covered by equals, so equal results hash alike. Example:
        // cityId 131 and version 5 give 31 * 131 + 5 = 4066.
        int result = cityId;
        result = 31 * result + (int) (version ^ (version >>> 32));
        return result;
    }
}
