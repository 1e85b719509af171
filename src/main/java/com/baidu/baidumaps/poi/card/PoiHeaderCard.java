/*
 * Fills a POI detail header card from the shared SearchState and the inherited search-result
 * contents. isBound runs loadPoiInfo first, which copies the name, address, nearby text, show
 * switches and flag keys into fields, either from the search result (sort type 21 or 11 with an
 * address search) or from detailInfo. updateTitle then reads those fields to set the title and
 * distance row, chooses the rating layout or the address layout from
 * AutoPoiDetailHelper.getDetailType, and finally updates the progress bar and the unprecise
 * marker. initViews must have run before isBound, because every rendering step dereferences the
 * looked-up views.
 */
package com.baidu.baidumaps.poi.card;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.base.AutoPoiDetailHelper;
import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.account.AccountManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiHeaderCard extends PoiViewHolder {

    /**
     * Holds the nonplace distance text view.
     */
    private TextView nonplaceDistanceView;

    /**
     * Holds the non-place route time text view.
     */
    private TextView routeTimeView;
    /**
     * Holds Keyword highlight color.
     */
    public static final int HIGHLIGHT_COLOR = 0xFFF55925;

    /**
     * Holds the icon of the street.
     */
    private ImageView streetIcon = null;

    /**
     * Holds the drive to appointed POI text.
     */
    public static final String DRIVE_TO_APPOINT_TEXT = "开车前往约";

    /**
     * Holds bus transfer text.
     */
    public static final String BUS_TRANSFER_TEXT = "乘公交约";

    private ProgressBar progressBar;
    private RatingBar ratingBar;
    private TextView signinView;
    private TextView rateView;
    private TextView priceView;
    private TextView unpreciseView;
    private View singleCardView;
    /**
     * Per-result display switches (overall rating, price). Only loadSearchResult assigns this, so
     * for loads taken from detailInfo it keeps whatever value it already had, null on a fresh
     * card, and showRatingLayout then takes its default branches.
     */
    private PoiResult.Contents.Show show;

    private ImageView flagOneView;
    private ImageView flagTwoView;
    private ImageView flagThreeView;
    private ImageView flagFourView;
    /**
     * These three strings are written by the load methods and read by the title, address and
     * rating layouts. Any field that a load branch does not assign keeps its value from an earlier
     * bind.
     */
    private String poiAddr;
    private String poiName;
    private String nearbyText;
    /**
     * Flag keys from the result or from the deep detail's place parameters. showFlagIcons reads at
     * most the first four.
     */
    private List<String> flagList2;

    /**
     * Creates a header card bound to a list position.
     *
     * @param data   The model data.
     * @param pos    The position.
     * @param holder The state helper.
     */
    public PoiHeaderCard(Object data, int pos, SearchState holder) {
        // Binds at once; the stored position later numbers titles as position + 1.
        bindWithPosition(data, pos, holder);
    }

    /**
     * Binds without a list position, so numbered titles use whatever position the base class
     * holds.
     */
    public PoiHeaderCard(Object data, SearchState holder) {
        bindWithState(data, holder);
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflates the header layout through the base helper, which is expected to call initViews
        // on the new root.
        return super.inflateView(inflater, R.layout.auto_poidetail_header);
    }

    @Override
    void initViews(View root) {
        contentLayout = (LinearLayout) root.findViewById(R.id.layout_title);
        extraContainer = (ViewGroup) root.findViewById(R.id.rl_poidetail_normal_layout);
        titleView = (TextView) root.findViewById(R.id.tv_poidetail_itemtitle);
        signinView = (TextView) root.findViewById(R.id.tv_poidetail_signin);
        subtitleView = (TextView) root.findViewById(R.id.tv_poidetail_address);
        streetIcon = (ImageView) root.findViewById(R.id.icon_street);
        // A bar left from an earlier initViews belongs to an old root, so it is hidden and dropped
        // before the new one is looked up, which keeps a stale spinner from staying on screen.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        }
        progressBar = (ProgressBar) root.findViewById(R.id.progress_poidetail_bgdown);
        // The new bar starts visible; updateProgress later decides its real state from loadStatus.
        progressBar.setVisibility(View.VISIBLE);
        nonplaceDistanceView = (TextView) root.findViewById(R.id.tv_poidetail_nonplace_distance);
        singleCardView = root.findViewById(R.id.single_card_view);
        routeTimeView = (TextView) root.findViewById(R.id.nonplace_specialshow_routetime);

        ratingBar = (RatingBar)root.findViewById(R.id.rb_poidetail_rate);
        rateView = (TextView)root.findViewById(R.id.tv_poidetail_rate);
        priceView = (TextView)root.findViewById(R.id.tv_poidetail_price);

        flagOneView = (ImageView)root.findViewById(R.id.icon_flag_one);
        flagTwoView = (ImageView)root.findViewById(R.id.icon_flag_two);
        flagThreeView = (ImageView)root.findViewById(R.id.icon_flag_three);
        flagFourView = (ImageView)root.findViewById(R.id.icon_flag_four);
        unpreciseView = (TextView)root.findViewById(R.id.tv_poidetail_unprecise);
    }

    @Override
    public boolean isBound() {
        // Without detailInfo nothing is rendered and the views keep their previous content.
        if (stateHolder.detailInfo == null) {
            return false;
        }
        // Loading must come first because updateTitle and the layout methods read only the fields
        // it fills.
        loadPoiInfo();
        updateTitle();
        return true;
    }

    /**
     * Updates the title.
     */
    private void updateTitle() {
        // Stays empty in the first two branches; only the final branch appends the POI type text.
        String poiTypeText = "";
        // Address line title, numbered for list sort types 21 and 11
        if (stateHolder.minLevel == 1 && stateHolder.addressLine != null
                && stateHolder.addressLine.length() > 0) {

            if (stateHolder.sortType == 21 || stateHolder.sortType == 11) {
                // With position 2 and addressLine "X" the title becomes "3.X"; other sort types
                // show the line unnumbered.
                titleView.setText(String.format("%d.%s", position + 1, stateHolder.addressLine));
            } else {
                titleView.setText(stateHolder.addressLine);
            }
        }
        // Title taken from the search result contents.
        else if ((stateHolder.sortType == 21 || stateHolder.sortType == 11) && !stateHolder.isShared
                 && stateHolder.isAddrSearch) {
            // poiTypeText is still empty here, so the text is just the name, parsed as HTML.
            String text = poiName + poiTypeText;
            if (stateHolder.isBusSearch) {
                titleView.setText(Html.fromHtml(text));
            } else {
                // Bus searches skip numbering; otherwise position 0 with name "A" gives "1.A".
                int number = position + 1;
                titleView.setText(Html.fromHtml(number + "." + text));
            }
        } else {

            if (stateHolder.detailInfo.poi_type_text != null) {
                poiTypeText = stateHolder.detailInfo.poi_type_text;
            }
            String poiNearby = stateHolder.detailInfo.nearby;
            if (titleView != null) {
                // With no nearby text the title is name plus type text; when nearby text exists
                // the title switches to the HTML-parsed address instead.
                if (poiNearby == null || "".equals(poiNearby)) {
                    try {
                        // Errors while parsing the HTML title are ignored.
                        titleView.setText(Html.fromHtml(stateHolder.detailInfo.name + poiTypeText));
                    } catch (Exception e) {
                    }
                } else {
                    titleView.setText(Html.fromHtml(poiAddr));
                }
            }
        }

        // The street icon is hidden on every bind.
        streetIcon.setVisibility(View.GONE);

        // The distance row and the single-card view are shown together only when the inherited geo
        // point is in range; the inherited distance is truncated to an int, so 1234.7 is formatted
        // as 1234.
        if (isWithinRange(geo)) {
            // Sets the non-place distance text.
            nonplaceDistanceView.setVisibility(View.VISIBLE);
            singleCardView.setVisibility(View.VISIBLE);
            nonplaceDistanceView.setText(formatDistance((int) distance));
        } else {
            nonplaceDistanceView.setVisibility(View.GONE);
            singleCardView.setVisibility(View.GONE);
        }

        // Detail type 1 selects the rating layout; every other value selects the address layout.
        int type = AutoPoiDetailHelper.getDetailType(stateHolder.detailInfo, stateHolder.mode);
        if (type == 1) {
            showRatingLayout();
        } else {
            showAddressLayout();
        }

        updateProgress();
        // 共享且不准确
        if (stateHolder.isShared && !stateHolder.isVerified) {
            unpreciseView.setVisibility(View.VISIBLE);
        } else {
            unpreciseView.setVisibility(View.GONE);
        }
    }

    /**
     * Address layout: hides all rating, price and flag widgets, then fills the subtitle.
     */
    private void showAddressLayout() {

        if (stateHolder != null) {

            // 隐藏RatingLayout中的内容 
            ratingBar.setVisibility(View.GONE);
            rateView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);

            //隐藏评论区域的Flag表示位
            flagOneView.setVisibility(View.GONE);
            flagTwoView.setVisibility(View.GONE);
            flagThreeView.setVisibility(View.GONE);
            flagFourView.setVisibility(View.GONE);

            // The sign-in entry appears only when searchId is 21 and the account is logged in.
            if (stateHolder != null && stateHolder.searchId == 21
                    && AccountManager.getInstance().isLoggedIn()) {
                signinView.setVisibility(View.VISIBLE);
            } else {
                signinView.setVisibility(View.GONE);
            }

            subtitleView.setVisibility(View.VISIBLE);
            // Precedence is nearby text, then address, then the detail name when both are empty;
            // for example, empty nearby text and address "B" gives "B".
            if (TextUtils.isEmpty(nearbyText) && TextUtils.isEmpty(poiAddr)) {
                subtitleView.setText(stateHolder.detailInfo.name);
            } else if (!TextUtils.isEmpty(nearbyText)) {
                subtitleView.setText(nearbyText);
            } else if (!TextUtils.isEmpty(poiAddr)) {
                subtitleView.setText(poiAddr);
            }

        }

    }

    /**
     * Rating layout: shows the rating bar, rating text and price, hides the subtitle unless
     * nothing else ends up visible, and then shows the flag icons.
     */
    private void showRatingLayout() {
        //显示rating的相关信息
        ratingBar.setVisibility(View.VISIBLE);
        rateView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);

        //隐藏subTitle
        subtitleView.setVisibility(View.GONE);

        if (stateHolder != null) {
            // 签到入口仅在登录后显示
            if (stateHolder.searchId == 21
                    && AccountManager.getInstance().isLoggedIn()) {
                signinView.setVisibility(View.VISIBLE);
            } else {
                signinView.setVisibility(View.GONE);
            }

            String rating = null;
            // The rating is read from regionCode and formatted with one decimal and an optional
            // integer part, so "4" becomes "4.0" and "0.5" becomes ".5"; a value equal to zero
            // leaves rating null.
            DecimalFormat df = new DecimalFormat("###.0");
            // 格式化rating，保留一位小数
            if (!TextUtils.isEmpty(stateHolder.regionCode)) {
                if (Float.parseFloat(stateHolder.regionCode) != 0) {
                    rating = df.format(Float.parseFloat(stateHolder.regionCode));
                }
            }

            // When show is present, its overall-rating switch decides whether the rating widgets
            // are used at all.
            if (null != show) { // 如果有返回show,判断是否显示
                // 显示rating的相关信息
                rateView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (show.getOverallRating() == 1) {
                    if (rating != null && !"".equals(rating)) {
                        try {
                            // The formatted string is parsed back for the bar; if that fails the
                            // bar drops to 0 and the text keeps its previous value.
                            float rateFloat = Float.parseFloat(rating);
                            ratingBar.setRating(rateFloat);
                            rateView.setText(rating);
                        } catch (NumberFormatException e) {
                            ratingBar.setRating(0);
                        }
                        ratingBar.setVisibility(View.VISIBLE);
                    } else {
                        // With no usable rating the bar is still shown, at 0, and the text is set
                        // to the null rating.
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setRating(0);
                        rateView.setText(rating);
                    }
                } else {
                    ratingBar.setVisibility(View.GONE);
                    rateView.setVisibility(View.GONE);
                }
            } else {
                // 如若show未传递，根据rating是否为空决定显示逻辑
                rateView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Without show, a non-empty rating shows only the bar and keeps the number hidden;
                // an empty rating hides both.
                if (!TextUtils.isEmpty(rating)) {
                    float rateFloat = 0;
                    try {
                        rateFloat = Float.parseFloat(rating);
                    } catch (NumberFormatException e) {

                    }
                    ratingBar.setVisibility(View.VISIBLE);
                    // 只显示评分条，不显示评分数值
                    rateView.setVisibility(View.GONE);
                    ratingBar.setRating(rateFloat);
                    rateView.setText(rating);
                } else if (TextUtils.isEmpty(rating)) {
                    ratingBar.setVisibility(View.GONE);
                    rateView.setVisibility(View.GONE);
                }
            }
            // Set priceView state.
            if (null != show) {
                // Price comes from categoryKey rendered as HTML, otherwise from normalizedKeyword
                // behind a fixed prefix, otherwise it is hidden; the show switch must equal 1 for
                // any of this.
                if (show.getPrice() == 1) {
                    if (!TextUtils.isEmpty(stateHolder.categoryKey)) {
                        priceView.setText(Html.fromHtml(stateHolder.categoryKey));
                        priceView.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(stateHolder.normalizedKeyword)) {
                        priceView.setText("人均：" + stateHolder.normalizedKeyword);
                        priceView.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setVisibility(View.GONE);
                    }
                } else {
                    priceView.setVisibility(View.GONE);
                }

                // When show is present, this last check sets the final visibility of both rating
                // widgets, overriding the choices made above.
                if (show.getOverallRating() == 0) {
                    ratingBar.setVisibility(View.GONE);
                    rateView.setVisibility(View.GONE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    rateView.setVisibility(View.VISIBLE);
                }

            } else { // 设置默认逻辑
                if (!TextUtils.isEmpty(stateHolder.categoryKey)) {
                    priceView.setText(Html.fromHtml(stateHolder.categoryKey));
                    priceView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(stateHolder.normalizedKeyword)) {
                    priceView.setText("人均：" + stateHolder.normalizedKeyword);
                    priceView.setVisibility(View.VISIBLE);
                } else {
                    priceView.setVisibility(View.GONE);
                }
            }

            // 如果rating和price都没有时显示地址信息
            if (ratingBar.getVisibility() == View.GONE
                    && rateView.getVisibility() == View.GONE
                    && priceView.getVisibility() == View.GONE) {
                subtitleView.setText(poiAddr);
                subtitleView.setVisibility(View.VISIBLE);
            }

            //显示相应的flag图标
            showFlagIcons();
        }

    }

    /**
     * Updates the poi list item's progress status.
     */
    public void updateProgress() {
        // loadStatus 2 shows the spinner and any other value hides it; progressBar is null only
        // before initViews has run.
        if (progressBar != null) {
            if (stateHolder.loadStatus == 2) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the address item info.
     */
    private void loadPoiInfo() {
        // Same sort-type and address-search test as the title branch, so the title always reads
        // the source loaded here.
        if ((stateHolder.sortType == 21 ||
                stateHolder.sortType == 11) && stateHolder.isAddrSearch) {
            loadSearchResult();
        }
        else {
            loadPoiData();
        }
    }

    /**
     * Loads the data from the search results.
     */
    private void loadSearchResult() {
        // With null contents no field is touched, so the previous name, address, show and flags
        // remain.
        if (contents != null) {
            poiName = contents.getName();
            poiAddr = contents.getAddr();
            show = contents.getShow();
            // The flag list is taken only when both the extension and its detail info exist.
            if (contents.getExt() != null && contents.getExt().getDetailInfo() != null) {
                flagList2 = contents.getExt().getDetailInfo().getFlagList();
            }
        }
    }

    /**
     * Loads the data from the POI items.
     */
    private void loadPoiData() {
        if (stateHolder.detailInfo != null) {
            poiName = stateHolder.detailInfo.name;
            poiAddr = stateHolder.detailInfo.addr;
            nearbyText = stateHolder.detailInfo.nearby;
            if (stateHolder.detailInfo.getDeepDetail() != null
                    && stateHolder.detailInfo.getDeepDetail().placeParam != null) {
                // Flags come from the "flag" entry of the deep detail's place parameters, cast to
                // a list of keys.
                flagList2 = (ArrayList) stateHolder.detailInfo.getDeepDetail().placeParam.get("flag");
            }
        }
    }

    /**
     * Shows the list icons.
     */
    private void showFlagIcons() {
        // The key-to-drawable map is rebuilt on each call; "ktv" and "venue" share the same icon.
        Map<String, Integer> iconDictionay = new HashMap<String, Integer>();
        iconDictionay.put("groupon", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_groupon);
        iconDictionay.put("premium", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_premium);
        iconDictionay.put("ktv", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_price);
        iconDictionay.put("venue", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_price);
        iconDictionay.put("rebate", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_rebate);
        iconDictionay.put("hotel", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_hotel);
        iconDictionay.put("seat", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_seat);
        iconDictionay.put("discount", com.baidu.BaiduMap.R.drawable.poi_result_list_flag_discount);

        // All four slots are hidden first, so icons from an earlier bind never linger.
        flagOneView.setVisibility(View.GONE);
        flagTwoView.setVisibility(View.GONE);
        flagThreeView.setVisibility(View.GONE);
        flagFourView.setVisibility(View.GONE);

        //flag 相关操作
        if (flagList2 != null && !flagList2.isEmpty()) {
            // Slot i shows the icon for key i only if that key is known; for ["groupon", "x",
            // "hotel"] slot one shows groupon, slot two stays hidden, slot three shows hotel and
            // slot four stays hidden. Keys beyond the fourth are ignored.
            int count = flagList2.size();
            if (count >= 1) {
                //第一个
                if (iconDictionay.containsKey(flagList2.get(0))) {
                    flagOneView.setBackgroundResource(iconDictionay.get(flagList2.get(0)));
                    flagOneView.setVisibility(View.VISIBLE);
                }
                if (count >= 2) {
                    //第二个
                    if (iconDictionay.containsKey(flagList2.get(1))) {
                        flagTwoView.setBackgroundResource(iconDictionay.get(flagList2.get(1)));
                        flagTwoView.setVisibility(View.VISIBLE);
                    }

                    if (count >= 3) {
                        //第三个
                        if (iconDictionay.containsKey(flagList2.get(2))) {
                            flagThreeView.setBackgroundResource(iconDictionay.get(flagList2.get(2)));
                            flagThreeView.setVisibility(View.VISIBLE);
                        }

                        if (count >= 4) {
                            //第四个
                            if (iconDictionay.containsKey(flagList2.get(3))) {
                                flagFourView.setBackgroundResource(iconDictionay.get(flagList2.get(3)));
                                flagFourView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

        }


    }

}
