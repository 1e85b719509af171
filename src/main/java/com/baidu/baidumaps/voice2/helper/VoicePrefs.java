/*
 * Static accessors for the "voice_map" private SharedPreferences file. Each value has a getter and
 * a setter. The getter returns a fixed value when the context is null and otherwise the stored
 * value or its default. The setter writes one key and commits it, doing nothing on a null context.
 * VoiceDataCache reads the four tips keys through buildTipsList.
 */
package com.baidu.baidumaps.voice2.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class VoicePrefs{

    /**
     * The stored default is 0, so callers cannot tell a missing entry from a null context.
     */
    public static long getMaterialTime(Context context){
        if(context==null){
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("material_time", 0);
    }

    /**
     * commit() writes synchronously on the calling thread before returning; every setter in this
     * class follows the same pattern.
     */
    public static void setMaterialTime(Context context, long materialTime){
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putLong("material_time", materialTime);
            ed.commit();
        }
    }

    /**
     * Read by VoiceDataCache.buildTipsList for any source other than the three named ones. It is
     * expected to hold a JSON array of tip strings, and an empty string makes that method use its
     * built-in list.
     */
    public static String getMainPageTips(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("main_page_tips", "");

    }

    /**
     * The value is stored as given with no JSON check, so a malformed array only shows up when
     * buildTipsList fails to parse it and yields no tips.
     */
    public static void setMainPageTips(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("main_page_tips", value);
            ed.commit();
        }
    }

    /**
     * Read by buildTipsList for the from_nearby_search source.
     */
    public static String getNearbyPageTips(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("nearby_page_tips", "");

    }

    /**
     * Passing null removes the key, as SharedPreferences.Editor.putString does with a null value,
     * after which the getter returns an empty string.
     */
    public static void setNearbyPageTips(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("nearby_page_tips", value);
            ed.commit();
        }
    }

    /**
     * Read by buildTipsList for the from_route_search source.
     */
    public static String getRoutePageTips(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("route_page_tips", "");

    }

    public static void setRoutePageTips(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("route_page_tips", value);
            ed.commit();
        }
    }

    /**
     * Read by buildTipsList for the from_keyboard_bar source.
     */
    public static String getKeyboardTips(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("keyboard_tips", "");

    }

    public static void setKeyboardTips(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("keyboard_tips", value);
            ed.commit();
        }
    }

    /**
     * The content and the play count below are separate keys; this class keeps no link between
     * them.
     */
    public static String getExitPlayContent(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("exit_play_content", "");
    }

    public static void setExitPlayContent(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("exit_play_content", value);
            ed.commit();
        }
    }

    public static int getPlayTimes(Context context) {
        if(context==null){
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("play_times", 0);
    }

    /**
     * Overwrites the stored count, so incrementing it takes a getPlayTimes read followed by this
     * call.
     */
    public static void setPlayTimes(Context context, int value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putInt("play_times", value);
            ed.commit();
        }
    }

    /**
     * Unlike the other string getters, a null context yields null while a missing key yields an
     * empty string, so callers have to handle both.
     */
    public static String getPoiName(Context context) {
        if(context==null){
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("PoiName", "");
    }

    /**
     * Stored under the key PoiName, the only mixed-case key in this file.
     */
    public static void setPoiName(Context context, String poiName) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("PoiName", poiName);
            ed.commit();
        }
    }

    /**
     * The version is kept as text, and any comparison is left to callers.
     */
    public static String getCloudControlVersion(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("cloud_control_version", "");
    }

    public static void setCloudControlVersion(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("cloud_control_version", value);
            ed.commit();
        }
    }

    /**
     * The four contacts keys hold strings formatted by their callers; this class neither parses
     * nor checks them.
     */
    public static void setContactsOldVersion(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("contacts_old_version", value);
            ed.commit();
        }
    }

    public static String getContactsOldVersion(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("contacts_old_version", "");
    }

    /**
     * Each contacts setter replaces the whole stored string, so keeping earlier entries means
     * reading, merging and writing back.
     */
    public static void setContactsResultList(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("contacts_result_list", value);
            ed.commit();
        }
    }

    /**
     * An empty string is returned both for a null context and when nothing has been stored yet.
     */
    public static String getContactsResultList(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("contacts_result_list", "");
    }

    public static void setContactsNameSelectList(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("contacts_name_select_list", value);
            ed.commit();
        }
    }

    /**
     * Same empty-string default as the other contacts getters.
     */
    public static String getContactsNameSelectList(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("contacts_name_select_list", "");
    }

    public static void setContactsNameList(Context context, String value) {
        if(context!=null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "voice_map", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPreferences.edit();
            ed.putString("contacts_name_list", value);
            ed.commit();
        }
    }

    /**
     * Same empty-string default as the other contacts getters; the value comes back exactly as it
     * was stored.
     */
    public static String getContactsNameList(Context context) {
        if(context==null){
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "voice_map", Context.MODE_PRIVATE);
        return sharedPreferences.getString("contacts_name_list", "");
    }
}
