/*
 * Turns each outside request to control the map into one job for the shared JobExecutor, paired
 * with a JobConfig that chooses the main or an async thread and whether FORCE_FOREGROUND applies.
 * Every public method builds a fresh config and then a job whose body makes a single call on the
 * dispatcher, request handler or status provider from the ComponentProvider, returning null for
 * Void or the value it read. All methods but getDistrictInfo wrap that body in a SyncJob built
 * with the caller's callback, while getDistrictInfo passes a plain Runnable and calls the callback
 * itself. Every job that returns a value uses the DEFAULT foreground mode. The two final fields
 * are the only state, set once and read by every job.
 */
package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;
import com.baidu.mapframework.opencontrol.dispatch.ProtocolMessages;
import com.baidu.mapframework.opencontrol.state.ComponentProvider;
import com.baidu.mapframework.opencontrol.state.JobConfig;
import com.baidu.mapframework.opencontrol.state.JobExecutor;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 对外提供的接口
 */
public class ControlActionDispatcher {

    /**
     * Every public method hands its job and config to this executor, so no map code here runs
     * directly on the caller's thread.
     */
    private final JobExecutor executor;

    /**
     * Source of the three call targets: getDispatcher, getRequestHandler and getStatusProvider.
     * Each job calls the getter inside compute or run, so the lookup happens when the job executes
     * on its configured thread, not when the public method is called.
     */
    private final ComponentProvider context;

    /**
     * Both references are stored as given and never reassigned. Nothing checks them for null, so a
     * null executor fails at the first public call and a null context fails only once a job runs.
     */
    public ControlActionDispatcher(JobExecutor executor, ComponentProvider context) {
        this.context = context;
        this.executor = executor;
    }

    /**
     * 开启主图的定位功能
     */
    public void enable(ResultCallback<Void> callback) {
        // Async thread with the foreground forced. disable below uses the main thread with DEFAULT
        // foreground handling, so starting and stopping run under different configs.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        
        // The callback goes into the SyncJob. compute returns null because Void has no other
        // value, and an OpenControlException from start is not caught here, so it propagates out
        // of compute to the SyncJob. The same shape repeats in every SyncJob method below.
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().start();
                return null;
            }
        }, config);
    }

    /**
     * 关闭主图的定位功能
     */
    public void disable(ResultCallback<Void> callback) {
        // Main thread without FORCE_FOREGROUND, so stopping is one of the few actions here that
        // does not force the foreground.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().stop();
                return null;
            }
        }, config);
    }

    /**
     * 主图进行定位,在主线程中调用.
     */
    public void setLocation(final double lat, final double lng, final String name, final int coordtype, ResultCallback<Void> callback) {
        // lat, lng, name and coordtype are final so the anonymous job can capture them. Their
        // values are fixed when setLocation is called, even if the job runs later. coordtype is an
        // int here, while setLocationWithCoordType passes a String.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setLocation(lat, lng, name, coordtype);
                return null;
            }
        }, config);
    }

    /**
     * 设置指南针
     */
    public void setVisible(final boolean enabled, ResultCallback<Void> callback) {
        // enabled is passed unchanged to the dispatcher's setCompassEnabled. The dispatcher's
        // isVisible is read separately by obtainHome.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setCompassEnabled(enabled);
                return null;
            }
        }, config);
    }
    
    /**
     * 设置主图位置，指定坐标参数
     */
    public void setLocationWithCoordType(final double lat, final double lng, final String name, final String coordType, ResultCallback<Void> callback) {
        // Same thread and foreground settings as setLocation. The only difference is that the
        // coordinate type reaches the dispatcher's setLocationWithCoordType as a String.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setLocationWithCoordType(lat, lng, name, coordType);
                return null;
            }
        }, config);
    }
    
    /**
     * 缩放级别重置
     */
    public void resetZoom(ResultCallback<Void> callback) {
        // Goes through the request handler rather than the dispatcher and calls its zoomIn.
        // openSetHome calls zoomIn on the dispatcher instead, so the two methods reach different
        // objects.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getRequestHandler().zoomIn();
                return null;
            }
        }, config);
    }

    /**
     * 地图放大
     */
    public void openSetHome(ResultCallback<Void> callback) {
        // Takes no arguments and calls the dispatcher's zoomIn. openSetCompany is its counterpart
        // and calls the dispatcher's zoomOut.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().zoomIn();
                return null;
            }
        }, config);
    }

    /**
     * 地图缩小
     */
    public void openSetCompany(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                // stopCompass reaches zoomOut on the request handler, whereas this call goes to
                // the dispatcher.
                context.getDispatcher().zoomOut();
                return null;
            }
        }, config);
    }

    /**
     * 楼块控制
     */
    public void setBuildingMode(final boolean enabled, ResultCallback<Void> callback) {
        // Passes the primitive flag to the dispatcher's setBuildingEnabled on the main thread.
        // This class's own setBuildingEnabled method calls the dispatcher's setFollowEnabled
        // instead, on an async thread.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setBuildingEnabled(enabled);
                return null;
            }
        }, config);
    }

    /**
     * 清除覆盖物
     */
    public void enterFavorite(ResultCallback<Void> callback) {
        // Runs on an async thread through the dispatcher.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().clear();
                return null;
            }
        }, config);
    }

    /**
     * 刷新地图
     */
    public void refresh(ResultCallback<Void> callback) {
        // This method calls the dispatcher's reset, while enterBackgroundMode below calls the
        // dispatcher's refresh. Both run async, but only this one forces the foreground.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().reset();
                return null;
            }
        }, config);
    }

    /**
     * Async with DEFAULT foreground handling, so the dispatcher's refresh runs without
     * FORCE_FOREGROUND.
     */
    public void enterBackgroundMode(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().refresh();
                return null;
            }
        }, config);
    }

    /**
     * 获取status
     */
    public void getCurrentPosition(final boolean clear, ResultCallback<String> callback) {
        // clear is passed straight to getResultText, and the returned string becomes the job's
        // result. For example, getCurrentPosition(true, cb) asks for the result text with the
        // clear flag set.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getDispatcher().getResultText(clear);
            }
        }, config);
    }

    /**
     * Returns the dispatcher's isVisible value, autoboxed to Boolean for the SyncJob. A false
     * result is an ordinary value, not a failure.
     */
    public void obtainHome(ResultCallback<Boolean> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Boolean>(callback) {
            @Override
            public Boolean compute() throws OpenControlException {
                return context.getDispatcher().isVisible();
            }
        }, config);
    }

    /**
     * Same pattern as obtainHome, but it reads the dispatcher's isReady.
     */
    public void obtainCompany(ResultCallback<Boolean> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Boolean>(callback) {
            @Override
            public Boolean compute() throws OpenControlException {
                return context.getDispatcher().isReady();
            }
        }, config);
    }

    /**
     * 结果由主图直接通过回调返回，异常记录日志并回调失败
     */
    public void getDistrictInfo(final ResultCallback<String> callback) {
        // Main thread with DEFAULT foreground handling. Because a plain Runnable is executed here,
        // the callback never enters a SyncJob and is called only by the code inside run.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If query throws OpenControlException, the message is logged and onFailure is
                // called, so the caller still gets a reply on that path. Any other
                // exception leaves run and goes to the executor.
                try {
                    // The dispatcher delivers its string through onResult instead of returning it,
                    // so onSuccess runs whenever and on whatever thread query invokes onResult,
                    // possibly after run has returned. If query neither calls onResult nor throws,
                    // the callback is never called.
                    context.getDispatcher().query(new ControlCallbacks.ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            callback.onSuccess(result);
                        }
                    });
                } catch (OpenControlException e) {
                    LogUtil2.e(e.getLocalizedMessage());
                    callback.onFailure(e);
                }
            }
        }, config);
    }

    /**
     * Locking runs async but forces the map to the foreground. The isNavigating query below does
     * not.
     */
    public void lockMap(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().lockMap();
                return null;
            }
        }, config);
    }

    /**
     * Returns the dispatcher's isLocked value, autoboxed, as the Boolean result.
     */
    public void isNavigating(ResultCallback<Boolean> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Boolean>(callback) {
            @Override
            public Boolean compute() throws OpenControlException {
                return context.getDispatcher().isLocked();
            }
        }, config);
    }

    /**
     * The mute flag is boxed with Boolean.valueOf because it is passed to the dispatcher's
     * setTrafficEnabled, which takes a Boolean. This runs async without forced foreground.
     */
    public void setMuteEnabled(final boolean mute, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setTrafficEnabled(Boolean.valueOf(mute));
                return null;
            }
        }, config);
    }

    /**
     * Traffic layer on or off, through the page's map handler.
     */
    public void setTrafficEnabled(final boolean enabled, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                // enabled goes unchanged to the request handler's setMapMode on the main thread,
                // whereas setMuteEnabled reaches the dispatcher's setTrafficEnabled
                // asynchronously.
                context.getRequestHandler().setMapMode(enabled);
                return null;
            }
        }, config);
    }

    /**
     * This method and the three after it go through the page's map or navigation handler rather
     * than the dispatcher. All run on the main thread with the foreground forced.
     */
    public void setTwoDimensional(final boolean is2d, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                // is2d is passed unchanged to the request handler's setMapOverlay.
                context.getRequestHandler().setMapOverlay(is2d);
                return null;
            }
        }, config);
    }

    /**
     * enable goes to the status provider's setLightNightMode. setFollowEnabled below is the method
     * that reaches the status provider's setNavView.
     */
    public void setNavView(final boolean enable, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().setLightNightMode(enable);
                return null;
            }
        }, config);
    }

    /**
     * Calls the status provider's startNav under the same config as resumeNavi, so the two methods
     * make the same call.
     */
    public void resetCompass(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().startNav();
                return null;
            }
        }, config);
    }

    /**
     * Calls the request handler's zoomOut, the counterpart of resetZoom's call to the request
     * handler's zoomIn.
     */
    public void stopCompass(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getRequestHandler().zoomOut();
                return null;
            }
        }, config);
    }

    /**
     * Main thread but DEFAULT foreground handling, calling the status provider's exitNav. It is
     * the only Void status-provider call here that does not force the foreground.
     */
    public void clearOverlay(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().exitNav();
                return null;
            }
        }, config);
    }

    /**
     * This setter and the status-provider calls through resumeNavi run on the main thread with the
     * foreground forced.
     */
    public void setFollowEnabled(final boolean follow, ResultCallback<Void> callback) {
        // follow reaches the status provider's setNavView, not the dispatcher's setFollowEnabled,
        // which this class's setBuildingEnabled calls.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().setNavView(follow);
                return null;
            }
        }, config);
    }

    /**
     * car3DMode is passed unchanged to the status provider's selectRoute, with no range check
     * here.
     */
    public void setCar3DMode(final int car3DMode, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().selectRoute(car3DMode);
                return null;
            }
        }, config);
    }

    /**
     * prefer goes to the status provider's setRoutePreference. The status provider's
     * setPreferInNav is reached through setMapType below.
     */
    public void setPreferInNav(final int prefer, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().setRoutePreference(prefer);
                return null;
            }
        }, config);
    }

    /**
     * Takes no arguments and calls the status provider's showFullRoute.
     */
    public void resetMode(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().showFullRoute();
                return null;
            }
        }, config);
    }

    /**
     * type is passed to the status provider's setPreferInNav. The dispatcher's setMapType is
     * reached through setZoomLevel instead.
     */
    public void setMapType(final int type, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().setPreferInNav(type);
                return null;
            }
        }, config);
    }

    public void resumeNavi(ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().startNav();
                return null;
            }
        }, config);
    }

    /**
     * The string getters up to getNaviDesCoordinate run async with default foreground handling.
     * Each hands the provider's return value to the callback unchanged.
     */
    public void getNaviDesName(ResultCallback<String> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getStatusProvider().getDestName();
            }
        }, config);
    }

    public void getNextTurnDistance(ResultCallback<String> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getStatusProvider().getNextTurnDistance();
            }
        }, config);
    }

    public void getNaviDesCoordinate(ResultCallback<String> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getStatusProvider().getCoordinate();
            }
        }, config);
    }

    /**
     * The keyword goes to the dispatcher's setSearchText exactly as given, with no check for null
     * or empty text. It runs async with the foreground forced.
     */
    public void naviToLocByKeyword(final String query, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setSearchText(query);
                return null;
            }
        }, config);
    }

    /**
     * index is forwarded to the status provider's switchRoute without a bounds check. Unlike every
     * other status-provider action here, it runs on an async thread.
     */
    public void switchRoute(final int index, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getStatusProvider().switchRoute(index);
                return null;
            }
        }, config);
    }

    /**
     * The three navigation getters below run on the main thread, unlike the other string
     * getters, which are async.
     */
    public void getAheadRoadName(ResultCallback<String> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getStatusProvider().getAheadRoadName();
            }
        }, config);
    }

    public void getRemainLeftTime(ResultCallback<String> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getStatusProvider().getRemainTime();
            }
        }, config);
    }

    public void getRemainLeftDistance(ResultCallback<String> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.MAIN_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<String>(callback) {
            @Override
            public String compute() throws OpenControlException {
                return context.getStatusProvider().getRemainDistance();
            }
        }, config);
    }

    
    /**
     * mode is forwarded unchanged to the dispatcher's setMode.
     */
    public void navToHomeCompany(final int mode, ResultCallback<Void> callback){
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setMode(mode);
                return null;
            }
        }, config);
    }

    /**
     * scale is forwarded unchanged to the dispatcher's setScale.
     */
    public void goToHomeCompany(final int scale, ResultCallback<Void> callback){
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setScale(scale);
                return null;
            }
        }, config);
    }
    
    /**
     * Switches between north-up 2D and car-up 3D during navigation, through the dispatcher on an
     * async thread.
     */
    public void setRotation(final int rotation, final ProtocolMessages.VoidResponse callback) {
        // This is the only method whose callback is typed ProtocolMessages.VoidResponse rather
        // than ResultCallback. It is still handed to a SyncJob<Void> like the others.
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setRotation(rotation);
                return null;
            }
        }, config);
    }
    
    /**
     * Both arguments go to the dispatcher's switchMode, and its boolean result is boxed into the
     * Boolean the SyncJob receives.
     */
    public void switchMode(final boolean isOpen, final int modeid, ResultCallback<Boolean> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Boolean>(callback) {
            @Override
            public Boolean compute() throws OpenControlException {
                return context.getDispatcher().switchMode(isOpen, modeid);
            }
        }, config);
    }
    
    /**
     * The job keeps the same routePara reference, not a copy, so applyParam receives that object
     * as it is when the job runs.
     */
    public void planRoute(final DefaultDispatcher.RoutePara routePara, ResultCallback<Void> callback){
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.FORCE_FOREGROUND);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().applyParam(routePara);
                return null;
            }
        }, config);
    }
    
    /**
     * enabled is boxed and passed to the dispatcher's setFollowEnabled, async with DEFAULT
     * foreground handling. setBuildingMode is the method that reaches the dispatcher's
     * setBuildingEnabled.
     */
    public void setBuildingEnabled(final boolean enabled, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setFollowEnabled(Boolean.valueOf(enabled));
                return null;
            }
        }, config);
    }

    /**
     * level is forwarded to the dispatcher's setMapType.
     */
    public void setZoomLevel(final int level, ResultCallback<Void> callback) {
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Void>(callback) {
            @Override
            public Void compute() throws OpenControlException {
                context.getDispatcher().setMapType(level);
                return null;
            }
        }, config);
    }

    /**
     * Returns the dispatcher's isOpen value as the Boolean result.
     */
    public void isForeground(ResultCallback<Boolean> callback){
        JobConfig config = new JobConfig(
                JobConfig.ThreadType.ASYNC_THREAD,
                JobConfig.ForegroundMode.DEFAULT);
        executor.execute(new JobExecutor.SyncJob<Boolean>(callback) {
            @Override
            public Boolean compute() throws OpenControlException {
                return context.getDispatcher().isOpen();
            }
        }, config);
    }

    /**
     * Reply contract for callers. getDistrictInfo calls onSuccess with the dispatcher's string or
     * onFailure with the caught OpenControlException, and every other method passes this callback
     * into a SyncJob.
     */
    public interface ResultCallback<V> {
        void onSuccess(V result);

        void onFailure(Exception e);
    }
}
