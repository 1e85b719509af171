/*
 * Static predicates that classify a LocalMapResource by its numeric downloadStatus, updateStatus,
 * needUpdate and type fields, plus a byte-size formatter. The simple predicates feed
 * updateProvinceStatus. That method folds the current state of each child city, read fresh from
 * LocalMapManager, into one province status and copies it onto the province package entry.
 * hasUpdatableResources checks that external storage is enabled and permitted before it scans the
 * user's resources with isUpdatable.
 */
package com.baidu.baidumaps.foundation.localmap;

import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.map.LocalMapResource;

import java.util.List;
import java.util.Locale;

public class LocalMapUtils {

    public static boolean isWaiting(final LocalMapResource res) {
        return res.downloadStatus == 2;
    }

    public static boolean isDownloading(final LocalMapResource res) {
        return res.downloadStatus == 1
                || res.downloadStatus == 10;
    }

    public static boolean isStopped(final LocalMapResource res) {
        return res.downloadStatus == 3
                || res.downloadStatus == 6
                || res.downloadStatus == 8
                || res.downloadStatus == 7
                || res.downloadStatus == 5;
    }

    public static boolean isFinished(final LocalMapResource res) {
        return res.downloadStatus == 4
                || res.downloadStatus == 9
                || res.updateStatus == 4;
    }

    /**
     * Accepts a subset of isFinished: downloadStatus 4 alone makes isFinished true but not this.
     */
    public static boolean isUpdateFinished(final LocalMapResource res) {
        return res.updateStatus == 4
                || res.downloadStatus == 9;
    }

    public static boolean needsUpdate(final LocalMapResource res) {
        // True only when isFinished is false, so needsUpdate and isFinishedNeedingUpdate never
        // both hold for the same resource.
        return !isFinished(res) && res.needUpdate;
    }

    public static boolean isFinishedNeedingUpdate(final LocalMapResource res) {
        return isFinished(res) && res.needUpdate;
    }

    public static boolean isUpdatePending(final LocalMapResource res) {
        return res.updateStatus == 5
                || res.updateStatus == 6;
    }

    public static boolean isIdle(final LocalMapResource res) {
        // A pending update makes the resource non-idle whatever its downloadStatus.
        if (needsUpdate(res)) {
            return false;
        }
        // Only codes 2, 1 and 4 make the resource busy; every other code, including 10 and 9,
        // yields true.
        switch (res.downloadStatus) {
            case 2:
            case 1:
            case 4: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    public static boolean isPackage(final LocalMapResource res) {
        switch (res.type) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    public static boolean hasSizeChanged(final LocalMapResource res) {
        // Compares total base size with total patch size; for example 10+5 against 12+3 gives 15
        // == 15, so the result is false.
        return res.mapsize + res.searchsize != res.mappatchsize + res.searchpatchsize;
    }

    public static void updateProvinceStatus(LocalMapResource province) {
        LocalMapResource provincePack = null;

        int prepared = 0;
        int waiting = 0;
        int downloading = 0;
        int stoped = 0;
        int finished = 0;

        for (LocalMapResource city : province.children) {

            // type 1 is the whole-province package entry
            if (city.type == 1) {
                provincePack = city;
                continue;
            }

            // Each non-package child is looked up again by id, so the counts use the manager's
            // record for that id, not the object stored in children.
            city = LocalMapManager.getInstance().getCityById(city.id);
            // An unknown city counts as prepared and stops the scan, which already forces status
            // 0; a package entry listed after it is not recorded and keeps its old status.
            if (city == null) {
                ++prepared;
                break;
            }

            // The checks run in this order and the first match wins, so a child with
            // downloadStatus 3 and updateStatus 4 counts as stopped, not finished.
            if (isWaiting(city)) {
                ++waiting;
            } else if (isDownloading(city)) {
                ++downloading;
            } else if (isStopped(city)) {
                ++stoped;
            } else if (isFinished(city)) {
                ++finished;
            } else {
                ++prepared;
            }
        }

        // Priority: any prepared child gives 0, then waiting or downloading gives 1, then stopped
        // gives 3, then finished gives 4; for example children at 4, 3, 4 give 3. With no
        // non-package children it falls through to 0.
        if (prepared > 0) {
            province.downloadStatus = 0;
        } else if (downloading > 0 || waiting > 0) {
            province.downloadStatus = 1;
        } else if (stoped > 0) {
            province.downloadStatus = 3;
        } else if (finished > 0) {
            province.downloadStatus = 4;
        } else {
            province.downloadStatus = 0;
        }

        // The package entry mirrors the province so both carry the same status.
        if (provincePack != null) {
            provincePack.downloadStatus = province.downloadStatus;
        }
    }

    /**
     * 是否有可以更新的onlinemap资源
     */
    public static boolean hasUpdatableResources(int fromWhere) {
        // -1 is the only fromWhere value handled here; any other value goes on to the checks
        // below.
        if (fromWhere == -1) {
            return false;
        }
        // Without enabled external storage and permission to use it, no resource is reported
        // updatable.
        if (!StorageSettings.getInstance().isExternalStorageEnabled() || !StorageSettings
                .getInstance().isHasExternalStoragePermission()) {
            return false;
        }
        List<LocalMapResource> citys = LocalMapManager.getInstance().getUserResources();

        if (citys == null || !(citys.size() > 0)) {
            return false;
        }
        for (int i = 0; i < citys.size(); i++) {
            if (isUpdatable(citys.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否更新
     */
    public static boolean isUpdatable(LocalMapResource res) {
        // Accepts updateStatus 1 through 4 inclusive; null, 0, negatives and values above 4 (such
        // as 5 or 6, which isUpdatePending tests) give false.
        return res != null && res.updateStatus > 0 && res.updateStatus
                <= 4;
    }

    public static String formatSize(final long size) {
        final double mg = 1024 * 1024;
        // Anything under 1024 bytes, including 0 or a negative size, shows as 1K.
        if (size < 1024) {
            return "1K";
        }
        if (size < mg) {
            // Whole kilobytes, truncated by integer division: 1536 bytes gives 1K.
            return String.format(Locale.getDefault(), "%dK", size / 1024);
        }
        if (size < mg * 1024) {
            // One decimal in megabytes: 1572864 bytes gives 1.5M; the decimal separator follows
            // the default locale.
            return String.format(Locale.getDefault(), "%.1fM", (double) size / mg);
        }
        return String.format(Locale.getDefault(), "%.1fG", (double) size / (mg * 1024));
    }

}
