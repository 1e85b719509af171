/*
 * Plain mutable holder for one city's offline-package state: its name, its id, a download state
 * code, the total package size and how much of it has been downloaded. Each field has a getter and
 * a setter, and toString formats them all for logging.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload;

public class OfflineCityInfo {

    private String cityName;

    private int cityId;

    /**
     * The state is an int code, and no values for it are defined in this class.
     */
    private int downloadState;

    private long totalOfflineSize;

    /**
     * Kept alongside totalOfflineSize, but this class does not check that it stays at or below the
     * total.
     */
    private long downloadedOfflineSize;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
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

    public void setDownloadedOfflineSize(long downloadedOfflineSize) {
        this.downloadedOfflineSize = downloadedOfflineSize;
    }

    @Override
    public String toString() {
        return "OfflineCityInfo{" +
                "cityName='" + cityName +
                ", cityId=" + cityId +
                ", downloadState=" + downloadState +
                ", totalOfflineSize=" + totalOfflineSize +
                ", downloadedOfflineSize=" + downloadedOfflineSize +
                '}';
    }
}
