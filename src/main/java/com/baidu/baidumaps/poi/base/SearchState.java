/*
 * Mutable bag of public fields for one search's query, results, paging, map, address and detail
 * data. It has no methods, so every reader and writer works on the fields directly. Most fields in
 * the first group get explicit starting values; the rest start at Java defaults.
 */
package com.baidu.baidumaps.poi.base;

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

public class SearchState {
    /**
     * payload and rawData are separate byte arrays, both null until assigned.
     */
    public byte[] payload = null;
    public boolean isDirty = false;
    /**
     * loadStatus and loadState are two distinct ints, both 0 at start; neither updates the other.
     */
    public int loadStatus = 0;
    /**
     * Starts true, unlike every other boolean here, which starts false.
     */
    public boolean isEnabled = true;
    public String cursor;
    public boolean hasMore;
    /**
     * Starts as an empty list, so it can be iterated or appended to at once, while poiResults,
     * keywordList and suggestionList start null and need a null check.
     */
    public List<PoiResult.Contents> contentList = new ArrayList<>();
    public boolean isEndReached;
    public boolean isPendingSync = false;
    /**
     * Starts at 2 rather than 0.
     */
    public int sortOrder = 2;
    public int filterMode = 0;
    public int displayMode = 0;
    public boolean isExpanded = false;
    public boolean isSelected = false;
    /**
     * These four strings start empty rather than null, so string methods can be called on them
     * directly; other String fields such as cursor and queryText start null.
     */
    public String extraKeyword = "";
    public String extraCity = "";
    public String extraTag = "";
    public String extraNote = "";

    /**
     * From here on, fields take Java defaults (0, false, null), so a zero or false value cannot be
     * told apart from one never set.
     */
    public int tagType;
    public int expireAt;
    public int rating;
    public int reviewCount;
    public int favoriteCount;
    public int photoCount;
    public int priceLevel;
    public int resultType;
    public int cityCode;
    public int maxResults;
    public int sortType;
    public String llsUrl;
    public boolean isOpenNow;
    public boolean isChain;
    public boolean hasCoupon;
    public boolean isNearby;
    public boolean isRunning;
    public int minLevel;
    public boolean isKeywordRecord;
    public boolean isAdShown;
    public boolean isLocked;
    public String alsUri;
    public byte[] rawData;
    public ArrayList<String> keywordList;
    public PoiDetailInfo detailInfo;
    public String screenUid;
    public int maxLevel;
    public String currentCityCode;
    public String currentCityName;
    public boolean isBusSearch;
    public boolean isHotel;
    public String sourceType;
    public String listStyle;
    public String screenStatus;
    /**
     * currentPage and pageIndex are separate ints; nothing keeps them in step.
     */
    public int currentPage;
    public boolean isLocalSearch;
    public int pageSize;
    public int retryCount;
    public int searchType;
    public String hintText;
    public int tagCount;
    /**
     * extraBundle and resultBundle both start null.
     */
    public Bundle extraBundle;
    public boolean isSelectedMode;
    public boolean isRouteResult;
    public boolean isAddrSearch;
    public int radius;
    public Bundle resultBundle;
    /**
     * poiResult and poiResults are kept separately, with no link maintained between them.
     */
    public PoiResult poiResult;
    public List<PoiResult> poiResults;
    public String queryText;
    public FavSyncPoi favPoi;
    public String regionCode;
    public String districtName;
    public boolean isTrafficMode;
    public boolean isSuggest;
    public boolean isLoading;
    public boolean isCollected;
    public boolean isFavorite;
    public String streetName;
    public String uid;
    public String shopHours;
    public String phone;
    public int mode;
    public String website;
    public boolean isViewportLocked;
    public List<String> suggestionList;
    public boolean isHistory;
    public boolean isShared;
    public boolean isMapMoved;
    public int zoomLevel;
    public int viewportWidth;
    public String addressLine;
    public AddrResult addrResult;
    public String postalCode;
    public boolean isCityChanged;
    public MapStatus mapStatus;
    public Template template;
    public String brandName;
    public String tagName;
    public String regionName;
    public String cacheKey;
    /**
     * Starts at 0.0f until assigned.
     */
    public float scaleFactor;
    public int offsetX;
    public boolean isVerified;
    public BusDetailResult busDetail;
    public String iconUrl;
    public int offsetY;
    public int totalCount;
    public String rawKeyword;
    public boolean isFilterApplied;
    public String normalizedKeyword;
    public String title;
    public String placeholder;
    public String subtitle;
    public String requestToken;
    public int searchId;
    public String sessionId;
    public String city;
    public Inf inf;
    public int trafficLevel;
    public int pendingCount;
    public String userInput;
    public String mapUrl;
    public String detailUrl;
    public int resultCount;
    public int pageIndex;
    public int errorCode;
    public boolean isRefresh;
    public String errorMessage;
    public boolean isFromDetailPage;
    public boolean showPoiRank;
    public String mainTitle;
    public String altTitle;
    public String encodedParams;
    public int sourceId;
    public int offlineCount;
    public String categoryKey;
    public String categoryName;
    public String locationName;
    public int distanceOriginX;
    public int distanceOriginY;
    public boolean addrLoaded;
    public boolean addrUpdated;
    public int loadState;
    public int detailPosition;
    public int detailOffset;
    public boolean isScrolled;
    public int entryType;
    public String nearbyName;
    public boolean cloudTemplateEnabled;
    public int detailViewType;
    public boolean isFromRecommend;
    public boolean hasWebsite;
    public boolean isDeleted;
}
