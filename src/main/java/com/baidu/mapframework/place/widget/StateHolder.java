/*
 * Mutable bag of place search and filter state, built on StoreBase with the
 * RouteResultListDelegate passed to super. It has no methods of its own, so every field is read
 * and written directly and callers keep any consistency among them. The type, scope, subway, sort
 * and distance filters each keep several index fields side by side, with cur, tmp, tmp…2 and old
 * prefixes, and nothing here keeps those copies in step.
 */
package com.baidu.mapframework.place.widget;

import android.os.Bundle;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.StoreBase;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.commonlib.date.DateTime;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.search.PoiDetailInfo;

import java.util.ArrayList;

public class StateHolder extends StoreBase<RouteResultListDelegate> {
    public PoiDetailInfo poiDetail;
    /**
     * curKey, searchFrom and strNearbyType start as empty strings rather than null, so a read
     * before assignment sees "".
     */
    public String curKey = "";
    public byte[] pbData;
    public PoiResult poiResult;

    public int poiIndex;
    public int poiResultIndex;
    public int totalPoi;
    public int orgCenterX;
    public int orgCenterY;

    public String curTypeKey;
    public String searchFrom = "";
    public String curOrderValue;

    public String sortWord;
    public int resultType;
    public String strNearbyType = "";
    public String spinnerFilterType;
    /**
     * The spinner filter starts enabled, while every filter-button flag starts false.
     */
    public boolean isEnableSpinnerFilter = true;
    public boolean isCheckboxFilterBtn = false;
    public boolean isTypeFilterBtn = false;
    public boolean isScopeFilterBtn = false;
    public boolean isSubwayFilterBtn = false;
    public boolean isSortFilterBtn = false;
    private boolean isSpinnerReady = false;

    public String originKey;

    public String tmpDistrictName;
    public String tmpBusinessName;
    public MapBound curSubwayBound;
    /**
     * tmpWord and oldTmpWord start null, so comparing them needs a null-safe check until one is
     * set.
     */
    public String tmpWord = null;
    public String oldTmpWord = null;
    public String typeWord;
    public String bussinessWord;
    public String bussinessType;
    public String bussinessId;



    public boolean isMapBoundSearch;

    public Bundle tmpBundle;

    private boolean isSearchRunning = false;
    public boolean isFromPb;
    public boolean isFromSdk;
    public Bundle searchBundle;
    public boolean isHasSpinnerFilter;
    public boolean isAccShowed;


    public int curDistanceIndex;
    public int radius;
    public int tmpDistanceIndex;
    public int tmpDistanceIndex2;
    public int oldDistanceIndex;
    public String curDistanceValue;

    public int locX;
    public int locY;

    public int curTypeIndex;
    public int pageIndex;

    public boolean isNearBySearch;
    public boolean isForceSearch;
    public boolean isNearBySearchPoi;

    public String placeType;

    /**
     * Both start null, so a reservation time range is absent until a caller sets both ends.
     */
    public DateTime reserverStart = null;
    public DateTime reserverEnd = null;

    public boolean isAccFlags;

    /**
     * None of these option lists is initialized, so each stays null until assigned and must be
     * checked before iterating.
     */
    public ArrayList<ArrayList<String>> mScopeChildList;
    public ArrayList<ArrayList<String>> mTypeChildList;
    public ArrayList<ArrayList<String>> mSubwayChildList;
    public ArrayList<String> mScopeGroupList;
    public ArrayList<String> mTypeGroupList;
    public ArrayList<String> mSubwayGroupList;
    public ArrayList<String> mTypeGroupIconList;
    public ArrayList<ArrayList<String>> mTypeChildIconList;

    /**
     * Integer index fields default to 0 when unassigned, and 0 is also a valid-looking index. A
     * value of 0 therefore cannot tell an unset index from a chosen first entry.
     */
    public int tmpTypeOneLevelIndex;
    public int tmpTypeTwoLevelIndex;
    public int tmpTypeIndex;
    public int oldTypeOneLevelIndex;
    public int oldTypeTwoLevelIndex;
    public int oldTypeIndex;

    public int tmpTypeOneLevelIndex2;
    public int tmpTypeTwoLevelIndex2;
    public int tmpTypeIndex2;


    public int curTypeOneLevelIndex;
    public int curTypeTwoLevelIndex;

    public int curScopeOneLevelIndex;
    public int curScopeTwoLevelIndex;
    public int tmpScopeOneLevelIndex;
    public int tmpScopeTwoLevelIndex;
    public int oldScopeOneLevelIndex;
    public int oldScopeTwoLevelIndex;

    public int tmpScopeOneLevelIndex2;
    public int tmpScopeTwoLevelIndex2;

    public int curFourceIndex;

    public int tmpSortIndex;
    public int tmpSortIndex2;
    public int curSortIndex;
    public int oldSortIndex;

    public int tmpSubwayOneLevelIndex;
    public int tmpSubwayTwoLevelIndex;
    public int oldSubwayOneLevelIndex;
    public int oldSubwayTwoLevelIndex;

    public int tmpSubwayOneLevelIndex2;
    public int tmpSubwayTwoLevelIndex2;
    public String curRuleValue;
    public String curTypeValue;
    public int centerX;
    public int centerY;
    public Bundle extBundle;
    public int curCount;



    public StateHolder(RouteResultListDelegate object) {
        super(object);
    }

}
