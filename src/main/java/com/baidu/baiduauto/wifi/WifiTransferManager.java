package com.baidu.baiduauto.wifi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.baidu.baiduauto.home.ConnectionEvent;
import com.baidu.mapframework.wifitransfer.server.Channel;
import com.baidu.mapframework.wifitransfer.server.ServerManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.UiThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Link between the car and the phone app over Wi-Fi: runs the wifitransfer TCP server
 * (ServerManager) and serves its channel. A phone that passes the token handshake counts as
 * connected (ConnectionEvent, sticky). Files sent with file-command are offline map packages,
 * written to the offline map folder (LocalMapFileUtils.getSvcFilePath) and imported once complete.
 * Text sent with string-command is one of: "import" (import the received packages), "md5:NAME"
 * (MD5 of a received package, "" when absent), "delete:CITYID" (drop a city's offline map);
 * the answer is "0" for done, "1" for failed, "-1" for an unknown command.
 *
 * The state listener hears onConnected / onDisconnected for the phone, onStateChanged when the
 * server waits for a phone again or Wi-Fi changed, and onConnectedDelayed when the server could
 * not open its socket (listeners re-check a moment later, which starts it again). Listener and
 * progress callbacks run on the main thread.
 */
public class WifiTransferManager {
    private static final String TAG = "WifiTransferManager";

    /**
     * Progress of a package being received from the phone.
     */
    public interface WifiProgressCallback {
        void onProgress(long max, long progress);

        void onComplete();

        void onInterrupted();
    }

    private static final WifiTransferManager INSTANCE = new WifiTransferManager();

    private final ServerManager serverManager;
    private volatile WifiStateListener stateListener;
    private volatile WifiProgressCallback progressCallback;
    private volatile boolean connected = false;
    private volatile boolean listening = false;

    public static WifiTransferManager getInstance() {
        return INSTANCE;
    }

    private WifiTransferManager() {
        serverManager = new ServerManager(new ServerConnection());
    }

    public void setStateListener(WifiStateListener listener) {
        this.stateListener = listener;
    }

    public void setProgressCallback(WifiProgressCallback callback) {
        this.progressCallback = callback;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The link needs Wi-Fi on the device.
     */
    public boolean isSupported() {
        Context context = AppContext.getContext();
        return context != null && (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI)
                || context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) != null);
    }

    /**
     * Starts the server (if not running) so a phone can connect.
     */
    public synchronized void startListening() {
        listening = true;
        serverManager.start();
    }

    /**
     * Stops the server and drops the phone.
     */
    public synchronized void stopListening() {
        listening = false;
        serverManager.stop();
        setConnected(false);
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * Drops the phone; the server keeps waiting for the next one.
     */
    public void disconnect() {
        serverManager.disconnectClient();
        setConnected(false);
    }

    /**
     * Called by WifiMonitor when the device's Wi-Fi connection changed.
     */
    public void onWifiStateChanged(boolean wifiConnected) {
        if (!wifiConnected && connected) {
            disconnect();
        }
        notifyState(STATE_CHANGED);
    }

    /**
     * SSID of the Wi-Fi the device is on, or "Wi-Fi已关闭".
     */
    public String getWifiText() {
        Context context = AppContext.getContext();
        WifiManager wifiManager = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return "Wi-Fi已关闭";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || TextUtils.isEmpty(info.getSSID())) {
            return "Wi-Fi已关闭";
        }
        return info.getSSID().replace("\"", "");
    }

    private void setConnected(boolean value) {
        if (connected == value) {
            return;
        }
        connected = value;
        BMEventBus.getInstance().postSticky(new ConnectionEvent(value));
        notifyState(value ? CONNECTED : DISCONNECTED);
    }

    private static final int CONNECTED = 1;
    private static final int DISCONNECTED = 2;
    private static final int STATE_CHANGED = 3;
    private static final int CONNECT_FAILED = 4;

    /**
     * Tells the state listener on the main thread; the listener set at that time is used.
     */
    private void notifyState(final int state) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WifiStateListener listener = stateListener;
                if (listener == null) {
                    return;
                }
                switch (state) {
                    case CONNECTED:
                        listener.onConnected();
                        break;
                    case DISCONNECTED:
                        listener.onDisconnected();
                        break;
                    case STATE_CHANGED:
                        listener.onStateChanged();
                        break;
                    default:
                        listener.onConnectedDelayed();
                        break;
                }
            }
        });
    }

    private static final int PROGRESS = 0;
    private static final int COMPLETE = 1;
    private static final int INTERRUPTED = 2;

    /**
     * Tells the progress callback on the main thread; the callback set at that time is used.
     */
    private void notifyProgress(final int what, final long max, final long progress) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WifiProgressCallback callback = progressCallback;
                if (callback == null) {
                    return;
                }
                if (what == PROGRESS) {
                    callback.onProgress(max, progress);
                } else if (what == COMPLETE) {
                    callback.onComplete();
                } else {
                    callback.onInterrupted();
                }
            }
        });
    }

    /**
     * Answers a string-command from the phone.
     */
    String process(String content) {
        if (content == null) {
            return "-1";
        }
        try {
            if ("import".equals(content)) {
                return LocalMapFileUtils.importAllMaps() ? "0" : "1";
            } else if (content.startsWith("md5:")) {
                File file = new File(LocalMapFileUtils.getSvcFilePath(new File(content.substring(4)).getName()));
                return file.exists() ? LocalMapFileUtils.getFileMd5(file) : "";
            } else if (content.startsWith("delete:")) {
                return LocalMapFileUtils.deleteCity(Integer.parseInt(content.substring(7).trim())) ? "0" : "1";
            }
        } catch (Throwable e) {
            LogUtil2.e(TAG, "process " + content + " failed: " + e);
            return "1";
        }
        return "-1";
    }

    /**
     * Opens the file a package from the phone is written to.
     */
    Channel.Response openResponse(String name) {
        String path;
        String fileName = new File(name).getName();
        try {
            path = LocalMapFileUtils.getSvcFilePath(fileName);
        } catch (Throwable e) {
            // No storage for offline maps yet.
            path = new File(AppContext.getContext().getFilesDir(), fileName + ".dat_svc").getAbsolutePath();
        }
        final File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Channel.Response response = new Channel.Response();
        PackageRequest request = new PackageRequest(name, file);
        response.request = request;
        try {
            response.output = new FileOutputStream(file);
        } catch (IOException e) {
            LogUtil2.e(TAG, "cannot write " + file + ": " + e);
            request.failed = true;
            response.output = new java.io.ByteArrayOutputStream();
        }
        return response;
    }

    /**
     * One package being received. getName answers a finished transfer, getPath a cancelled one.
     */
    private class PackageRequest implements Channel.Request {
        private final String name;
        private final File file;
        private long max;
        private long received;
        private boolean done = false;
        private boolean failed = false;

        PackageRequest(String name, File file) {
            this.name = name;
            this.file = file;
        }

        @Override
        public String getName() {
            if (!done) {
                done = true;
                if (failed) {
                    notifyProgress(INTERRUPTED, max, received);
                } else {
                    LocalMapFileUtils.importAllMaps();
                    notifyProgress(COMPLETE, max, received);
                }
            }
            return name;
        }

        @Override
        public String getPath() {
            if (!done) {
                done = true;
                file.delete();
                notifyProgress(INTERRUPTED, max, received);
            }
            return file.getAbsolutePath();
        }

        /**
         * FileReceiveCommand passes the total first, then the bytes received so far.
         */
        @Override
        public void onProgress(long total, long current) {
            max = total;
            received = current;
            notifyProgress(PROGRESS, max, received);
        }
    }

    private class ServerConnection implements ServerManager.Connection, Channel {

        @Override
        public Channel getChannel() {
            setConnected(true);
            return this;
        }

        @Override
        public void onConnecting() {
            if (!connected) {
                notifyState(STATE_CHANGED);
            }
        }

        @Override
        public void onDisconnected() {
            setConnected(false);
        }

        @Override
        public void onError() {
            listening = false;
            setConnected(false);
            notifyState(CONNECT_FAILED);
        }

        @Override
        public Response openResponse(String name) {
            return WifiTransferManager.this.openResponse(name);
        }

        @Override
        public String process(String content) {
            return WifiTransferManager.this.process(content);
        }
    }
}
