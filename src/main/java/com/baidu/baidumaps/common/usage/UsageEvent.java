/*
 * Captures, at construction, one lifecycle event's type and uptime tick along with the active
 * network type and this app's cumulative received and sent byte counts. The fields have no
 * setters, so their values stay as captured and are read through getters.
 */
package com.baidu.baidumaps.common.usage;

import android.annotation.TargetApi;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.baidu.platform.comapi.AppContext;

/**
 * 概述：<p/>
 * 此类表示发生的一次用户使用状态事件。<p/>
 * 包括的信息有：
 * <ul>
 * <li>事件发生的时间</li>
 * <li>事件发生的类型(参见 UsageEventType 定义)</li>
 * <li>如果网络可用的话，网络类型及累计流量使用情况</li>
 * </ul>
 */
public class UsageEvent {
    private UsageEventType eventType;
    private long timeTick;
    /**
     * 本应用累计接收/发送的流量字节数
     */
    private long rxBytes;
    private long txBytes;
    private int networkType;


    public UsageEvent(long timeTick, UsageEventType eventType) {
        // The value -1 remains when no available active network is found.
        this.networkType = -1;
        this.timeTick = timeTick;
        this.eventType = eventType;
        this.captureTrafficState();
    }

    public UsageEventType getEventType() {
        return this.eventType;
    }

    public long getTimeTick() {
        return this.timeTick;
    }

    public long getRxBytes() {
        return this.rxBytes;
    }

    public long getTxBytes() {
        return this.txBytes;
    }

    public long getTotalBytes() {
        // These counts are cumulative for the app's uid, so the usage over a span is the
        // difference between two events' totals.
        return this.rxBytes + this.txBytes;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    /**
     * 捕获当前网络流量状态。
     */
    @TargetApi(8)
    private void captureTrafficState() {
        // 网络类型
        NetworkInfo networkInfo = com.baidu.platform.comapi.util.NetworkUtil.getActiveNetworkInfo(
                AppContext.getContext());
        if ((networkInfo != null) && networkInfo.isAvailable()) {
            this.networkType = networkInfo.getType();
        }

        // 流量
        int uid = android.os.Process.myUid();
        // Below API 8 the byte counts stay 0. TrafficStats returns UNSUPPORTED, which is -1, where
        // per-uid traffic isn't tracked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            this.rxBytes = TrafficStats.getUidRxBytes(uid);
            this.txBytes = TrafficStats.getUidTxBytes(uid);
        }
    }


    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[timetick]:").append(this.timeTick).
                append("\t[etype]:").append(this.eventType).
                append("\t[net]:").append(this.networkType).
                append("\t[rx]:").append(this.rxBytes).
                append("\t[tx]:").append(this.txBytes);
        return s.toString();
    }
}
