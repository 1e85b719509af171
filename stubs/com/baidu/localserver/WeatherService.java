/*
 * Stand-in for the map's web services: the weather service. GET /weather/api?c=CITY_ID answers the
 * city's weather for today and tomorrow (by this machine's date in China time) and the coming
 * hours, worked out from a small table of monthly normal temperatures, air quality and weather
 * mix per city, in the form WeatherFetcher and WeatherParser read:
 * {"errno":0,"data":{"title","today":{temperature,weather,wind,icon,iconurl,quality,info},
 * "tomorrow":{...},"detail":[{time,icon,temperature,descrbe}]}}. An unknown city gets errno 1.
 * GET /weather/icon/CODE.png gives a one-colour square for a weather code.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

final class WeatherService implements HttpHandler {

    static final String ROOT = "/weather/";
    static final String PATH = "/weather/api";
    static final String ICON_PATH = "/weather/icon/";

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** Weather codes: name, colour of the icon. */
    private static final String[][] KINDS = {
            {"qing", "晴", "#F5B400"},
            {"duoyun", "多云", "#8FB3D9"},
            {"yin", "阴", "#7D8A96"},
            {"xiaoyu", "小雨", "#3F7FBF"},
            {"zhongyu", "中雨", "#2A5C9A"},
            {"leizhenyu", "雷阵雨", "#5B3F9A"},
            {"xiaoxue", "小雪", "#D0E4F5"},
            {"wu", "雾", "#B8B8B8"},
    };

    /** One city of the table. */
    private static final class City {
        final String name;
        final int[] high;
        final int[] low;
        final int aqi;
        /** Weather codes (index into KINDS) a day of each season draws from: winter, spring, summer, autumn. */
        final int[][] mix;
        final String[] winds;

        City(String name, int[] high, int[] low, int aqi, int[][] mix, String[] winds) {
            this.name = name;
            this.high = high;
            this.low = low;
            this.aqi = aqi;
            this.mix = mix;
            this.winds = winds;
        }
    }

    /**
     * Unlike the live weather service, which answers for real cities from forecasts, this stub
     * knows only the six city ids put below and works every figure out from their fixed monthly
     * tables and a seed of city and date; any other id gets errno 1.
     */
    private static final Map<Integer, City> CITIES = new LinkedHashMap<Integer, City>();

    static {
        CITIES.put(131, new City("北京市",
                new int[]{2, 6, 13, 21, 27, 31, 31, 30, 26, 19, 10, 3},
                new int[]{-9, -6, 0, 7, 13, 18, 22, 21, 15, 8, 0, -7}, 85,
                new int[][]{{0, 0, 0, 1, 2, 6, 7}, {0, 0, 1, 1, 2, 3, 7}, {0, 1, 1, 3, 4, 5, 5}, {0, 0, 1, 1, 2, 3, 7}},
                new String[]{"北风3级", "西北风4级", "南风2级", "东北风2级"}));
        CITIES.put(289, new City("上海市",
                new int[]{8, 10, 14, 20, 25, 28, 32, 32, 28, 23, 17, 11},
                new int[]{1, 3, 6, 11, 16, 21, 25, 25, 21, 16, 10, 4}, 60,
                new int[][]{{0, 1, 2, 2, 3, 3, 7}, {0, 1, 2, 3, 3, 4, 7}, {0, 1, 3, 4, 5, 5, 1}, {0, 0, 1, 1, 2, 3, 3}},
                new String[]{"东南风3级", "东风2级", "北风3级", "东北风3级"}));
        CITIES.put(257, new City("广州市",
                new int[]{18, 19, 22, 26, 30, 32, 33, 33, 32, 29, 25, 20},
                new int[]{10, 12, 16, 20, 23, 25, 26, 26, 24, 21, 16, 12}, 55,
                new int[][]{{0, 0, 1, 1, 2, 3, 7}, {1, 2, 3, 3, 4, 5, 7}, {0, 1, 3, 4, 5, 5, 5}, {0, 0, 1, 1, 3, 5, 1}},
                new String[]{"南风2级", "东南风2级", "北风3级", "东北风2级"}));
        CITIES.put(340, new City("深圳市",
                new int[]{20, 21, 23, 27, 30, 31, 32, 32, 31, 29, 25, 21},
                new int[]{12, 13, 17, 21, 24, 26, 26, 26, 25, 22, 18, 13}, 40,
                new int[][]{{0, 0, 1, 1, 2, 3, 7}, {1, 2, 3, 3, 4, 5, 7}, {0, 1, 3, 4, 5, 5, 5}, {0, 0, 1, 1, 3, 5, 1}},
                new String[]{"东南风3级", "南风2级", "东北风3级", "北风2级"}));
        CITIES.put(179, new City("杭州市",
                new int[]{8, 11, 15, 22, 27, 29, 34, 33, 28, 23, 17, 11},
                new int[]{1, 3, 7, 12, 17, 21, 25, 25, 21, 15, 9, 3}, 65,
                new int[][]{{0, 1, 2, 2, 3, 6, 7}, {0, 1, 2, 3, 3, 4, 7}, {0, 1, 3, 4, 5, 5, 1}, {0, 0, 1, 1, 2, 3, 7}},
                new String[]{"东风2级", "东北风3级", "西北风3级", "南风2级"}));
        CITIES.put(75, new City("成都市",
                new int[]{10, 13, 17, 23, 27, 28, 30, 30, 26, 21, 16, 11},
                new int[]{3, 5, 9, 13, 18, 21, 22, 22, 19, 15, 9, 4}, 75,
                new int[][]{{1, 2, 2, 2, 3, 7, 7}, {1, 1, 2, 3, 3, 4, 7}, {0, 1, 3, 4, 5, 5, 2}, {1, 2, 2, 3, 3, 7, 7}},
                new String[]{"北风1级", "东北风2级", "南风1级", "西北风1级"}));
    }

    private final String base;

    WeatherService(String base) {
        this.base = base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(ICON_PATH)) {
            icon(exchange, path.substring(ICON_PATH.length()).replace(".png", ""));
            return;
        }
        if (!path.equals(PATH)) {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = LocalServer.params(exchange);
        int cityId = LocalServer.intParam(params, "c", -1);
        City city = CITIES.get(cityId);
        JSONObject rsp = new JSONObject();
        try {
            if (city == null) {
                rsp.put("errno", 1);
                rsp.put("errmsg", "no weather for city " + params.get("c"));
            } else {
                rsp.put("errno", 0);
                rsp.put("data", weather(city, cityId, LocalDateTime.now(ZONE)));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.sendJson(exchange, rsp);
    }

    private JSONObject weather(City city, int cityId, LocalDateTime now) throws JSONException {
        LocalDate today = now.toLocalDate();
        JSONObject data = new JSONObject();
        data.put("title", city.name);
        JSONObject t = day(city, cityId, today);
        int kind = kind(city, cityId, today);
        int tomorrowKind = kind(city, cityId, today.plusDays(1));
        int high = high(city, cityId, today);
        int low = low(city, cityId, today);

        int aqi = aqi(city, cityId, today);
        JSONObject quality = new JSONObject();
        quality.put("number", String.valueOf(aqi));
        quality.put("describe", aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : "中度污染");
        quality.put("color", aqi <= 50 ? "#3BB34A" : aqi <= 100 ? "#F0C419" : aqi <= 150 ? "#F08A24" : "#E0443E");
        t.put("quality", quality);

        boolean wet = isWet(kind) || isWet(tomorrowKind);
        JSONObject info = new JSONObject();
        info.put("temperature", low < 0 ? "寒冷，宜穿羽绒服" : high < 12 ? "较冷，宜穿棉衣" : high < 22 ? "温凉，宜穿外套"
                : high < 28 ? "舒适，宜穿长袖" : "炎热，宜穿短袖");
        info.put("car", wet ? "不宜" : "适宜");
        info.put("cardot", wet ? "#E0443E" : "#3BB34A");
        boolean outdoor = !isWet(kind) && aqi <= 100 && high < 33 && low > -5;
        info.put("sport", outdoor ? "适宜户外运动" : "宜室内运动");
        info.put("sportdot", outdoor ? "#3BB34A" : "#F08A24");
        t.put("info", info);
        data.put("today", t);
        data.put("tomorrow", day(city, cityId, today.plusDays(1)));

        JSONArray detail = new JSONArray();
        for (int i = 1; i <= 6; i++) {
            LocalDateTime at = now.plusHours(i);
            LocalDate date = at.toLocalDate();
            int k = kind(city, cityId, date);
            JSONObject hour = new JSONObject();
            hour.put("time", String.format("%02d:00", at.getHour()));
            hour.put("icon", iconUrl(k));
            hour.put("temperature", hourTemp(low(city, cityId, date), high(city, cityId, date), at.getHour()) + "°");
            hour.put("descrbe", KINDS[k][1]);
            detail.put(hour);
        }
        data.put("detail", detail);
        return data;
    }

    private JSONObject day(City city, int cityId, LocalDate date) throws JSONException {
        int kind = kind(city, cityId, date);
        JSONObject day = new JSONObject();
        day.put("temperature", low(city, cityId, date) + "~" + high(city, cityId, date) + "°C");
        day.put("weather", KINDS[kind][1]);
        day.put("wind", city.winds[Math.floorMod(seed(cityId, date) / 7, city.winds.length)]);
        day.put("icon", KINDS[kind][0]);
        day.put("iconurl", iconUrl(kind));
        return day;
    }

    private String iconUrl(int kind) {
        return base + ICON_PATH + KINDS[kind][0] + ".png";
    }

    /** A fixed number for a city and a day, so the same day always gets the same weather. */
    private static int seed(int cityId, LocalDate date) {
        return Math.floorMod(date.getYear() * 3_761 + date.getDayOfYear() * 2_654_435 + cityId * 40_503, 1_000_003);
    }

    private static int kind(City city, int cityId, LocalDate date) {
        int season = (date.getMonthValue() % 12) / 3;
        int[] mix = city.mix[season];
        int k = mix[seed(cityId, date) % mix.length];
        // Snow only below freezing; above it the same day is a light rain.
        if (k == 6 && low(city, cityId, date) > 0) {
            k = 3;
        }
        return k;
    }

    /** The month's normal, read between this month and the next by the day of the month, +-2. */
    private static int normal(int[] table, int cityId, LocalDate date, int salt) {
        int m = date.getMonthValue() - 1;
        double f = (date.getDayOfMonth() - 1) / (double) date.lengthOfMonth();
        double value = table[m] + (table[(m + 1) % 12] - table[m]) * f;
        return (int) Math.round(value) + Math.floorMod(seed(cityId, date) + salt, 5) - 2;
    }

    private static int high(City city, int cityId, LocalDate date) {
        int high = normal(city.high, cityId, date, 0);
        return isWet(kind0(city, cityId, date)) ? high - 2 : high;
    }

    private static int low(City city, int cityId, LocalDate date) {
        return Math.min(normal(city.low, cityId, date, 3), normal(city.high, cityId, date, 0) - 4);
    }

    private static int kind0(City city, int cityId, LocalDate date) {
        int[] mix = city.mix[(date.getMonthValue() % 12) / 3];
        return mix[seed(cityId, date) % mix.length];
    }

    private static int aqi(City city, int cityId, LocalDate date) {
        int aqi = city.aqi + Math.floorMod(seed(cityId, date) / 3, 61) - 30;
        // Rain washes the air.
        return isWet(kind(city, cityId, date)) ? Math.max(15, aqi - 25) : Math.max(15, aqi);
    }

    private static boolean isWet(int kind) {
        return kind >= 3 && kind <= 6;
    }

    /** Lowest at 5 o'clock, highest at 14 o'clock. */
    private static int hourTemp(int low, int high, int hour) {
        int h = hour < 5 ? hour + 24 : hour;
        double phase = h <= 14 ? (h - 5) / 9.0 : 1 - (h - 14) / 15.0;
        return (int) Math.round(low + (high - low) * (0.5 - 0.5 * Math.cos(Math.PI * phase)));
    }

    private static void icon(HttpExchange exchange, String code) throws IOException {
        String colour = null;
        for (String[] kind : KINDS) {
            if (kind[0].equals(code)) {
                colour = kind[2];
            }
        }
        if (colour == null) {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        LocalServer.sendSquare(exchange, Color.decode(colour).getRGB());
    }
}
