/*
 * Carries POI search and detail state as a mutable set of public fields with no methods, so every
 * reader and writer relies on field names alone, and nothing here checks that related fields
 * agree. Only the first group of fields has explicit starting values; the rest begin at the Java
 * defaults of zero, false or null.
 */
package com.baidu.baiduauto.poi.request;

import android.os.Bundle;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailData {

    /**
     * The raw payload bytes start null and are kept separate from thumbnailData further down.
     */
    public byte[] rawBytes = null;
    public boolean isDirty = false;
    /**
     * Retry bookkeeping starts at zero attempts with retrying allowed; nothing in this class
     * counts or caps attempts.
     */
    public int retryCount = 0;
    public boolean isRetryEnabled = true;
    /**
     * This is the only list created up front, so it can be appended to right away; hotWordList,
     * poiResultList and tagList stay null until assigned.
     */
    public List<PoiResult.Contents> contentList = new ArrayList<PoiResult.Contents>();
    public boolean isSelectedItem = false;
    /**
     * Starts at 2, while the other ints in this group start at 0.
     */
    public int selectionMode = 2;
    public int viewStyle = 0;
    public int iconRes = 0;
    public boolean isCompact = false;
    public boolean isExpanded = false;
    /**
     * These message strings default to empty, whereas the strings declared later, such as
     * cityName, default to null.
     */
    public String emptyText = "";
    public String errorText = "";
    public String loadingText = "";
    public String hintText = "";


    public String cityName;
    public String nameText;
    public String addressText;
    public String keyword;
    public String searchUrl;
    public String category;
    public String uidName;
    public String uidValue;
    public String titleText;
    public int distance;


    public boolean isHotWord;
    public List<String> hotWordList;


    public int errorCode;
    public int resultCount;
    public int pageIndex;
    public List<PoiResult> poiResultList;

    public int totalCount;
    public int pageSize;
    public String phoneText;
    public int sortType;
    public int sortOrder;


    public int sourceType;
    public int resultType;

    public boolean hasNextPage;
    public Template template;


    public float scaleFactor;
    public Bundle resultBundle;
    public String textFooter;
    public String textPrefix;
    public String textSuffix;

    public int selectedIndex;
    public int width;
    public int height;
    public String thumbUrl;
    public Bundle extraBundle;


    public boolean isOnline;
    public String imageUrl;
    public String sharePoiName;
    public String sharePoiUrl;
    public String shopHours;
    public String shopAddress;
    public String shopPhone;
    public boolean hasOpenHours;
    public boolean hasPhone;
    public boolean hasWebsite;
    public int rating;
    public int reviewCount;
    public int priceLevel;
    /**
     * A single result object held alongside poiResultList; the class does not link the two.
     */
    public PoiResult poiResult;

    public int couponCount;
    public boolean isVerified;


    public boolean isDeleted;
    public boolean isNew;
    public boolean isTakeout;
    public boolean hasCoupon;
    public int starLevel;
    public byte[] thumbnailData;
    public boolean isChainStore;
    public boolean hasBooking;
    public boolean hasDelivery;


    public PoiDetailInfo detailInfo;
    public int shopStatus;
    public String districtName;
    public String regionName;
    public int regionId;
    public String streetName;
    public String provinceName;
    public String businessArea;
    public boolean hasParking;
    public boolean hasWifi;


    public String sortTag;
    public String tipText;
    public FavSyncPoi favSyncPoi;
    public String brandName;
    public int brandId;
    public boolean hasRoute;
    public String tagText;
    /**
     * The coordinates are stored as text rather than as numbers.
     */
    public String latitudeText;
    public String longitudeText;
    public int commentCount;


    public Inf infoPayload;
    /**
     * Declared as ArrayList, unlike the List-typed fields above, so any value assigned must be
     * that concrete type.
     */
    public ArrayList<String> tagList;
    public int favoriteCount;
    public boolean isCollected;


    public int zoomLevel;
    public boolean isMapReady;
    public BusDetailResult busDetailResult;
    public boolean isShowMap;
    public boolean isShowList;
    public boolean isRefreshing;
    public boolean isLoading;


    public AddrResult addrResult;
    public String cityCode;


    public boolean isEmpty;
    public boolean isCityChanged;
    public String mapTitle;
    public int mapLevel;
    public MapStatus mapStatus;
    public int layerType;


    public int scrollPosition;
    public int loadState;


    public String sourceTag;
    public int pageType;
    public String queryText;

    public String shareUrl;
    public String detailUrl;

    public boolean isShowFilter;


    public int radius;


    public boolean isSearchNearby;
    public boolean isSearchByBound;

}
