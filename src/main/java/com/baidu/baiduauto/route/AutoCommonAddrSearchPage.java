/*
 * Lets the user search for a place by name or address and store the chosen place as home, company,
 * a user-added address or a trip stop. Typing starts suggestion requests, and the list shows
 * history plus suggestions. Enter, the save label or a list tap starts a full place search. Every
 * request reports through a SearchCallback to dispatchResultShow, which branches on the result
 * type. A place search is parsed in SearchResultTask: one hit is saved at once, several are handed
 * to AutoAddrSelectPage for a choice. Points returned from the map-select and favorite pages
 * arrive as backward arguments and are saved directly or reverse-geocoded first; saveAddress then
 * routes the place by fromPage.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.common.shake.VoicePanelLauncher;
import com.baidu.baidumaps.favlayer.OverlayLayerUtils;
import com.baidu.baidumaps.poi.newpoi.home.widget.PressAlphaListener;
import com.baidu.baidumaps.route.RouteEvent;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressModel;
import com.baidu.baidumaps.ugc.event.CommonVoiceEvent;
import com.baidu.baidumaps.ugc.commonplace.UserAddressUtil;
import com.baidu.baidumaps.ugc.route.stub.RouteNodeStub;
import com.baidu.baidumaps.ugc.usercenter.event.UserCenterEvent;
import com.baidu.baidumaps.ugc.usercenter.util.UserCenterSync;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.util.voice.VoiceUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.route.RouteNewNaviController;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.PageNavigator;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址搜索
 */
public class AutoCommonAddrSearchPage extends BaseMiddlePage implements View.OnClickListener,
        View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Target of the save, from the "from" argument; the code compares it to "home", "company",
     * "user_add" and "trip". handleComeFrom and the selection listener can overwrite it. getString
     * may leave it null, so every comparison goes through TextUtils or an isEmpty guard.
     */
    private String fromPage = "";

    /**
     * Address being edited, from the "addr" argument; together with fromPage "user_add" it makes
     * isUserAddMode true, so saving updates this entry instead of adding a new one.
     */
    private String addrArg = "";

    // 搜索输入框
    private EditText searchInput;

    private String pendingGeo = "";

    private int sugIndex = 0;

    /**
     * Name and geo of the last place passed through the non-trip branch of saveAddress, kept so a
     * later shortcut-sync event can rerun saveShortCutInfoSub with them.
     */
    private String selectedName = "";

    private String selectedGeo = "";

    /**
     * STR_HOME and STR_COMPANY are fromPage values; the two *_SET constants are comeFrom values,
     * each also accepted in the "homeSet"/"companySet" spelling.
     */
    private static final String STR_HOME = "home";

    private static final String STR_COMPANY = "company";

    private static final String STR_HOME_SET = "set_home";

    private static final String STR_COMPANY_SET = "set_company";
    public static final String HOME_SAVE_SUC = "setting_home_suss";

    public static final String COMPANY_SAVE_SUC = "setting_company_suss";

    /**
     * Origin of a voice or settings flow, from the "comeFrom" argument or a voice result's action;
     * it is mapped onto fromPage, picks the spoken text in speakSetResult and gates the page
     * switch in saveAddressAndReturn.
     */
    private String comeFrom = "";

    /**
     * When non-empty, createContentView fills the box from voiceResult and searches once without
     * user input.
     */
    private String action = "";

    /**
     * Empty means that after a voice save the page returns to AutoCommonAddrPage; otherwise
     * routeToAddress reads it: "homeGo"/"companyGo" set the start, the "…Through" values add a via
     * point, anything else sets the end.
     */
    private String goAddress = "";

    private String addressNeed = "";

    /**
     * lbsNavigate, lbsRoute and lbsPoi are checked in that order by dispatchToListener, and the
     * first non-empty one picks which static listener gets desVoiceResult.
     */
    private String lbsNavigate = "";

    private String lbsRoute = "";

    private String speechText = "";

    private String lbsPoi = "";

    private ListView suggestionList;

    private ImageView cleanButton = null;

    private ProgressBar progressBar = null;

    /**
     * Place-search result taken from the result cache by dispatchPOIResult just before
     * SearchResultTask starts; the task reads this field on its worker thread.
     */
    private PoiResult poiResult;

    /**
     * The adapter is built over suggestionItems, so the list is only ever cleared and refilled in
     * place and followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private SuggestionAdapter suggestionAdapter = null;

    private ArrayList<HashMap<String, Object>> suggestionItems;

    private LinearLayout mapSelectContainer = null;

    private LinearLayout favoriteContainer = null;

    /**
     * Static so callers can register them before the page exists; they stay set across page
     * instances until replaced.
     */
    private static ReDealVoiceListener reDealResultListener;

    private static ReRouteVoiceListener reRouteResultListener;

    private static PoiVoiceListener poiResultListener;

    /**
     * Assigned in onCreateView after readArguments has run; hideKeyboard and the adapters rely on
     * it.
     */
    private Context context;

    /**
     * Static 0 for home or 1 for company, set in readArguments and exposed through
     * getCommonInputType; other fromPage values leave the previous value in place.
     */
    public static int mSearchInput = 0;

    private FrameLayout rootView;

    private VoiceImageView voiceImage = null;

    /**
     * Quick-select row (map select and favorites), visible only while the box is empty.
     */
    private View quickSelectView = null;

    /**
     * Point picked on the map or the current location; onCreateView resets it to null.
     */
    private Point centerPoint = null;
    /**
     * From the "fromGuidebubble" argument: it changes the hint, adds a map overlay marker, logs
     * and toasts on save, and makes the selection callback use the first result.
     */
    private boolean fromGuideBubble;

    private Boolean returnVoiceIntent = false;

    /**
     * Cleared after the first voice auto-search, so a rebuilt content view on the same instance
     * does not repeat the search.
     */
    private Boolean needAutoSearch = true;

    /**
     * Accepted place-search hits, refilled by SearchResultTask; handed to AutoAddrSelectPage and
     * spoken as the choice list.
     */
    private ArrayList<HashMap<String, String>> historyList = new ArrayList<HashMap<String, String>>();

    /**
     * Callback of the most recent request; each new request replaces it, so the progress dialog's
     * cancel always stops the latest request only.
     */
    private SearchResponse searchCallback;

    public static void setReDealResultListener(ReDealVoiceListener mReDealVoiceResultListener) {
        reDealResultListener = mReDealVoiceResultListener;
    }

    public static void setReDealRoutResultListener(ReRouteVoiceListener tReRouteDealVoiceResultListener) {
        reRouteResultListener = tReRouteDealVoiceResultListener;
    }

    /**
     * Forwarded untouched to whichever static listener dispatchToListener selects.
     */
    private VoiceResult desVoiceResult;

    /**
     * Voice result from the "VoiceResult" argument, used once to fill the box and search when
     * action is set.
     */
    private VoiceResult voiceResult;

    /**
     * 视图中的title部分
     */
    private View backView;

    /**
     * Right-hand label of the search bar, set to the save text; hidden and disabled until text is
     * typed, and tapping it runs doSearch.
     */
    private TextView historySearchView;

    private View confirmLine;

    /**
     * Receives desVoiceResult when lbsNavigate is set at save time; ReRouteVoiceListener and
     * PoiVoiceListener do the same for lbsRoute and lbsPoi.
     */
    public static interface ReDealVoiceListener {
        public void onReDealVoiceResult(VoiceResult desVoiceResult);
    }

    public static interface PoiVoiceListener {
        public void onPoiVoiceResult(VoiceResult mVoiceResult);
    }

    public interface ReRouteVoiceListener {
        public void onReRouteVoiceResult(VoiceResult desVoiceResult);
    }

    /**
     * geoToPoint and pointToGeo convert between the geo string stored with addresses and a Point,
     * so one place can be shown on the map and saved.
     */
    private Point geoToPoint(String strGeo) {
        return CoordinateUtil.geoStringToPoint(strGeo);
    }

    private String pointToGeo(Point pt) {
        return UserAddressUtil.formatGeo(pt);
    }

    /**
     * Renders place-search hits for AutoAddrSelectPage; super gets layout 0 and null mappings, so
     * all binding happens in getView from each map's "name" and "addr" keys.
     */
    public class AddressListAdapter extends SimpleAdapter {

        private Context context;

        private ArrayList<HashMap<String, String>> items;

        public AddressListAdapter(Context context, ArrayList<HashMap<String, String>> listItems) {
            super(context, listItems, 0, null, null);
            this.context = context;
            this.items = listItems;
        }

        private class ItemHolder {

            public TextView title;

            public TextView info;

            public ImageView leftImage;

            public ImageView dividerLine;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: the child views are looked up once per inflated row and cached
            // in the tag for recycled rows.
            ItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.auto_common_sug_item,
                        parent, false);
                convertView.setClickable(false);
                holder = new ItemHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_title);
                holder.info = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_info);
                holder.leftImage = (ImageView) convertView
                        .findViewById(R.id.iv_listitem_multiline_left_image);
                holder.dividerLine = (ImageView) convertView.findViewById(R.id.divider_line);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Every visible property is set on each bind because a recycled row may carry state
            // from another position.
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).get("name"));
            holder.title.setGravity(Gravity.LEFT);
            holder.title.setPadding(0, 0, 0, 0);
            // The second line appears only when the hit has an address; otherwise it is GONE so
            // the title takes the row.
            String subTitle = items.get(position).get("addr");
            if (!TextUtils.isEmpty(subTitle)) {
                holder.info.setVisibility(View.VISIBLE);
                holder.info.setText(subTitle);
            } else {
                holder.info.setVisibility(View.GONE);
            }
            holder.leftImage.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Renders the suggestion list from maps with "ItemTitle", "ItemText" and an Integer "type" (0
     * history, 1 suggestion, 4 point-select); the from/to mappings given to super are bypassed by
     * this getView.
     */
    public class SuggestionAdapter extends SimpleAdapter {

        private Context context;

        private ArrayList<HashMap<String, Object>> items;

        public SuggestionAdapter(Context context,
                ArrayList<HashMap<String, Object>> items,
                int listItems,
                String[] from,
                int[] to) {
            super(context, items, listItems, from, to);
            this.context = context;
            this.items = items;
        }

        private class SuggestionHolder {

            public TextView title;

            public TextView info;

            public ImageView leftImage;

            public ImageView dividerLine;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.auto_common_sug_item,
                        parent, false);
                convertView.setClickable(false);
                holder = new SuggestionHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_title);
                holder.info = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_info);
                holder.leftImage = (ImageView) convertView
                        .findViewById(R.id.iv_listitem_multiline_left_image);
                holder.dividerLine = (ImageView) convertView.findViewById(R.id.divider_line);
                convertView.setTag(holder);
            } else {
                holder = (SuggestionHolder) convertView.getTag();
            }
            String title = "";
            String des = "";
            // Rows without a "type" key are drawn as suggestions.
            int type = 1;
            HashMap<String, Object> data = items.get(position);
            // Titles and subtitles may carry font markup, so both are rendered through
            // Html.fromHtml.
            if (!TextUtils.isEmpty((String) data.get("ItemTitle"))) {
                title = (String) data.get("ItemTitle");
            }
            if (!TextUtils.isEmpty((String) data.get("ItemText"))) {
                des = (String) data.get("ItemText");
            }
            if (data.containsKey("type") && data.get("type") != null) {
                type = (Integer) data.get("type");
            }
            // Reset every property first because rows are recycled; the branches below then hide
            // or change only what differs.
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setGravity(Gravity.LEFT);
            holder.title.setPadding(0, 0, 0, 0);
            holder.info.setVisibility(View.VISIBLE);
            holder.leftImage.setVisibility(View.VISIBLE);
            // The last row drops its divider so the list ends without a trailing line.
            if (position == getCount() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            }
            // Type 4 rows show only a title with the point-select icon.
            if (type == 4) {
                holder.title.setText(Html.fromHtml(title));
                holder.leftImage.setImageResource(R.drawable.auto_route_pointselect_icon_new);
                holder.info.setVisibility(View.GONE);
            } else {
                holder.title.setText(Html.fromHtml(title));
                if (!TextUtils.isEmpty(des)) {
                    holder.info.setText(Html.fromHtml(des));
                } else {
                    holder.info.setVisibility(View.GONE);
                }
                // The search icon is the default; type 0 with a subtitle switches to the history
                // icon and type 1 with a subtitle to the location icon. Example: a history entry
                // with an empty address keeps the search icon.
                holder.leftImage.setImageResource(R.drawable.auto_route_poi_sousuo_icon_new);
                if (type == 0) {
                    if (!TextUtils.isEmpty(des)) {
                        holder.leftImage.setImageResource(R.drawable.auto_route_poi_lishi_icon);
                    }
                } else if (type == 1) {
                    if (!TextUtils.isEmpty(des)) {
                        holder.leftImage.setImageResource(R.drawable.auto_route_poi_loc_icon_new);
                    }
                }
            }
            return convertView;
        }

        /**
         * Chooses a card background: a single row gets the full card without a divider; otherwise
         * getBackgroundRes picks top, middle or bottom and the last row loses its divider.
         */
        private void updateItemBackground(int position, View convertView, SuggestionHolder holder) {
            if (getCount() == 1) {
                convertView.setBackgroundResource(R.drawable.poihome_bg_card);
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                convertView.setBackgroundResource(getBackgroundRes(position));
                if (position == getCount() - 1) {
                    holder.dividerLine.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Example with 3 rows: position 0 gets the top shape, 1 the middle and 2 the bottom.
         */
        private int getBackgroundRes(int position) {
            return position == 0 ? R.drawable.poisearch_bg_top
                    : position == getCount() - 1 ? R.drawable.poisearch_bg_bottom : R.drawable.poisearch_bg_mid;
        }
    }

    /**
     * The click listener is attached only when voice input is available; the wake-up setting
     * separately shows or hides the voice panel and enables the button.
     */
    private void initVoiceButton() {
        voiceImage = (VoiceImageView) rootView.findViewById(R.id.iv_searchbox_search_voice);
        FrameLayout flVoicePanel = (FrameLayout) rootView.findViewById(R.id.fl_voice_panel);
        if (VoiceUtil.isVoiceAvailable(context)) {
            voiceImage.setOnClickListener(this);
        } else {
            voiceImage.setVisibility(View.GONE);
        }
        // 小度语音打开
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            flVoicePanel.setVisibility(View.VISIBLE);
            voiceImage.setEnabled(true);
        } else {
            flVoicePanel.setVisibility(View.GONE);
            voiceImage.setEnabled(false);
        }

    }

    /**
     * Adds the address and posts RouteNodeStub on the event bus whatever the outcome; a DUPLICATE
     * result only shows a toast on the container activity.
     */
    private void saveUserAddress(String maddr, String mGeo) {
        UserAddressUtil.SaveState state = UserAddressUtil.addUserAddress(maddr, mGeo, fromPage);
        BMEventBus.getInstance().post(new RouteNodeStub());
        if (state == UserAddressUtil.SaveState.DUPLICATE) {
            Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
            Toast.makeText(context, context.getString(R.string.user_add_duplicate),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only search type 3 is handled: a null result shows a not-found toast, otherwise the first
     * string is put into the box.
     */
    private void handleSearchResult(String[] result, int searchType) {
        switch (searchType) {
            case 3:
                if (result == null) {
                    MToast.show(context, "未找到相关结果");
                } else {
                    setSearchText(searchInput, result[0]);
                }
                break;
        }
    }

    /**
     * Null view or text is ignored; focus is requested before setting the text so the cursor lands
     * at its end, and the spinner is hidden because no request is pending.
     */
    private void setSearchText(EditText textView, String text) {
        if (textView == null || text == null) {
            return;
        }
        textView.requestFocus();
        textView.setText(text);
        textView.setSelection(text.length());
        cleanButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void initMapSelectView() {
        mapSelectContainer = (LinearLayout) rootView.findViewById(R.id.mapselect_container);
        mapSelectContainer.setOnClickListener(this);
        mapSelectContainer.setOnTouchListener(PressAlphaListener.createTranslucent());
    }

    private void initFavoriteView() {
        favoriteContainer = (LinearLayout) rootView.findViewById(R.id.favorite_container);
        favoriteContainer.setOnClickListener(this);
        favoriteContainer.setOnTouchListener(PressAlphaListener.createTranslucent());
    }

    /**
     * Opens the map point picker with an empty bundle; its answer comes back as backward arguments
     * flagged "from_select_point_page" and is handled in readArguments.
     */
    private void navigateToSelectPoint() {
        final Bundle bundle = new Bundle();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(),
                AutoSelectPointPage.class.getName(), bundle);
    }

    /**
     * "fav_page_action" = "FavAction_select" is both the request to the favorites page and the
     * marker readArguments looks for on return.
     */
    private void navigateToFavorite() {
        Bundle bundle = new Bundle();
        bundle.putString("fav_page_action", "FavAction_select");
        TaskManagerFactory.getTaskManager().navigateTo(getContext(),
                AutoFavoritePage.class.getName(), bundle);
    }

    /**
     * Reads the forward arguments on each view creation and, when returning from another page,
     * also acts on the bundle that page returned.
     */
    private void readArguments() {
        Bundle bundle = getPageArguments();
        if (bundle != null) {
            fromPage = getPageArguments().getString("from");
            addrArg = getPageArguments().getString("addr");
            fromGuideBubble = getPageArguments().getBoolean("fromGuidebubble");

            if (bundle.containsKey("return_voice_intent_response")) {
                returnVoiceIntent = bundle.getBoolean("return_voice_intent_response");
            }
            // comeFrom is applied after "from" was read, so it overrides fromPage whenever it maps
            // to home or company.
            if (bundle.containsKey("comeFrom")) {
                comeFrom = bundle.getString("comeFrom");
                handleComeFrom(comeFrom);
            }
            if (bundle.containsKey("VoiceResult")) {
                voiceResult = (VoiceResult) bundle.getSerializable("VoiceResult");
            }
            if (bundle.containsKey("action")) {
                action = bundle.getString("action");
            }
            if (bundle.containsKey("desVoiceResult")) {
                desVoiceResult = (VoiceResult) bundle.getSerializable("desVoiceResult");
            }
            if (bundle.containsKey("goAddress")) {
                goAddress = bundle.getString("goAddress");
            }
            if (bundle.containsKey("addressNeed")) {
                addressNeed = bundle.getString("addressNeed");
            }
            if (bundle.containsKey("lbsNavigate")) {
                lbsNavigate = bundle.getString("lbsNavigate");
            }
            if (bundle.containsKey("lbsRoute")) {
                lbsRoute = bundle.getString("lbsRoute");
            }
            if (bundle.containsKey("lbs_poi")) {
                lbsPoi = bundle.getString("lbs_poi");
            }
            // Updated after comeFrom is applied, so the static input type follows the final
            // fromPage.
            if (TextUtils.equals(fromPage, STR_HOME)) {
                mSearchInput = 0;
            } else if (TextUtils.equals(fromPage, STR_COMPANY)) {
                mSearchInput = 1;
            }
        }
        // Returns from the favorites page and the point picker are told apart by their own keys;
        // both end in saveAddress or a reverse geocode.
        if (isNavigateBack()) {
            Bundle backBundle = getBackwardArguments();
            if (backBundle != null) {
                if (backBundle.containsKey("fav_page_action")) {
                    if (TextUtils.equals(backBundle.getString("fav_page_action"),
                            "FavAction_select")) {
                        handleBackFavorite(backBundle);
                    }
                }
                if (backBundle.containsKey("from_select_point_page")) {
                    if (backBundle.getBoolean("from_select_point_page")) {
                        handleBackPoint(backBundle);
                    }
                }
            }
        }
    }

    /**
     * Maps a settings or voice origin onto fromPage; unknown values leave fromPage unchanged.
     * Example: "companySet" sets fromPage to "company".
     */
    private void handleComeFrom(String comeFrom) {
        if (!TextUtils.isEmpty(comeFrom)) {
            if (comeFrom.equals(STR_HOME_SET)
                    || comeFrom.equals("homeSet")) {
                fromPage = STR_HOME;
            } else if (comeFrom.equals(STR_COMPANY_SET)
                    || comeFrom.equals("companySet")) {
                fromPage = STR_COMPANY;
            }
        }
    }

    public static int getCommonInputType() {
        return mSearchInput;
    }

    /**
     * Inflates the page, wires every listener, fills the list with up to 20 history entries, and
     * starts the voice auto-search when the arguments asked for it.
     */
    private View createContentView() {
        rootView = (FrameLayout) View.inflate(context, R.layout.auto_common_addr_search_page, null);
        backView = rootView.findViewById(R.id.iv_searchbox_search_back);
        backView.setOnClickListener(this);
        historySearchView = (TextView) rootView.findViewById(R.id.tv_searchbox_history_search);
        historySearchView.setOnClickListener(this);
        historySearchView.setEnabled(false);
        historySearchView.setVisibility(View.GONE);
        // The right-hand label doubles as the save button; it stays hidden and disabled until
        // afterTextChanged sees text.
        historySearchView.setText(R.string.save);
        confirmLine = rootView.findViewById(R.id.confirm_sep_line);

        quickSelectView = rootView.findViewById(R.id.quickSelView);
        // 搜索框
        searchInput = (EditText) rootView.findViewById(R.id.edittext_searchbox_search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVoiceVisibility();
                String key = searchInput.getText().toString().trim();
                quickSelectView.setVisibility(isSearchEmpty() ? View.VISIBLE : View.GONE);
                // Trimmed keys longer than 99 characters are ignored: no request is sent and the
                // list keeps its current rows.
                if (key.length() <= 99) {
                    if (TextUtils.isEmpty(key)) {
                        clearSuggestions();
                        loadHistory("");
                        suggestionAdapter.notifyDataSetChanged();
                    } else {
                        searchCallback = new SearchCallback();
                        // Suggestion request near the current location; its answer comes back as
                        // result type 506 and is shown by showPoiResults, while the spinner
                        // replaces the clear button until then.
                        SearchControl.searchRequest(new SuggestionSearchWrapper(key, 0,
                                getCurrentLocationPoint(), "1", 5), searchCallback);
                        if (!TextUtils.isEmpty(key)) {
                            progressBar.setVisibility(View.VISIBLE);
                            cleanButton.setVisibility(View.GONE);
                            historySearchView.setEnabled(true);
                        } else {
                            cleanButton.setVisibility(View.GONE);
                            voiceImage.setClickable(true);
                            clearSuggestions();
                            suggestionAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        searchInput.setOnKeyListener(this);
        if (fromGuideBubble) {
            if (TextUtils.equals(fromPage, STR_HOME)) {
                searchInput.setHint(R.string.please_input_home_name_or_address);
            }
            if (TextUtils.equals(fromPage, STR_COMPANY)) {
                searchInput.setHint(R.string.please_input_company_name_or_address);
            }
        } else {
            searchInput.setHint(R.string.please_input_name_or_address);
        }
        cleanButton = (ImageView) rootView.findViewById(R.id.iv_searchbox_search_clean);
        cleanButton.setOnClickListener(this);
        cleanButton.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_search_start);
        progressBar.setVisibility(View.GONE);
        suggestionItems = new ArrayList<HashMap<String, Object>>();
        clearSuggestions();
        loadHistory("");

        suggestionList = (ListView) rootView.findViewById(R.id.ListView_sug_search);
        suggestionAdapter = new SuggestionAdapter(context, suggestionItems,
                R.layout.auto_common_addr_item, new String[] {
                        "ItemTitle", "ItemText"
                }, new int[] {
                        R.id.tv_listitem_multiline_title, R.id.tv_listitem_multiline_info
                });
        // Selection by keyboard or trackball copies the row title into the box, which fires the
        // watcher and a new suggestion request.
        suggestionList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView) view
                        .findViewById(R.id.tv_listitem_multiline_title);
                String value = text.getText().toString();
                searchInput.setText(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(this);
        // Returning false lets the list still scroll and deliver clicks after the keyboard is
        // hidden.
        suggestionList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        initVoiceButton();
        initMapSelectView();
        initFavoriteView();
        // The auto-search needs both a non-empty action and the once-only flag.
        if (!TextUtils.isEmpty(action)) {
            if (needAutoSearch) {
                fillFromVoice(voiceResult);
                needAutoSearch = false;
            }
        }

        suggestionAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * readArguments runs before the view is built so fromPage, action and fromGuideBubble are
     * known when createContentView sets the hint and decides on the auto-search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        readArguments();
        context = this.getActivity();
        rootView = null;
        centerPoint = null;
        return createContentView();
    }

    /**
     * Unregistering here and registering in onResume means the onEventMainThread handlers only
     * receive events while the page is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Focuses the box and opens the soft keyboard each time the page comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        final InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInput.requestFocus();
        imm.showSoftInput(searchInput, 0);
        EventBus.getDefault().register(this);
        if (voiceImage != null) {
            voiceImage.setAround(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    /**
     * Page name and id for statistics; a JSON failure leaves the object as far as it was built.
     */
    @Override
    public String infoToUpload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pgname", "RouteInputPage");
            jsonObject.put("pgid", AutoCommonAddrSearchPage.class.getName());
        } catch (JSONException e) {
            // Do nothing
        }
        return jsonObject.toString();
    }

    /**
     * 搜索请求
     */
    private void doSearch() {
        String str = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(context, "请输入有效的查询地址", Toast.LENGTH_LONG).show();
        } else {
            hideKeyboard();
            HashMap<String, Object> params = new HashMap<String, Object>();

            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage.equals(STR_HOME)) {
                    params.put("da_src", "poiSerchPG.setHomeBt");
                } else if (fromPage.equals(STR_COMPANY)) {
                    params.put("da_src", "poiSerchPG.setComBt");
                }
            }
            params.put("rp_filter", "");

            MProgressDialog.show(getActivity(), null, "正在检索", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (searchCallback != null) {
                        SearchControl.cancelRequest(searchCallback);
                    }
                }
            });
            // A fresh callback is stored before the request so the dialog's cancel refers to this
            // request and not a pending suggestion.
            searchCallback = new SearchCallback();
            SearchControl.searchRequest(new OneSearchWrapper(str, String.valueOf(0), 0,
                    MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo()
                            .getMapLevel(), getCurrentLocationPoint(), params), searchCallback);

        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Uses the untrimmed text, so a box holding only spaces shows the save label and hides voice
     * even though afterTextChanged treats the trimmed key as empty and loads history.
     */
    private void updateVoiceVisibility() {
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            historySearchView.setVisibility(View.VISIBLE);
            confirmLine.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            voiceImage.setEnabled(false);
        } else {
            historySearchView.setVisibility(View.GONE);
            confirmLine.setVisibility(View.GONE);
            voiceImage.setVisibility(View.VISIBLE);
            voiceImage.setEnabled(true);
        }
    }

    /**
     * Clears in place to keep the adapter bound to the same list.
     */
    private void clearSuggestions() {
        suggestionItems.clear();
    }

    /**
     * 加载历史搜索
     */
    private void loadHistory(String strPrefix) {
        // 历史条目
        if (null != FavoriteHistory.getSearchHistoryInstance()) {
            ArrayList<FavHistoryInfo> hisPoi = FavoriteHistory.getSearchHistoryInstance()
                    .getPoiHisKey(strPrefix, 20);
            if (hisPoi != null) {
                for (int i = 0; i < hisPoi.size() && i < 20; i++) {
                    String str = hisPoi.get(i).generateKey();
                    String content = str;
                    String addr = hisPoi.get(i).strHisExtraValue;

                    if (TextUtils.isEmpty(addr)) {
                        addr = "";
                    }
                    HashMap<String, Object> mItem = new HashMap<String, Object>();
                    mItem.put("ItemTitle", content);
                    mItem.put("ItemText", addr);
                    mItem.put("type", 0);
                    suggestionItems.add(mItem);
                }
            }
        }
    }

    /**
     * Wraps the part of data that starts with key in a colored font tag. Example: "abc" with key
     * "ab" gives the tag around "ab" followed by "c"; an empty key wraps all of data, and a key
     * not at the start returns data unchanged.
     */
    public String convertHistoryToHtml(String data, String key) {
        StringBuilder historyData = new StringBuilder(data);
        if (TextUtils.isEmpty(key)) {
            historyData.append("</font>");
            historyData.insert(0, "<font color=\"#333333\">");
            return historyData.toString();
        }
        int index = historyData.indexOf(key);
        if (index == 0) {
            if (historyData.length() == key.length()) {
                historyData.append("</font>");
            } else {
                historyData.insert(key.length(), "</font>");
            }
            historyData.insert(0, "<font color=\"#333333\">");
            return historyData.toString();
        }
        return historyData.toString();
    }

    /**
     * The text is cleared before the framework restores state, so an old query does not come back
     * as the box content.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        searchInput.getText().clear();
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 监听输入框搜索事件
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (searchInput != null && !TextUtils.isEmpty(searchInput.getText().toString())) {
                    doSearch();
                }
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called once a result arrives, so the spinner is removed and the clear button shown only for
     * a non-empty trimmed key.
     */
    private void updateClearButton() {
        progressBar.setVisibility(View.GONE);
        String key = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            cleanButton.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse-geocodes the point behind a cancellable progress dialog; the answer arrives as
     * result type 932 and dispatchResultShow saves the returned address.
     */
    private void reverseGeocode(int x, int y) {
        Point pt = new Point(x, y);
        Bundle extParams = new Bundle();
        extParams.putInt("bt", 2);
        MProgressDialog.show(this.getActivity(), null, "正在检索", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (searchCallback != null) {
                    SearchControl.cancelRequest(searchCallback);
                }
            }
        });
        searchCallback = new SearchCallback();

        SearchControl.searchRequest(
                new ReverseGeocodeSearchWrapper(pt, extParams), searchCallback);
    }

    /**
     * ptx and pty default to 0.0 when absent; a point with an address is saved at once, one
     * without is resolved first by reverseGeocode.
     */
    private void handleBackPoint(Bundle bundle) {
        centerPoint = new Point(bundle.getDouble("ptx", 0.0), bundle.getDouble("pty", 0.0));
        String address = bundle.getString("address");
        // 为空的时候要反查地址
        if (TextUtils.isEmpty(address)) {
            reverseGeocode(centerPoint.getIntX(), centerPoint.getIntY());
        } else {
            String geo = pointToGeo(centerPoint);
            saveAddress(address, "", geo, "");
        }
    }

    /**
     * Guide-bubble flows save under "nearby_name" and mark the point on the map; other flows also
     * pass the favorite's uid and fall back to "fav_poi_name" when "nearby_name" is empty.
     */
    private void handleBackFavorite(Bundle bundle) {
        if (bundle != null) {
            if (fromGuideBubble) {
                Point center_point = new Point(bundle.getInt("center_pt_x"),
                        bundle.getInt("center_pt_y"));
                String geo = pointToGeo(center_point);
                saveAddress(bundle.getString("nearby_name"), "", geo, "");
                OverlayLayerUtils.showPoi(center_point, bundle.getString("nearby_name"));
            } else {
                Point center_point = new Point(bundle.getInt("center_pt_x"),
                        bundle.getInt("center_pt_y"));
                String geo = pointToGeo(center_point);
                String uid = bundle.getString("uid", "");
                String addr = bundle.getString("nearby_name");
                if (TextUtils.isEmpty(addr)) {
                    addr = bundle.getString("fav_poi_name");
                }
                saveAddress(addr, "", geo, uid);
            }
        }
    }

    /**
     * Entry point for every completed request: it closes the progress dialog, hides the keyboard
     * except for suggestion answers (506) so typing can go on, then branches on the result type.
     */
    public void dispatchResultShow(int resultType) {
        MProgressDialog.dismiss();
        if ((searchInput != null) && (searchInput.getText() != null)
                && !TextUtils.isEmpty(searchInput.getText().toString())) {
            cleanButton.setVisibility(View.VISIBLE);
        }

        updateClearButton();
        if (resultType != 506) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if ((searchInput != null) && imm.isActive(searchInput)) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        }
        switch (resultType) {
            case 11:
                dispatchPOIResult();
                break;
            case 506:
                // Suggestion answers are read from result cache slot 13 rather than from the
                // response object.
                ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(13);
                SusvrResponse susvrResponse = (SusvrResponse) item.messageLite;
                showPoiResults(susvrResponse);
                break;
            case 932:
                AddrResult addrResult = (AddrResult) SearchResolver.getInstance().querySearchResult(
                        11, 1);
                if (addrResult != null) {
                    String geo = pointToGeo(addrResult.getPoint());
                    saveAddress(addrResult.address, "", geo, "");
                }
                break;
            // The position of default does not affect matching in a Java switch, so types 2 and 7
            // still reach their own case below.
            default:
                MToast.show(
                        AppContext.getContext(),
                        SearchResolver.getInstance().getSearchErrorInfo(
                                SearchResolver.getInstance().getSearchResultError()));
                break;
            // Result types 2 and 7 show a toast that a city cannot be a common address and hand
            // control back to the voice session.
            case 2:
            case 7:
                MToast.show(AppContext.getContext(), "城市不能作为常用地址");
                VoiceSessionManager.getInstance().stopVoiceAndResume();
                break;
        }
    }

    private void showSearchError(int error) {
        String message = SearchResolver.getInstance().getSearchErrorInfo(error);
        MToast.show(context, message);
    }

    /**
     * Rebuilds the list only when the trimmed key is non-empty and the answer has places: matching
     * history first, then each place as a type 1 row. Otherwise the list is left as it was and
     * false is returned. "ItemDistance" is stored, but the adapter draws only title, text and
     * icon.
     */
    private boolean showPoiResults(SusvrResponse susvrResponse) {
        boolean hasData = false;
        updateClearButton();
        if (susvrResponse != null) {
            String key = searchInput.getText().toString().trim();
            if ((!TextUtils.isEmpty(key)) && (susvrResponse.getPoiArrayCount() != 0)) {
                clearSuggestions();
                loadHistory(key);

                for (int i = 0; i < susvrResponse.getPoiArrayCount(); ++i) {
                    SusvrResponse.PoiElement poiElement = susvrResponse.getPoiArray(i);
                    HashMap<String, Object> mItem = new HashMap<String, Object>();
                    mItem.put("ItemTitle",
                            poiElement.getPoiName());
                    mItem.put("ItemText",
                            poiElement.getSubTitle());
                    if (!TextUtils.isEmpty(poiElement.getDistance())) {
                        mItem.put("ItemDistance", poiElement.getDistance());
                    }
                    mItem.put("type", 1);
                    suggestionItems.add(mItem);
                }
                suggestionAdapter.notifyDataSetChanged();
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * Reads the place result from cache slot 1 and parses it off the main thread.
     */
    private void dispatchPOIResult() {
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
        poiResult = (PoiResult) item.messageLite;
        new SearchResultTask().execute();
    }

    /**
     * Null when no valid fix exists; the casts truncate, so a longitude of 12958160.97 becomes
     * 12958160.
     */
    private Point getCurrentLocationPoint() {
        Point pt = null;
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            pt = new Point((int) loc.longitude, (int) loc.latitude);
        }
        return pt;
    }

    private boolean isUserAddMode() {
        return !TextUtils.isEmpty(addrArg) && TextUtils.equals(fromPage, "user_add");
    }

    /**
     * Replaces oldAddr with the new name and geo, warns on a duplicate only while an activity
     * exists, then closes the dialog and leaves the page.
     */
    private void saveUserAddressResult(String oldAddr, String newAddr, String newGeo) {
        UserAddressUtil.SaveState state = UserAddressUtil.updateUserAddress(oldAddr, newAddr, newGeo);
        if (state == UserAddressUtil.SaveState.DUPLICATE && getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.user_add_duplicate),
                    Toast.LENGTH_SHORT).show();
        }
        MProgressDialog.dismiss();
        getTask().goBack();
    }

    /**
     * Called from the selection callback: saveAddress runs first, then voice flows are completed.
     * For home the result is spoken before listeners are tried; for company a handling listener
     * returns before anything is spoken.
     */
    private void saveAddressAndReturn(String newAddr, String oldAddr, String geo, String uid) {
        saveAddress(newAddr, oldAddr, geo, uid);
        if (TextUtils.equals(fromPage, STR_HOME)) {
            if (returnVoiceIntent && TextUtils.isEmpty(goAddress)) {
                speakSetResult(newAddr);
            }
            if (dispatchToListener()) {
                return;
            }
        } else if (TextUtils.equals(fromPage, STR_COMPANY)) {
            if (dispatchToListener()) {
                return;
            }
            if (returnVoiceIntent && TextUtils.isEmpty(goAddress)) {
                speakSetResult(newAddr);
            }
        }
        // The common-address page record is removed before navigating so the back stack does not
        // hold two copies of it.
        if (returnVoiceIntent && !TextUtils.isEmpty(comeFrom)) {
            HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
                    AutoCommonAddrPage.class.getName());
            getTask().getTaskManager().removeStackRecord(record);
            if (TextUtils.isEmpty(goAddress)) {
                hideKeyboard();
                PageNavigator.navigateToPage(AppContext.getContext(), AutoCommonAddrPage.class.getName());
            } else {
                routeToAddress(newAddr, uid);
            }
        }
    }

    /**
     * "trip" callers get the place handed back through goBackTrip; otherwise the choice is
     * remembered, added to suggestion history, and stored as home, company, or passed on to
     * saveShortCutInfoSub for the other targets.
     */
    private void saveAddress(String newAddr, String oldAddr, String geo, String uid) {
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("trip")) {
            goBackTrip(newAddr, oldAddr, geo, uid);
        } else {
            selectedName = newAddr;
            selectedGeo = geo;
            SuggestionHistoryInfo sug = new SuggestionHistoryInfo();
            sug.setTitle(newAddr);
            sug.setSubtitle(oldAddr);
            hideKeyboard();
            RouteHelper.addSugHistory(sug, uid, "", "");
            if (TextUtils.equals(fromPage, STR_HOME)) {
                CommonAddressModel.getInstance().setHome(newAddr, geo, uid);
                MProgressDialog.dismiss();
                getTask().goBack();
                if (fromGuideBubble) {
                    ControlLogStatistics.getInstance().addArg("guidetype", "home");
                    ControlLogStatistics.getInstance().addLog("home_company_guide_bubble_edit_finish");
                    MToast.show(AppContext.getContext(), "家设置成功");
                }
            } else if (TextUtils.equals(fromPage, STR_COMPANY)) {
                CommonAddressModel.getInstance().setCompany(newAddr, geo, uid);
                MProgressDialog.dismiss();
                getTask().goBack();
                if (fromGuideBubble) {
                    ControlLogStatistics.getInstance().addArg("guidetype", "company");
                    ControlLogStatistics.getInstance().addLog("home_company_guide_bubble_edit_finish");
                    MToast.show(AppContext.getContext(), "公司设置成功");
                }
            } else {
                saveShortCutInfoSub(newAddr, geo);
            }
        }
    }

    /**
     * Only runs when comeFrom is set; set_home or homeSet selects the home sentence and any other
     * value the company sentence.
     */
    private void speakSetResult(String newAddr) {
        if (!TextUtils.isEmpty(comeFrom)) {
            if (comeFrom.equals(STR_HOME_SET)
                    || comeFrom.equals("homeSet")) {
                speechText = "已将" + newAddr + "设置为家";
            } else {
                speechText = "已将" + newAddr + "设置为公司";
            }
            VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                    .ttsString(speechText)
                    .success(true)
                    .build();
            VoiceSessionManager.getInstance().handleIntentResponse(response);
        }
    }

    /**
     * Starts navigation that involves the saved place: the "…Go" values make it the start, the
     * "…Through" values add the stored home or company as a via point and open the route page
     * without searching, and anything else makes it the destination.
     */
    private void routeToAddress(String mAddress, String mUid) {
        CommonSearchNode startRouteNode = new CommonSearchNode();
        CommonSearchNode endRouteNode = new CommonSearchNode();

        if (goAddress.equals("homeGo") || goAddress.equals("companyGo")) {
            startRouteNode.keyword = mAddress;
            startRouteNode.uid = mUid;
            startRouteSearch(startRouteNode, endRouteNode);
        } else if (goAddress.equals("homeThrough") || goAddress.equals("companyThrough")) {
            CommonSearchNode throughNode = new CommonSearchNode();
            if (goAddress.equals("homeThrough")) {
                throughNode = RouteHelper.toCommonSearchNode(RouteHelper.getHomeNode());
            } else if (goAddress.equals("companyThrough")) {
                throughNode = RouteHelper.toCommonSearchNode(RouteHelper.getCompanyNode());
            }
            RouteSearchController.getInstance().addThroughNode(throughNode);
            int routeType = RouteSession.getInstance().getRouteType();
            final Bundle routeBundle = new Bundle();
            routeBundle.putInt("route_type", routeType);
            routeBundle.putBoolean("isDoSearch", false);
            RouteNewNaviController.getInstance().gotoRoutePage(AppContext.getContext(), routeType, false, routeBundle);
        } else {
            endRouteNode.keyword = mAddress;
            endRouteNode.uid = mUid;
            startRouteSearch(startRouteNode, endRouteNode);
        }
    }
    
    private void routeStub(CommonSearchNode startRouteNode, String originAddress) {
        
    }

    /**
     * Copies keyword and uid into a fresh search parameter, fills missing parameters before
     * installing it, and opens the route page with the default route type without searching; voice
     * flows are flagged and the voice session resumes afterwards.
     */
    private void startRouteSearch(CommonSearchNode startRouteNode, CommonSearchNode endRouteNode) {
        CommonSearchParam routeSearchParam = new CommonSearchParam();
        routeSearchParam.mStartNode.keyword = startRouteNode.keyword;
        routeSearchParam.mStartNode.uid = startRouteNode.uid;
        routeSearchParam.mEndNode.keyword = endRouteNode.keyword;
        routeSearchParam.mEndNode.uid = endRouteNode.uid;

        RouteSearchController.getInstance().setupMissingParamAndWriteSearchParam();
        RouteSearchController.getInstance().setRouteSearchParam(routeSearchParam);
        int routeType = RouteSession.getInstance().getDefaultRouteType();

        final Bundle routeBundle = new Bundle();
        routeBundle.putInt("route_type", routeType);
        routeBundle.putBoolean("isDoSearch", false);
        if (returnVoiceIntent) {
            routeBundle.putBoolean("return_voice_intent_response", true);
        }
        RouteNewNaviController.getInstance().gotoRoutePage(AppContext.getContext(), routeType, false, routeBundle);
        VoiceSessionManager.getInstance().stopVoiceAndResume();
    }

    /**
     * Returns name, uid, address and "x,y" coordinates to the previous page. Example: a geo that
     * decodes to (12958160.0, 4825923.0) gives loc "12958160.0,4825923.0".
     */
    public void goBackTrip(String commonname, String commonaddr, String commongeo,
            String commonuid) {
        Bundle goBackTripBundle = new Bundle();
        Point pt = new Point();
        pt = geoToPoint(commongeo);
        String location = pt.getDoubleX() + "," + pt.getDoubleY();
        goBackTripBundle.putString("name", commonname);
        goBackTripBundle.putString("uid", commonuid);
        goBackTripBundle.putString("addr", commonaddr);
        goBackTripBundle.putString("loc", location);

        getTask().goBack(goBackTripBundle);
    }

    /**
     * Finishes a save for home, company or user_add targets and leaves the page. In each branch
     * shown, nodeBundle ends up a new Bundle carrying only "page_from".
     */
    public void saveShortCutInfoSub(String nodeName, String geoCode) {
        if (!TextUtils.isEmpty(fromPage)
                && (TextUtils.equals(fromPage, STR_HOME)
                || TextUtils.equals(fromPage, STR_COMPANY)
                || TextUtils.equals(fromPage, "user_add"))) {
            getArguments();
            Bundle ori_bundle = null;
            Bundle nodeBundle = null;
            if (ori_bundle != null) {
                nodeBundle = ori_bundle;
            } else if (fromPage != null) {
                if (fromPage.equals(STR_HOME)) {
                    nodeBundle = new Bundle();
                } else if (fromPage.equals(STR_COMPANY)) {
                    nodeBundle = new Bundle();
                }
            }
            if (null == nodeBundle) {
                nodeBundle = new Bundle();
            }
            nodeBundle.putString("page_from", "commonAddrSearchPage");
            // A route session with both ends located and named selects the first set of outcomes;
            // any other session always updates or adds the user address and then goes back with
            // the bundle.
            if (RouteSession.getInstance().getEndNode() != null
                    && RouteSession.getInstance().getEndNode().getLocation() != null
                    && !TextUtils.isEmpty(RouteSession.getInstance().getEndNode().getKeyword())
                    && RouteSession.getInstance().getStartNode() != null
                    && RouteSession.getInstance().getStartNode().getLocation() != null
                    && !TextUtils.isEmpty(RouteSession.getInstance().getStartNode().getKeyword())) {
                if (isUserAddMode()) {
                    saveUserAddressResult(addrArg, nodeName, geoCode);
                } else if (TextUtils.equals(fromPage, "user_add")) {
                    saveUserAddress(nodeName, geoCode);
                    MProgressDialog.dismiss();
                    this.getTask().goBack();
                } else {
                    // Voice-driven saves stay on this page here, since saveAddressAndReturn
                    // decides where they go.
                    if (!returnVoiceIntent) {
                        MProgressDialog.dismiss();
                        getTask().goBack(nodeBundle);
                    }
                }
            } else {
                if (isUserAddMode()) {
                    saveUserAddressResult(addrArg, nodeName, geoCode);
                } else {
                    saveUserAddress(nodeName, geoCode);
                }
                MProgressDialog.dismiss();
                this.getTask().goBack(nodeBundle);
            }
        }
    }

    /**
     * Type 2 applies synced shortcuts and reruns the save with the remembered selection; type 3
     * reports a failure. The progress dialog is closed for every event type.
     */
    public void onEventMainThread(UserCenterEvent event) {
        switch (event.type) {
            case 2: {
                UserCenterSync.applyShortcuts((List) event.data);
                saveShortCutInfoSub(selectedName, selectedGeo);
                break;
            }
            case 3: {
                String errMsg = (String) event.data;
                if (TextUtils.isEmpty(errMsg)) {
                    MToast.show(getActivity(), "修改失败");
                } else {
                    MToast.show(getActivity(), errMsg);
                }
                break;
            }
        }
        MProgressDialog.dismiss();
    }

    /**
     * Only event code 1028 is acted on: it closes the dialog and leaves the page.
     */
    public void onEventMainThread(RouteEvent msg) {
        if (msg.what == 1028) {
            MProgressDialog.dismiss();
            goBack();
        }
    }

    /**
     * A voice event with a place name fills the box and starts a full search right away.
     */
    public void onEventMainThread(CommonVoiceEvent commonVoiceEvent) {
        VoiceResult mVoiceResult = commonVoiceEvent.getVoiceResult();
        if ((mVoiceResult != null) && (!TextUtils.isEmpty(mVoiceResult.poiName))) {
            String keys = mVoiceResult.poiName;
            searchInput.setText(keys);
            doSearch();
        }
    }

    /**
     * Besides filling the box, the voice action replaces comeFrom, which onResultsReady maps onto
     * fromPage before showing a choice list.
     */
    private void fillFromVoice(VoiceResult tVoiceResult) {
        if ((tVoiceResult != null) && (!TextUtils.isEmpty(tVoiceResult.poiName))) {
            String keys = tVoiceResult.poiName;
            searchInput.setText(keys);
            if (!TextUtils.isEmpty(tVoiceResult.action)) {
                comeFrom = tVoiceResult.action;
            }
            doSearch();
        }
    }

    /**
     * Returns true whenever one of the three flags is set, even if its listener is null, so the
     * caller stops there; false only when all three are empty.
     */
    private boolean dispatchToListener() {
        if (!TextUtils.isEmpty(lbsNavigate)) {
            if (reDealResultListener != null) {
                reDealResultListener.onReDealVoiceResult(desVoiceResult);
            }
        } else if (!TextUtils.isEmpty(lbsRoute)) {
            if (reRouteResultListener != null) {
                reRouteResultListener.onReRouteVoiceResult(desVoiceResult);
            }
        } else if (!TextUtils.isEmpty(lbsPoi)) {
            if (poiResultListener != null) {
                poiResultListener.onPoiVoiceResult(desVoiceResult);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 处理搜索返回的PoiResult列表
     */
    private class SearchResultTask extends AsyncTask {

        String[] names = null;

        String[] geos = null;

        /**
         * results belongs to this task, but historyList is a page field. It is cleared and
         * refilled here on each parse.
         */
        ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

        @Override
        protected Object doInBackground(Object[] params) {
            return parseResults(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResultsReady((Integer) result);
        }

        protected Integer parseResults(Object... args) {
            try {
                // Both arrays are sized to all contents; indices of rejected entries stay null.
                names = new String[poiResult.getContentsCount()];
                geos = new String[poiResult.getContentsCount()];
                historyList.clear();
                for (int i = 0; i < poiResult.getContentsCount(); i++) {
                    PoiResult.Contents contents = poiResult.getContents(i);
                    HashMap<String, String> mItem = new HashMap<String, String>();
                    HashMap<String, Object> itemMap = new HashMap<String, Object>();
                    // A hit is kept only with a non-empty name and geo and a poi type other than 2
                    // or 4.
                    if (!TextUtils.isEmpty(contents.getName())
                            && !TextUtils.isEmpty(contents.getGeo())
                            && (contents.getPoiType() != 2)
                            && (contents.getPoiType() != 4)) {
                        names[i] = contents.getName();
                        geos[i] = contents.getGeo();
                        mItem.put("name", contents.getName());
                        mItem.put("addr", contents.getAddr());
                        mItem.put("geo", contents.getGeo());
                        mItem.put("uid", contents.getUid());
                        results.add(mItem);
                    }
                    // mItem is the same map that was added to results above. historyList takes
                    // the same entries as results, so the two lists match in length and order.
                    if (!TextUtils.isEmpty(contents.getName())
                            && !TextUtils.isEmpty(contents.getGeo())
                            && (contents.getPoiType() != 2)
                            && (contents.getPoiType() != 4)) {
                        mItem.put("name", contents.getName());
                        mItem.put("addr", contents.getAddr());
                        mItem.put("geo", contents.getGeo());
                        mItem.put("uid", contents.getUid());
                        historyList.add(mItem);
                    }
                }
                // Voice flows ask the user to pick by number before the count is known to
                // onResultsReady, so the prompt is issued for one hit too.
                if (returnVoiceIntent) {
                    speakAddressList(historyList);
                }
            } catch (Exception e) {
                LogUtil2.error(this.getClass().getName(), e.getMessage(), e);
            }
            return 0;
        }

        /**
         * One hit is saved without asking; no hits show a not-found toast; more hits configure the
         * static AutoAddrSelectPage with title, list, listener, adapter and origin, then open it.
         */
        protected void onResultsReady(Integer result) {
            final AddressListAdapter adapter = new AddressListAdapter(context, results);

            if (results != null) {
                if (results.size() == 1) {
                    if (fromGuideBubble) {
                        OverlayLayerUtils.showPoi(geoToPoint(results.get(0).get("geo")), results.get(
                                0).get("name"));
                        saveAddress(results.get(0).get("name"), results.get(0).get("addr"), results
                                .get(0).get("geo"), results.get(0).get("uid"));
                    } else {
                        saveAddress(results.get(0).get("name"), results.get(0).get("addr"), results
                                .get(0).get("geo"), results.get(0).get("uid"));
                    }
                } else if (results.isEmpty()) {
                    Toast.makeText(context, "未找到结果，请确保名称无误后重试。", Toast.LENGTH_SHORT).show();
                } else {
                    // comeFrom may have been changed by a voice result, so it is mapped onto
                    // fromPage again before the choice is shown.
                    handleComeFrom(comeFrom);
                    AutoAddrSelectPage.setTitle("您要找的是：");
                    AutoAddrSelectPage.setPlaceInfo(historyList);
                    AutoAddrSelectPage.setClickListener(new AutoAddrSelectPage.ClickListener() {

                        @Override
                        public void onItemSelected(int position, String from) {
                            hideKeyboard();
                            HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
                                    AutoAddrSelectPage.class.getName());
                            getTask().getTaskManager().removeStackRecord(record);
                            if (!TextUtils.isEmpty(from)) {
                                if (from.equals(STR_HOME_SET)
                                        || from.equals("homeSet")) {
                                    fromPage = STR_HOME;
                                } else if (from.equals(STR_COMPANY_SET)
                                        || from.equals("companySet")) {
                                    fromPage = STR_COMPANY;
                                }
                            }
                            if (fromGuideBubble) {
                                OverlayLayerUtils.showPoi(geoToPoint(results.get(0).get("geo")),
                                        results.get(0).get("name"));
                                saveAddressAndReturn(results.get(0).get("name"),
                                        results.get(0).get("addr"), results.get(0).get("geo"),
                                        results.get(0).get("uid"));
                            } else {
                                saveAddressAndReturn(results.get(position).get("name"),
                                        results.get(position).get("addr"), results.get(position)
                                                .get("geo"), results.get(position).get("uid"));
                            }

                        }
                    });
                    AutoAddrSelectPage.setAdapter(adapter);
                    AutoAddrSelectPage.setFrom(comeFrom);
                    hideKeyboard();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("return_voice_intent_response", true);
                    TaskManagerFactory.getTaskManager().navigateTo(context,
                            AutoAddrSelectPage.class.getName(), bundle);
                }
            }
        }
    }

    /**
     * Copies the selected row's title into the box, which starts a suggestion request through the
     * watcher.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView text = (TextView) view
                .findViewById(R.id.tv_listitem_multiline_title);
        String value = text.getText().toString();
        searchInput.setText(value);
    }

    /**
     * The current-location row is reverse-geocoded; any other row has its markup stripped and is
     * searched in full. Setting the text fires the watcher and a suggestion request, and the full
     * search started after it replaces searchCallback so the dialog cancels the full search.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        TextView key = (TextView) view
                .findViewById(R.id.tv_listitem_multiline_title);
        String value = key.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("我的位置")) {
                LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
                centerPoint = new Point((int) loc.longitude, (int) loc.latitude);
                reverseGeocode((int) loc.longitude, (int) loc.latitude);
            } else {
                value = Html.fromHtml(value).toString();
                searchInput.setText(value);
                searchInput.setSelection(value.length());

                HashMap<String, Object> params = new HashMap<String, Object>();

                if (!TextUtils.isEmpty(fromPage) && fromPage != null) {
                    if (fromPage.equals(STR_HOME)) {
                        params.put("da_src", "poiSerchPG.setHomeBt");
                    } else if (fromPage.equals(STR_COMPANY)) {
                        params.put("da_src", "poiSerchPG.setComBt");
                    }
                }

                MProgressDialog.show(getActivity(), null, "正在检索", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (searchCallback != null) {
                            SearchControl.cancelRequest(searchCallback);
                        }
                    }
                });
                searchCallback = new SearchCallback();
                SearchControl.searchRequest(new OneSearchWrapper(value, String.valueOf(0), 0,
                        MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider
                                .getMapInfo().getMapLevel(), getCurrentLocationPoint(), params),
                        searchCallback);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Only the "fill_text" intent with a place name is handled: it fills the box without searching
     * and resumes the voice session.
     */
    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        if (!TextUtils.isEmpty(voiceResult.intent) && "fill_text".equals(voiceResult.intent)) {
            if (!TextUtils.isEmpty(voiceResult.poiName)) {
                setSearchText(searchInput, voiceResult.poiName);
                VoiceSessionManager.getInstance().stopVoiceAndResume();
            }
        }

    }

    public static void setReDealPOIResultListener(PoiVoiceListener tRePoiDealVoiceResultListener) {
        poiResultListener = tRePoiDealVoiceResultListener;
    }

    /**
     * Back leaves the page, clear empties the box and reloads history, voice opens the voice
     * panel, the save label searches, and the two quick-select rows open the point picker or
     * favorites.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_searchbox_search_back:
                hideKeyboard();
                getTask().goBack();
                break;
            case R.id.iv_searchbox_search_clean:
                // Clearing the text already fires the watcher; the explicit clear and history load
                // that follow leave the same history list on screen.
                searchInput.setText("");
                cleanButton.setVisibility(View.GONE);
                voiceImage.setClickable(true);
                InputMethodManager im = (InputMethodManager) searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                clearSuggestions();
                loadHistory("");
                suggestionAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_searchbox_search_voice:
                ControlLogStatistics.getInstance().addLog(
                        "map_lite_multiresultsxiaodu_click");
                VoicePanelLauncher.show("from_commonAddrSearchPage", false, "from_click");
                break;
            case R.id.tv_searchbox_history_search:
                ControlLogStatistics.getInstance().addLog(
                        "myCommonPlacePG.save");
                doSearch();
                break;
            case R.id.mapselect_container:
                navigateToSelectPoint();
                break;
            case R.id.favorite_container:
                navigateToFavorite();
                break;
        }
    }

    /**
     * Untrimmed check, so spaces count as content and keep the quick-select row hidden.
     */
    private boolean isSearchEmpty() {
        return TextUtils.isEmpty(searchInput.getText().toString());
    }

    /**
     * Prompts by voice to choose an entry by number and keeps the voice input open; the candidate
     * list rides along as upload info.
     */
    private void speakAddressList(ArrayList<HashMap<String, String>> historyList) {
        // TTS播报为“选择第几个”
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .displayString("选择第几个")
                .ttsString("选择第几个")
                .needVoiceInput(true)
                .success(true)
                .uploadInfo(buildAddressListJson(historyList))
                .build();
        VoiceSessionManager.getInstance().handleIntentResponse(response);
    }

    /**
     * Entries keep historyList order, so a spoken number n refers to the nth entry. Example: two
     * hits give a "list" array of two objects, each holding "uid" and "name".
     */
    private String buildAddressListJson(ArrayList<HashMap<String, String>> historyList) {
        JSONObject uploadInfo = new JSONObject();
        try {
            uploadInfo.put("pgname", "AddressListPage");
            uploadInfo.put("pgid", "guid");
            JSONArray list = new JSONArray();
            for (int i = 0; i < historyList.size(); i++) {
                JSONObject point = new JSONObject();
                point.put("uid", historyList.get(i).get("uid"));
                point.put("name", historyList.get(i).get("name"));
                list.put(point);
            }
            uploadInfo.put("list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadInfo.toString();
    }
    
    /**
     * Each request gets its own instance; completion is routed by result type through
     * dispatchResultShow, and an error closes the dialog and shows the resolver's stored error
     * text rather than the passed SearchError.
     */
    private class SearchCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            int resultType = searchResponseResult.getResultType();
            dispatchResultShow(resultType);
        }

        @Override
        public void onSearchError(SearchError searchError) {
            MProgressDialog.dismiss();
            String errorInfo = SearchResolver.getInstance().getSearchErrorInfo(
                    SearchResolver.getInstance().getSearchResultError());
            MToast.show(AppContext.getContext(), errorInfo);
        }

    }

}
