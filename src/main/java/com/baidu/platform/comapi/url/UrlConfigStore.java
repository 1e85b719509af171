/*
 * Keeps a list of URL groups in memory, loaded once from a GBK-encoded JSON file on the first
 * getInstance call. setUrlGroups replaces the list and rewrites that file. getUrl looks up the
 * selected URL for a function point and falls back to the caller's default when none is found.
 * loadDefaultConfig parses a second file in the same format without touching the in-memory list.
 * Read or parse failures are printed and produce an empty list rather than an exception.
 */
package com.baidu.platform.comapi.url;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读写 QA 环境的 URL 配置文件
 */
public class UrlConfigStore {
    /**
     * Never null, because loadConfig returns an empty list on failure. getUrlGroups hands out this
     * same list, so a caller's edits affect getUrl at once but are not saved until setUrlGroups
     * runs.
     */
    private List<UrlGroup> urlGroups;

    public static UrlConfigStore getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        public static final UrlConfigStore INSTANCE = new UrlConfigStore();
    }

    private UrlConfigStore() {
        this.urlGroups = loadConfig();
    }

    /**
     * Replaces the contents in place rather than swapping the reference, then writes the whole
     * list to disk.
     */
    public void setUrlGroups(List<UrlGroup> groups) {
        urlGroups.clear();
        urlGroups.addAll(groups);
        saveConfig(urlGroups);
    }

    public List<UrlGroup> getUrlGroups() {
        return urlGroups;
    }

    private List<UrlGroup> loadConfig() {
        StringBuffer json = new StringBuffer();
        String line;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(
                    UrlConstants.QA_URL_CONFIG_PATH), "GBK"));
            // readLine drops the line breaks, which JSON does not need between tokens.
            while ((line = in.readLine()) != null) {
                json.append(line);
            }
            return parseGroups(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveConfig(List<UrlGroup> groups) {
        BufferedWriter out = null;
        try {
            // false opens the file for overwrite, so each save replaces the previous contents.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    UrlConstants.QA_URL_CONFIG_PATH, false), "GBK"));
            if (groups == null || groups.size() == 0) {
                out.write("[]");
                // The finally block still flushes and closes after this return, so the "[]"
                // reaches the file.
                return;
            }
            String json = toJson(groups);
            out.write(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One group gives an array holding one object with functionPoint, description and a urls array
     * of {url, selected} objects.
     */
    private String toJson(List<UrlGroup> groups) {
        if (groups == null || groups.size() == 0) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        try {
            for (UrlGroup group : groups) {
                JSONObject obj = new JSONObject();
                obj.put("functionPoint", group.functionPoint);
                obj.put("description", group.description);
                JSONArray urls = new JSONArray();
                for (UrlRecord record : group.getUrls()) {
                    JSONObject temp = new JSONObject();
                    temp.put("url", record.url);
                    temp.put("selected", record.selected);
                    urls.put(temp);
                }
                obj.put("urls", urls);
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException discards the partial array, and the file is then saved as an empty
            // list.
            return "[]";
        }
        return array.toString();
    }

    private List<UrlGroup> parseGroups(String json) {
        List<UrlGroup> groups = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, and parseGroups returns an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.optJSONObject(i);
                UrlGroup group = new UrlGroup();
                group.functionPoint = temp.optString("functionPoint");
                group.description = temp.optString("description");
                List<UrlRecord> records = new ArrayList<>();
                // optJSONArray gives null when "urls" is missing. The loop then throws a
                // NullPointerException, which is caught by the file-reading callers rather than
                // here.
                JSONArray urls = temp.optJSONArray("urls");
                for (int j = 0; j < urls.length(); j++) {
                    JSONObject sub = urls.optJSONObject(j);
                    UrlRecord record = new UrlRecord();
                    record.url = sub.optString("url");
                    // optBoolean yields false when the key is missing.
                    record.selected = sub.optBoolean("selected");
                    records.add(record);
                }
                group.setUrls(records);
                groups.add(group);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * Groups match on trimmed, case-insensitive functionPoint, so " Voice " matches "voice". The
     * first selected record in the first matching group that has one wins. "default" is the
     * not-found marker.
     */
    private String findSelectedUrl(String functionPoint) {
        for (UrlGroup urlGroup : urlGroups) {
            if (urlGroup.functionPoint.trim().equalsIgnoreCase(functionPoint.trim())) {
                for (UrlRecord urlRecord : urlGroup.getUrls()) {
                    if (urlRecord.selected) {
                        return urlRecord.url;
                    }
                }
            }
        }
        return "default";
    }

    public String getUrl(String functionPoint, String defaultUrl) {
        String selectedUrl = findSelectedUrl(functionPoint);
        // The comparison ignores case, so a stored URL of "DEFAULT" also falls back to defaultUrl.
        if (!selectedUrl.equalsIgnoreCase("default")) {
            return selectedUrl;
        }
        return defaultUrl;
    }

    /**
     * Reads the default file with the same format and parser as loadConfig. The result is only
     * returned, never stored or saved.
     */
    public List<UrlGroup> loadDefaultConfig() {
        StringBuffer json = new StringBuffer();
        String line;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(
                    UrlConstants.QA_URL_DEFAULT_CONFIG_PATH), "GBK"));
            while ((line = in.readLine()) != null) {
                json.append(line);
            }
            return parseGroups(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
