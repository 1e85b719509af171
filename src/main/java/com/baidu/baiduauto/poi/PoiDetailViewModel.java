/*
 * Holds the observable fields behind a POI detail view and fills them in two stages. bindPoi first
 * shows what the caller passed: the name, a distance computed from the current location, and the
 * favorite flag. It clears the older detail fields and, for a nonempty uid, starts a detail fetch
 * and a 5-second timeout task. The fetch result, the failure callback and the timeout each act
 * only if the uid captured at bind time is still current and loading is still true. A late
 * response for an earlier POI is ignored, and only the first of the three to arrive ends loading.
 * onDetailLoaded then replaces the title, distance text and address with the fetched values.
 */
package com.baidu.baiduauto.poi;

import android.databinding.ObservableField;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.baidu.baidumaps.poi.base.StoreBase;
import com.baidu.baidumaps.poi.newpoi.auto.store.AutoPoiStore;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comjni.tools.AppTools;

public class PoiDetailViewModel extends StoreBase<AutoPoiStore> {

    private static final String TAG = PoiDetailViewModel.class.getName();
    /**
     * Delay after which a load still pending for the same uid is switched to not loading.
     */
    private static final int TIMEOUT_MS = 5000;

    public ObservableField<String> uid = new ObservableField<>();
    public ObservableField<String> puid = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<Spanned> nameSpanned = new ObservableField<>();
    public ObservableField<Point> location = new ObservableField<>();
    public ObservableField<String> distanceText = new ObservableField<>();
    public ObservableField<Boolean> favorite = new ObservableField<>();
    public ObservableField<PoiDetailInfo> detailInfo = new ObservableField<>();
    public ObservableField<Inf> inf = new ObservableField<>();
    public ObservableField<Boolean> loading = new ObservableField<>();
    public ObservableField<String> addr = new ObservableField<>();
    public ObservableField<AddrResult> addrResult = new ObservableField<>();

    /**
     * One fetcher serves every bind; each bind passes it a new callback that captures that bind's
     * uid.
     */
    private PoiDetailFetcher detailLoader = new PoiDetailFetcher();

    public PoiDetailViewModel(AutoPoiStore autoPoiDetailStore) {
        super(autoPoiDetailStore);
    }

    /**
     * The title is the name and type text parsed together as HTML, with the parsed name's length
     * deciding how far the enlarged span reaches; the min keeps that end inside the combined text.
     */
    private static Spanned buildTitle(String poiName, String poiTypeText) {
        Spanned poiTmp = Html.fromHtml(poiName + " " + poiTypeText);
        SpannableString nameSpannable = new SpannableString(poiTmp);
        // Only the characters of the parsed name, capped at the parsed text length, are enlarged.
        // The type text after the space keeps normal size.
        nameSpannable.setSpan(new RelativeSizeSpan(1.555f), 0,
                Math.min(Html.fromHtml(poiName).length(), nameSpannable.length()),
                0);
        return nameSpannable;
    }

    /**
     * The " | " separator appears only when both parts are nonempty; otherwise plain concatenation
     * leaves whichever part exists or "". Example: "1.2km" with address "" gives "1.2km".
     */
    private static String buildDistanceText(double distance, String addr) {
        String distanceStr = formatDistance(distance);
        String text = "";
        if (!TextUtils.isEmpty(distanceStr) && !TextUtils.isEmpty(addr)) {
            text = distanceStr + " | " + addr;
        } else {
            text = distanceStr + addr;
        }
        return text;
    }

    private static String formatDistance(double distance) {
        String distanceStr = "";
        if (distance > 100000) {
            // 距离过大时，不显示
        } else if (distance > 1000) {
            // Truncates to whole hundreds of metres and shows one decimal km: 1234 gives 12, then
            // 1200, then 1.2, so "1.2km"; 2000 gives "2.0km". Exactly 1000 falls to the metre
            // branch as "1000m", and zero or less gives "".
            distance = (int) (distance / 100);
            distance = distance * 100;
            distance /= 1000;
            distanceStr = distance + "km";
        } else if (distance > 0) {
            distanceStr = (int) distance + "m";
        }
        return distanceStr;
    }

    /**
     * Returns 0 when there is no valid location fix, which formatDistance turns into an empty
     * string.
     */
    private static double getDistanceFromMe(Point poiLocation) {
        double distance = 0;
        LocationManager lm = LocationManager.getInstance();
        if (lm.isLocationValid()) {
            Point myLoc = new Point();
            // Longitude and latitude are truncated to int and used as the point's x and y before
            // the distance call.
            myLoc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            myLoc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
            distance = AppTools.getDistanceByMc(poiLocation, myLoc);
        }
        return distance;
    }

    public void bindPoi(final String uid, final String puid, final String name, Boolean isFavorite,
                        int x, int y) {
        // Rebinding the same uid does nothing, so loaded detail and any pending request are kept.
        // With both the current and new uid null, nothing is set either.
        if (!TextUtils.equals(this.uid.get(), uid)) {
            this.uid.set(uid);
            this.puid.set(puid);
            this.name.set(name);
            // Until detail arrives, the title has no type text.
            this.nameSpanned.set(buildTitle(name, ""));
            this.location.set(new Point(x, y));
            this.distanceText.set(buildDistanceText(getDistanceFromMe(this.location.get()), ""));
            this.favorite.set(isFavorite);

            // Cleared so that views never show the previous POI's detail under the new name.
            this.detailInfo.set(null);
            this.inf.set(null);
            this.addr.set(null);
            this.addrResult.set(null);
            loading.set(false);

            // An empty uid starts no fetch; loading stays false and only the passed-in fields are
            // shown.
            if (!TextUtils.isEmpty(uid)) {

                loading.set(true);
                detailLoader.fetchPoiDetail(uid, name, x, y,
                        new PoiDetailFetcher.PoiDetailCallback() {
                    @Override
                    public void onDetailResult(Inf detalResult, PoiDetailInfo poiDetailInfo) {
                        // The uid check drops a result meant for a POI bound earlier. The loading
                        // check drops a result that arrives after the timeout or a failure has
                        // already ended this load.
                        if (TextUtils.equals(uid, PoiDetailViewModel.this.uid.get()) &&
                                loading.get()) {
                            PoiDetailViewModel.this.onDetailLoaded(detalResult, poiDetailInfo);
                        }
                    }

                    @Override
                    public void onDetailFailed() {
                        if (TextUtils.equals(uid, PoiDetailViewModel.this.uid.get()) &&
                                loading.get()) {
                            loading.set(false);
                        }
                    }
                });

                // 超时后结束加载状态
                LooperTask task = new LooperTask() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(uid, PoiDetailViewModel.this.uid.get()) &&
                                loading.get()) {
                            loading.set(false);
                        }
                    }
                };
                // The timeout checks the same uid and loading conditions, so it ends only this
                // bind's load and leaves a later bind of another uid alone.
                task.setDelay(TIMEOUT_MS);
                LooperManager.executeTask(Module.POI_DETAIL_MODULE, task, ScheduleConfig.forData());
            }
        }
    }

    private void onDetailLoaded(Inf inf, PoiDetailInfo poiDetailInfo) {
        this.name.set(poiDetailInfo.name);
        this.nameSpanned.set(buildTitle(poiDetailInfo.name, poiDetailInfo.poi_type_text));
        // Distance is recomputed against the current location and now includes the fetched
        // address.
        this.distanceText.set(buildDistanceText(getDistanceFromMe(this.location.get()),
                poiDetailInfo.addr));
        this.addr.set(poiDetailInfo.addr);

        this.inf.set(inf);
        this.detailInfo.set(poiDetailInfo);
        // Loading is cleared only after inf and detailInfo are set, so an observer reacting to it
        // finds the data already in place.
        this.loading.set(false);

        // The favorite flag from bindPoi is overridden by a lookup on the fetched detail.
        this.favorite.set(PlaceUtils.isHaveFav(poiDetailInfo));

        store.poiController.notifyChange(0);
    }

}
