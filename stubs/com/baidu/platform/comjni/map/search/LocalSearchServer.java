/*
 * Stand-in for the search servers behind the search engine: a small local search service that
 * answers POI searches (one-box, forced city, map bound, area/nearby, along a route, inside a
 * place, general), suggestions, POI details, reverse geocoding and the current city from the POI
 * table shipped beside it (pois.tsv: uid, name, city code, city, province, district, address,
 * tags, tel, x, y in map coordinates). A one-box search found only in several other cities than
 * the one asked answers with those cities (JSON) to choose from. Matching is done for real on the
 * query text (name, tag, address), the city and the distance from the location or bound given;
 * answers are the com.baidu.entity.pb messages the app parses, framed as ProtobufUtils reads them
 * (the current city is JSON). Car routes (qt=mcar) go to CarRouteServer; kinds of request it does not serve
 * (bus, share links) get no answer here.
 */
package com.baidu.platform.comjni.map.search;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.Voice;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalSearchServer implements NASearchEngine.Backend {

    /** Where the POI table is read from: the class path, else the stubs folder of the project. */
    static final String DATA_RESOURCE = "com/baidu/platform/comjni/map/search/pois.tsv";
    static final String DATA_FILE = "stubs/" + DATA_RESOURCE;

    /** The server's answer codes and result types, as the app's result handling reads them. */
    static final int NO_RESULT = 11;
    static final int TYPE_POI_LIST = 11;
    static final int TYPE_POI_DETAIL = 6;
    static final int TYPE_CURRENT_CITY = 4;
    static final int TYPE_CITY_LIST = 7;
    static final int TYPE_REVERSE_GEOCODE = 932;
    static final int TYPE_SUGGESTION = 506;

    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int MAX_SUGGESTIONS = 10;
    /** A map point farther than this from every city's centre is in none of them. */
    private static final double CITY_RADIUS = 150000;
    /** Reach of a search along a route, and of the places around a reverse-geocoded point. */
    private static final double ROUTE_REACH = 3000;
    private static final double SURROUND_REACH = 2000;
    private static final double PLACE_REACH = 2000;

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?");

    /** One place of the table. */
    static final class Poi {
        String uid;
        String name;
        int cityCode;
        String cityName;
        String province;
        String district;
        String addr;
        /** The category (first tag) and the other words the place is found by. */
        String tag;
        String[] tags;
        String tel;
        double x;
        double y;
    }

    /** A city of the table: its centre is the mean of its places. */
    static final class City {
        int code;
        String name;
        String province;
        double x;
        double y;
        int count;
    }

    private final List<Poi> pois;
    private final Map<Integer, City> cities = new LinkedHashMap<Integer, City>();

    public LocalSearchServer() {
        this(loadDefaultPois());
    }

    LocalSearchServer(List<Poi> pois) {
        this.pois = pois;
        for (Poi p : pois) {
            City c = cities.get(p.cityCode);
            if (c == null) {
                c = new City();
                c.code = p.cityCode;
                c.name = p.cityName;
                c.province = p.province;
                cities.put(p.cityCode, c);
            }
            c.x += p.x;
            c.y += p.y;
            c.count++;
        }
        for (City c : cities.values()) {
            c.x /= c.count;
            c.y /= c.count;
        }
    }

    @Override
    public NASearchEngine.Response request(String paramsJson) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        int requestedType;
        try {
            JSONObject req = new JSONObject(paramsJson);
            putAll(q, req.optJSONObject("query"));
            putAll(q, req.optJSONObject("post"));
            requestedType = req.optInt("resulttype", 0);
        } catch (JSONException e) {
            return null;
        }
        String qt = q.get("qt");
        if (qt == null) {
            return null;
        }
        switch (qt) {
            case "s":
            case "con":
            case "bd":
            case "spot":
            case "gpoi":
            case "bnear":
            case "set":
                return poiSearch(qt, q, requestedType > 0 ? requestedType : TYPE_POI_LIST);
            case "sug":
                return suggestion(q);
            case "inf":
                return detail(q);
            case "rgc":
                return reverseGeocode(q);
            case "cen":
                return currentCity(q);
            case "mcar":
                return CarRouteServer.route(q, this);
            default:
                return null;
        }
    }

    // ---- POI searches ----

    private NASearchEngine.Response poiSearch(String qt, Map<String, String> q, int resultType) {
        String word = q.get("wd");
        if ("s".equals(qt)) {
            word = urlDecode(word);
        }
        word = word == null ? "" : word.trim();
        if (word.isEmpty()) {
            return error(NO_RESULT, resultType);
        }
        Point loc = parsePoint(q.get("loc"));
        double[] bound = parseBound(q.get("b"));
        Point centre = loc != null ? loc : boundCentre(bound);

        List<Poi> candidates = new ArrayList<Poi>(pois);
        if ("bd".equals(qt) && bound != null) {
            candidates = inBound(candidates, bound);
        } else if ("spot".equals(qt)) {
            double[] area = parseBound(q.get("ar"));
            if (area != null) {
                candidates = inBound(candidates, area);
                centre = boundCentre(area);
            }
        } else if ("bnear".equals(qt)) {
            candidates = alongRoute(candidates, q);
        } else if ("set".equals(qt)) {
            Poi place = byUid(between(q.get("scenic_parameters"), "uid:", ","));
            if (place != null) {
                centre = new Point(place.x, place.y);
                candidates = within(candidates, centre, PLACE_REACH);
            }
        }

        // A place chosen from the suggestions comes with its uid (bid): that place is the answer.
        Poi chosen = byUid(q.get("bid"));
        List<Poi> found = chosen != null ? new ArrayList<Poi>(Collections.singletonList(chosen)) : match(candidates, word);
        int cityCode = cityOf(q.get("c"), centre);
        if (cityCode > 1) {
            List<Poi> inCity = inCity(found, cityCode);
            // Nothing in the city asked: a one-box search found in several other cities answers
            // with those cities to choose from; else the places of the other city are given.
            if (!inCity.isEmpty()) {
                found = inCity;
            } else if ("s".equals(qt) && chosen == null && citiesOf(found).size() > 1) {
                return cityList(word, found);
            }
        }
        if (found.isEmpty()) {
            return error(NO_RESULT, resultType);
        }
        sortByScoreAndDistance(found, word, centre);

        int pageSize = parseInt(q.get("rn"), DEFAULT_PAGE_SIZE);
        if (pageSize <= 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        int page = Math.max(0, parseInt(q.get("pn"), 0));
        int from = page * pageSize;
        if (from >= found.size()) {
            return error(NO_RESULT, resultType);
        }
        int to = Math.min(found.size(), from + pageSize);

        PoiResult result = new PoiResult();
        for (Poi p : found.subList(from, to)) {
            PoiResult.Contents c = new PoiResult.Contents();
            c.setUid(p.uid);
            c.setName(p.name);
            c.setAddr(p.addr);
            c.setGeo(geo(p));
            c.setStdTag(p.tag);
            c.setTel(p.tel);
            c.setPoiType(0);
            if (loc != null) {
                c.setDistance(distanceText(distance(loc, p)));
            }
            result.addContents(c);
        }
        Poi first = found.get(0);
        PoiResult.CurrentCity current = new PoiResult.CurrentCity();
        current.setCode(first.cityCode);
        current.setName(first.cityName);
        result.setCurrentCity(current);
        // The word searched, handed back for the next page's request.
        result.setSpeechFinalWord(word);
        PoiResult.Option option = new PoiResult.Option();
        option.setTotal(found.size());
        option.setResBound(resultBound(found));
        result.setOption(option);
        if ("1".equals(q.get("mapvoice"))) {
            // A search asked by voice also gets the reply to speak.
            Voice voice = new Voice();
            voice.setCarMode(true);
            voice.setContentText(found.size() == 1 ? "为你找到" + first.name : "为你找到" + found.size() + "个结果");
            NASearchEngine.Response r = answer(resultType, result);
            r.data = ProtobufUtils.toFramedBytes(java.util.Arrays.<MessageMicro>asList(result, voice));
            return r;
        }
        return answer(resultType, result);
    }

    /** The codes of the cities of the places, in table order. */
    private static List<Integer> citiesOf(List<Poi> list) {
        List<Integer> codes = new ArrayList<Integer>();
        for (Poi p : list) {
            if (!codes.contains(p.cityCode)) {
                codes.add(p.cityCode);
            }
        }
        return codes;
    }

    /**
     * The cities holding places found for the word, most places first, each with its places, as
     * JSON: {"citys":[{"name","view_name","code","type":0,"searchquery","num","pois":[{"name",
     * "addr","std_tag","uid","city_code"}]}]}.
     */
    private NASearchEngine.Response cityList(String word, List<Poi> found) {
        final Map<Integer, List<Poi>> byCity = new LinkedHashMap<Integer, List<Poi>>();
        for (Integer code : citiesOf(found)) {
            byCity.put(code, inCity(found, code));
        }
        List<Integer> codes = new ArrayList<Integer>(byCity.keySet());
        Collections.sort(codes, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(byCity.get(b).size(), byCity.get(a).size());
            }
        });
        try {
            JSONArray citys = new JSONArray();
            for (Integer code : codes) {
                List<Poi> places = byCity.get(code);
                JSONObject c = new JSONObject();
                c.put("name", cities.get(code).name);
                c.put("view_name", cities.get(code).name + "(" + places.size() + ")");
                c.put("code", code);
                c.put("type", 0);
                c.put("searchquery", word);
                c.put("num", places.size());
                JSONArray ps = new JSONArray();
                for (Poi p : places) {
                    JSONObject o = new JSONObject();
                    o.put("name", p.name);
                    o.put("addr", p.addr);
                    o.put("std_tag", p.tag);
                    o.put("uid", p.uid);
                    o.put("city_code", p.cityCode);
                    ps.put(o);
                }
                c.put("pois", ps);
                citys.put(c);
            }
            JSONObject json = new JSONObject();
            json.put("citys", citys);
            NASearchEngine.Response r = new NASearchEngine.Response();
            r.resultType = TYPE_CITY_LIST;
            r.dataFormat = "JSON";
            r.data = json.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        } catch (JSONException e) {
            return error(NO_RESULT, TYPE_CITY_LIST);
        }
    }

    /** Places whose name, tags or address match the word (score above 0), in table order. */
    private static List<Poi> match(List<Poi> candidates, String word) {
        List<Poi> out = new ArrayList<Poi>();
        for (Poi p : candidates) {
            if (score(p, word) > 0) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * How well a place matches the word: its name equal, starting with or holding the word, its
     * tag named by the word, or its address holding it. Every space-separated part must match.
     */
    static int score(Poi p, String word) {
        String w = word.toLowerCase(Locale.ROOT).trim();
        if (w.isEmpty()) {
            return 0;
        }
        int total = 0;
        for (String part : w.split("\\s+")) {
            int s = scorePart(p, part);
            if (s == 0) {
                return 0;
            }
            total += s;
        }
        return total;
    }

    private static int scorePart(Poi p, String w) {
        String name = p.name.toLowerCase(Locale.ROOT);
        if (name.equals(w)) {
            return 100;
        }
        if (name.startsWith(w)) {
            return 80;
        }
        if (name.contains(w)) {
            return 60;
        }
        for (String tag : p.tags) {
            if (!tag.isEmpty() && (tag.equals(w) || tag.contains(w) || w.contains(tag))) {
                return 40;
            }
        }
        if (p.addr.contains(w) || p.district.equals(w)) {
            return 20;
        }
        return 0;
    }

    private static void sortByScoreAndDistance(List<Poi> list, final String word, final Point centre) {
        Collections.sort(list, new Comparator<Poi>() {
            @Override
            public int compare(Poi a, Poi b) {
                int s = Integer.compare(score(b, word), score(a, word));
                if (s != 0 || centre == null) {
                    return s;
                }
                return Double.compare(distance(centre, a), distance(centre, b));
            }
        });
    }

    // ---- suggestions ----

    private NASearchEngine.Response suggestion(Map<String, String> q) {
        String word = q.get("wd") == null ? "" : q.get("wd").trim();
        SusvrResponse response = new SusvrResponse();
        if (!word.isEmpty()) {
            Point loc = parsePoint(q.get("loc"));
            Point centre = loc != null ? loc : boundCentre(parseBound(q.get("b")));
            List<Poi> found = match(pois, word);
            final int cityCode = cityOf(q.get("cid"), centre);
            sortByScoreAndDistance(found, word, centre);
            // Places of the city asked come before those of other cities.
            List<Poi> ordered = new ArrayList<Poi>(inCity(found, cityCode));
            for (Poi p : found) {
                if (p.cityCode != cityCode) {
                    ordered.add(p);
                }
            }
            for (Poi p : ordered.subList(0, Math.min(MAX_SUGGESTIONS, ordered.size()))) {
                SusvrResponse.PoiElement e = new SusvrResponse.PoiElement();
                e.setPoiName(p.name);
                e.setSubTitle(p.cityCode == cityCode ? p.addr : p.cityName + p.addr);
                e.setUid(p.uid);
                if (loc != null) {
                    e.setDistance(distanceText(distance(loc, p)));
                }
                response.addPoiArray(e);
            }
        }
        return answer(TYPE_SUGGESTION, response);
    }

    // ---- detail ----

    private NASearchEngine.Response detail(Map<String, String> q) {
        Poi p = byUid(q.get("uid"));
        if (p == null) {
            return error(NO_RESULT, TYPE_POI_DETAIL);
        }
        Inf.Content content = new Inf.Content();
        content.setUid(p.uid);
        content.setName(p.name);
        content.setAddr(p.addr);
        content.setTel(p.tel);
        content.setGeo(geo(p));
        content.setStdTag(p.tag);
        content.setPoiTypeText(p.tag);
        content.setAreaName(p.cityName + p.district);
        content.setCityId(p.cityCode);
        Inf inf = new Inf();
        inf.setContent(content);
        return answer(TYPE_POI_DETAIL, inf);
    }

    // ---- reverse geocoding ----

    private NASearchEngine.Response reverseGeocode(Map<String, String> q) {
        Point pt = null;
        if (q.containsKey("x") && q.containsKey("y")) {
            pt = new Point(parseDouble(q.get("x")), parseDouble(q.get("y")));
        }
        Poi nearest = pt == null ? null : nearest(pois, pt);
        if (nearest == null || distance(pt, nearest) > CITY_RADIUS) {
            return error(NO_RESULT, TYPE_REVERSE_GEOCODE);
        }
        double d = distance(pt, nearest);
        ReverseGeocoding rgc = new ReverseGeocoding();
        rgc.setAddress(nearest.cityName + nearest.district + nearest.addr.replaceFirst("^" + Pattern.quote(nearest.district), ""));
        rgc.setPoint(pt.getIntX() + "," + pt.getIntY());
        rgc.setNearby(d < 50 ? nearest.name : nearest.name + "附近" + distanceText(d));
        ReverseGeocoding.AddressDetail detail = new ReverseGeocoding.AddressDetail();
        detail.setCityCode(nearest.cityCode);
        detail.setCityName(nearest.cityName);
        detail.setProvince(nearest.province);
        detail.setDistrict(nearest.district);
        detail.setStreet(nearest.addr.replaceFirst("^" + Pattern.quote(nearest.district), ""));
        detail.setCountry("中国");
        rgc.setAddressDetail(detail);
        List<Poi> around = within(pois, pt, SURROUND_REACH);
        sortByScoreAndDistance(around, "", pt);
        for (Poi p : around.subList(0, Math.min(5, around.size()))) {
            ReverseGeocoding.SurroundPoi s = new ReverseGeocoding.SurroundPoi();
            s.setName(p.name);
            s.setAddr(p.addr);
            s.setUid(p.uid);
            s.setTel(p.tel);
            s.setPoint(geo(p));
            rgc.addSurroundPoi(s);
        }
        return answer(TYPE_REVERSE_GEOCODE, rgc);
    }

    // ---- current city ----

    private NASearchEngine.Response currentCity(Map<String, String> q) {
        double[] bound = parseBound(q.get("b"));
        City city = null;
        Point centre = boundCentre(bound);
        if (centre != null) {
            city = cities.get(cityOf(null, centre));
        }
        if (city == null) {
            city = cities.get(parseInt(q.get("map_city"), -1));
        }
        if (city == null) {
            city = cities.get(parseInt(q.get("loc_city"), -1));
        }
        if (city == null) {
            return error(NO_RESULT, TYPE_CURRENT_CITY);
        }
        try {
            JSONObject c = new JSONObject();
            c.put("code", city.code);
            c.put("name", city.name);
            c.put("type", 2);
            c.put("geo", (int) city.x + "," + (int) city.y);
            c.put("level", 12);
            double[] b = cityBound(city.code);
            JSONArray sgeo = new JSONArray();
            for (double v : b) {
                sgeo.put(String.valueOf((int) v));
            }
            c.put("sgeo", sgeo);
            JSONObject json = new JSONObject();
            json.put("current_city", c);
            NASearchEngine.Response r = new NASearchEngine.Response();
            r.resultType = TYPE_CURRENT_CITY;
            r.dataFormat = "JSON";
            r.data = json.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        } catch (JSONException e) {
            return error(NO_RESULT, TYPE_CURRENT_CITY);
        }
    }

    // ---- places, cities and distances ----

    Poi byUid(String uid) {
        if (uid == null) {
            return null;
        }
        for (Poi p : pois) {
            if (p.uid.equals(uid)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The place a word names, as the POI search matches it: the best match (in the city given, when
     * it has one there), the nearest to the point among equal ones; null when nothing matches.
     */
    Poi byName(String word, String cityCode, Point near) {
        if (word == null || word.trim().isEmpty()) {
            return null;
        }
        List<Poi> found = match(pois, word.trim());
        List<Poi> inCity = inCity(found, parseInt(cityCode, 0));
        if (!inCity.isEmpty()) {
            found = inCity;
        }
        sortByScoreAndDistance(found, word.trim(), near);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The city code asked for, or (for none, 0, -1 or the country, 1) the city at the point. */
    private int cityOf(String code, Point at) {
        int c = parseInt(code, 0);
        if (c > 1) {
            return c;
        }
        if (at == null) {
            return 0;
        }
        City best = null;
        double bestD = CITY_RADIUS;
        for (City city : cities.values()) {
            double d = AppTools.getDistanceByMc(at, new Point(city.x, city.y));
            if (d < bestD) {
                bestD = d;
                best = city;
            }
        }
        return best == null ? 0 : best.code;
    }

    private double[] cityBound(int code) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (Poi p : pois) {
            if (p.cityCode == code) {
                b[0] = Math.min(b[0], p.x);
                b[1] = Math.min(b[1], p.y);
                b[2] = Math.max(b[2], p.x);
                b[3] = Math.max(b[3], p.y);
            }
        }
        return b;
    }

    private static List<Poi> inCity(List<Poi> list, int cityCode) {
        List<Poi> out = new ArrayList<Poi>();
        for (Poi p : list) {
            if (p.cityCode == cityCode) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<Poi> inBound(List<Poi> list, double[] b) {
        List<Poi> out = new ArrayList<Poi>();
        for (Poi p : list) {
            if (p.x >= b[0] && p.x <= b[2] && p.y >= b[1] && p.y <= b[3]) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<Poi> within(List<Poi> list, Point centre, double metres) {
        List<Poi> out = new ArrayList<Poi>();
        for (Poi p : list) {
            if (distance(centre, p) <= metres) {
                out.add(p);
            }
        }
        return out;
    }

    private static Poi nearest(List<Poi> list, Point pt) {
        Poi best = null;
        double bestD = Double.MAX_VALUE;
        for (Poi p : list) {
            double d = distance(pt, p);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Places within reach of the straight legs from the start through the via points to the end. */
    private static List<Poi> alongRoute(List<Poi> list, Map<String, String> q) {
        List<Point> nodes = new ArrayList<Point>();
        addNodes(nodes, q.get("sn"));
        addNodes(nodes, q.get("wp"));
        addNodes(nodes, q.get("en"));
        if (nodes.isEmpty()) {
            return list;
        }
        List<Poi> out = new ArrayList<Poi>();
        for (Poi p : list) {
            for (int i = 0; i < nodes.size(); i++) {
                Point a = nodes.get(i);
                Point b = nodes.get(Math.min(i + 1, nodes.size() - 1));
                if (distance(closestOnSegment(a, b, p), p) <= ROUTE_REACH) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    /** The points of route nodes given as JSON: each object holding "xy" ("x,y"), or "x" and "y". */
    private static void addNodes(List<Point> nodes, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            Object v = new org.json.JSONTokener(json).nextValue();
            collectNodes(nodes, v);
        } catch (JSONException e) {
            // Not a node description.
        }
    }

    private static void collectNodes(List<Point> nodes, Object v) {
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) {
                collectNodes(nodes, a.opt(i));
            }
        } else if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Point xy = parsePoint(o.optString("xy", null));
            if (xy != null) {
                nodes.add(xy);
                return;
            }
            if (o.has("x") && o.has("y") && o.optDouble("x", 0) != 0) {
                nodes.add(new Point(o.optDouble("x"), o.optDouble("y")));
                return;
            }
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                collectNodes(nodes, o.opt(keys.next()));
            }
        }
    }

    private static Point closestOnSegment(Point a, Point b, Poi p) {
        double dx = b.getDoubleX() - a.getDoubleX();
        double dy = b.getDoubleY() - a.getDoubleY();
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : ((p.x - a.getDoubleX()) * dx + (p.y - a.getDoubleY()) * dy) / len;
        t = Math.max(0, Math.min(1, t));
        return new Point(a.getDoubleX() + t * dx, a.getDoubleY() + t * dy);
    }

    static double distance(Point pt, Poi p) {
        return AppTools.getDistanceByMc(pt, new Point(p.x, p.y));
    }

    /** Distance as the app shows it: "850米", "3.2公里". */
    static String distanceText(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + "米";
        }
        return String.format(Locale.ROOT, "%.1f公里", metres / 1000);
    }

    private static String geo(Poi p) {
        return (int) Math.round(p.x) + "," + (int) Math.round(p.y);
    }

    /** The bound of the results: "(left,bottom;right,top)". */
    private static String resultBound(List<Poi> list) {
        double l = Double.MAX_VALUE, b = Double.MAX_VALUE, r = -Double.MAX_VALUE, t = -Double.MAX_VALUE;
        for (Poi p : list) {
            l = Math.min(l, p.x);
            b = Math.min(b, p.y);
            r = Math.max(r, p.x);
            t = Math.max(t, p.y);
        }
        return "(" + (int) l + "," + (int) b + ";" + (int) r + "," + (int) t + ")";
    }

    // ---- request and answer forms ----

    private static void putAll(Map<String, String> into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            into.put(k, from.optString(k));
        }
    }

    /** "(x,y)" or "x,y" to a point; null when it holds no two numbers (or is at 0,0). */
    static Point parsePoint(String text) {
        double[] v = numbers(text, 2);
        if (v == null || (v[0] == 0 && v[1] == 0)) {
            return null;
        }
        return new Point(v[0], v[1]);
    }

    /** "(left,bottom;right,top)" to {left, bottom, right, top}; null when it holds no bound. */
    static double[] parseBound(String text) {
        double[] v = numbers(text, 4);
        if (v == null) {
            return null;
        }
        return new double[] {Math.min(v[0], v[2]), Math.min(v[1], v[3]), Math.max(v[0], v[2]), Math.max(v[1], v[3])};
    }

    private static Point boundCentre(double[] b) {
        return b == null ? null : new Point((b[0] + b[2]) / 2, (b[1] + b[3]) / 2);
    }

    private static double[] numbers(String text, int count) {
        if (text == null) {
            return null;
        }
        Matcher m = NUMBER.matcher(text);
        double[] v = new double[count];
        for (int i = 0; i < count; i++) {
            if (!m.find()) {
                return null;
            }
            v[i] = Double.parseDouble(m.group());
        }
        return v;
    }

    private static String between(String text, String start, String end) {
        if (text == null || !text.contains(start)) {
            return null;
        }
        String rest = text.substring(text.indexOf(start) + start.length());
        int e = rest.indexOf(end);
        return e < 0 ? rest : rest.substring(0, e);
    }

    private static int parseInt(String text, int def) {
        try {
            return text == null ? def : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double parseDouble(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String urlDecode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static NASearchEngine.Response answer(int resultType, MessageMicro message) {
        NASearchEngine.Response r = new NASearchEngine.Response();
        r.resultType = resultType;
        r.dataFormat = "PROTOBUF";
        r.data = ProtobufUtils.toFramedBytes(Collections.singletonList(message));
        return r;
    }

    private static NASearchEngine.Response error(int code, int resultType) {
        NASearchEngine.Response r = new NASearchEngine.Response();
        r.errorCode = code;
        r.resultType = resultType;
        return r;
    }

    // ---- the table ----

    private static List<Poi> loadDefaultPois() {
        InputStream in = LocalSearchServer.class.getClassLoader() == null ? null
                : LocalSearchServer.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        try {
            if (in == null) {
                File file = new File(System.getProperty("user.dir", "."), DATA_FILE);
                if (!file.isFile()) {
                    return new ArrayList<Poi>();
                }
                in = new FileInputStream(file);
            }
            return readPois(in);
        } catch (IOException e) {
            return new ArrayList<Poi>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // Nothing to do.
                }
            }
        }
    }

    static List<Poi> readPois(InputStream in) throws IOException {
        List<Poi> list = new ArrayList<Poi>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f.length < 11) {
                continue;
            }
            Poi p = new Poi();
            p.uid = f[0];
            p.name = f[1];
            p.cityCode = parseInt(f[2], 0);
            p.cityName = f[3];
            p.province = f[4];
            p.district = f[5];
            p.addr = f[6];
            p.tags = f[7].split(";");
            p.tag = p.tags[0];
            p.tel = f[8];
            p.x = parseDouble(f[9]);
            p.y = parseDouble(f[10]);
            list.add(p);
        }
        return list;
    }
}
