/*
 * Owns the home and company shortcut views: it shows or hides them per CardState, builds each
 * card's text from the saved address and current location, and draws route durations and traffic
 * bars from route results. Each build call also decides whether a card needs live traffic: only an
 * address that is neither nearby nor too far gets a NavNode put into the caller's map under "home"
 * or "company", which the controller then loads. initialize must run before applyState or
 * hideTraffic, since those use the views it finds. Text views are bound lazily and empty text is
 * never written, so a card keeps its previous text until a route result replaces it.
 */
package com.baidu.baiduauto.home;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.widget.TrafficMulticolorView;
import com.baidu.baidumaps.ugc.address.CommonAddressManager;
import com.baidu.baidunavis.NavisHelper;
import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.entity.pb.Mrtl;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comjni.tools.AppTools;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCardView {

    /**
     * Receives card taps; each tap is delivered from a task on the travel assistant module looper,
     * not directly from the click.
     */
    public interface CardClickListener {
        void onHomeClick();
        void onCompanyClick();
    }
    /**
     * Which cards are visible; NONE hides the parent container.
     */
    public enum CardState {
        NONE, HOME_ONLY, WORK_ONLY, ALL
    }
    private final ViewGroup parent;
    private View homeInputLayout;
    private View workInputLayout;
    private View divider;
    private TextView homeTimeText, workTimeText;
    private int greyColor;
    private TrafficMulticolorView workTrafficView;
    private TrafficMulticolorView homeTrafficView;
    /**
     * Guards bindTextViews so the text views and grey color are looked up only once.
     */
    private boolean timesInitialized = false;
    private final CardClickListener callback;

    public HomeCardView(ViewGroup parent, CardClickListener callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void initialize() {
        findViews();
    }

    /**
     * NONE only hides the parent and leaves child visibility as it was; every other state sets all
     * three children again.
     */
    public void applyState(CardState newState) {
        switch (newState) {
            case ALL:
                parent.setVisibility(View.VISIBLE);
                homeInputLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                workInputLayout.setVisibility(View.VISIBLE);
                break;
            case HOME_ONLY:
                parent.setVisibility(View.VISIBLE);
                homeInputLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                workInputLayout.setVisibility(View.GONE);
                break;
            case WORK_ONLY:
                parent.setVisibility(View.VISIBLE);
                homeInputLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                workInputLayout.setVisibility(View.VISIBLE);
                break;
            case NONE:
                parent.setVisibility(View.GONE);
        }
    }

    /**
     * The traffic views are looked up on every call, while the layouts and divider keep their
     * first lookup.
     */
    private void findViews() {
        bindTextViews();
        workTrafficView = (TrafficMulticolorView) parent.findViewById(R.id.item_work_multicolor);
        homeTrafficView = (TrafficMulticolorView) parent.findViewById(R.id.item_home_multicolor);
        if (homeInputLayout == null) {
            homeInputLayout = parent.findViewById(R.id.input_layout_home);
        }
        if (divider == null) {
            divider = parent.findViewById(R.id.home_company_div);
        }
        if (workInputLayout == null) {
            workInputLayout = parent.findViewById(R.id.input_layout_work);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bars' space, so the layout does not shift when traffic
     * arrives.
     */
    public void hideTraffic() {
        homeTrafficView.setVisibility(View.INVISIBLE);
        workTrafficView.setVisibility(View.INVISIBLE);
    }
    public void bindTextViews() {
        if (!timesInitialized) {
            greyColor=Color.parseColor("#999999");
            homeTimeText = (TextView) this.parent.findViewById(R.id.item_home_time);
            workTimeText = (TextView) this.parent.findViewById(R.id.item_work_time);
            timesInitialized = true;
        }
    }

    public void setHomeText(String homeText) {
        // Null or empty text is ignored, so a build that returns an empty string leaves the
        // previous text in place.
        if (homeTimeText != null && !TextUtils.isEmpty(homeText)) {
            homeTimeText.setText(homeText);
        }
    }

    public void setCompanyText(String companyText) {
        if (workTimeText != null && !TextUtils.isEmpty(companyText)) {
            workTimeText.setText(companyText);
        }
    }
    public void refreshCards(Map<String, NavNode> keywordParams) {

        // Same location rule as the controller: integer coordinates, or (0, 0) with isValidPoint
        // false when there is no fix.
        Point mLoc = new Point(0.0, 0.0);
        boolean isValidPoint = true;
        if (LocationManager.getInstance().isLocationValid()) {
            mLoc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            mLoc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        } else {
            isValidPoint = false;
        }
        // home
        HashMap<String, Object> homeData = RouteHelper.getHomeData();
        RouteNodeInfo home = null;
        // The common address node is looked up only when nothing is saved, so the card can offer
        // its keyword.
        if ( homeData == null) {
            home = CommonAddressManager.getInstance().getHomeNode();
        }
        // company
        HashMap<String, Object> companyData = RouteHelper.getCompanyData();
        RouteNodeInfo company = null;
        if ( companyData == null) {
            company = CommonAddressManager.getInstance().getCompanyNode();
        }
        // Both texts are built on the calling thread, which also fills keywordParams; only setting
        // them on the views is queued.
        String homeText = buildHomeText(mLoc, keywordParams, homeData, home, isValidPoint);
        String companyText = buildCompanyText(mLoc, keywordParams, companyData, company, isValidPoint);
        LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE, new LooperTask() {
            @Override
            public void run() {
                // bindTextViews is called again so the texts land even if initialize has not run
                // yet.
                bindTextViews();
                setHomeText(homeText);
                setCompanyText(companyText);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Home card text rules: with no saved data, the set-up text or the suggested keyword followed
     * by "?"; with saved data, the saved name when too far or without a fix, the nearby text when
     * close, and otherwise an empty string plus a home NavNode for a traffic load. Example: a
     * saved home in the middle band with network returns "" and keeps the old text until
     * applyTrafficResult writes the duration; without network the name is returned and the node is
     * still added.
     */
    public String buildHomeText(final Point mLoc, final Map<String, NavNode> keywordParams, final HashMap<String, Object> homeData, final RouteNodeInfo home, boolean isValidPoint) {
        JSONObject homeArgs = new JSONObject();
        String homeText = "";
        if (homeData == null) {
            if (home == null || TextUtils.isEmpty(home.getKeyword())) {
                homeText = "去设置";
                try {
                    homeArgs.put("type", "goset");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                homeText = home.getKeyword() + "?";
                try {
                    homeArgs.put("type", "dig");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Straight-line distance from the current point; with an invalid fix that point is (0,
            // 0), which is why isValidPoint is checked alongside isTooFar.
            Point homePoint = RouteHelper.parseGeo((String) homeData.get("geo"));
            Integer distance = (int) AppTools.getDistanceByMc(
                    mLoc, homePoint);
            try {
                homeArgs.put("type", "set");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (RoutePreferenceUtil.isTooFar(distance)
                    || !isValidPoint) {
                homeText = RouteHelper.getName(
                        homeData);
            } else if (RoutePreferenceUtil.isNearby(distance)) {
                homeText = "已在附近";
            } else {
                if (!NetworkUtil.isNetworkAvailable(AppContext
                        .getContext())) {
                    homeText = RouteHelper.getName(homeData);
                }
                String hometitle = RouteHelper.getName(homeData);
                NavGeoPoint homeGeoPoint =
                        NavisHelper.getInstance().createGeoPoint(RouteHelper.getPoint(homeData), false);
                // An empty uid is used when the saved data has no uid entry.
                String homeuid="";
                if(homeData.containsKey("uid")) {
                    homeuid=homeData.get("uid").toString();
                }
                NavNode homeNode = NavisHelper.getInstance().createNode(homeGeoPoint, hometitle, homeuid);
                homeNode.nodeType=1;
                keywordParams.put("home", homeNode);
            }
        }

        // Every build logs a show event and replaces the click listener, so the latest build's
        // listener handles taps.
        ControlLogStatistics.getInstance().addLog("map_lite_hpbackhome_show");
        parent.findViewById(R.id.input_layout_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap logs a click and starts the route search timing before the listener is
                // called from a LooperTask.
                ControlLogStatistics.getInstance().addLog("map_lite_hpbackhome_click");
                PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                        "UserTrigger",
                        SystemClock.elapsedRealtime());
                PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "GoHomeCard");
                LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE, new LooperTask(80) {
                    @Override
                    public void run() {
                        callback.onHomeClick();
                    }
                }, ScheduleConfig.forData());

            }
        });
        return homeText;
    }
    /**
     * Builds the company text and sets it directly on the calling thread, unlike refreshCards,
     * which queues the set.
     */
    public  void updateCompanyCard(Point mLoc, final Map<String, NavNode> keywordParams, final HashMap<String, Object> companyData, RouteNodeInfo company, boolean isValidPoint) {
        String companytext = buildCompanyText(mLoc, keywordParams, companyData, company, isValidPoint);
        setCompanyText(companytext);
    }
    /**
     * The companyData and company arguments are passed to buildHomeText as the home data and node,
     * and the result is set directly on the calling thread.
     */
    public void updateHomeCard(Point mLoc, final Map<String, NavNode> keywordParams, final HashMap<String, Object> companyData, RouteNodeInfo company, boolean isValidPoint) {
        String hometext = buildHomeText(mLoc, keywordParams, companyData, company, isValidPoint);
        setHomeText(hometext);
    }
    /**
     * Same rules as buildHomeText applied to company data, putting its NavNode under "company" and
     * wiring the work layout's tap to onCompanyClick.
     */
    public String buildCompanyText(Point mLoc, final Map<String, NavNode> keywordParams, final HashMap<String, Object> companyData, RouteNodeInfo company, boolean isValidPoint) {
        JSONObject comArgs = new JSONObject();
        String companyText = "";
        if (companyData == null) {
            if (company == null || TextUtils.isEmpty(company.getKeyword())) {
                companyText = "去设置";

                try {
                    comArgs.put("type", "goset");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                companyText = company.getKeyword() + "?";

                try {
                    comArgs.put("type", "dig");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Point companyPoint = RouteHelper.parseGeo(
                    (String) companyData.get("geo"));
            Integer distance = (int) AppTools.getDistanceByMc(
                    mLoc, companyPoint);

            try {
                comArgs.put("type", "set");
            } catch (JSONException e) {
            }

            if (RoutePreferenceUtil.isTooFar(distance)
                    || !isValidPoint) {
                companyText = RouteHelper.getName(
                        companyData);
            } else if (RoutePreferenceUtil
                    .isNearby(distance)) {
                companyText = "已在附近";
            } else {
                if (!NetworkUtil.isNetworkAvailable(AppContext
                        .getContext())) {
                    companyText = RouteHelper.getName(companyData);
                }
                String companyTitle = RouteHelper.getName(companyData);
                NavGeoPoint companyGeoPoint =
                        NavisHelper.getInstance().createGeoPoint(RouteHelper.getPoint(companyData), false);
                String companyUid="";
                if(companyData.containsKey("uid")) {
                    companyUid=companyData.get("uid").toString();
                }
                NavNode compnayNode = NavisHelper.getInstance().createNode(companyGeoPoint, companyTitle, companyUid);
                compnayNode.nodeType=1;
                keywordParams.put("company", compnayNode);
            }
        }

        ControlLogStatistics.getInstance().addLog("map_lite_hptocompany_show");
        parent.findViewById(R.id.input_layout_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_hptocompany_click");
                PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                        "UserTrigger",
                        SystemClock.elapsedRealtime());
                PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "GoToCompanyCard");
                LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE, new LooperTask(100) {
                    @Override
                    public void run() {
                        callback.onCompanyClick();
                    }
                }, ScheduleConfig.forData());

            }
        });
        return companyText;
    }
    /**
     * Applies route results to the cards. An entry is skipped when it is null, has no content, has
     * a nonzero return code, has no label or has no route. Only the first content entry is read, and its label
     * ("home" or "company") picks the card; other labels are ignored.
     */
    public void applyTrafficResult(Map<String, Mrtl> trafficResult) {
        if (trafficResult == null || trafficResult.size() == 0) {
            return;
        }

        // The map key does not choose the card; the label of the content entry does.
        Iterator<String> itrKey = trafficResult.keySet().iterator();
        while (itrKey.hasNext()) {
            String key = itrKey.next();
            Mrtl mrtl = trafficResult.get(key);
            if (mrtl == null || mrtl.getContentCount() == 0) {
                continue;
            }
            Mrtl.Content contents = mrtl.getContent(0);
            if (null == contents || contents.getRetCode() != 0
                    || TextUtils.isEmpty(contents.getLabel())) {
                continue;
            }
            Mrtl.Content.Route route = contents
                    .getRoute();
            // Without a route, the entry is skipped and the card keeps its previous text.
            if (route == null) {
                continue;
            }
            // This is the route's own distance, not the straight-line one used when building
            // texts. Example: a duration of 1500 s gives the prefix followed by 25 and the minute
            // unit.
            int distance=0;
            String durationText="";
            if (route != null) {
                distance = route.getDistance();
                int duration = route.getDuration();
                durationText = " 约" + formatDuration(duration);
            }
            // Route distance is checked again: a route that turns out nearby or too far gets the
            // nearby text or the saved name instead of the duration, and its traffic bar stays
            // hidden.
            switch (contents.getLabel()) {
                case "home":
                    Mrtl.Content.Traffic trafficHome = contents
                            .getTraffic();
                    if (RoutePreferenceUtil.isNearby(distance)) {
                        homeTimeText.setText("已在附近");
                    } else if (RoutePreferenceUtil.isTooFar(distance)) {
                        HashMap<String, Object> homeData = RouteHelper.getHomeData();
                        String homeText=RouteHelper.getName(homeData);
                        homeTimeText.setText(homeText);
                    } else {
                        if (homeTimeText!=null) {
                            homeTimeText.setText(durationText);
                        }
                        // The bar is drawn only when the traffic has segment lengths; otherwise it
                        // stays as hideTraffic left it.
                        if (homeTrafficView!=null&&trafficHome != null && trafficHome.getLengthCount() > 0) {
                                homeTrafficView.updateTraffic(distance, trafficHome);
                                homeTrafficView.setVisibility(View.VISIBLE);

                        }
                    }
                    break;
                case "company":

                    Mrtl.Content.Traffic trafficCompany = contents
                            .getTraffic();
                    if (RoutePreferenceUtil.isNearby(distance)) {
                        workTimeText.setText("已在附近");
                    } else if (RoutePreferenceUtil.isTooFar(distance)) {
                        HashMap<String, Object> companyData = RouteHelper.getCompanyData();
                        String compnayText=RouteHelper.getName(companyData);
                        workTimeText.setText(compnayText);
                    } else {
                        if (workTimeText!=null) {
                            workTimeText.setText(durationText);
                        }
                        if (workTrafficView!=null&&trafficCompany != null && trafficCompany.getLengthCount() > 0) {
                            workTrafficView.updateTraffic(distance, trafficCompany);
                            workTrafficView.setVisibility(View.VISIBLE);

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Above one hour the result is in hours with at most one decimal, otherwise in whole minutes
     * rounded down. Example: 5400 s gives 1.5 hours; 3600 s is exactly 1.0, not above 1, so it
     * gives 60 minutes; 59 s gives 0 minutes.
     */
    public static String formatDuration(int sec) {
        String format;
        double t = sec / 3600.0;
        if (t > 1) {
            DecimalFormat myformat = new DecimalFormat("#.#");
            format = myformat.format(t) + "小时";
        } else {
            format = String.valueOf(sec / 60) + "分钟";
        }
        return format;
    }
}
