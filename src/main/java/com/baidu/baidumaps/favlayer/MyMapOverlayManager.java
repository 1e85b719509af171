/*
 * Builds JSON commands for the my-map overlay and pushes them into the MyMapOverlay found on the
 * shared map view: favorites, home and company points, shared collections, typed refreshes and
 * extension data. Each refresh looks up the overlay anew and does nothing when it is absent. Work
 * runs either inside synchronized methods or through runOnMapThread, which takes the same monitor,
 * so the overlay updates made here do not interleave. overlayVisible gates redraws in
 * refreshCollect and applyExtData, extData is stored by setExtData and sent only by
 * refreshUserMapData, and userMapLoaded lets refreshHomeCompany send increments only after a full
 * load.
 */
package com.baidu.baidumaps.favlayer;

import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.ugc.address.CommonAddressManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.map.MyMapOverlay;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.ThreadUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的图层管理器
 * 统一管理图层数据的刷新
 */
public class MyMapOverlayManager {

    private static final String TAG = "MyMapControl";

    /**
     * Last visibility requested through setOverlayVisible; starts as true.
     */
    private boolean overlayVisible = true;
    /**
     * Set once refreshUserMapData has pushed a full load; nothing here resets it.
     */
    private boolean userMapLoaded = false;
    /**
     * Raw bytes handed over by setExtData, applied to the overlay only on the next
     * refreshUserMapData.
     */
    private byte[] extData;

    private static final class InstanceHolder {
        private static final MyMapOverlayManager INSTANCE = new MyMapOverlayManager();
    }

    public static MyMapOverlayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 刷新收藏图层
     * @param shouldShowCollect
     */
    public synchronized void refreshWithFavorites(boolean isAdd,
                                                  boolean shouldShowCollect,
                                                  JSONArray array) {
        // Runs on the caller's thread under this object's lock. It always shows the overlay,
        // whatever overlayVisible holds, and passes null extension data. Points come from
        // buildFavoriteData, so a null or empty array, or shouldShowCollect false, sends rs_rev 6
        // instead.
        MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(MyMapOverlay.class);
        if (mypoiDynamicMapOverlay != null) {
            mypoiDynamicMapOverlay.setData(buildFavoriteData(isAdd, shouldShowCollect, array));
            mypoiDynamicMapOverlay.SetOverlayShow(true);
            mypoiDynamicMapOverlay.setExtData(null);
            mypoiDynamicMapOverlay.UpdateOverlay();
        }
    }

    /**
     * 按类型刷新图层，不带收藏和home/company
     * @param type
     */
    public void refreshByType(final int type) {
        // Sends only the given type as rs_rev with rs_add 1 and no points. When called from the
        // main thread, this returns before the update happens.
        runOnMapThread(new Runnable() {
            @Override
            public void run() {
                MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                        .getOverlay(MyMapOverlay.class);
                if (mypoiDynamicMapOverlay != null) {
                    mypoiDynamicMapOverlay.setData(buildTypeData(type));
                    mypoiDynamicMapOverlay.setExtData(null);
                    mypoiDynamicMapOverlay.UpdateOverlay();
                }
            }
        });
    }

    /**
     * Off the main thread the task runs inline and the caller waits. On the main thread it is
     * queued as a data task in the my-map module and this returns at once. Both paths hold the
     * manager's monitor, the same one the synchronized methods use, so a queued task waits for any
     * of them still in progress.
     */
    private void runOnMapThread(final Runnable task) {
        if (!ThreadUtil.isMainThread()) {
            synchronized (MyMapOverlayManager.this) {
                task.run();
            }
        } else {
            ConcurrentManager.executeTask(Module.MY_MAP_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    synchronized (MyMapOverlayManager.this) {
                        task.run();
                    }
                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * 刷新共建收藏
     */
    public synchronized void refreshCollect(boolean isAdd) {
        // Unlike refreshWithFavorites, this follows overlayVisible: when the overlay is hidden,
        // the data is set but no UpdateOverlay is issued.
        MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(MyMapOverlay.class);
        if (mypoiDynamicMapOverlay != null) {
            // 先清空原有共建图层数据
            mypoiDynamicMapOverlay.setData(buildCollectData(isAdd));
            if (overlayVisible) {
                mypoiDynamicMapOverlay.SetOverlayShow(true);
                mypoiDynamicMapOverlay.UpdateOverlay();
            } else {
                mypoiDynamicMapOverlay.SetOverlayShow(false);
            }
        }
    }

    /**
     * 按类型生成图层数据
     * @param type
     * @return
     */
    private String buildTypeData(final int type) {
        // Example: type 7 gives scene 4, rs_rev 7 and rs_add 1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ud", null);
            jsonObject.put("scene", 4);
            jsonObject.put("rs_rev", type);
            jsonObject.put("rs_add", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 生成收藏图层数据
     * @param isAdd
     * @return
     */
    private String buildFavoriteData(boolean isAdd,
                                     final boolean shouldShowFav,
                                     final JSONArray array) {
        // Points go into usermap_data only when shouldShowFav is true and the array has at least
        // one entry. Every other case, including a null array, sends rs_rev 6 with no points.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ud", null);
            jsonObject.put("scene", 4);
            jsonObject.put("rs_add", 1);
            if (shouldShowFav) {
                if (array != null && array.length() > 0) {
                    jsonObject.put("usermap_data", array);
                } else {
                    jsonObject.put("rs_rev", 6);     //需要清除
                }
            } else {
                jsonObject.put("rs_rev", 6);         //需要清除
            }
        } catch (JSONException e) {
            LogUtil2.e(e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * 设置图层图标的扩展数据
     * @param myMapResult
     */
    public void setExtData(byte[] myMapResult) {
        // Stores the bytes without redrawing. Call refreshUserMapData afterwards to apply them, as
        // ImapContentManager does.
        this.extData = myMapResult;
    }

    /**
     * 刷新用户收藏、home和company点
     */
    public void refreshUserMapData() {
        // Sends the full set of favorites plus home and company together with the stored extData.
        // It then sets userMapLoaded so that refreshHomeCompany may send increments from then on.
        runOnMapThread(new Runnable() {
            @Override
            public void run() {
                MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                        .getOverlay(MyMapOverlay.class);
                if (mypoiDynamicMapOverlay != null) {
                    mypoiDynamicMapOverlay.setData(buildUserMapData());
                    mypoiDynamicMapOverlay.setExtData(extData);
                    mypoiDynamicMapOverlay.UpdateOverlay();
                    MyMapOverlayManager.this.userMapLoaded = true;
                }
            }
        });
    }


    /**
     * 用户收藏、home和company数据
     * @return Json串
     */
    private String buildUserMapData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ud", null);
            jsonObject.put("scene", 4);

            // 图层收藏点
            JSONArray usermap_data = null;
            // Favorites are read only when the favourite layer setting is on. Otherwise, or when
            // none are returned, the list starts empty so home and company can still be appended.
            // If all three are missing, an empty usermap_data is sent.
            if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
                usermap_data = FavoritePois.getPoiInstance().getAllFavInfo();
            }
            if (usermap_data == null) {
                usermap_data = new JSONArray();
            }

            // 家
            JSONObject home = getHomeNode();
            if (home != null) {
                usermap_data.put(home);
            }

            // 公司
            JSONObject company = getCompanyNode();
            if (company != null) {
                usermap_data.put(company);
            }

            // 拼接usermap_data
            jsonObject.put("usermap_data", usermap_data);

            // rs_add: 1表示增量，0表示全量
            jsonObject.put("rs_add", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 只刷新家和公司点，其他点不动
     */
    public void refreshHomeCompany() {
        // The address lookups run in a background data task, not on the caller's thread.
        ConcurrentManager.executeTask(Module.MY_MAP_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                final JSONObject home = getHomeNode();
                final JSONObject company = getCompanyNode();

                // Each missing point triggers a typed refresh: 4 when both are missing, 2 when
                // only home is, 3 when only company is. When both exist, no typed refresh runs.
                if (home == null && company == null) {
                    refreshByType(4);
                } else if (home == null) {
                    refreshByType(2);
                } else if (company == null) {
                    refreshByType(3);
                }

                if (home != null || company != null) {
                    // Present points are sent as an increment only after a full user map has been
                    // loaded; before that they are dropped here and appear with the next
                    // refreshUserMapData. When this task runs off the main thread, runOnMapThread
                    // runs this inline.
                    MyMapOverlayManager.this.runOnMapThread(new Runnable() {
                        @Override
                        public void run() {
                            MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                                    .getOverlay(MyMapOverlay.class);
                            if (mypoiDynamicMapOverlay != null && userMapLoaded) {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("ud", null);
                                    result.put("scene", 4);

                                    JSONArray usermap_data = new JSONArray();

                                    // 增量
                                    result.put("rs_add", 1);

                                    if (home != null) {
                                        usermap_data.put(home);
                                    }
                                    if (company != null) {
                                        usermap_data.put(company);
                                    }
                                    result.put("usermap_data", usermap_data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A JSON failure abandons the whole increment rather than
                                    // sending part of it.
                                    return;
                                }
                                mypoiDynamicMapOverlay.setData(result.toString());
                                mypoiDynamicMapOverlay.setExtData(null);
                                mypoiDynamicMapOverlay.UpdateOverlay();
                            }
                        }
                    });
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 获取home点坐标成json格式
     * @return
     */
    private JSONObject getHomeNode() {
        JSONObject home = null;
        // Returns null whenever RouteSession reports home and company as disabled.
        if (!RouteSession.getInstance().isHomeCompanyEnabled()) {
            return null;
        }
        try {
            // 书签家点
            final RouteNodeInfo homeInfo = CommonAddressManager.getInstance().getHome();
            if (homeInfo != null) {
                home = new JSONObject();
                home.put("name", "家");
                home.put("x", homeInfo.getLocation().getDoubleX());
                home.put("y", homeInfo.getLocation().getDoubleY());
                home.put("uid", homeInfo.getUid());
                home.put("usermap_type", 9);
                return home;
            }

            // 推荐家点
            final RouteNodeInfo sugInfo = CommonAddressManager.getInstance().getSuggestedHome();
            if (sugInfo != null) {
                home = new JSONObject();
                home.put("name", "家(推荐)");
                home.put("x", sugInfo.getLocation().getDoubleX());
                home.put("y", sugInfo.getLocation().getDoubleY());
                home.put("uid", sugInfo.getUid());
                home.put("usermap_type", 10);
                return home;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 获取公司点坐标成json格式
     * @return
     */
    private JSONObject getCompanyNode() {
        JSONObject company = null;
        if (!RouteSession.getInstance().isHomeCompanyEnabled()) {
            return null;
        }
        try {
            // 书签公司点
            final RouteNodeInfo companyInfo = CommonAddressManager.getInstance().getCompany();
            if (companyInfo != null) {
                company = new JSONObject();
                company.put("name", "公司");
                company.put("x", companyInfo.getLocation().getDoubleX());
                company.put("y", companyInfo.getLocation().getDoubleY());
                company.put("uid", companyInfo.getUid());
                company.put("usermap_type", 11);
                return company;
            }

            // 推荐公司点
            final RouteNodeInfo sugcompanyInfo = CommonAddressManager.getInstance().getSuggestedCompany();
            if (sugcompanyInfo != null) {
                company = new JSONObject();
                company.put("name", "公司(推荐)");
                company.put("x", sugcompanyInfo.getLocation().getDoubleX());
                company.put("y", sugcompanyInfo.getLocation().getDoubleY());
                company.put("uid", sugcompanyInfo.getUid());
                company.put("usermap_type", 12);
                return company;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 直接设置extData并刷新图层
     * @param result
     */
    public void applyExtData(final byte[] result) {
        // Writes the bytes straight to the overlay without changing the stored extData, so a later
        // refreshUserMapData sends the stored value again.
        runOnMapThread(new Runnable() {
            @Override
            public void run() {
                MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                        .getOverlay(MyMapOverlay.class);
                if (mypoiDynamicMapOverlay != null) {
                    mypoiDynamicMapOverlay.setExtData(result);
                    if (overlayVisible) {
                        mypoiDynamicMapOverlay.SetOverlayShow(true);
                        mypoiDynamicMapOverlay.UpdateOverlay();
                    } else {
                        mypoiDynamicMapOverlay.SetOverlayShow(false);
                    }
                }
            }
        });

    }

    /**
     * Always sets clear_collect 1 and includes no collection points. isAdd only picks rs_add: 1
     * for true, 0 for false.
     */
    public String buildCollectData(boolean isAdd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ud", null);
            jsonObject.put("scene", 4);
            if (isAdd) {
                jsonObject.put("rs_add", 1);

            } else {
                jsonObject.put("rs_add", 0);
            }
            jsonObject.put("clear_collect", 1);

        } catch (JSONException e) {
            LogUtil2.e(e.getMessage());

        }
        return jsonObject.toString();

    }

    public synchronized void setOverlayVisible(boolean shouldShow) {
        // The flag is recorded first, so later refreshCollect and applyExtData calls follow it
        // even when no overlay exists yet.
        overlayVisible = shouldShow;
        MyMapOverlay mypoiDynamicMapOverlay = (MyMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(MyMapOverlay.class);
        if (mypoiDynamicMapOverlay != null) {
            mypoiDynamicMapOverlay.SetOverlayShow(shouldShow);
        }
    }

    /**
     * 关键字方式表述家
     * 1.存储的关键字
     * 2.标记推荐的关键字
     * @return
     */
    public String resolveHomeKeyword() {
        // Falls back in order: saved home keyword, then suggested keyword, then null. Unlike
        // getHomeNode, it ignores the RouteSession setting. Each non-null branch looks the address
        // up twice.
        String home = null;
        if (getHomeKeyword() != null) {
            home = getHomeKeyword();
        } else if (getSuggestedHomeKeyword() != null) {
            home = getSuggestedHomeKeyword();
        }
        return home;
    }

    /**
     * 关键字方式表述公司
     * 1.存储的关键字
     * 2.标记推荐的关键字
     * @return
     */
    public String resolveCompanyKeyword() {
        // Same fallback for company: saved keyword, then suggested keyword, then null.
        String company = null;
        if (getCompanyKeyword() != null) {
            company = getCompanyKeyword();
        } else if (getSuggestedCompanyKeyword() != null) {
            company = getSuggestedCompanyKeyword();
        }
        return company;
    }

    /**
     * 获取用户选择的家的关键字签表述
     * @return
     */
    public String getHomeKeyword() {
        final RouteNodeInfo homeInfo = CommonAddressManager.getInstance().getHome();
        if (homeInfo != null) {
            return homeInfo.getKeyword();
        }
        return null;
    }

    /**
     * 获取推荐的家的关键字签表述
     * @return
     */
    public String getSuggestedHomeKeyword() {
        final RouteNodeInfo sugInfo = CommonAddressManager.getInstance().getSuggestedHome();
        if (sugInfo != null) {
            return sugInfo.getKeyword();
        }
        return null;
    }

    /**
     * 获取用户选择的公司的关键字签表述
     * @return
     */
    public String getCompanyKeyword() {
        final RouteNodeInfo sugInfo = CommonAddressManager.getInstance().getCompany();
        if (sugInfo != null) {
            return sugInfo.getKeyword();
        }
        return null;
    }

    /**
     * 获取推荐的公司的关键字签表述
     * @return
     */
    public String getSuggestedCompanyKeyword() {
        final RouteNodeInfo sugInfo = CommonAddressManager.getInstance().getSuggestedCompany();
        if (sugInfo != null) {
            return sugInfo.getKeyword();
        }
        return null;
    }
}
