package com.baidu.baidumaps.common.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.UiThreadUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Version update service. MapsActivity starts it on its first resume; an UpdateEvent (the about
 * page's check button) makes it ask the update URL (UrlProvider.getComUpdateUrl, with the installed
 * version code as "cv") for the newest version. The answer is JSON: version_code, download_url and
 * force (1 for a forced update). A newer version is downloaded with UpdateDialog showing the
 * progress, then handed to the package installer through the app's file provider.
 */
public class ServiceManager {

    private static final String TAG = "ServiceManager";
    private static final int TIMEOUT_MS = 10000;

    private static final ServiceManager INSTANCE = new ServiceManager();

    private volatile boolean started = false;
    private volatile boolean initialized = false;
    private volatile boolean mapFramePage = false;
    private volatile boolean checking = false;
    private volatile boolean checkCancelled = false;
    private volatile boolean downloadCancelled = false;
    private volatile boolean downloading = false;
    private UpdateDialog dialog;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Whether the map frame page is on top; a forced update found meanwhile is shown on return.
     */
    public void setMapFramePage(boolean isMapFramePage) {
        this.mapFramePage = isMapFramePage;
    }

    public boolean isMapFramePage() {
        return mapFramePage;
    }

    /**
     * Asks the update server for a newer version. With silent true, "up to date" and failures are
     * not shown. Does nothing before start or while a check or download is running.
     */
    public void handleUpdate(final boolean silent) {
        if (!started || !initialized || checking || downloading) {
            return;
        }
        checking = true;
        checkCancelled = false;
        UiThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try {
                    info = fetchUpdateInfo();
                } catch (Exception e) {
                    LogUtil2.e(TAG, "update check failed: " + e);
                }
                checking = false;
                if (checkCancelled) {
                    return;
                }
                final UpdateInfo result = info;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCheckResult(result, silent);
                    }
                });
            }
        });
    }

    /**
     * Drops the answer of a running check.
     */
    public void cancel() {
        checkCancelled = true;
    }

    /**
     * Stops a running download and closes its dialog.
     */
    public void cancelUpdate() {
        downloadCancelled = true;
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
    }

    private void onCheckResult(UpdateInfo info, boolean silent) {
        Context context = AppContext.getContext();
        if (info == null) {
            if (!silent) {
                MToast.show(context, "检查更新失败，请稍后再试");
            }
            return;
        }
        if (info.versionCode <= SysOSAPIv2.getInstance().getVersionCode() || TextUtils.isEmpty(info.downloadUrl)) {
            if (!silent) {
                MToast.show(context, "当前已是最新版本");
            }
            return;
        }
        startDownload(info);
    }

    private void startDownload(final UpdateInfo info) {
        downloading = true;
        downloadCancelled = false;
        dialog = new UpdateDialog(AppContext.getContext(), info.force);
        dialog.show();
        UiThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                File apk = null;
                try {
                    apk = download(info.downloadUrl);
                } catch (Exception e) {
                    LogUtil2.e(TAG, "update download failed: " + e);
                }
                downloading = false;
                final File result = downloadCancelled ? null : apk;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismissDialog();
                            dialog = null;
                        }
                        if (result != null) {
                            install(result);
                        } else if (!downloadCancelled) {
                            MToast.show(AppContext.getContext(), "新版本下载失败");
                        }
                    }
                });
            }
        });
    }

    private UpdateInfo fetchUpdateInfo() throws Exception {
        String base = UrlProviderFactory.getUrlProvider().getComUpdateUrl();
        String url = base + (base.contains("?") ? "&" : "?") + "cv=" + SysOSAPIv2.getInstance().getVersionCode();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            UpdateInfo info = new UpdateInfo();
            info.versionCode = json.optInt("version_code", 0);
            info.downloadUrl = json.optString("download_url", "");
            info.force = json.optInt("force", 0) == 1;
            return info;
        } finally {
            conn.disconnect();
        }
    }

    private File download(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        File file = new File(AppContext.getContext().getCacheDir(), "update.apk");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            try {
                while (!downloadCancelled && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.updateProgress(total, percent);
                                    dialog.refreshViews();
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return downloadCancelled || !sameSigner(file) ? null : file;
        } finally {
            conn.disconnect();
        }
    }

    private static boolean sameSigner(File apk) {
        Context context = AppContext.getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file address handed to another app throws, so the installer gets a
        // content address of the app's file provider and leave to read it; before that it reads
        // the file in the private cache itself, so the file is made readable to it.
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            apk.setReadable(true, false);
            uri = Uri.fromFile(apk);
        } else {
            uri = FileProvider.getUriForFile(AppContext.getContext(), "com.baidu.BaiduMap.provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil2.e(TAG, "no installer: " + e);
        }
    }

    private static class UpdateInfo {
        int versionCode;
        String downloadUrl;
        boolean force;
    }
}
