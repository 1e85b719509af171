/*
 * Keeps one process-wide navigation session, created lazily by getInstance: the start, end and
 * through nodes, the entry type, the request source with its extras, and the car type. Every
 * getter and setter of that state is synchronized on the instance, so callers on other threads see
 * whole updates. getSessionType and getSessionExtra are other names for the request source and its
 * extras.
 */
package com.baidu.baidunavis.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.baidunavis.model.NavNode;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

import java.util.ArrayList;

/**
 * The navigation session: the nodes of the route to navigate, how it was entered (entry type,
 * request source and its extras) and the car type asked for.
 */
public class NavSessionHolder {
    private static NavSessionHolder sInstance;

    private NavNode startNode;
    private NavNode endNode;
    private final ArrayList<NavNode> throughNodes = new ArrayList<NavNode>();
    private int entryType;
    private int requestSource;
    private Bundle requestExtras;
    /** 0: car; other values are the vehicle types of the engine. */
    private int carType;

    public static synchronized NavSessionHolder getInstance() {
        if (sInstance == null) {
            sInstance = new NavSessionHolder();
        }
        return sInstance;
    }

    public Context getContext() {
        Activity activity = getPageTask();
        // With no container activity, the application context is used, so a context is still
        // returned.
        return activity != null ? activity : AppContext.getContext();
    }

    /** The activity that holds the pages. */
    public Activity getPageTask() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public synchronized void setNodes(NavNode start, NavNode end, ArrayList<NavNode> through) {
        startNode = start;
        endNode = end;
        // The through list is replaced, not appended to: the given nodes are copied in, and a null
        // list leaves none.
        throughNodes.clear();
        if (through != null) {
            throughNodes.addAll(through);
        }
    }

    public synchronized NavNode getStartNode() {
        return startNode;
    }

    public synchronized NavNode getEndNode() {
        return endNode;
    }

    public synchronized void setEndNode(NavNode node) {
        // Only the end changes; the start and through nodes stay as they were.
        endNode = node;
    }

    public synchronized ArrayList<NavNode> getThroughNodes() {
        // A copy is returned, so callers cannot change the session's list; the nodes themselves
        // are shared.
        return new ArrayList<NavNode>(throughNodes);
    }

    public synchronized int getEntryType() {
        return entryType;
    }

    public synchronized void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public synchronized void setRequest(int source, Bundle extras) {
        requestSource = source;
        // The extras bundle is kept as given, not copied.
        requestExtras = extras;
    }

    public synchronized int getRequestSource() {
        return requestSource;
    }

    public synchronized Bundle getRequestExtras() {
        return requestExtras;
    }

    public int getSessionType() {
        return getRequestSource();
    }

    public Bundle getSessionExtra() {
        return getRequestExtras();
    }

    public synchronized int getCarType() {
        return carType;
    }

    public synchronized void setCarType(int carType) {
        this.carType = carType;
    }
}
