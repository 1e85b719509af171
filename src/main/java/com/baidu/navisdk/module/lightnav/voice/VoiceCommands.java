/*
 * Builds and holds a static registry that maps voice intent strings from speech recognition to
 * CommandHandler objects for light navigation. registerCommands fills the registry, creating the
 * map on first use and clearing it on later calls. Callers look handlers up by key through
 * getCommandMap. releaseCommands empties the map and drops it. Most handlers log a statistics
 * event, then read guidance or route state or change a setting, and return a RouteInfo reply. A
 * null return means no immediate reply: several handlers answer later from callbacks through
 * AsrManager.sendResponse or VoiceManager2, or stop listening.
 */
package com.baidu.navisdk.module.lightnav.voice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.voice.CommandHandler;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.navisdk.voice.VoiceListener;
import com.baidu.navisdk.voice.model.VoiceResult;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.util.location.GpsLocationProvider;
import com.baidu.navisdk.util.location.LocationDataCenter;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.PoiSearchModel;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.controller.RouteTabBundler;
import com.baidu.navisdk.module.lightnav.model.ClickType;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;
import com.baidu.navisdk.module.lightnav.model.TurnInfo;
import com.baidu.navisdk.module.lightnav.util.ArrivalFormatter;
import com.baidu.navisdk.module.lightnav.util.NaviTextFormatter;
import com.baidu.navisdk.module.lightnav.voice2.DelegatingPoiPagerCallback;
import com.baidu.navisdk.module.lightnav.voice2.PoiVoiceBroadcaster;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.util.PoiNameUtil;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchDataHelper;
import com.baidu.navisdk.module.nearbysearch.destination.SearchInfo;
import com.baidu.navisdk.module.nearbysearch.destination.SearchRequest2;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaPoint;
import com.baidu.navisdk.module.ugc.report.data.model.UgcReportListener;
import com.baidu.navisdk.module.ugc.report.data.model.UgcReportManager;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.ui.routeguide.asr.action.impl.DestinationModifier;
import com.baidu.navisdk.ui.routeguide.asr.action.impl.DestinationModifierManager;
import com.baidu.navisdk.ui.routeguide.asr.action.impl.EtaQueryManager;
import com.baidu.navisdk.ui.routeguide.asr.action.impl.RouteCustomizer;
import com.baidu.navisdk.ui.routeguide.asr.action.impl.eta.EtaQuery;
import com.baidu.navisdk.ui.routeguide.control.MapZoomController;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceCommands {
    public static final String TAG = "XDVoice";
    /**
     * The single shared registry, keyed by intent name. It is null before registerCommands runs
     * and after releaseCommands. It is a plain HashMap with no locking in this class.
     */
    private static Map<String, CommandHandler> commandMap;

    /**
     * Returns the live map itself, not a copy, so callers see later refills and clears. The result
     * is null until registerCommands has run, and again after releaseCommands.
     */
    public static Map<String, CommandHandler> getCommandMap() {
        return commandMap;
    }

    /*
     * 语音命令集定义
     */
    public static void registerCommands() {
        // An existing map is cleared and reused rather than replaced, so any reference already
        // obtained from getCommandMap sees the new entries. Calling this twice leaves one entry
        // per key, with no stale handlers.
        if (commandMap == null) {
            commandMap = new HashMap<String, CommandHandler>();
        } else {
            commandMap.clear();
        }

        // Stopping is deferred on a worker task while the farewell text is returned at once, so
        // the reply is produced before the navi-running flag is switched off 1500 ms later.
        commandMap.put("exit_light_navi", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                StatisticsManager.getInstance().onEvent("2.m.1.1");
                // The task name is built from the anonymous handler's class name. The listener's
                // constructor arguments are passed through unchanged.
                TaskScheduler.getInstance().executeDelayed(new WorkerTask("exitLightNavi" + getClass().getName(), null) {
                    @Override
                    protected Object execute() {
                        return exitLightNav();
                    }

                    // Only clears the running flag. The task's result is always null.
                    protected String exitLightNav() {
                        LightNavManager.getInstance().setNaviRunning(false);
                        return null;
                    }
                }, new Listener(9, 0), 1500L);

                return ResponseFactory.createText("下次见");
            }
        });

        commandMap.put("open_navigate",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        StatisticsManager.getInstance().onEvent("2.m.1.2");
                        // Makes the guidance view visible and replies with empty text rather than
                        // null.
                        LightNavManager.getInstance().setGuideVisible(true);
                        return ResponseFactory.createText("");
                    }
                });

        commandMap.put("remaining_distance",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        VoiceStatistics.record("3.c.3");

                        // Fresh route figures are taken on every query: a new Bundle is filled by
                        // RouteTabBundler and parsed back into RouteTabInfo, so nothing is cached
                        // between calls.
                        Bundle bundle = new Bundle();
                        RouteTabBundler.fill(bundle);
                        RouteTabInfo info = RouteTabInfo.fromBundle(bundle);
                        // The remaining distance is turned into speakable text by
                        // NaviTextFormatter, and the reply reads "distance remaining to
                        // destination" followed by that text.
                        String distanceStr = NaviTextFormatter.formatDistance(info.getRemainDistance());
                        NavLogUtils.logDebug(TAG, info.toString());
                        return ResponseFactory.createText("离目的地剩余" + distanceStr);
                    }
                });

        commandMap.put("remaining_time",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        VoiceStatistics.record("3.c.2");

                        Bundle bundle = new Bundle();
                        RouteTabBundler.fill(bundle);
                        RouteTabInfo info = RouteTabInfo.fromBundle(bundle);
                        // The same remaining-time value feeds both the duration text and the
                        // arrival-time text, so the two parts of the reply stay consistent.
                        int remainTime = info.getRemainTime();
                        String timeStr = NaviTextFormatter.formatTime(remainTime);
                        String willArriveTime = ArrivalFormatter.formatArrival(remainTime);

                        // The reply is the remaining duration and the arrival text joined by a
                        // Chinese comma inside the template.
                        return ResponseFactory.createText("离目的地还有" + timeStr + "," + willArriveTime);
                    }
                });

        commandMap.put("remaining_distance_and_time",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        VoiceStatistics.record("3.c.f");

                        Bundle bundle = new Bundle();
                        RouteTabBundler.fill(bundle);
                        // This combines the two handlers above. The bundle is filled once, so
                        // distance and time come from the same snapshot. The reply has the form
                        // "remaining distance, about duration, arrival".
                        RouteTabInfo info = RouteTabInfo.fromBundle(bundle);
                        int remainTime = info.getRemainTime();
                        String timeStr = NaviTextFormatter.formatTime(remainTime);
                        String arrivalTime = ArrivalFormatter.formatArrival(remainTime);
                        String distanceStr = NaviTextFormatter.formatDistance(info.getRemainDistance());
                        return ResponseFactory.createText(
                                "离目的地剩余" + distanceStr + "大约需要" + timeStr + "," + arrivalTime);
                    }
                });
        commandMap.put("traffic_info",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        VoiceStatistics.record("3.c.9");

                        // The road-condition sentence comes straight from the native guidance
                        // layer and is passed to ResponseFactory.create unchanged, including when
                        // empty.
                        String trafficInfo = JNIGuidanceControl.getInstance().getCurRoadConditionText();

                        return ResponseFactory.create(trafficInfo);
                    }
                });

        commandMap.put("ask_forward",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        VoiceStatistics.record("3.c.j.1");
                        // content stays null when there is no current turn, and that null is
                        // handed to ResponseFactory.create.
                        String content = null;
                        TurnInfo turnInfo = LightNavManager.getInstance().getCurrentTurnInfo();
                        if (null != turnInfo) {
                            String dis = turnInfo.getDistanceText();
                            String turnName = turnInfo.getTurnDesc();
                            // The string resource is formatted with the distance text first and
                            // the turn description second.
                            content = ViewInflater.getContext().getString(R.string.asr_rg_answer_forward, dis, turnName);
                        }
                        return ResponseFactory.create(content);
                    }
                });

        // 添加途经点
        commandMap.put("add_via_node", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {

                // The three-via-point cap is checked against ViaNodeManager's list, and a null
                // list counts as none. For example, two stored via points start a new search,
                // while three reach the refusal reply in the else branch.
                VoiceStatistics.record("3.c.l.1.5");
                RouteInfo routeInfo = null;
                ArrayList<ViaPoint> nodes = ViaNodeManager.INSTANCE.getViaNodes();
                if (nodes == null || nodes.size() < 3) {
                    Context appContext = AppContextHolder.getInstance().getContext();
                    // A predefined search entry is looked up by the spoken place name. If none
                    // matches, an entry is built with the place name in both name fields, 0 and no
                    // extra data.
                    SearchInfo nodeInfo = NearbySearchDataHelper.getSearchInfo(result.placeName, appContext);
                    if (nodeInfo == null) {
                        nodeInfo = new SearchInfo(result.placeName, result.placeName, 0, null);
                    }
                    // Only the first recognized keyword is used, here as the brand keyword.
                    if (result.placeKeywords != null) {
                        nodeInfo.setBrandKeyword(result.placeKeywords.get(0));
                    }
                    // This sets the name stored for the pending search. Example: placeName "加油站"
                    // (fuel station) with keywords ["X"] gives "加油站X". Any other placeName, such
                    // as "餐厅", with keywords ["Y"] gives just "Y". With no keywords the result is
                    // the placeName, and it stays null when placeName is null.
                    String keyWords = null;
                    if (result.placeName != null) {
                        keyWords = result.placeName;
                        if (result.placeKeywords != null) {
                            // Both comparisons are evaluated because the non-short-circuit
                            // operator is used. The outcome equals a logical OR of the two names.
                            if (TextUtils.equals(keyWords, "加油站") | TextUtils.equals(keyWords, "充电站")) {
                                keyWords = result.placeName + result.placeKeywords.get(0);
                            } else {
                                keyWords = result.placeKeywords.get(0);
                            }
                        }
                    }
                    // The pending name is set before the search request is issued, so it is
                    // already in place when the request is made.
                    PoiVoiceBroadcaster.getInstance().setPendingName(keyWords);
                    // Search results go to a callback that wraps the light-navigation POI pager,
                    // not back to this handler.
                    NearbySearchPanel panelCallback = new DelegatingPoiPagerCallback(LightNavManager.getInstance().getPoiPager());
                    SearchRequest2 request = new SearchRequest2(10, nodeInfo, panelCallback);
                    request.request(appContext);


                    // The search answers asynchronously, so only an empty reply is returned here.
                    routeInfo = ResponseFactory.create("");
                } else {
                    routeInfo = ResponseFactory.create("已经途经三个地点，无法添加更多，将继续当前导航");
                }

                return routeInfo;
            }
        });

        commandMap.put("change_route",
                new CommandHandler() {
                    @Override
                    public RouteInfo handle(VoiceResult result) {
                        // The whole flow is wrapped so that any exception stops listening instead
                        // of leaving the recognizer waiting.
                        try {
                            String poiName = result.destination;
                            DestinationModifier modifier = DestinationModifierManager.getInstance().getModifier();
                            // With no destination there is nothing to change, so listening is
                            // stopped and the method still returns null.
                            if (TextUtils.isEmpty(poiName)) {
                                AsrManager.getInstance().stopListening();
                            } else {
                                // A replaceMode of 1 switches the modifier into replace mode, and
                                // any other value turns it off. This is set before any of the
                                // change calls below.
                                modifier.setReplaceMode(result.replaceMode == 1);
                                // A clearMode of 1 takes priority over the destination text: the
                                // current location is used, and the home and company keys and the
                                // spoken name are ignored.
                                if (result.clearMode == 1) {
                                    modifier.useCurrentLocation();
                                } else {
                                    // "home" and "company" are reserved destination keys that
                                    // route to the saved addresses. Any other value is treated as
                                    // a place name.
                                    if (TextUtils.equals(poiName, "home")) {
                                        modifier.changeToHome(result.speechId);
                                    } else if (TextUtils.equals(poiName, "company")) {
                                        modifier.changeToCompany(result.speechId);
                                    } else if (TextUtils.equals(result.intent, "change_address")) {
                                        modifier.changeAddress(poiName, result.city, result.speechId, result.extra);
                                    } else {
                                        // This builds a "near X" query. Example: center "终点" (the
                                        // destination) with a route end node named "A" and poiName
                                        // "加油站" gives "A附近的加油站" ("fuel station near A"). Center
                                        // "B" gives "B附近的加油站". An empty center gives just "加油站".
                                        // If the end node is null, the result starts with "附近的".
                                        String name = "";
                                        String center = result.center;
                                        if (!TextUtils.isEmpty(center)) {
                                            if (TextUtils.equals(center, "终点")) {
                                                // The route plan model is fetched by name and cast.
                                                // The end node is null-checked, but the model itself
                                                // is not.
                                                RoutePlanModel routePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
                                                if (routePlanModel.getEndNode() != null) {
                                                    String endPointName = routePlanModel.getEndNode().getName();
                                                    name = name + endPointName;
                                                }
                                            } else {
                                                name = name + center;
                                            }
                                            name = name + "附近的";
                                        }
                                        name = name + poiName;
                                        VoiceStatistics.record("3.c.h");
                                        modifier.changeAddress(name, result.city, result.speechId, "");
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AsrManager.getInstance().stopListening();
                        }

                        // Always returns null. Any spoken reply comes from DestinationModifier or
                        // from stopping listening.
                        return null;
                    }
                });

        // 开启导航语音
        commandMap.put("on_volume", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.9.4");
                // Sound is treated as already on when quiet mode is off: no toggle happens and the
                // "sound enabled" text is spoken. In quiet mode the sound is toggled, and a failed
                // toggle yields a null reply with nothing spoken.
                RouteInfo response;
                // 悄悄模式下才可以点
                if (BNSettingManager.isLightQuietEnabled()
                        && !LightNavManager.getInstance().toggleClick(ClickType.CLICK_SOUND)) {
                    response = null;
                } else {
                    String content = DrawableUtils.getString(R.string.nsdk_light_navi_sound_enable);
                    response = ResponseFactory.create(content);
                }

                return response;
            }
        });
        commandMap.put("off_volume", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.9.5");
                RouteInfo response;
                // This mirrors on_volume. When quiet mode is already on, sound counts as off and
                // only the "sound disabled" text is spoken. Otherwise the sound toggle is clicked,
                // and a false result gives a null reply.
                if (!BNSettingManager.isLightQuietEnabled()
                        && !LightNavManager.getInstance().toggleClick(ClickType.CLICK_SOUND)) {
                    response = null;
                } else {
                    String content = DrawableUtils.getString(R.string.nsdk_light_navi_sound_disable);
                    response = ResponseFactory.create(content);
                }
                return response;
            }
        });

        commandMap.put("on_roadcond", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.9.6");
                // success starts true, so when the user is logged in no toggle is made and the
                // "road conditions on" text is spoken. Only when logged out is the road-condition
                // click toggled, and its result decides between the success text and "开启路况失败"
                // (failed to turn on).
                boolean success = true;
                if (!BdussHelper.isLoggedIn()) {
                    success = LightNavManager.getInstance().toggleClick(ClickType.CLICK_ROAD_COND);
                }
                String content;
                if (success) {
                    content = DrawableUtils.getString(R.string.nsdk_light_navi_rc_enable);
                } else {
                    content = "开启路况失败";
                }
                return ResponseFactory.create(content);
            }
        });
        commandMap.put("off_roadcond", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.9.7");
                // This is the reverse of on_roadcond: the toggle is clicked only when logged in.
                // When logged out, the "road conditions off" text is spoken without any change.
                boolean success = true;
                if (BdussHelper.isLoggedIn()) {
                    success = LightNavManager.getInstance().toggleClick(ClickType.CLICK_ROAD_COND);
                }
                String content;
                if (success) {
                    content = DrawableUtils.getString(R.string.nsdk_light_navi_rc_disable);
                } else {
                    content = "关闭路况失败";
                }
                return ResponseFactory.create(content);
            }
        });
        commandMap.put("open_help", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.8.3");
                RouteInfo response = null;
                // Without recognizer text, the help page is shown and null is returned, so nothing
                // is spoken. Otherwise the recognizer's own text is spoken and no page opens.
                if (TextUtils.isEmpty(result.responseText)) {
                    VoiceManager2.getInstance().showHelpPage();
                } else {
                    response = ResponseFactory.create(result.responseText);
                }
                return response;
            }
        });
        commandMap.put("traffic_signal_num", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.7.7");

                String content;
                Bundle bundle = new Bundle();
                // The guider fills the bundle for the given query code, and the count is read from
                // the "trafficLight" key. A missing key defaults to 0, which selects the "no
                // traffic lights" text.
                BNRouteGuider.getInstance().getRouteInfoInUniform(14, bundle);
                int trafficLights = bundle.getInt("trafficLight", 0);
                if (trafficLights != 0) {
                    content = ViewInflater.getContext().getString(R.string.asr_rg_traffic_light_count, trafficLights);
                } else {
                    content = ViewInflater.getContext().getString(R.string.asr_rg_has_no_traffic_light);
                }
                return ResponseFactory.create(content);
            }
        });
        commandMap.put("refresh_route", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.7.8");
                RouteInfo response = null;
                // Any via node blocks this command. With no available route, an explanation is
                // spoken. Otherwise the route is planned again and null is returned.
                if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
                    response = ResponseFactory.create("添加途经点后不支持该功能");
                } else if (!LightNavManager.getInstance().hasAvailableRoute()) {
                    String content = ViewInflater.getContext().getString(R.string.nsdk_string_rg_avoid_traffic_no_route);
                    response = ResponseFactory.create(content);
                } else {
                    BNRouteGuider.getInstance().calcOtherRoute(1, 0);
                }
                return response;
            }
        });
        commandMap.put("chg_map_size", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                // The level is read once before zooming. Levels at or above 20 count as the
                // maximum and levels at or below 4 as the minimum. A zoomDirection other than "in"
                // or "out" logs no statistics and replies with empty text.
                int level = MapZoomController.getInstance().getZoomLevel();
                String content = "";
                if (TextUtils.equals(result.zoomDirection, "in")) {
                    VoiceStatistics.record("3.c.j.7.9");
                    if (level >= 20) {
                        content = "已放大地图到最大";
                    } else {
                        // Below 19 each request zooms in twice. At 19 only one step is taken,
                        // matching the cap checked at 20. For example, level 19 gets one zoomIn
                        // call and level 12 gets two.
                        if (level == 19) {
                            // 19级只需要zoom一次
                            MapZoomController.getInstance().zoomIn();
                        } else {
                            for (int i = 0; i < 2; i++) {
                                MapZoomController.getInstance().zoomIn();
                            }
                        }
                        content = "已放大地图";
                    }
                } else if (TextUtils.equals(result.zoomDirection, "out")) {
                    VoiceStatistics.record("3.c.j.8.1");
                    if (level <= 4) {
                        content = "已缩小地图到最小";
                    } else {
                        // This is the mirror of zooming in. Level 5 gets a single zoomOut call,
                        // toward the minimum checked at 4, and any higher level gets two.
                        if (level == 5) {
                            // 5级只需要zoom一次
                            MapZoomController.getInstance().zoomOut();
                        } else {
                            for (int i = 0; i < 2; i++) {
                                MapZoomController.getInstance().zoomOut();
                            }
                        }
                        content = "已缩小地图";
                    }
                }

                return ResponseFactory.create(content);
            }
        });

        commandMap.put("my_position", new CommandHandler() {

            // The reverse-geocoding result is delivered to this handler on the main looper. Each
            // registerCommands call creates a new handler together with its CommandHandler.
            private Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1003:
                            // A reply is sent only when the message's what value is 1003 and arg1
                            // is 0, and the selected POI has a non-empty address. Every other
                            // outcome, including a missing POI, stops listening instead.
                            if (msg.arg1 == 0) {
                                PoiSearchModel poiSearchModel = (PoiSearchModel) ModelManager.getInstance().getModel("PoiSearchModel");
                                PoiInfo poiInfo = poiSearchModel.getSelectedPoi();

                                if (poiInfo != null && !TextUtils.isEmpty(poiInfo.address)) {
                                    // The reply reads "currently located at" followed by the
                                    // address, and is pushed asynchronously because handle() has
                                    // already returned null.
                                    String content = "当前位于" + poiInfo.address;
                                    AsrManager.getInstance().sendResponse(ResponseFactory.create(content));
                                    break;
                                }
                            }
                            AsrManager.getInstance().stopListening();
                            break;
                        default:
                            AsrManager.getInstance().stopListening();
                            break;
                    }

                }
            };

            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.8.2");
                // A fresh GPS fix is preferred. A null or invalid fix falls back to the last known
                // location from LocationDataCenter.
                LocationData locationData = GpsLocationProvider.getInstance().getGpsLocation();
                if (locationData == null || !locationData.isValid()) {
                    locationData = LocationDataCenter.getInstance().getLastLocation();
                }
                // With no location or no geo point, null is returned without stopping listening,
                // and no request is made.
                if (locationData == null) {
                    return null;
                }
                GeoPoint geoPoint = locationData.getGeoPoint();
                if (geoPoint == null) {
                    return null;
                }
                // netMode defaults to 1 when no app context is available, and is 0 only when a
                // context exists and reports no network.
                int netMode = 1;
                if (AppContextHolder.getInstance().getContext() != null) {
                    netMode = NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext()) ? 1 : 0;
                }
                // The lookup answers later through the handler field above, so handle() itself
                // returns null.
                PoiNameUtil.requestPoiName(geoPoint, netMode, 3000, handler);
                return null;
            }
        });

        // UGC事件上报功能语音接口
        commandMap.put("report_event", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                RouteInfo response = null;
                // A network check and a usable last location are both required. A latitude or
                // longitude of 0 or below counts as unusable, and either failure speaks the same
                // report-error text.
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                    response = ResponseFactory.create(ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_error));
                } else {
                    LocationData location = LocationDataCenter.getInstance().getLastLocation();
                    if (location == null || location.latitude <= 0 || location.longitude <= 0) {
                        response = ResponseFactory.create(ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_error));
                    } else {
                        // A reportType of -1 only opens the reporting UI and speaks the "opened"
                        // prompt. It submits nothing.
                        if (result.reportType == -1) {
                            StatisticsManager.getInstance().onEvent("3.u", "7", null, null);
                            LightNavManager.getInstance().reportUgcOpened();
                            String content = ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_open);
                            response = ResponseFactory.create(content);
                        } else if (!TextUtils.isEmpty(result.reportTagName)) {
                            if (!TextUtils.isEmpty(result.reportTag)) {
                                StatisticsManager.getInstance().onEvent("2.m.k.1", result.reportType + "", "1", null);
                            } else {
                                StatisticsManager.getInstance().onEvent("2.m.k.1", result.reportType + "", "0", null);
                            }
                            reportUgc(result.reportType, result.reportTag, result.reportDetail, result.speechId);
                        } else {
                            // With no tag name but a recognized reportTag, the report is submitted
                            // at once. With neither, the user may first be asked for detail.
                            if (!TextUtils.isEmpty(result.reportTag)) {
                                StatisticsManager.getInstance().onEvent("2.m.k", result.reportType + "", "1", null);
                                reportUgc(result.reportType, result.reportTag, result.reportDetail, result.speechId);
                            } else {
                                StatisticsManager.getInstance().onEvent("2.m.k", result.reportType + "", "0", null);
                                // Only types 0, 3 and 4 have a follow-up question. Every other
                                // type, for example 1, is submitted straight away with no detail.
                                String prompt = getPromptForType(result.reportType);
                                if (TextUtils.isEmpty(prompt)) {
                                    reportUgc(result.reportType, result.reportTag, result.reportDetail, result.speechId);
                                } else {
                                    // The listener answers the follow-up question. A true
                                    // needRecognition speaks the success text and a false one the
                                    // cancel text. Nothing is submitted from here.
                                    VoiceListener listener = new VoiceListener() {
                                        @Override
                                        public void onText(String id, boolean needRecognition) {
                                            String text;
                                            if (needRecognition) {
                                                text = ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_success_2);
                                            } else {
                                                text = ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_cancel);
                                            }
                                            AsrManager.getInstance().sendResponse(ResponseFactory.create(text));
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    };
                                    VoiceManager2.getInstance().speakWithListener(prompt, "ugc_detail", listener);
                                }
                            }
                        }
                    }
                }

                // This is non-null only for the error and "opened" cases. Submissions and
                // follow-up questions answer later through callbacks.
                return response;
            }

            // Submits the report with the given type, tag, detail and speech id. The outcome is
            // spoken asynchronously from the success or failure callback. The numeric arguments
            // are passed as they stand.
            private void reportUgc(int type, String name, String detail, String voiceId) {
                UgcReportListener listener = new UgcReportListener() {
                    @Override
                    public void onSuccess() {
                        String msg = ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_success_2);
                        AsrManager.getInstance().sendResponse(ResponseFactory.create(msg));
                    }

                    @Override
                    public void onFail() {
                        String msg = ViewInflater.getContext().getString(R.string.asr_rg_ugc_report_fail);
                        AsrManager.getInstance().sendResponse(ResponseFactory.create(msg));
                    }
                };
                UgcReportManager.getInstance().submit(type, name, detail, voiceId, 30, listener, 3);
            }


            // Maps a report type to its follow-up question, or null when the type has none. A null
            // result makes the caller submit immediately.
            private String getPromptForType(int type) {
                String prompt = null;
                switch (type) {
                    case 0:
                        prompt = "发生了什么事故？";
                        break;
                    case 3:
                        prompt = "发生了什么危险？";
                        break;
                    case 4:
                        prompt = "小度收到道路有施工，请问能否通行？";
                        break;
                    default:
                        break;
                }
                return prompt;
            }
        });

        // 融合偏好检索路线接口
        commandMap.put("prefer", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                // The requested preference id is logged as the statistics value.
                VoiceStatistics.record("3.c.i", Integer.toString(result.preferId));
                RouteInfo route = null;
                // Asking for the preference that is already active changes nothing and speaks a
                // "same preference" message with the current display name.
                if (result.preferId == PreferencePrefs.getInstance().getPreferId()) {
                    String wordName = PreferNames.getInstance().getDisplayName();
                    String content = ViewInflater.getContext().getString(R.string.asr_rg_pref_change_same, wordName);
                    route = ResponseFactory.create(content);
                } else {
                    // 偏好变化了
                    PreferencePrefs.getInstance().setPreferId(result.preferId);
                    LightNavManager.getInstance().clearRouteCache();
                    LightNavManager.getInstance().setRouteMode(3);
                    RouteChangeTrigger.getInstance().trigger(RouteChangeTrigger.Reason.PREFER);
                    LightNavManager.getInstance().recalculateRoute();
                    route = ResponseFactory.create("");
                }
                return route;
            }
        });

        // 其它精细化算路命令字
        commandMap.put("prefer_quicker", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.5.1");
                RouteInfo route = null;
                // Any via point known to guidance blocks this command with an explanation.
                // Otherwise a new route is requested and null is returned, so nothing is spoken
                // here.
                if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
                    route = ResponseFactory.create("添加途经点后不支持该功能");
                } else {
                    BNRouteGuider.getInstance().calcOtherRoute("", 1, 26);
                }
                return route;
            }
        });

        commandMap.put("avoid_congestion", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.j.5.2");
                RouteInfo route = null;
                // This follows the same gating as prefer_quicker. Only the last argument passed to
                // calcOtherRoute differs.
                if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
                    route = ResponseFactory.create("添加途经点后不支持该功能");
                } else {
                    BNRouteGuider.getInstance().calcOtherRoute("", 1, 25);
                }
                return route;
            }
        });

        commandMap.put("personalize_route", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                // No statistics event is logged here. route stays null unless the via-point
                // refusal applies.
                RouteInfo route = null;
                if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
                    route = ResponseFactory.create("添加途经点后不支持该功能");
                } else {
                    try {
                        // The customizer is enabled before any road is added. It stays enabled
                        // even if a later step throws.
                        RouteCustomizer.INSTANCE.setEnabled(true);

                        // Only the first road of each list is used. An empty list throws inside
                        // the try block, and the exception is logged and ignored.
                        List<String> goRoads = result.goRoads;
                        if (goRoads != null) {
                            String road = goRoads.get(0);
                            if (!TextUtils.isEmpty(road)) {
                                RouteCustomizer.INSTANCE.addGoRoad(road);
                            }
                        }
                        List<String> avoidRoads = result.avoidRoads;
                        if (avoidRoads != null) {
                            String road = avoidRoads.get(0);
                            if (!TextUtils.isEmpty(road)) {
                                RouteCustomizer.INSTANCE.addAvoidRoad(road);
                            }
                        }
                    } catch (Exception e) {
                        NavLogUtils.logDebug(TAG, "personalize_route"
                                + e.getMessage());
                    }
                }
                return route;
            }
        });

        commandMap.put("speed_limit", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.l.1.6");
                Bundle bundle = new Bundle();
                BNRouteGuider.getInstance().getRouteInfoInUniform(14, 1, bundle);
                // Bundle.getString returns null when the key is absent, and that null is passed to
                // ResponseFactory.create.
                String speedLimit = bundle.getString("speedLimitInfo");
                return ResponseFactory.create(speedLimit);
            }
        });

        commandMap.put("route", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.l.1.7");
                // On success the recognizer's own response text is spoken. A false result from
                // applyRouteById speaks the "change route failed" text.
                boolean success = LightNavManager.getInstance().applyRouteById(result.routeId);
                String content;
                if (success) {
                    content = result.responseText;
                } else {
                    content = ViewInflater.getContext().getString(R.string.nsdk_light_navi_voice_change_route_fail);
                }
                return ResponseFactory.create(content);
            }
        });

        commandMap.put("car_limit", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                String content;
                // A limitFlag of 1 means "enable avoidance of restricted plates". Any other value
                // means disable, and the statistics event differs accordingly.
                if (result.limitFlag == 1) {
                    VoiceStatistics.record("3.c.l.2.0");
                } else {
                    VoiceStatistics.record("3.c.l.2.1");
                }
                String plate = CarPlateHelper.getCarPlate();
                // Without a stored plate, the "not set" text is spoken and the setting is left
                // untouched, whatever the flag.
                if (TextUtils.isEmpty(plate)) {
                    content = ViewInflater.getContext().getString(R.string.nsdk_limit_voice_not_set);
                } else {
                    if (result.limitFlag == 1) {
                        content = ViewInflater.getContext().getString(R.string.nsdk_light_navi_limit_enable);
                        // The toggle is clicked only when avoidance is off, so enabling twice does
                        // not switch it back off.
                        if (!PreferencePrefs.getInstance().isLimitEnabled()) {
                            LightNavManager.getInstance().toggleClick(ClickType.CLICK_LIMIT);
                        }
                    } else {
                        // 需要询问用户是否关闭避开限行
                        if (PreferencePrefs.getInstance().isLimitEnabled()) {
                            content = ViewInflater.getContext().getString(R.string.nsdk_limit_voice_close_tip);
                            VoiceListener listener = new VoiceListener() {
                                @Override
                                public void onText(String id, boolean needRecognition) {
                                    String text;
                                    if (needRecognition) {
                                        // The state is checked again before toggling, because the
                                        // answer arrives later. The toggle then runs only if
                                        // avoidance is still on.
                                        if (PreferencePrefs.getInstance().isLimitEnabled()) {
                                            LightNavManager.getInstance().toggleClick(ClickType.CLICK_LIMIT);
                                        }
                                        text = ViewInflater.getContext().getString(R.string.nsdk_light_navi_limit_disable);
                                        AsrManager.getInstance().sendResponse(ResponseFactory.create(text));
                                    } else {
                                        text = ViewInflater.getContext().getString(R.string.nsdk_limit_voice_close_tip_no);
                                        AsrManager.getInstance().sendResponse(ResponseFactory.create(text));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            VoiceManager2.getInstance().speakWithListener(content, "route_search", listener);
                            return null;
                        } else {
                            // 关闭限行
                            content = ViewInflater.getContext().getString(R.string.nsdk_light_navi_limit_disable);
                        }
                    }
                }
                return ResponseFactory.create(content);
            }
        });

        commandMap.put("ETA_query", new CommandHandler() {
            @Override
            public RouteInfo handle(VoiceResult result) {
                VoiceStatistics.record("3.c.l.1.8");
                String poiName = result.destination;
                // Only a null destination is rejected, with an empty reply. An empty string still
                // goes to the ETA query, which answers through VoiceManager2, so null is returned.
                if (poiName == null) {
                    return ResponseFactory.create("");
                }
                EtaQuery query = EtaQueryManager.getInstance().getQuery();
                query.query(result, VoiceManager2.getInstance());

                return null;
            }
        });
    }

    /**
     * The map is cleared before the field is nulled, so holders of an earlier getCommandMap result
     * see an empty map. A later registerCommands call creates a new map.
     */
    public static void releaseCommands() {
        if (commandMap != null) {
            commandMap.clear();
            commandMap = null;
        }
    }
}
