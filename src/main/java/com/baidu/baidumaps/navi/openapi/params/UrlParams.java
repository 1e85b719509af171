/*
 * Parses a URL's query parameters once, in the constructor, into a string map. It then derives
 * typed view-state fields from that map: coordinate type, traffic, bounds, center point, zoom,
 * jump target and map mode. Custom parameters are those whose key contains "ext_". Subclasses read
 * the protected params map after super() returns, so every field here is set before their own code
 * runs.
 */
package com.baidu.baidumaps.navi.openapi.params;

import android.text.TextUtils;

import com.baidu.baidumaps.scheme.SchemeUtils;
import com.baidu.baidumaps.scheme.SchemeUtils.MapMode;
import com.baidu.baidumaps.scheme.common.openapi.OpenApiParamParser;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlParams {
    protected final Map<String, String> params;
    protected final Map<String, String> customParams;
    protected final String coordType;
    protected String traffic;
    protected MapBound bounds;
    protected Point center;
    protected int zoom;
    protected String jumpTo;
    public MapMode mode;
    public int removeMode;

    public UrlParams(String url) {
        this(url, false);
    }

    public UrlParams(String url, boolean decodeWhenParse) {
        // Parsing comes first because every later line reads from params; decodeWhenParse is
        // passed straight through to SchemeUtils.
        params = SchemeUtils.parseParams(url, decodeWhenParse);
        customParams = parseCustomParams();
        // coordType is computed before bounds and center, because both pass it along to interpret
        // their coordinates.
        coordType = OpenApiParamParser.normalizeCoordType(params.get("coord_type"));
        traffic = params.get("traffic");
        bounds = OpenApiParamParser.parseBound(params.get("bounds"), coordType);
        center = OpenApiParamParser.parsePoint(params.get("center"), coordType);
        zoom = (int) OpenApiParamParser.parseDouble(params.get("zoom"));
        // A zoom that parses to 0 becomes 15. Fractions are cut off by the int cast, so zoom=12.7
        // gives 12.
        zoom = (zoom == 0) ? 15 : zoom;
        jumpTo = params.get("jumpto");
        String modeStr = getParam("mode");
        // A missing or empty mode, like any unrecognised name in the switch below, falls back to
        // CLEAN_MODE.
        if (TextUtils.isEmpty(modeStr)) {
            mode = MapMode.CLEAN_MODE;
        } else {
            switch (modeStr) {
                case "NORMAL_MODE":
                    mode = MapMode.NORMAL_MODE;
                    break;
                case "CLEAN_MODE":
                    mode = MapMode.CLEAN_MODE;
                    break;
                case "MAP_MODE":
                    mode = MapMode.MAP_MODE;
                    break;
                case "BAIDU_MODE":
                    mode = MapMode.BAIDU_MODE;
                    break;
                case "NORMAL_MAP_MODE":
                    mode = MapMode.NORMAL_MAP_MODE;
                    break;
                default:
                    mode = MapMode.CLEAN_MODE;
                    break;
            }
            // remove_mode is read only when a mode parameter is present; otherwise removeMode
            // stays 0. A non-numeric value throws NumberFormatException.
            String removeMod = getParam("remove_mode");
            if (!TextUtils.isEmpty(removeMod)) {
                removeMode = Integer.parseInt(removeMod);
            }
        }
    }

    public String getParam(String aName) {
        return params.get(aName);
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public void setJumpTo(String mJumpTo) {
        jumpTo = mJumpTo;
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }

    // Collects every parameter whose key contains "ext_".
    private Map<String, String> parseCustomParams() {
        Set<String> keys = params.keySet();
        Map<String, String> customParamMap = new HashMap<>();
        if (keys.size() > 0) {
            for (String key : keys) {
                // The check uses contains rather than startsWith, so a key like my_ext_id also
                // matches.
                if (key.contains("ext_")) {
                    customParamMap.put(key, params.get(key));
                }
            }
        }
        return customParamMap;
    }
}
