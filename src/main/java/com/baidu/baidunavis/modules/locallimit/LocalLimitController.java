package com.baidu.baidunavis.modules.locallimit;

import android.content.Context;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.modules.locallimit.model.CityGroup;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.LimitationDetail;
import com.baidu.baidunavis.voice.NavLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The traffic limitation rules of the cities (res/raw/nav_local_limit.json) and the city the
 * limit page shows: the one it resolved and the one the user chose on the city page.
 */
public class LocalLimitController {
    private static final String TAG = "LocalLimitController";

    private final ArrayList<CityInfo2> cities = new ArrayList<CityInfo2>();
    private final ArrayList<LimitationDetail> rules = new ArrayList<LimitationDetail>();
    /** The cities with rules that a route passes. */
    public static class RouteCities {
        public final ArrayList<CityInfo2> cities = new ArrayList<CityInfo2>();
        public final ArrayList<String> cityIds = new ArrayList<String>();
    }

    /** Cities along each route of the result, by route index. */
    public RouteCities[] routeCities = new RouteCities[0];
    private int cityId = -1;
    private int chosenCityId = -1;
    private boolean loaded;

    /** Reads the rules once; false when they cannot be read. */
    public synchronized boolean load(Context context) {
        if (loaded) {
            return true;
        }
        try {
            InputStream in = context.getResources().openRawResource(R.raw.nav_local_limit);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("cities");
            for (int i = 0; i < array.length(); i++) {
                JSONObject c = array.getJSONObject(i);
                CityInfo2 city = new CityInfo2();
                city.cityId = c.getInt("id");
                city.cityName = c.getString("name");
                city.cityPinyin = c.optString("pinyin");
                cities.add(city);
                JSONArray r = c.getJSONArray("rules");
                for (int j = 0; j < r.length(); j++) {
                    JSONObject o = r.getJSONObject(j);
                    rules.add(new LimitationDetail(city.cityId, o.getInt("limitType"),
                            o.optString("title"), o.getString("text")));
                }
            }
            loaded = true;
        } catch (Exception e) {
            NavLogger.log(TAG, "load rules failed " + e);
        }
        return loaded;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /** The cities that have rules. */
    public synchronized List<CityInfo2> getCityList() {
        return new ArrayList<CityInfo2>(cities);
    }

    private CityInfo2 findCity(int id) {
        for (CityInfo2 c : cities) {
            if (c.cityId == id) {
                return c;
            }
        }
        return null;
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The rules of the city for local plates (local true) or for other plates. */
    public synchronized List<LimitationDetail> getLimitationDetails(String cityId, boolean local) {
        int id = parse(cityId);
        ArrayList<LimitationDetail> list = new ArrayList<LimitationDetail>();
        for (LimitationDetail d : rules) {
            if (d.cityId == id && (d.limitType == LimitationDetail.LIMIT_LOCAL) == local) {
                list.add(d);
            }
        }
        return list;
    }

    /** All rules of the city, as a group named after it. */
    public synchronized CityGroup getCityLimitationNoRoute(String cityId) {
        int id = parse(cityId);
        CityGroup group = new CityGroup();
        group.groupId = id;
        CityInfo2 city = findCity(id);
        group.groupName = city == null ? "" : city.cityName;
        group.groupPinyin = city == null ? "" : city.cityPinyin;
        for (LimitationDetail d : rules) {
            if (d.cityId == id) {
                group.cities.add(d);
            }
        }
        return group;
    }

    /** Rules of the city on the route at routeIndex: none when the route does not pass it. */
    public synchronized CityGroup getCityLimitation(String cityId, int routeIndex) {
        CityGroup group = getCityLimitationNoRoute(cityId);
        if (routeIndex >= 0 && routeIndex < routeCities.length && routeCities[routeIndex] != null
                && !routeCities[routeIndex].cityIds.contains(cityId)) {
            group.cities.clear();
        }
        return group;
    }

    /** Sets the cities the routes pass (by route index); cities without rules are left out. */
    public synchronized void setRouteCities(List<List<Integer>> cityIdsByRoute) {
        routeCities = new RouteCities[cityIdsByRoute.size()];
        for (int i = 0; i < routeCities.length; i++) {
            RouteCities list = new RouteCities();
            for (Integer id : cityIdsByRoute.get(i)) {
                CityInfo2 city = findCity(id);
                if (city != null) {
                    list.cityIds.add(String.valueOf(id));
                    list.cities.add(city);
                }
            }
            routeCities[i] = list;
        }
    }

    public synchronized boolean hasRules() {
        for (RouteCities list : routeCities) {
            if (list != null && !list.cityIds.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public synchronized int getCityId() {
        return cityId;
    }

    public synchronized void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public synchronized int getChosenCityId() {
        return chosenCityId;
    }

    public synchronized void setChosenCityId(int chosenCityId) {
        this.chosenCityId = chosenCityId;
    }
}
