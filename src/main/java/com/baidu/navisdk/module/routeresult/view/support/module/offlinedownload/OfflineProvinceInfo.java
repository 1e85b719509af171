/*
 * Holds the offline-download record for one province: its name, numeric id, a download state code,
 * and the total and already-downloaded data sizes. All of these are read and written through plain
 * getters and setters. Two records count as the same province when id and name match, which lets
 * list lookups such as contains() collapse repeats.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

public class OfflineProvinceInfo {
    private String provinceName;
    private int provinceId;
    private int downloadState;
    private long totalOfflineSize;
    private long downloadedOfflineSize;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int id) {
        this.provinceId = id;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int state) {
        this.downloadState = state;
    }

    public long getTotalOfflineSize() {
        return totalOfflineSize;
    }

    public void setTotalOfflineSize(long totalOfflineSize) {
        this.totalOfflineSize = totalOfflineSize;
    }

    public long getDownloadedOfflineSize() {
        return downloadedOfflineSize;
    }

    /**
     * The parameter name differs, but the value is stored as the downloaded size and is what
     * getDownloadedOfflineSize returns.
     */
    public void setDownloadedOfflineSize(long nAvailableOfflineSize) {
        this.downloadedOfflineSize = nAvailableOfflineSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OfflineProvinceInfo that = (OfflineProvinceInfo) o;

        // Only id and name take part in equality; download state and both sizes are ignored, so
        // records at different progress still compare equal. A null provinceName on this object
        // throws NullPointerException at the name check.
        if (provinceId != that.provinceId) {
            return false;
        }
        return provinceName.equals(that.provinceName);

    }

    @Override
    public String toString() {
        return "OfflineProvinceInfo{"
                + "provinceName='" + provinceName + ", provinceId=" + provinceId
                + ", downloadState=" + downloadState + ", totalOfflineSize=" + totalOfflineSize
                + ", downloadedOfflineSize=" + downloadedOfflineSize + '}';
    }
}
