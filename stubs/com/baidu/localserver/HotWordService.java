/*
 * Stand-in for the map's web services: the hot words services, worked out from the places of the
 * search stand-in's POI table (pois.tsv); a place's kind is the first part of its tag.
 *   GET .../imap/cfg/res/hw?qt=hw&city=ID[&loc=(x,y)] -> the words worth searching in that city:
 *        the commonest kinds of place first (primary, then normal), the kinds found within 3 km of
 *        loc (nearby), and the city's shopping centres, stations, airports and sights by name, in
 *        the form HotWordsResult parses: {"result":{"errorCode":0},"contents":{"city":[ID],
 *        "version":N,"primary":[{text,title,localType}],"normal":[],"nearby":[],"mall":[],
 *        "station":[],"airport":[],"other":[]}}
 *   GET .../nearby/?qt=poi_nearby&city_id=ID&location=x,y[&uid=U][&std_tag=KIND] -> the kinds of
 *        place within 5 km of the location (or of the city's centre), nearest first, as
 *        {"result":{"error":0},"content":{"hot_words":[{title,icon}],"poi_list":[{uid,name,addr,
 *        tag,x,y,distance}]}}; the place U itself is left out and std_tag narrows the list.
 *        error 1 is a bad request, 2 a place it cannot tell. GET .../nearby/icon?kind=K gives a
 *        one-colour square for a kind.
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

final class HotWordService implements HttpHandler {

    static final String PATH = "/client/imap/cfg/res/hw";
    static final String NEARBY_PATH = "/client/nearby/";

    private static final String DATA_RESOURCE = "com/baidu/platform/comjni/map/search/pois.tsv";
    private static final double NEARBY_REACH = 3000;
    private static final double NEARBY_SEARCH_REACH = 5000;
    private static final int NEARBY_WORDS = 8;
    private static final int PRIMARY_COUNT = 2;
    private static final Pattern LOC = Pattern.compile("\\(?\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)");

    /** One place: city code, uid, name, address, kind, x, y. */
    private static final class Place {
        int city;
        String uid;
        String name;
        String addr;
        String tag;
        double x;
        double y;
    }

    private final List<Place> places = load();
    private final String base;

    HotWordService(String base) {
        this.base = base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = LocalServer.params(exchange);
        if (path.endsWith("/nearby/icon")) {
            String kind = params.containsKey("kind") ? params.get("kind") : "";
            LocalServer.sendSquare(exchange, Color.HSBtoRGB((kind.hashCode() & 0xff) / 256f, 0.55f, 0.85f));
            return;
        }
        if (path.endsWith("/nearby/")) {
            try {
                LocalServer.sendJson(exchange, nearby(params));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            return;
        }
        int cityId = LocalServer.intParam(params, "city", 0);
        double[] loc = null;
        Matcher m = LOC.matcher(params.containsKey("loc") ? params.get("loc") : "");
        if (m.find()) {
            loc = new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
        }
        try {
            LocalServer.sendJson(exchange, answer(cityId, loc));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    JSONObject answer(int cityId, double[] loc) throws JSONException {
        List<Place> inCity = new ArrayList<Place>();
        for (Place p : places) {
            if (p.city == cityId) {
                inCity.add(p);
            }
        }
        // A city with no places of its own gets the words of the whole table.
        List<Place> source = inCity.isEmpty() ? places : inCity;

        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (Place p : source) {
            Integer n = counts.get(p.tag);
            counts.put(p.tag, n == null ? 1 : n + 1);
        }
        List<String> tags = new ArrayList<String>(counts.keySet());
        Collections.sort(tags, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return counts.get(b) - counts.get(a);
            }
        });

        JSONObject contents = new JSONObject();
        contents.put("city", new JSONArray().put(cityId));
        contents.put("primary", words(tags.subList(0, Math.min(PRIMARY_COUNT, tags.size())), "primary"));
        contents.put("normal", words(tags.subList(Math.min(PRIMARY_COUNT, tags.size()), tags.size()), "normal"));
        contents.put("nearby", words(nearbyTags(source, loc), "nearby"));
        contents.put("mall", words(names(source, "购物"), "mall"));
        contents.put("station", words(names(source, "火车站"), "station"));
        contents.put("airport", words(names(source, "机场"), "airport"));
        contents.put("other", words(names(source, "景点"), "other"));
        CRC32 crc = new CRC32();
        crc.update(contents.toString().getBytes(StandardCharsets.UTF_8));
        contents.put("version", crc.getValue());

        JSONObject rsp = new JSONObject();
        rsp.put("result", new JSONObject().put("errorCode", 0));
        rsp.put("contents", contents);
        return rsp;
    }

    private JSONObject nearby(Map<String, String> params) throws JSONException {
        JSONObject rsp = new JSONObject();
        if (!"poi_nearby".equals(params.get("qt"))) {
            return rsp.put("result", new JSONObject().put("error", 1));
        }
        int cityId = LocalServer.intParam(params, "city_id", 0);
        double[] centre = null;
        Matcher m = LOC.matcher(params.containsKey("location") ? params.get("location") : "");
        if (m.find() && (Double.parseDouble(m.group(1)) != 0 || Double.parseDouble(m.group(2)) != 0)) {
            centre = new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
        }
        List<Place> inCity = new ArrayList<Place>();
        for (Place p : places) {
            if (p.city == cityId) {
                inCity.add(p);
            }
        }
        if (centre == null && !inCity.isEmpty()) {
            centre = new double[2];
            for (Place p : inCity) {
                centre[0] += p.x / inCity.size();
                centre[1] += p.y / inCity.size();
            }
        }
        if (centre == null) {
            return rsp.put("result", new JSONObject().put("error", 2));
        }
        final double[] at = centre;
        List<Place> near = new ArrayList<Place>();
        for (Place p : places) {
            if (!p.uid.equals(params.get("uid")) && Math.hypot(p.x - at[0], p.y - at[1]) <= NEARBY_SEARCH_REACH) {
                near.add(p);
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(Math.hypot(a.x - at[0], a.y - at[1]), Math.hypot(b.x - at[0], b.y - at[1]));
            }
        });
        Set<String> kinds = new LinkedHashSet<String>();
        for (Place p : near) {
            kinds.add(p.tag);
        }
        JSONArray words = new JSONArray();
        for (String kind : kinds) {
            if (words.length() >= NEARBY_WORDS) {
                break;
            }
            try {
                words.put(new JSONObject().put("title", kind)
                        .put("icon", base + NEARBY_PATH + "icon?kind=" + URLEncoder.encode(kind, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String stdTag = params.get("std_tag");
        JSONArray list = new JSONArray();
        for (Place p : near) {
            if (stdTag == null || stdTag.isEmpty() || p.tag.equals(stdTag)) {
                list.put(new JSONObject().put("uid", p.uid).put("name", p.name).put("addr", p.addr).put("tag", p.tag)
                        .put("x", p.x).put("y", p.y).put("distance", Math.round(Math.hypot(p.x - at[0], p.y - at[1]))));
            }
        }
        return rsp.put("result", new JSONObject().put("error", 0))
                .put("content", new JSONObject().put("hot_words", words).put("poi_list", list));
    }

    private static List<String> nearbyTags(List<Place> source, final double[] loc) {
        List<String> tags = new ArrayList<String>();
        if (loc == null) {
            return tags;
        }
        List<Place> near = new ArrayList<Place>();
        for (Place p : source) {
            if (Math.hypot(p.x - loc[0], p.y - loc[1]) <= NEARBY_REACH) {
                near.add(p);
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(Math.hypot(a.x - loc[0], a.y - loc[1]), Math.hypot(b.x - loc[0], b.y - loc[1]));
            }
        });
        Set<String> seen = new LinkedHashSet<String>();
        for (Place p : near) {
            seen.add(p.tag);
        }
        tags.addAll(seen);
        return tags;
    }

    private static List<String> names(List<Place> source, String tag) {
        List<String> names = new ArrayList<String>();
        for (Place p : source) {
            if (tag.equals(p.tag)) {
                names.add(p.name);
            }
        }
        return names;
    }

    private static JSONArray words(List<String> texts, String type) throws JSONException {
        JSONArray array = new JSONArray();
        for (String text : texts) {
            JSONObject word = new JSONObject();
            word.put("text", text);
            word.put("title", text);
            word.put("localType", type);
            array.put(word);
        }
        return array;
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<Place>();
        InputStream in = HotWordService.class.getClassLoader() == null ? null
                : HotWordService.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        try {
            if (in == null) {
                File file = new File(System.getProperty("user.dir", "."), "stubs/" + DATA_RESOURCE);
                if (!file.isFile()) {
                    return list;
                }
                in = new FileInputStream(file);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t", -1);
                if (line.startsWith("#") || f.length < 11) {
                    continue;
                }
                try {
                    Place p = new Place();
                    p.uid = f[0];
                    p.name = f[1];
                    p.addr = f[6];
                    p.city = Integer.parseInt(f[2].trim());
                    // The main kind of place, e.g. 景点 of "景点;公园".
                    p.tag = f[7].split(";")[0].trim();
                    p.x = Double.parseDouble(f[9].trim());
                    p.y = Double.parseDouble(f[10].trim());
                    list.add(p);
                } catch (NumberFormatException e) {
                    // A broken line is skipped.
                }
            }
            reader.close();
        } catch (IOException e) {
            // What was read is kept.
        }
        return list;
    }
}
