/*
 * Writes one Info line per traffic record to Logcat under the tag "NetTraffic", skipping records
 * while logging is off. The network type is set separately through updateNetType and is stamped
 * onto every later record.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 将网络流量记录输出到Logcat
class NetTrafficLogcat implements NetTrafficLogger {
    /**
     * On by default, so records are logged until setLoggingEnabled(false) is called.
     */
    boolean loggingEnabled = true;
    /**
     * Stays 0 until updateNetType runs and is printed as given.
     */
    int netType;

    @Override
    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public void updateNetType(int type) {
        netType = type;
    }

    @Override
    public void addNetTrafficLog(TrafficType type, String url, long trafficBytes, String traffic) {
        if (loggingEnabled) {
            // A new formatter is built per call, so none is shared between threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            String dataStr = dateFormat.format(new Date());
            long timestamp = System.currentTimeMillis();
            String sdkVersion = "v1.0";
            String clientType = "Base";

            // Field order is date, epoch millis, "Base", "v1.0", net type, U or D, byte count,
            // detail text, url. For example: ...[Base][v1.0][1][D][512][json][url].
            String content = String.format(Locale.getDefault(),
                    "[%s][%d][%s][%s][%d][%s][%d][%s][%s]", dataStr, timestamp, clientType, sdkVersion,
                    netType, type.toString(), trafficBytes, traffic, url);

            Log.i("NetTraffic", content);
        }
    }
}
