/*
 * Loads a list of POI category scenes from a JSON file in the app's output directory and exposes
 * them through a lazily created singleton. The file is read when the instance is first requested.
 * Each element of its "scene" array becomes a Scene with a title, color, icon and child items, and
 * elements that report a parse failure are skipped. Icon names from the file are mapped to
 * drawable ids through a fixed table; unknown names map to 0.
 */
package com.baidu.baiduauto.route.b;

import android.graphics.Color;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneConfig {
    
    /**
     * Resolved once when the class initializes; the file is optional, and without it the scene
     * list stays empty.
     */
    private static final String dataFilePath = SysOSAPIv2.getInstance().getOutputDirPath() + 
        "/morepoi.dat";
    /**
     * Filled once in the static block below and only read afterwards, through iconResIdFor.
     */
    private static final HashMap<String, Integer> iconResIds = new HashMap<>();
    
    static {
        iconResIds.put("chihe", R.drawable.more_poi_category_chihe);
        iconResIds.put("meishi", R.drawable.more_poi_meishi);
        iconResIds.put("xiaochikuaican", R.drawable.more_poi_xiaochikuaican);
        iconResIds.put("huoguo", R.drawable.more_poi_huoguo);
        iconResIds.put("zhusu", R.drawable.more_poi_category_zhusu);
        iconResIds.put("jiudian", R.drawable.more_poi_jiudian);
        iconResIds.put("kuaijiejiudian", R.drawable.more_poi_kuaijiejiudian);
        iconResIds.put("xingjijiudian", R.drawable.more_poi_xingjijiudian);
        iconResIds.put("chuxing", R.drawable.more_poi_category_chuxing);
        iconResIds.put("gongjiaozhan", R.drawable.more_poi_gongjiaozhan);
        iconResIds.put("ditiezhan", R.drawable.more_poi_ditiezhan);
        iconResIds.put("jiayouzhan", R.drawable.more_poi_jiayouzhan);
        iconResIds.put("yule", R.drawable.more_poi_category_yule);
        iconResIds.put("wangba", R.drawable.more_poi_wangba);
        iconResIds.put("xiyu", R.drawable.more_poi_xiyu);
        iconResIds.put("zuliao", R.drawable.more_poi_zuliao);
        iconResIds.put("shenghuo", R.drawable.more_poi_category_shenghuo);
        iconResIds.put("yinhang", R.drawable.more_poi_yinhang);
        iconResIds.put("chaoshi", R.drawable.more_poi_chaoshi);
        iconResIds.put("yiyuan", R.drawable.more_poi_yiyuan);
        iconResIds.put("jingdian", R.drawable.more_poi_category_jingdian);
        iconResIds.put("jingdian", R.drawable.more_poi_jingdian);
        iconResIds.put("gongyuan", R.drawable.more_poi_gongyuan);
        iconResIds.put("mingshengguji", R.drawable.more_poi_mingshengguji);
        iconResIds.put("gouwu", R.drawable.more_poi_category_gouwu);
        iconResIds.put("shangchang", R.drawable.more_poi_shangchang);
        iconResIds.put("wandaguangchang", R.drawable.more_poi_wandaguangchang);
        iconResIds.put("liren", R.drawable.more_poi_liren);
    }
    
    /**
     * parseScenes appends without clearing, so each further call to loadConfig or parseScenes adds
     * the file's scenes again after the existing ones.
     */
    private List<Scene> scenes = new ArrayList<Scene>();
    
    /**
     * The holder class initializes only on the first getInstance call, so construction and the
     * file read are deferred until then and, under JVM class-initialization rules, happen once
     * even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final SceneConfig INSTANCE = new SceneConfig();
    }

    /**
     * Loading in the constructor means getScenes already reflects the file right after getInstance
     * returns.
     */
    private SceneConfig() {
        loadConfig();
    }
    
    public static SceneConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public void loadConfig() {
        
        File file = new File(dataFilePath);
        // A missing file is not an error: nothing is read and no scenes are added.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[(int) file.length()];
                fis.read(buffer);
                String content = new String(buffer, "UTF-8");
                // Any exception from reading or parsing is swallowed. Scenes added before a
                // failure inside the array loop stay in the list, and the ones after it are lost.
                parseScenes(content);
            } catch (Exception e) {
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
    
    /**
     * Throws JSONException when the text is not a JSON object, lacks a "scene" array, or an
     * element is not an object. Elements whose Scene.parseJson returns false are skipped without
     * stopping the loop.
     */
    public void parseScenes(String configJsonStr) throws JSONException {
        JSONObject configJsonObj = new JSONObject(configJsonStr);
        JSONArray configJSONArray = configJsonObj.getJSONArray("scene");
        int listSize = configJSONArray.length();
        for (int i = 0; i < listSize; i++) {
            configJsonObj = configJSONArray.getJSONObject(i);
            Scene configItem = new Scene();
            if (configItem.parseJson(configJsonObj)) {
                scenes.add(configItem);
            }
        }
    }
    
    public List<Scene> getScenes() {
        return scenes;
    }

    /**
     * Missing or unknown icon names yield 0, which Scene and ChildItem keep as their icon id.
     */
    private static int iconResIdFor(String iconName) {
        Integer resId = iconResIds.get(iconName);
        return resId != null ? resId : 0;
    }
    
    /**
     * An inner, non-static class, so each instance is tied to a SceneConfig; parseScenes creates
     * them.
     */
    public class Scene {
        public String title;
        public int iconResId;
        public int color;
        public List<ChildItem> children = new ArrayList<ChildItem>();

        /**
         * Requires a "category" object and a "children" array and returns false on JSONException.
         * Color.parseColor throws IllegalArgumentException instead for a missing or malformed
         * color. That is not caught here, so it ends parseScenes, and under loadConfig it drops
         * this scene and all later ones.
         */
        public boolean parseJson(JSONObject configJsonObj) {
            try {
                JSONObject categoryJsonObj = configJsonObj.getJSONObject("category");
                this.title = categoryJsonObj.optString("title");
                this.iconResId = iconResIdFor(categoryJsonObj.optString("icon"));
                this.color = Color.parseColor(categoryJsonObj.optString("color"));
                JSONArray childrenJsonArray = configJsonObj.getJSONArray("children");
                int length = childrenJsonArray.length();
                for (int i = 0; i < length; i++) {
                    // A child may be a bare string or an object. For example, "ATM" gives title
                    // "ATM" with icon 0, and {"title":"Bank","icon":"yinhang"} gives that title
                    // and the yinhang drawable. optJSONObject returns null for the string case.
                    JSONObject childJsonObj = childrenJsonArray.optJSONObject(i);
                    ChildItem child = new ChildItem();
                    if (childJsonObj == null) {
                        child.title = childrenJsonArray.getString(i);
                    } else {
                        child.title = childJsonObj.optString("title");
                        child.iconResId = iconResIdFor(childJsonObj.optString("icon"));
                    }
                    this.children.add(child);
                }
                return true;
            } catch (JSONException e) {
                return false;
            }
        }

    }
    
    /**
     * An iconResId of 0 marks a child without an icon, either a bare-string child or one with an
     * unknown icon name.
     */
    public class ChildItem {
        public String title;
        public int iconResId = 0;
    }

}
