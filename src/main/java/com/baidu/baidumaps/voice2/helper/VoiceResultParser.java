/*
 * Turns a VoiceResult into a display model chosen by the result type given at construction: one
 * day's weather, a week forecast, or a list of candidate route endpoints. convert dispatches on
 * that type string and returns null for any other value. Each parser also returns null when its
 * JSON input is empty or cannot be parsed, so callers must handle a null model. Missing JSON keys
 * do not cause failure, because optString turns them into empty strings.
 */
package com.baidu.baidumaps.voice2.helper;

import android.text.TextUtils;

import com.baidu.baidumaps.voice2.model.BaseModel;
import com.baidu.baidumaps.voice2.model.PoiNode;
import com.baidu.baidumaps.voice2.model.VoiceDayWeatherModel;
import com.baidu.baidumaps.voice2.model.VoiceSEInfoModel;
import com.baidu.baidumaps.voice2.model.VoiceSEItemModel;
import com.baidu.baidumaps.voice2.model.VoiceSEListModel;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音结果解析类
 */

public class VoiceResultParser implements VoiceResultConverter {

    /**
     * Fixed for the parser's lifetime. convert switches on it, and a null value makes the string
     * switch throw NullPointerException.
     */
    private String resultType;

    /**
     * @param resultType weather_day,weather_week,select_node
     */
    public VoiceResultParser(String resultType) {
        this.resultType = resultType;
    }

    @Override
    public BaseModel convert(VoiceResult result) {
        switch (resultType) {
            case "weather_day":
                return parseWeatherToday(result);
            case "weather_week":
                return parseWeatherWeek(result);
            case "select_node":
                return parseSelectNode(result);
            default:
                break;
        }
        return null;
    }

    /**
     * 解析路线Node
     */
    private BaseModel parseSelectNode(VoiceResult result) {
        // Requires both startList and endList to be non-empty, even though only one of them
        // becomes the list. A start list with more than one node takes precedence; otherwise an
        // end list with more than one node is used. For example, one start and three end entries
        // give a three-item list from endList, while one start and one end entry give null.
        BaseModel model = null;
        if (!TextUtils.isEmpty(result.startList)
                && !TextUtils.isEmpty(result.endList)) {
            try {
                JSONArray startArray = new JSONArray(result.startList);
                JSONArray endArray = new JSONArray(result.endList);

                if (startArray.length() > 1) {
                    model = new VoiceSEListModel();
                    model.title = "select_node";
                    for (int i = 0; i < startArray.length(); i++) {
                        PoiNode poiNode = new PoiNode();
                        // getJSONObject throws if an element is not a JSON object. The catch below
                        // then drops the whole list rather than skipping that entry.
                        JSONObject jsonObject = startArray.getJSONObject(i);
                        poiNode.name = jsonObject.optString("name");
                        poiNode.longitude = jsonObject.optString("longitude");
                        poiNode.latitude = jsonObject.optString("latitude");
                        poiNode.extra = jsonObject.optString("");
                        poiNode.uid = jsonObject.optString("uid");
                        poiNode.address = jsonObject.optString("address");
                        poiNode.distance = jsonObject.optString("distance");
                        ((VoiceSEListModel)model).seItems.add(poiNode);
                    }
                } else if (endArray.length() > 1) {
                    model = new VoiceSEListModel();
                    model.title = "select_node";
                    for (int i = 0; i < endArray.length(); i++) {
                        PoiNode poiNode = new PoiNode();
                        JSONObject jsonObject = endArray.getJSONObject(i);
                        poiNode.name = jsonObject.optString("name");
                        poiNode.longitude = jsonObject.optString("longitude");
                        poiNode.latitude = jsonObject.optString("latitude");
                        poiNode.extra = jsonObject.optString("");
                        poiNode.uid = jsonObject.optString("uid");
                        poiNode.address = jsonObject.optString("address");
                        poiNode.distance = jsonObject.optString("distance");
                        ((VoiceSEListModel)model).seItems.add(poiNode);
                    }
                } else {
                    model = null;
                }
            } catch (Exception e) {
                model = null;
            }
        }
        return model;
    }

    /**
     * 解析天气Day数据
     */
    private BaseModel parseWeatherToday(VoiceResult result) {
        // The model is created first so that its title can be set from result.server. It is
        // replaced by null when tplData is empty or is not a JSON object. On success, every field
        // is copied as a string, which is empty where the key is absent.
        BaseModel model = new VoiceDayWeatherModel();
        model.title = result.server;
        if (!TextUtils.isEmpty(result.tplData)) {
            try {
                JSONObject todayObject = new JSONObject(result.tplData);
                ((VoiceDayWeatherModel)model).airQuality = todayObject.optString("air_quality");
                ((VoiceDayWeatherModel)model).temperatureRange = todayObject.optString("big_temperature");
                ((VoiceDayWeatherModel)model).cityName = todayObject.optString("city");
                ((VoiceDayWeatherModel)model).weekText = todayObject.optString("date");
                ((VoiceDayWeatherModel)model).extra = todayObject.optString("");
                ((VoiceDayWeatherModel)model).weather = todayObject.optString("weather");
                ((VoiceDayWeatherModel)model).temperature = todayObject.optString("temperature");
                ((VoiceDayWeatherModel)model).iconUrl = todayObject.optString("weather_icon");
                ((VoiceDayWeatherModel)model).windSpeed = todayObject.optString("wind");
            } catch (Exception e) {
                model = null;
            }
        } else {
            model = null;
        }
        return model;
    }

    /**
     * 解析天气Week数据
     */
    private BaseModel parseWeatherWeek(VoiceResult result) {
        // The top-level fields fill the week header. Each element of the info array becomes one
        // VoiceSEItemModel, added in array order.
        BaseModel model = new VoiceSEInfoModel();
        model.title = result.server;
        if (!TextUtils.isEmpty(result.tplData)) {
            try {
                JSONObject weekObject = new JSONObject(result.tplData);
                ((VoiceSEInfoModel)model).infoIcon = weekObject.optString("big_weather_icon");
                ((VoiceSEInfoModel)model).infoSubtitle = weekObject.optString("big_temperature");
                ((VoiceSEInfoModel)model).infoTitle = weekObject.optString("city");
                ((VoiceSEInfoModel)model).infoAction = weekObject.optString("date");

                // optJSONArray returns null when info is missing or is not an array. The length
                // call then throws, and the catch turns the whole result into null; a malformed
                // entry has the same effect.
                JSONArray weekArray = weekObject.optJSONArray("info");
                for (int i = 0; i < weekArray.length(); i++) {
                    JSONObject temp = weekArray.getJSONObject(i);
                    VoiceSEItemModel seItem = new VoiceSEItemModel();
                    seItem.itemName = temp.optString("date");
                    seItem.itemValue = temp.optString("weather_icon");
                    seItem.itemIcon = temp.optString("max_temperature");
                    seItem.itemAction = temp.optString("min_temperature");
                    ((VoiceSEInfoModel)model).infoItems.add(seItem);
                }
            } catch (Exception e) {
                model = null;
            }
        } else {
            model = null;
        }
        return model;
    }
}
