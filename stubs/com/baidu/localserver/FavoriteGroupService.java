/*
 * Stand-in for the map's web services: the favourite groups service (qt=newfav&module=tag) that
 * FavoriteManager calls. It keeps each account's groups (by the bduss of the POST body):
 *   action=getall                               -> the groups
 *   action=addUserTagNew     tags=[{name,icon_id}]     -> adds them (a name in use is refused)
 *   action=updateUsertags    tags=[{tid,name,icon_id}] -> changes name and icon
 *   action=updateUserTagsName tags=[{tid,name,icon_id}] -> the same, for a rename
 *   action=delUsertag        datas=tid[,tid...]   -> deletes them
 * Every answer is {"result":{"error":N,"msg"},"favindexs":{"favindex":[{tid,name,type,skey,
 * icon_id}]}} with all of the account's groups after the change, the form FavDao.importFavData
 * reads; error 0 is success (2: name in use, 3: no such group, 1: bad request or not signed in).
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FavoriteGroupService implements HttpHandler {

    static final String PATH = "/favorites/";

    static final int OK = 0;
    static final int BAD_REQUEST = 1;
    static final int NAME_IN_USE = 2;
    static final int NO_GROUP = 3;

    /** Groups made by the user (FavGroup.GROUP_TYPE_USER). */
    private static final int GROUP_TYPE_USER = 1;
    private static final String DEFAULT_ICON = "62033";

    private static final class Group {
        String tid;
        String name;
        String iconId;
    }

    private final Map<String, List<Group>> accounts = new HashMap<String, List<Group>>();
    private int nextTid = 1;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        try {
            LocalServer.sendJson(exchange, answer(params));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private synchronized JSONObject answer(Map<String, String> params) throws JSONException {
        String bduss = params.get("bduss");
        if (bduss == null || bduss.isEmpty() || !"newfav".equals(params.get("qt")) || !"tag".equals(params.get("module"))) {
            return new JSONObject().put("result", result(BAD_REQUEST, "bad request"));
        }
        List<Group> groups = accounts.get(bduss);
        if (groups == null) {
            groups = new ArrayList<Group>();
            accounts.put(bduss, groups);
        }
        String action = params.get("action");
        int error;
        try {
            if ("getall".equals(action)) {
                error = OK;
            } else if ("addUserTagNew".equals(action)) {
                error = add(groups, new JSONArray(params.get("tags")));
            } else if ("updateUsertags".equals(action) || "updateUserTagsName".equals(action)) {
                error = update(groups, new JSONArray(params.get("tags")));
            } else if ("delUsertag".equals(action)) {
                error = delete(groups, params.get("datas"));
            } else {
                error = BAD_REQUEST;
            }
        } catch (JSONException | NullPointerException e) {
            error = BAD_REQUEST;
        }
        JSONArray index = new JSONArray();
        for (Group g : groups) {
            index.put(new JSONObject().put("tid", g.tid).put("name", g.name).put("type", GROUP_TYPE_USER)
                    .put("skey", "tag_" + g.tid).put("icon_id", g.iconId));
        }
        return new JSONObject().put("result", result(error, error == OK ? "ok" : "refused"))
                .put("favindexs", new JSONObject().put("favindex", index));
    }

    private int add(List<Group> groups, JSONArray tags) throws JSONException {
        for (int i = 0; i < tags.length(); i++) {
            String name = tags.getJSONObject(i).getString("name").trim();
            if (name.isEmpty()) {
                return BAD_REQUEST;
            }
            if (byName(groups, name) != null) {
                return NAME_IN_USE;
            }
        }
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            Group g = new Group();
            g.tid = String.valueOf(nextTid++);
            g.name = tag.getString("name").trim();
            g.iconId = tag.optString("icon_id", DEFAULT_ICON);
            groups.add(g);
        }
        return OK;
    }

    private static int update(List<Group> groups, JSONArray tags) throws JSONException {
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            Group g = byTid(groups, tag.getString("tid"));
            if (g == null) {
                return NO_GROUP;
            }
            String name = tag.getString("name").trim();
            if (name.isEmpty()) {
                return BAD_REQUEST;
            }
            Group other = byName(groups, name);
            if (other != null && other != g) {
                return NAME_IN_USE;
            }
        }
        for (int i = 0; i < tags.length(); i++) {
            JSONObject tag = tags.getJSONObject(i);
            Group g = byTid(groups, tag.getString("tid"));
            g.name = tag.getString("name").trim();
            if (!tag.optString("icon_id").isEmpty()) {
                g.iconId = tag.optString("icon_id");
            }
        }
        return OK;
    }

    private static int delete(List<Group> groups, String tids) {
        if (tids == null || tids.trim().isEmpty()) {
            return BAD_REQUEST;
        }
        int error = OK;
        for (String tid : tids.split(",")) {
            Group g = byTid(groups, tid.trim());
            if (g == null) {
                error = NO_GROUP;
            } else {
                groups.remove(g);
            }
        }
        return error;
    }

    private static Group byTid(List<Group> groups, String tid) {
        for (Group g : groups) {
            if (g.tid.equals(tid)) {
                return g;
            }
        }
        return null;
    }

    private static Group byName(List<Group> groups, String name) {
        for (Group g : groups) {
            if (g.name.equals(name)) {
                return g;
            }
        }
        return null;
    }

    private static JSONObject result(int error, String msg) throws JSONException {
        return new JSONObject().put("error", error).put("msg", msg);
    }
}
