/*
 * Picks, binds and helps draw one search-result card. The static create method works out a view
 * type from the SearchState and the data's runtime class, then builds a SingleCardView,
 * PoiHeaderCard or HomeCompanyCard. Subclasses build their views through inflateView and
 * initViews. The bind methods work out the view type again from the current stateHolder and copy
 * geo, viewTypeCode, srcName, guide, flagList and the parsed cloud template out of an Inf, a
 * PoiResult.Contents or a PoiDetailInfo. The static viewType is written on every create and every
 * bind, so all holders share it. Other helpers measure distance and format it, set HTML text,
 * measure views, create tag labels and request a driving route from the current location.
 */
package com.baidu.baidumaps.poi.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.baidumaps.poi.controller.PoiDetailMapController;
import com.baidu.baidumaps.poi.newpoi.auto.store.AutoPoiStore;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.route.request.RouteRequestManager;
import com.baidu.baidumaps.route.helper.CarPlateHelper;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.NavSettings;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.PoiTagHandler;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.io.IOException;
import java.util.List;

public abstract class PoiViewHolder {
    public Inf detailData;
    public PoiResult.Contents contents;
    public double distance;
    public Template cloudTemplate;
    public int position;
    public SearchState stateHolder;
    public Point geo;
    public int viewTypeCode;
    public String guide;
    public String srcName;
    public List<String> flagList;
    /**
     * Each holder has its own tag handler, which setHtmlText passes to Html.fromHtml to handle
     * tags the default parser leaves alone.
     */
    public PoiTagHandler tagHandler = new PoiTagHandler();
    /**
     * Set only by inflateView; createTagView falls back to it to find an Activity when the task
     * manager has no context.
     */
    View rootView;
    public static final int DEFAULT_TYPE = 4;
    public static final int KM_UNIT = 1000;
    /**
     * 100 km in metres; isWithinRange only accepts points closer than this.
     */
    public static final double MAX_DISTANCE_M = 100 * 1000;
    public static final int HUNDRED_M = 100;
    /**
     * Static, so create and bindData on any holder overwrite it; it holds whatever the most recent
     * resolution returned.
     */
    public static int viewType;
    private static String LOG_TAG = "PoidetaiMapViewHolder";

    public LinearLayout contentLayout;

    public TextView titleView;

    public TextView subtitleView;

    public TextView tagView;

    public ViewGroup extraContainer;

    public View dividerView;

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public ViewGroup getExtraContainer() {
        return extraContainer;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    abstract void initViews(View convertView);

    /**
     * Returns null when the data does not fit the resolved type: a non-Inf for type 1, a
     * non-Contents for type 2, a non-PoiDetailInfo for type 3, or null data for types 1 to 3. Type
     * 4 always returns a HomeCompanyCard, whatever the data is. For types 1 and 2, the template
     * card is chosen only when the cloud template bytes are non-empty and cloudTemplateEnabled is
     * true; otherwise a PoiHeaderCard is built.
     */
    public static PoiViewHolder create(AutoPoiStore autoPoiStore, Object poiData, int position, SearchState neededSearchState) {
        PoiViewHolder vh = null;
        viewType = resolveViewType(neededSearchState);
        switch (viewType) {
            case 1: {
                Inf data = null;
                if (poiData != null && poiData instanceof Inf) {
                    data = (Inf) poiData;
                } else if (poiData != null) {
                    vh = null;
                    break;
                }
                if (data != null) {
                    if (data.hasContent() && data.getContent().hasCloudTemplate() &&
                            !data.getContent().getCloudTemplate().isEmpty() && neededSearchState.cloudTemplateEnabled) {
                        vh = new SingleCardView(autoPoiStore, data, position, neededSearchState);
                    } else {
                        vh = new PoiHeaderCard(data, position, neededSearchState);
                    }
                }
            }
            break;
            case 2:
                if (poiData != null && poiData instanceof PoiResult.Contents) {
                    PoiResult.Contents contents = (PoiResult.Contents) poiData;
                    if (contents != null) {
                        if (contents.hasCloudTemplate() && !contents.getCloudTemplate().isEmpty() && neededSearchState.cloudTemplateEnabled) {
                            vh = new SingleCardView(autoPoiStore, contents, position, neededSearchState);
                        } else {
                            vh = new PoiHeaderCard(contents, position, neededSearchState);
                        }
                    }

                }
                break;
            case 3:
                if (poiData != null && poiData instanceof PoiDetailInfo) {
                    PoiDetailInfo detailInfo = (PoiDetailInfo) poiData;
                    if (detailInfo != null) {
                        vh = new PoiHeaderCard(detailInfo, position, neededSearchState);
                    }
                }
                break;
            case 4: {
                // The data is passed through unchecked, so null or any type reaches the
                // HomeCompanyCard constructor.
                vh = new HomeCompanyCard(poiData, position, neededSearchState);
                break;
            }
        }
        return vh;
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a parent. The holder is
     * set as the view's tag before initViews runs, so subclasses can get from a view back to its
     * holder.
     */
    public View inflateView(LayoutInflater inflater, int layoutId) {
        rootView = inflater.inflate(layoutId, null, false);
        rootView.setTag(this);
        initViews(rootView);
        return rootView;
    }

    /**
     * Sets the state and position before bindData, because bindData works out the view type from
     * stateHolder.
     */
    public void bindWithPosition(Object poiData, int position, SearchState neededSearchState) {
        this.stateHolder = neededSearchState;
        this.position = position;
        bindData(poiData);
    }

    public void bindWithState(Object data, SearchState sh) {
        this.stateHolder = sh;
        bindData(data);
    }

    /**
     * Leaves stateHolder unchanged, so a state must already have been set by a constructor or an
     * earlier bind.
     */
    public void bindContents(PoiResult.Contents data) {
        bindData(data);
    }

    /**
     * The view type is worked out again from the current state, and the data is cast to match it:
     * Inf for 1, Contents for 2, PoiDetailInfo for 3. Type 4 binds nothing here.
     */
    protected void bindData(Object data) {
        viewType = resolveViewType(stateHolder);
        switch (viewType) {
            case 1:
                bindInf((Inf) data);
                break;
            case 2:
                bindPoiResult((PoiResult.Contents) data);
                break;
            case 3:
                bindDetailInfo((PoiDetailInfo) data);
                break;
            case 4:

                break;
        }
    }

    /**
     * Only geo comes from the argument; the other fields come from stateHolder, whose detailInfo
     * must be non-null.
     */
    private void bindDetailInfo(PoiDetailInfo data) {
        if (data != null) {
            this.geo = data.geo;
            this.viewTypeCode = stateHolder.detailViewType;
            this.srcName = stateHolder.extraKeyword;
            this.flagList = stateHolder.suggestionList;
            this.guide = stateHolder.detailInfo.isScopeRouteCommand;
        }
    }

    /**
     * When the template bytes are empty, cloudTemplate keeps its earlier value; a parse error is
     * logged and clears it. viewTypeCode becomes 6 only when the book info has a content, a title
     * and a type, and 0 otherwise.
     */
    private void bindInf(Inf data) {
        if (data != null) {
            detailData = data;
        }
        if (data != null && !data.getContent().getCloudTemplate().isEmpty()) {
            try {
                Template parseFrom = Template.parseFrom(data.getContent().getCloudTemplate().toByteArray());
                cloudTemplate = parseFrom instanceof Template ? parseFrom : null;
            } catch (IOException e) {
                LogUtil2.log(LOG_TAG, e.getMessage());
                cloudTemplate = null;
            }
        }
        if (data != null) {
            // The geo string is encoded, and PBConvertUtil.decryptPoint turns it into a Point.
            String geo = data.getContent().getGeo();
            this.geo = PBConvertUtil.decryptPoint(geo);
            this.viewTypeCode = hasValidBookInfo(findBookInfo(data)) ? 6 : 0;
            if (data.getContent().getExt() != null) {
                srcName = data.getContent().getExt().getSrcName();
                if (data.getContent().getExt().getDetailInfo() != null) {
                    guide = data.getContent().getExt().getDetailInfo().getGuide();
                    flagList = data.getContent().getExt().getDetailInfo().getFlagList();
                }
            }
        }
    }


    /**
     * Works like bindInf, but viewTypeCode comes straight from the Contents, and geo is kept from
     * before when the geo string is empty.
     */
    protected void bindPoiResult(PoiResult.Contents data) {
        if (data != null) {
            this.contents = data;
        }
        if (data != null && !data.getCloudTemplate().isEmpty()) {
            try {
                Template parseFrom = Template.parseFrom(data.getCloudTemplate().toByteArray());
                cloudTemplate = parseFrom instanceof Template ? parseFrom : null;
            } catch (IOException e) {
                LogUtil2.log(LOG_TAG, e.getMessage());
                cloudTemplate = null;
            }
        }
        if (data != null) {
            this.viewTypeCode = data.getViewType();
            String geo = data.getGeo();
            if (!TextUtils.isEmpty(geo)) {
                this.geo = PBConvertUtil.decryptPoint(geo);
            }
            if (data.getExt() != null) {
                srcName = data.getExt().getSrcName();
                if (data.getExt().getDetailInfo() != null) {
                    guide = data.getExt().getDetailInfo().getGuide();
                    flagList = data.getExt().getDetailInfo().getFlagList();
                }
            }
        }

    }

    /*
     * 距离起点：设置了固定中心点时使用该点，否则使用当前位置。
     */
    public double distanceTo(Point poiPt) {
        // Writes the chosen origin back into stateHolder, so it lasts between calls. In nearby,
        // coupon or traffic mode, radius and cityCode are used as the origin X/Y only when both
        // are non-zero. Otherwise, a valid current location is truncated to int; with no valid
        // location, the last stored origin is used. The result comes from getDistanceByMc, which
        // measures between the two points.
        Point cenPt = new Point();
        if (stateHolder.isNearby || stateHolder.hasCoupon || stateHolder.isTrafficMode) {
            if (stateHolder.radius != 0 && stateHolder.cityCode != 0) {
                stateHolder.distanceOriginX = stateHolder.radius;
                stateHolder.distanceOriginY = stateHolder.cityCode;
            } else if (LocationManager.getInstance().isLocationValid()) {
                stateHolder.distanceOriginX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
                stateHolder.distanceOriginY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
            }
        } else if (LocationManager.getInstance().isLocationValid()) {
            stateHolder.distanceOriginX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
            stateHolder.distanceOriginY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
        }
        cenPt.setIntX(stateHolder.distanceOriginX);
        cenPt.setIntY(stateHolder.distanceOriginY);
        double distance = CoordinateUtilEx.getDistanceByMc(cenPt, poiPt);
        return distance;
    }

    /**
     * Returns false without computing when there is no valid location or geo is null. Otherwise it
     * caches the distance in the field; for example, 99,999 is within range and 100,000 is not.
     */
    public boolean isWithinRange(Point geo) {
        boolean b = false;

        if (LocationManager.getInstance().isLocationValid() && geo != null) {
            distance = distanceTo(geo);
            if (distance < MAX_DISTANCE_M) {
                b = true;
            }
        }

        return b;
    }

    /**
     * Below 1000 the value prints as metres (850 → "850m"). Exact kilometres print with no decimal
     * (3000 → "3km"). Anything else keeps one truncated decimal: 12345 gives 12 and 345/100 = 3 →
     * "12.3km", 1999 → "1.9km", and 1050 → "1.0km".
     */
    public String formatDistance(int distance) {
        String formatDis;
        if (distance < 100) {
            formatDis = String.format("%dm", distance);
        } else if (distance < KM_UNIT) {
            formatDis = String.format("%dm", distance);
        } else if (distance % KM_UNIT == 0) {
            formatDis = String.format("%dkm", distance / KM_UNIT);
        } else {
            int big = distance / KM_UNIT;
            int small = distance % KM_UNIT / HUNDRED_M;
            formatDis = String.format("%d.%dkm", big, small);
        }

        return formatDis;
    }

    /**
     * All three of content, title and type must be present; when any one is missing,
     * findBookInfo's result does not count as valid.
     */
    private boolean hasValidBookInfo(Inf.Content.Ext.DetailInfo.BookInfo bookInfo) {
        boolean valid = false;
        if (bookInfo != null) {
            Inf.Content.Ext.DetailInfo.BookInfo.Coms coms = bookInfo.getComs();
            if (coms != null) {
                if (coms.hasContent() && coms.hasTitle() && coms.hasType()) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Checks each has-method on the way down, so any missing nested message gives null and never a
     * default instance.
     */
    private Inf.Content.Ext.DetailInfo.BookInfo findBookInfo(Inf inf) {
        Inf.Content.Ext.DetailInfo.BookInfo bookInfo = null;
        if (inf != null) {
            if (inf.hasContent() && inf.getContent().hasExt() && inf.getContent().getExt().hasDetailInfo() && inf.getContent().getExt().getDetailInfo().hasBookInfo()) {
                bookInfo = inf.getContent().getExt().getDetailInfo().getBookInfo();
            }
        }
        return bookInfo;
    }

    public abstract boolean isBound();

    /**
     * Defaults to 3, a detail-info card. searchId 9, 10, 11 or 24 gives 4. A filtered or refreshed
     * address search sorted by 302, 11 or 21 gives 2. Otherwise the result is 1 only when the Inf
     * resolved from the state has a cloud template and loadStatus is not 4, and at least one more
     * condition holds: the photo, ad, selected or traffic flag is set, or maxResults is 1 with a
     * sortType other than 932. For example, searchId 5, maxResults 1, sortType 0 and a templated
     * Inf give 1.
     */
    public static int resolveViewType(SearchState stateHolder) {
        int viewType = 3;
        if (stateHolder.searchId == 10 || stateHolder.searchId == 9 || stateHolder.searchId == 11 || stateHolder.searchId == 24) {
            viewType = DEFAULT_TYPE;
        } else if (((stateHolder.isFilterApplied || stateHolder.isRefresh) && (stateHolder.sortType == 302 || stateHolder.sortType == 11 || stateHolder.sortType == 21)) && stateHolder.isAddrSearch) {
            viewType = 2;
        } else {
            Inf inf = PoiDetailMapController.resolveInfFromState(stateHolder);
            // poi模板
            if (((stateHolder.photoCount == 1 || stateHolder.isAdShown || stateHolder.isSelectedMode || stateHolder.isTrafficMode)
                    || (stateHolder.maxResults == 1 && stateHolder.sortType != 932))
                    && inf != null && inf.hasContent()
                    && inf.getContent().hasCloudTemplate() && stateHolder.loadStatus != 4) {
                viewType = 1;
            }
        }
        return viewType;
    }

    public abstract View inflate(LayoutInflater inflater);

    /**
     * Without a valid location it only shows a toast and sends no request. The start node is the
     * current location, with accuracy, speed, direction and altitude copied over when location
     * data exists. The end node has type 1 when a point is given and type 2 when only a name and
     * uid are given.
     */
    public static void startNavigation(Point ptEnd, String strEnd, String ptEndUid) {
        // 获取我的位置数据
        Point ptLocation = RouteHelper.getMyLocation();
        boolean validLocation = RouteHelper.isValidPoint(ptLocation);
        NavNode navStartNode = null;
        NavNode navEndNode = null;
        if (!validLocation) {
            MToast.show(AppContext.getContext(),"定位失败,请检查网络后重试!");
        } else {
            // 开始位置为我的位置
            navStartNode = NavSettings.getInstance().createNode(NavSettings.getInstance().convertPoint(ptLocation, false), "我的位置", null);
            navStartNode.nodeType = 3;
            LocationChangeListener.CoordType coordType = LocationChangeListener.CoordType.CoordType_BD09;
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(coordType);
            if (locData != null) {
                navStartNode.accuracy = locData.accuracy;
                navStartNode.speed = locData.speed;
                navStartNode.locType = locData.type;
                navStartNode.direction = locData.direction;
                navStartNode.networkLocType = locData.networkLocType;
                navStartNode.altitude = locData.altitude;
            }
            navStartNode.nodeType = 3;
            navStartNode.locationExtra = RouteHelper.getLocationExtra();
            navEndNode = NavSettings.getInstance().createNode(
                    ptEnd != null ? NavSettings.getInstance().convertPoint(ptEnd, false) : null, strEnd, ptEndUid);
            if (ptEnd != null) {
                navEndNode.nodeType = 1;
            } else {
                navEndNode.nodeType = 2;
            }
            // The stored preference is converted first. A pending plate with a non-empty plate
            // number turns on plateLimitOn and clears the pending flag; after that, plateLimitOn
            // sets bit 32 (for example, 1 becomes 33).
            int prefer = RoutePreferenceUtil.getPreference();
            prefer = RoutePreferenceUtil.convertPreference(prefer);
            String plateNum = CarPlateHelper.getInstance().getCarPlate();
            if (!TextUtils.isEmpty(plateNum) && RouteSession.getInstance().isPlatePending()) {
                RouteManager.getInstance().plateLimitOn = true;
                RouteSession.getInstance().setPlatePending(false);
            }
            if (RouteManager.getInstance().plateLimitOn) {
                prefer = prefer | 32;
            }
            // The route nodes are stored on RouteManager before the request is sent.
            RouteManager.getInstance().setRouteNodes(navStartNode, navEndNode);
            RouteRequestManager.getInstance().requestRoute(navStartNode, navEndNode, null, prefer, 15, 120, 1, 5);
        }
    }

    /**
     * Null or empty values hide the view with GONE, so it takes up no space.
     */
    public void setHtmlText(TextView view, String value) {
        if (!TextUtils.isEmpty(value)) {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(value, null, tagHandler));
            // The second setText trims surrounding whitespace while keeping the HTML spans.
            view.setText(trimText(view.getText()));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Removes leading and trailing characters at or below ' ', which covers the space and control
     * characters such as newline. For example, "  ab\n" becomes "ab", and an all-whitespace text
     * becomes empty.
     */
    public static CharSequence trimText(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) <= ' ') {
            start++;
        }
        while (end > start && text.charAt(end - 1) <= ' ') {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * Replaces the view's layout params for good with LinearLayout params: width WRAP_CONTENT, and
     * height kept from the old params or WRAP_CONTENT. It then measures unconstrained, so the
     * result is the content's natural width. A null view gives 0.
     */
    public int measureWidth(View view) {
        int width = 0;
        if (view != null) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            if (view.getLayoutParams() != null) {
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        view.getLayoutParams().height));
            } else {
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            view.measure(w, h);
            width = view.getMeasuredWidth();
        }
        return width;
    }

    /**
     * 创建标签
     */
    public TextView createTagView(Template.ScatterStyle style) {
        // The rootView fallback only works after inflateView has run; if both sources fail, the
        // TextView is created with a null context.
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null && HomeSearchHelper.getActivityFromView(this.rootView) != null) {
            context = HomeSearchHelper.getActivityFromView(this.rootView);
        }
        TextView tagView = new TextView(context, null);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(12);
        tagView.setPadding(
                ScreenUtils.dip2px(4),
                ScreenUtils.dip2px(1), ScreenUtils.dip2px(4),
                ScreenUtils.dip2px(1));
        // Forces full opacity, whatever the alpha bits of the style colour; for example, 0x3385ff
        // becomes 0xff3385ff. The label gets a 1-pixel stroke in that colour, a white fill and 2dp
        // corners.
        int color = 0xff000000 | style.getColorValue(); // 描边颜色
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dip2px(2));
        drawable.setStroke(1, color);
        drawable.setColor(0xffffffff);
        tagView.setBackgroundDrawable(drawable);
        tagView.setText(Html.fromHtml(style.getValue()));
        return tagView;
    }
}
