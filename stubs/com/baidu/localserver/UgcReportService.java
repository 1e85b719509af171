/*
 * Stand-in for the map's web services: the navigation road-event report service (navisdk UrlConfig
 * keys "ugcUpload" and "ugcContribute").
 *   POST /mop/ugcUpload   form of UgcUploader (type, sub_type, point, address, content, ...) ->
 *        keeps the report and answers {"errno":0,"data":{"event_id","tips"}}, the tips counting
 *        the reports of the day; a report without type or point gets errno 1 and its reason
 *   GET  /mop/ugcContribute -> a plain page listing the reports kept, newest first
 */
package com.baidu.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UgcReportService implements HttpHandler {

    static final String PATH = "/mop/";
    static final String UPLOAD_KEY = "ugcUpload";
    static final String CONTRIBUTE_KEY = "ugcContribute";
    static final String UPLOAD_PATH = PATH + UPLOAD_KEY;
    static final String CONTRIBUTE_PATH = PATH + CONTRIBUTE_KEY;

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final class Report {
        String id;
        LocalDateTime time;
        Map<String, String> form;
    }

    private final List<Report> reports = new ArrayList<Report>();
    private int nextId = 1;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = LocalServer.params(exchange);
        try {
            if (path.equals(UPLOAD_PATH) && "POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                LocalServer.sendJson(exchange, upload(params));
            } else if (path.equals(CONTRIBUTE_PATH)) {
                LocalServer.send(exchange, 200, "text/html; charset=utf-8", page().getBytes(StandardCharsets.UTF_8));
            } else {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private synchronized JSONObject upload(Map<String, String> form) throws JSONException {
        JSONObject rsp = new JSONObject();
        String missing = isEmpty(form.get("type")) ? "上报类型为空" : isEmpty(form.get("point")) ? "上报位置为空" : null;
        if (missing == null && !form.get("point").matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            missing = "上报位置无效";
        }
        if (missing != null) {
            rsp.put("errno", 1);
            rsp.put("errmsg", missing);
            return rsp;
        }
        Report report = new Report();
        report.time = LocalDateTime.now(ZONE);
        String eventId = form.get("event_id");
        report.id = isEmpty(eventId) ? "ugc_" + (nextId++) : eventId;
        report.form = form;
        reports.add(report);
        int today = 0;
        for (Report r : reports) {
            if (r.time.toLocalDate().equals(report.time.toLocalDate())) {
                today++;
            }
        }
        rsp.put("errno", 0);
        rsp.put("data", new JSONObject().put("event_id", report.id)
                .put("tips", "上报成功，今天第" + today + "条，感谢您的贡献"));
        return rsp;
    }

    private synchronized String page() {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>我的上报</title></head><body>");
        sb.append("<h3>我的上报（").append(reports.size()).append("）</h3><ul>");
        for (int i = reports.size() - 1; i >= 0; i--) {
            Report r = reports.get(i);
            sb.append("<li>").append(TIME.format(r.time)).append(" 类型 ").append(escape(r.form.get("type")));
            if (!isEmpty(r.form.get("sub_type"))) {
                sb.append("-").append(escape(r.form.get("sub_type")));
            }
            String where = !isEmpty(r.form.get("address")) ? r.form.get("address") : r.form.get("point");
            sb.append(" ").append(escape(where));
            if (!isEmpty(r.form.get("content"))) {
                sb.append("：").append(escape(r.form.get("content")));
            }
            sb.append("</li>");
        }
        sb.append("</ul></body></html>");
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
