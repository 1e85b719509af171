/*
 * Keeps the user's extra addresses as a JSON array of {name, geo, from} objects in one
 * SharedPreferences string. Each change loads the whole array, edits it and writes it back with
 * commit. The two public changers are synchronized on the class, so their read-modify-write steps
 * do not interleave. Names are unique by exact match, and SaveState tells the caller whether the
 * write happened, was a duplicate or failed.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户添加的常用地址(家、公司以外)：按名称去重，存在本地
 */
public class UserAddressUtil {

    public enum SaveState {
        SUCCESS,
        DUPLICATE,
        FAILED
    }

    private static final String PREFS = "user_common_address";
    private static final String KEY_LIST = "list";

    private UserAddressUtil() {
    }

    public static String formatGeo(Point pt) {
        return pt == null ? "" : CoordinateUtil.pointToGeoString(pt);
    }

    /**
     * @param from 添加入口
     */
    public static synchronized SaveState addUserAddress(String addr, String geo, String from) {
        // An empty or null name is refused before anything is read.
        if (TextUtils.isEmpty(addr)) {
            return SaveState.FAILED;
        }
        JSONArray list = load();
        if (indexOf(list, addr) >= 0) {
            return SaveState.DUPLICATE;
        }
        try {
            JSONObject item = new JSONObject();
            item.put("name", addr);
            item.put("geo", geo);
            item.put("from", from);
            list.put(item);
        } catch (JSONException e) {
            return SaveState.FAILED;
        }
        return save(list) ? SaveState.SUCCESS : SaveState.FAILED;
    }

    /**
     * Renaming onto a name that another entry holds is a duplicate; an unknown old name is added.
     */
    public static synchronized SaveState updateUserAddress(String oldAddr, String newAddr, String newGeo) {
        if (TextUtils.isEmpty(newAddr)) {
            return SaveState.FAILED;
        }
        JSONArray list = load();
        int oldIndex = indexOf(list, oldAddr);
        int newIndex = indexOf(list, newAddr);
        // Matching the entry being renamed is allowed. With list [A, B], renaming A to A just
        // updates its geo, but renaming A to B gives DUPLICATE because B sits at index 1 and A at
        // index 0.
        if (newIndex >= 0 && newIndex != oldIndex) {
            return SaveState.DUPLICATE;
        }
        try {
            // An unknown old name creates a new entry that has no from field.
            JSONObject item = oldIndex >= 0 ? list.getJSONObject(oldIndex) : new JSONObject();
            item.put("name", newAddr);
            item.put("geo", newGeo);
            if (oldIndex < 0) {
                list.put(item);
            }
        } catch (JSONException e) {
            return SaveState.FAILED;
        }
        return save(list) ? SaveState.SUCCESS : SaveState.FAILED;
    }

    private static int indexOf(JSONArray list, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item != null && name.equals(item.optString("name"))) {
                return i;
            }
        }
        return -1;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray load() {
        try {
            // With nothing stored, the default empty array is parsed. A stored string that is not
            // a JSON array also gives an empty list, and the next save writes that list over the
            // old value.
            return new JSONArray(prefs().getString(KEY_LIST, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static boolean save(JSONArray list) {
        // commit writes synchronously, and its result decides between SUCCESS and FAILED.
        return prefs().edit().putString(KEY_LIST, list.toString()).commit();
    }
}
