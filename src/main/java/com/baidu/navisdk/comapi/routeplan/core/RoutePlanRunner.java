/*
 * Runs one route-planning session. start prepares the request's nodes and reports the start, plus
 * any node error, synchronously; otherwise it computes on a scheduler thread and posts the outcome
 * to the main thread. finish turns the engine's routes into bundles for each route, adds the
 * getRoutesPb data, hands the result to the session, and reports success and then data-ready.
 * cancel marks an unfinished session so a later finish drops its result. dispatch sends every
 * notification to all listeners first, then to the optional observer.
 */
package com.baidu.navisdk.comapi.routeplan.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行一次算路会话：检查结点、交给算路引擎、把结果写入 RoutePlanModel 并通知各结果监听者
 * （1 开始，2 成功，18 路线数据就绪；3 失败）。
 */
public final class RoutePlanRunner {

    /** 结果回调所在的主线程 */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Receives each dispatched result after all listeners have handled it.
     */
    public interface Observer {
        void onSessionResult(RoutePlanSession session, int resultType, int subType, Bundle bundle);
    }

    private RoutePlanRunner() {
    }

    public static RoutePlanSession start(RouteRequestV2 request, final List<RoutePlanListener> listeners,
            final Observer observer) {
        final RoutePlanSession session = new RoutePlanSession(request);
        // The session id is the wall clock's low 31 bits, so it is non-negative.
        session.setSessionId((int) (System.currentTimeMillis() & 0x7fffffff));
        session.prepareNodes();
        session.publish();
        session.setState(RoutePlanConstants.PlanState.STATE_RUNNING);
        // The start message goes out on the calling thread before start returns.
        dispatch(session, listeners, observer, 1, 0, new Bundle());
        // prepareNodes leaves planResult at -1 when the nodes are usable; any other value is
        // reported as failure 3, with that value as subType, and the engine is not called.
        if (session.planResult != -1) {
            session.getResult().status = RoutePlanConstants.PlanOptions.ResultCode.RESULT_FAILED;
            dispatch(session, listeners, observer, 3, session.planResult, new Bundle());
            return session;
        }
        // A copy, so the worker reads a fixed node list even if the session's list changes later.
        final List<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>(session.nodeList);
        final int prefer = request.prefer;
        TaskScheduler.getInstance().submit(new AsyncTask2<String, String>("RoutePlanRunner-calc", null) {
            @Override
            protected String execute() {
                int[] xs = new int[nodes.size()];
                int[] ys = new int[nodes.size()];
                for (int i = 0; i < nodes.size(); i++) {
                    xs[i] = nodes.get(i).getLongitudeE6();
                    ys[i] = nodes.get(i).getLatitudeE6();
                }
                // The engine call runs on the scheduler thread; its code is posted to the main
                // looper, so finish and every dispatch it makes run on the main thread.
                final int code = JNIRoutePlanControl.sInstance.calcRoute(xs, ys, prefer);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(session, listeners, observer, code, prefer);
                    }
                });
                return null;
            }
        }, new Listener<String, String>(100, 0));
        return session;
    }

    private static void finish(RoutePlanSession session, List<RoutePlanListener> listeners, Observer observer,
            int code, int prefer) {
        // A session cancelled while the engine was running is dropped: nothing is stored and
        // nobody is notified.
        if (session.isCancelled()) {
            return;
        }
        session.setState(RoutePlanConstants.PlanState.STATE_DONE);
        // Any engine code other than RESULT_OK is reported as failure 3, with the code as subType.
        if (code != JNIRoutePlanControl.RESULT_OK) {
            session.getResult().status = RoutePlanConstants.PlanOptions.ResultCode.RESULT_FAILED;
            dispatch(session, listeners, observer, 3, code, new Bundle());
            return;
        }
        JNIRoutePlanControl engine = JNIRoutePlanControl.sInstance;
        int count = engine.getRouteCount();
        // One bundle per engine route, in engine order, so tabs[i] describes route i.
        Bundle[] tabs = new Bundle[count];
        for (int i = 0; i < count; i++) {
            JNIRoutePlanControl.Route route = engine.getRoute(i);
            Bundle tab = new Bundle();
            tab.putString("pusLabelName", route.label);
            tab.putInt("unLength", route.distance);
            tab.putInt("unPassTime", route.passTime);
            tab.putInt("unTollFees", route.tollFees);
            tab.putInt("unTrafficLightCnt", route.trafficLightCnt);
            tab.putIntArray("shape", route.shape);
            tabs[i] = tab;
        }
        Bundle result = new Bundle();
        result.putParcelableArray("routeTabs", tabs);
        result.putInt("prefer", prefer);
        // Requests with netMode 2 report planMode 2; all others report 3.
        result.putInt("planMode", session.getRequest().netMode == 2 ? 2 : 3);
        result.putBoolean("calcDone", true);
        // Names and uids are parallel to nodeList, start first and end last.
        String[] names = new String[session.nodeList.size()];
        String[] uids = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = session.nodeList.get(i).mName;
            uids[i] = session.nodeList.get(i).mUID;
        }
        result.putByteArray("pbData", engine.getRoutesPb(names, uids));
        session.sendBundle(result);
        session.getResult().status = RoutePlanConstants.PlanOptions.ResultCode.RESULT_OK;
        // Route 0 is the selection the session starts with, which matches the reset BNRoutePlaner
        // makes on type 2.
        session.routeIndex = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("routeCount", count);
        // The same bundle, holding routeCount, goes out as type 2 and then as type 18, so a
        // listener can act on either one.
        dispatch(session, listeners, observer, 2, 0, bundle);
        dispatch(session, listeners, observer, 18, 0, bundle);
    }

    private static void dispatch(RoutePlanSession session, List<RoutePlanListener> listeners, Observer observer,
            int type, int subType, Bundle bundle) {
        // Iterates over a copy, so a listener that unregisters during dispatch does not disturb
        // the loop.
        for (RoutePlanListener listener : new ArrayList<RoutePlanListener>(listeners)) {
            listener.notifyResult(type, subType, session, bundle);
        }
        if (observer != null) {
            observer.onSessionResult(session, type, subType, bundle);
        }
    }

    /**
     * 取消一次尚未结束的算路：引擎结果回来时不再写入结果、不再通知
     */
    public static void cancel(RoutePlanSession session) {
        // A null or already finished session is left unchanged; otherwise the session is marked
        // cancelled so finish will skip it.
        if (session != null && session.state != RoutePlanConstants.PlanState.STATE_DONE) {
            session.planResult = RoutePlanConstants.PlanOptions.ResultCode.RESULT_CANCELLED;
            session.setState(RoutePlanConstants.PlanState.STATE_CANCELLED);
        }
    }

    /**
     * 通知结果监听者（用于补发消息）
     */
    public static void notify(RoutePlanSession session, List<RoutePlanListener> listeners, int type, int subType,
            Bundle bundle) {
        // Listeners only; no observer is passed, so session-level observers do not see these
        // messages.
        dispatch(session, listeners, null, type, subType, bundle);
    }
}
