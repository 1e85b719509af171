/*
 * Stand-in for the language understanding that the speech service runs on the recognised text (a
 * server that can't be had). It is a few plain phrase rules, written from what the app's voice
 * domains read: it gives the "semantic_form" object (raw_text, parsed_text, speechid and one
 * result with domain, intent and object) for the text it is handed, with no stored answers. Home
 * and company are given as the keys "home" and "company"; text no rule knows is a place search;
 * while the app asks for an address (its address input page in the session's description), the
 * text is that address. The route page's spoken orders (start navigation, a route preference, the
 * n-th route) are "lbs_route" orders; in light navigation (the scene the app describes) a
 * preference is light navigation's "prefer" order.
 */
package com.baidu.speech;

import com.baidu.navisdk.module.preference.PreferencePrefs;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Understanding {

    private static final Pattern SWITCH = Pattern.compile("^(打开|开启|关闭|关掉)(实时)?(路况|语音唤醒|收藏夹)$");
    private static final Pattern ZOOM = Pattern.compile("^(放大|缩小)地图$");
    private static final Pattern NAVIGATE = Pattern.compile("^(?:导航)?(?:回|到|去)?(家|公司)$|^导航(?:到|去)(.+)$");
    private static final Pattern ROUTE = Pattern.compile("^(?:驾车|开车)?(?:到|去)(.+?)(?:怎么走|的路线)?$"
            + "|^(?:从)?(.+?)(?:到|去)(.+?)(?:怎么走|的路线)$|^从(.+?)(?:到|去)(.+)$");
    private static final Pattern TRAFFIC = Pattern.compile("^(?:去)?(.+?)(?:堵不堵|堵吗|的路况|路况怎么样)$");
    private static final Pattern FAVORITE = Pattern.compile("^我?收藏的(.+)$");
    private static final Pattern MY_LOCATION = Pattern.compile("^(我在哪里?|我在哪儿|我的位置)$");
    private static final Pattern SET_ADDRESS = Pattern.compile("^设置(家|公司)(?:的?地址)?(?:为|在)?(.*)$");
    private static final Pattern NEARBY = Pattern.compile("^(.*?)附近的(.+)$");
    private static final Pattern ROUTE_ORDER = Pattern.compile("^(开始导航|推荐路线|不走高速|避开高速|走高速|高速优先"
            + "|躲避拥堵|避开拥堵|时间最短|距离最短)$");
    private static final Pattern ROUTE_PICK = Pattern.compile("^(走|选)?第([一二三123])条(?:路线)?$");
    private static final Pattern SEARCH = Pattern.compile("^(?:搜索|查找|找)?(.+?)(?:在哪里|在哪儿|在哪)?$");

    /** The page name the app describes while it waits for a spoken address. */
    private static final String ADDRESS_INPUT_PAGE = "CommonInputPage";

    private static int speechCount;

    /**
     * @param startParams the session's start parameters: the page the app describes in them
     *                    ("desc" of "decoder-server.pam") gives the context of the answer
     */
    static JSONObject understand(String text, String startParams) throws JSONException {
        String domain;
        String intent;
        JSONObject object = new JSONObject();
        Matcher m;
        if (pageDescription(startParams).contains(ADDRESS_INPUT_PAGE)) {
            // The app asked for an address: the whole answer is the place.
            domain = "lbs_common_addr";
            intent = "search";
            object.put("poi_name", text);
        } else if ((m = SWITCH.matcher(text)).matches()) {
            domain = "lbs_instruction";
            intent = m.group(1).startsWith("关") ? "close" : "open";
            String what = m.group(3);
            object.put("server", "路况".equals(what) ? "traffic" : "语音唤醒".equals(what) ? "wakeup" : "my_favorite");
        } else if ((m = ZOOM.matcher(text)).matches()) {
            domain = "lbs_instruction";
            intent = "order";
            object.put("server", "zoom");
            object.put("action", "放大".equals(m.group(1)) ? "zoom_in" : "zoom_out");
            object.put("tts_tips", "已" + m.group(1) + "地图");
        } else if ((m = ROUTE_ORDER.matcher(text)).matches()) {
            // The route page's orders: start navigation, a preference, or one of the routes. In
            // light navigation (its scene in the description) a preference that has no order of
            // its own there is its "prefer" order, with the preference's value.
            domain = "lbs_route";
            intent = "order";
            String order = routeOrder(m.group(1));
            int prefer = preferValue(order);
            if (prefer != 0 && pageDescription(startParams).contains("\"scene\":\"light_navi\"")) {
                order = "prefer";
                object.put("prefer_id", prefer);
            }
            object.put("order", order);
        } else if ((m = ROUTE_PICK.matcher(text)).matches()) {
            domain = "lbs_route";
            intent = "order";
            object.put("order", "route");
            object.put("index", "一二三123".indexOf(m.group(2)) % 3);
            object.put("route_id", "一二三123".indexOf(m.group(2)) % 3);
            object.put("response_text", "已切换到第" + m.group(2) + "条路线");
            object.put("need_confirm", "走".equals(m.group(1)) ? 0 : 1);
        } else if ((m = NAVIGATE.matcher(text)).matches()) {
            domain = "lbs_navigate";
            intent = "navigate";
            object.put("destination", place(m.group(1) != null ? m.group(1) : m.group(2)));
        } else if ((m = TRAFFIC.matcher(text)).matches()) {
            domain = "lbs_traffic";
            intent = "search";
            object.put("search_type", "poi");
            object.put("title", place(m.group(1)));
        } else if ((m = ROUTE.matcher(text)).matches()) {
            domain = "lbs_route";
            intent = "search";
            int i = m.group(1) != null ? 0 : m.group(2) != null ? 2 : 4;
            object.put("origin", i == 0 ? "" : place(m.group(i)));
            object.put("destination", place(m.group(i == 0 ? 1 : i + 1)));
        } else if ((m = FAVORITE.matcher(text)).matches()) {
            domain = "lbs_favorite";
            intent = "search";
            object.put("centre", m.group(1));
        } else if (MY_LOCATION.matcher(text).matches()) {
            domain = "lbs_favorite";
            intent = "order";
            object.put("action", "my_location");
        } else if ((m = SET_ADDRESS.matcher(text)).matches()) {
            domain = "lbs_common_addr";
            intent = "search";
            object.put("action", "家".equals(m.group(1)) ? "set_home" : "set_company");
            object.put("poi_name", m.group(2));
        } else if ((m = NEARBY.matcher(text)).matches()) {
            domain = "lbs_poi";
            intent = "search";
            object.put("centre", place(m.group(1)));
            object.put("keywords", m.group(2));
        } else {
            m = SEARCH.matcher(text);
            m.matches();
            domain = "lbs_poi";
            intent = "search";
            object.put("centre", place(m.group(1)));
        }
        JSONObject result = new JSONObject();
        result.put("domain", domain);
        result.put("intent", intent);
        result.put("object", object);
        JSONObject form = new JSONObject();
        form.put("raw_text", text);
        form.put("parsed_text", text);
        form.put("speechid", "speech-" + (++speechCount));
        form.put("results", new org.json.JSONArray().put(result));
        return form;
    }

    private static String pageDescription(String startParams) {
        try {
            JSONObject pam = new JSONObject(new JSONObject(startParams).optString("decoder-server.pam", "{}"));
            return pam.optString("desc", "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    private static String routeOrder(String phrase) {
        switch (phrase) {
            case "开始导航":
                return "open_navigate";
            case "推荐路线":
                return "recommend_route";
            case "不走高速":
            case "避开高速":
                return "prefer_no_highway";
            case "走高速":
            case "高速优先":
                return "prefer_highway";
            case "躲避拥堵":
            case "避开拥堵":
                return "avoid_congestion";
            case "时间最短":
                return "prefer_quicker";
            default:
                return "prefer_shorter";
        }
    }

    /** The preference value (the route preference bits) of a preference order; 0 for the others. */
    private static int preferValue(String order) {
        switch (order) {
            case "recommend_route":
                return PreferencePrefs.PREFER_RECOMMEND;
            case "prefer_no_highway":
                return PreferencePrefs.PREFER_NO_HIGHWAY;
            case "prefer_shorter":
                return PreferencePrefs.PREFER_SHORTEST;
            case "prefer_highway":
                return PreferencePrefs.PREFER_HIGHWAY;
            default:
                return 0;
        }
    }

    private static String place(String name) {
        if ("家".equals(name)) {
            return "home";
        }
        if ("公司".equals(name)) {
            return "company";
        }
        return name;
    }
}
