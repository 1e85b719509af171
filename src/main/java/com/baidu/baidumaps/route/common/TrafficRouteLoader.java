/*
 * Computes routes from the current location to each labelled destination in a map and reports them
 * together. start() launches one concurrent task per entry. Each task builds a start node from the
 * current BD09 location, initialises the navigation engine first if needed, and asks it for route
 * data. loadMrtl parses the returned protobuf into an Mrtl tagged with the entry's label and posts
 * it to a looper task, where storeMrtl records it in mrtlMap. Once every label has an entry, the
 * callback receives the whole map at most once per start(); reset() drops inputs, results and
 * callback.
 */
package com.baidu.baidumaps.route.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.callback.MrtlResultCallback;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.voice.NavVoiceCallback;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.MultiNavi;
import com.baidu.entity.pb.NaviContent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrafficRouteLoader {

    /**
     * This is the caller's label-to-destination map, held by reference rather than copied, so
     * reset() empties the caller's map too; its size sets how many results complete a round.
     */
    private final Map<String, NavNode> trafficRouteParams;
    /**
     * Holds the current round's results keyed by the same labels; a label whose route fails to
     * parse maps to null rather than being absent.
     */
    private Map<String, Mrtl> mrtlMap;
    private MrtlResultCallback callback;
    /**
     * Set once the callback has fired for this round, so it fires at most once per start().
     */
    private boolean notified;

    public TrafficRouteLoader(Map<String, NavNode> trafficRouteParams, MrtlResultCallback callback) {
        this.trafficRouteParams = trafficRouteParams;
        this.mrtlMap = new HashMap<>();
        this.callback = callback;
    }

    /**
     * notified is reset so each start can notify once; mrtlMap is replaced here, so entries
     * from an earlier round do not count in the size check in storeMrtl.
     */
    public void start(){
        notified = false;
        mrtlMap = new HashMap<>();
        Set<Map.Entry<String, NavNode>> entries = trafficRouteParams.entrySet();
        // Schedules one concurrent task per entry; with an empty map nothing is scheduled and the
        // callback is never called.
        for (final Map.Entry<String, NavNode> entry : entries) {
            ConcurrentManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE,
                    new ConcurrentTask() {
                @Override
                public void run() {
                    Mrtl mrtl = null;
                    int fromType = fromTypeOf(entry.getKey());
                    NavNode startNode = buildMyLocationNode();
                    NavNode endNode = entry.getValue();
                    // When the engine isn't ready, routing waits for initEngine's onFinish.
                    // onCancel does nothing, so a cancelled init leaves this label without a
                    // result and the round never completes.
                    if (!NaviLauncher.engineInitialized) {
                        // initialise the navigation engine first, then load the route
                        Activity activity = TaskManagerFactory.getTaskManager()
                                .getContainerActivity();
                        NaviLauncher.getInstance().initEngine(activity, new NavVoiceCallback() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                                loadMrtl(mrtl, fromType, startNode, endNode, entry);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        loadMrtl(mrtl, fromType, startNode, endNode, entry);
                    }



                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * Computes the route synchronously on the calling worker or init-callback thread, parses it,
     * then hands the result to a LooperTask so every write to mrtlMap and notified goes through
     * that looper. Callers pass null for mrtl; it stays null unless the bundle holds pb_data and
     * parsing succeeds.
     */
    private void loadMrtl(Mrtl mrtl, int fromType, NavNode startNode, NavNode endNode, Map.Entry<String, NavNode> entry) {
        Bundle bundle = NaviLauncher.getInstance().calcRouteData(startNode, endNode, fromType, 1, "");

        if (bundle != null && bundle.containsKey("pb_data")) {
            byte[] pbDatas = bundle.getByteArray("pb_data");
            mrtl = parseMrtl(pbDatas, entry.getKey());

        }
        // Copied into a final local because the anonymous LooperTask can only capture effectively
        // final variables, and mrtl is a reassigned parameter.
        final Mrtl finalMrtl = mrtl;
        LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE, new LooperTask() {
            @Override
            public void run() {
                storeMrtl(finalMrtl, entry);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Unwraps three layers: the bytes into a message list, each NaviContent's out bytes into
     * MultiNavi, and its multianvi stream into Mrtl. If several NaviContent messages parse, the
     * last successful one wins, because a failed parse throws before mrtl is reassigned. Returns
     * null when nothing usable is found.
     */
    private Mrtl parseMrtl(byte[] pbDatas, String label) {
        Mrtl mrtl = null;
        List<MessageMicro> messageLiteList = null;
        try {
            messageLiteList = ProtobufUtils.getMessageLiteList(pbDatas);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (messageLiteList != null) {
            for (MessageMicro messageLite : messageLiteList) {
                if (messageLite instanceof NaviContent) {
                    NaviContent naviContent = (NaviContent) messageLite;
                    if (naviContent.hasOut()) {
                        MultiNavi multinavi = null;
                        try {
                            multinavi = MultiNavi.parseFrom(naviContent
                                    .getOut().toByteArray());
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        } catch (VerifyError verifyError) {
                            LogUtil2.e("VerifyError", "verifyError===" + verifyError.getMessage());
                        }

                        if (multinavi != null && multinavi.hasMultianviStream()) {
                            try {
                                mrtl = Mrtl.parseFrom(multinavi
                                        .getMultianviStream().toByteArray());
                                if (mrtl != null && !mrtl.getContentList().isEmpty()) {
                                    // Stamps the first content item with the entry's label (for
                                    // example "home"); an Mrtl with no content items is returned
                                    // unlabelled.
                                    mrtl.getContent(0).setLabel(label);
                                }
                            } catch (InvalidProtocolBufferMicroException e) {
                                e.printStackTrace();
                            } catch (VerifyError verifyError) {
                                LogUtil2.e("VerifyError", "verifyError===" + verifyError.getMessage());
                            }
                        }
                    }
                }
            }
        }
        return mrtl;
    }


    /**
     * Stores null results too, so a failed route still counts toward completion. With labels home
     * and company, the first store makes size 1 of 2 and nothing happens; the second makes 2 of 2,
     * sets notified and passes the whole map. A null callback, as after reset, suppresses
     * notification.
     */
    private void storeMrtl(Mrtl mrtl, Map.Entry<String, NavNode> entry) {
        if (mrtlMap == null)
            return;
        mrtlMap.put(entry.getKey(), mrtl);
        if (!notified && mrtlMap.size() == trafficRouteParams.size()
                && callback != null) {
            notified = true;
            callback.onMrtlResult(mrtlMap);
        }
    }

    /**
     * Maps "home" to 0, "company" to 1, and every other label, including null or empty, to 2; the
     * value is passed to calcRouteData.
     */
    private int fromTypeOf(String key) {
        if (!TextUtils.isEmpty(key)) {
            if(TextUtils.equals(key, "home")) {
                return 0;
            } else if (TextUtils.equals(key, "company")) {
                return 1;
            }
        }
        return 2;
    }

    /**
     * Afterwards storeMrtl can't notify because callback is null, and a later start() schedules
     * nothing until entries are added to that map again.
     */
    public void reset() {
        trafficRouteParams.clear();
        mrtlMap.clear();
        callback = null;
    }

    private NavGeoPoint toNodeInfo(Point loc) {
        return NavSettings.getInstance().toNavPoint(loc, false);
    }

    /**
     * Returns null when no BD09 location is available; Point takes longitude first, then latitude.
     */
    private NavNode buildMyLocationNode() {
        NavNode mLocNode = null;
        LocationManager.LocData myLoc = LocationManager.getInstance()
                .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
        if (myLoc != null) {
            mLocNode = NavSettings.getInstance().createNode(toNodeInfo(new Point(myLoc.longitude, myLoc.latitude)), "我的位置", "");
            mLocNode.nodeType = 3;
            mLocNode.accuracy = myLoc.accuracy;
            mLocNode.speed = myLoc.speed;
            mLocNode.locType = myLoc.type;
            mLocNode.direction = myLoc.direction;
            mLocNode.netLocType = myLoc.networkLocType;
            mLocNode.altitude = myLoc.altitude;
            // cityCode is trimmed before parsing, so " 131 " yields 131. A non-numeric code falls
            // back to RouteHelper.getCurrentCityId(), and an empty one leaves cityId unset.
            if (!TextUtils.isEmpty(myLoc.cityCode)) {
                try {
                    mLocNode.cityId = Integer.valueOf(myLoc.cityCode.trim());
                } catch (NumberFormatException e) {
                    mLocNode.cityId = RouteHelper.getCurrentCityId();
                }
            }
        }
        return mLocNode;
    }
}
