/*
 * Shows a full-screen page that lists cities and places. The page is configured through static
 * setters before navigation: callers supply a title, an adapter, three click listeners and,
 * optionally, a custom panel, and show() then pushes the page through the task manager. When the
 * view is created, the page either shows the custom panel in place of the list content, or binds
 * the stored adapter and listeners to the list. Because the configuration lives in static fields,
 * every instance shares it and it stays set between showings. The one exception is the custom
 * panel, which onDestroyView clears. Going back passes a bundle flagging that nothing was
 * selected.
 */
package com.baidu.baidumaps.poi.newpoi.home.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.newpoi.home.search.ListItem;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BMCityListAlertPage extends BasePage implements View.OnClickListener {


    /**
     * Value stored under "from_page" in the back bundle, but only when a custom panel is shown and
     * the route session's entry type is above 10.
     */
    public static final int RouteSearchResultListPage = 3;
    public static final String FROM_PAGE = "from_page";
    private LinearLayout rootView;
    private Context context;
    /**
     * Static, so it can be set before any page instance exists; null hides the title and the whole
     * top panel in create().
     */
    private static CharSequence title;

    public static class Placeholder {

    }

    /**
     * When non-null, this view replaces the list content panel. onDestroyView resets it to null,
     * so it must be set again before every showing that needs it.
     */
    private static View customPanel;
    public static void setCustomPanel(View customView) {
        customPanel = customView;
    }

    private RelativeLayout customPanelContainer ;

    /**
     * Read from the "input_start_end" argument, defaulting to 0, and only on forward navigation.
     */
    private int startEndIndex;

    private LinearLayout closeButton;
    private TextView titleTextView;

    private LinearLayout topPanel;
    private LinearLayout contentPanel;

    private ListView cityListView;
    /**
     * Shared by all instances; create() copies the three static listeners onto it before attaching
     * it to the list.
     */
    private static CityListAdapter adapter;

    private static View.OnClickListener titleClickListener;
    private static View.OnClickListener subClickListener;
    private static View.OnClickListener keyContentClickListener;

    private boolean initialized = false;
    private boolean visible = true;
    private ArrayList<ListItem> selectedItems;
    private Bundle pageArguments;
    private boolean pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see com.baidu.mapframework.app.fpstack.BasePage#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (LinearLayout)inflater.inflate(R.layout.bm_citylist_alert_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageArguments = getPageArguments();
        customPanelContainer = (RelativeLayout) rootView.findViewById(R.id.custom_panple);
        // Sets the minimum width to the screen width so the dialog-style layout spans the whole
        // screen.
        rootView.setMinimumWidth(SysOSAPIv2.getInstance().getScreenWidth());
        closeButton = (LinearLayout) rootView.findViewById(R.id.lv_close_btn);
        titleTextView = (TextView) rootView.findViewById(R.id.alertTitle);
        contentPanel = (LinearLayout) rootView.findViewById(R.id.contentPanel);
        cityListView = (ListView) rootView.findViewById(R.id.lsv_citylist);
        topPanel = (LinearLayout) rootView.findViewById(R.id.topPanel);
        closeButton.setOnClickListener(this);

        ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.show");

        // Exactly one of the custom panel and the content panel ends up visible. The container is
        // emptied first because adding a view that already has a parent throws, and the same panel
        // may still sit there from an earlier creation.
        if (customPanel != null) {
            customPanelContainer.removeAllViews();
            customPanelContainer.addView(customPanel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            customPanelContainer.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
        } else {
            contentPanel.setVisibility(View.VISIBLE);
            customPanelContainer.setVisibility(View.GONE);
        }

        // Must run after the findViewById calls above, because create() uses titleTextView,
        // topPanel and cityListView.
        create();

        Bundle bundle = this.getPageArguments();

        // When the page is returned to, the arguments are not read again, so startEndIndex is not
        // overwritten.
        if (bundle != null && !isNavigateBack()) {
            LogUtil2.e("leiminghao", bundle.toString());
            startEndIndex = bundle.getInt("input_start_end", 0);
        }
    }

    /**
     * The page uses whatever the static setters hold when its view is created, so call them before
     * this.
     */
    public void show() {
        TaskManagerFactory.getTaskManager().navigateTo(this.getActivity(), BMCityListAlertPage.class.getName());
    }

    /**
     * With a custom panel, goBack runs only when the route session's entry type exceeds 10, and it
     * adds from_page 3. For lower entry types, only the superclass call happens here. Without a
     * custom panel, the page always goes back with back_no_select set. Returns true in every case,
     * so the event counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        if (customPanel != null) {
            if (RouteSession.getInstance().getEntryType() > 10) {
                Bundle bundle = new Bundle();
                bundle.putInt("from_page", RouteSearchResultListPage);
                bundle.putBoolean("back_no_select", true);
                goBack(bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("back_no_select", true);
            goBack(bundle);
        }
        return true;
    }

    /**
     * Casts the context to Activity, so it must be one; returns true when the context is non-null
     * and not finishing.
     */
    private boolean isActivityAlive(Context context) {
        return context != null && !((Activity) context).isFinishing();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
        	switch (v.getId()) {
        	case R.id.lv_close_btn:
				onBackPressed();
				break;

			default:
				break;
			}
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Returns the context stored in onAttach, which is null before the page is attached.
     */
    @Override
    public Context getContext() {
       return context;
    }

    /**
     * Needs an attached page because it resolves the text through getContext(). It writes the
     * static title, so later instances use it too.
     */
    public void setTitle(int titleId) {
        title = getContext().getText(titleId);
    }

    public static void setTitle(CharSequence titleStr){
        title = titleStr;
    }


    public static void setAdpter(CityListAdapter adpter) {
        adapter = adpter;
    }

    public static void setOnTitleClickListener(View.OnClickListener clickListener) {
        titleClickListener = clickListener;
    }

    public static void setOnSubClickListener(View.OnClickListener clickListener) {
        subClickListener = clickListener;
    }

    public static void setOnKeyContentClickListener(View.OnClickListener clickListener) {
        keyContentClickListener = clickListener;
    }

    /**
     * Listeners are copied onto the adapter only here. A listener set after the view is created
     * therefore takes effect on the next creation, not on the list already shown.
     */
    public void create() {
        //set title
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
            topPanel.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
            topPanel.setVisibility(View.GONE);
        }
        //set  adapter
        if (adapter != null) {
            adapter.setSubClickListener(subClickListener);
            adapter.setTitleClickListener(titleClickListener);
            adapter.setKeyContentClickListener(keyContentClickListener);
            cityListView.setAdapter(adapter);
        }
    }

    /**
     * Clears the custom panel so the next showing falls back to the list unless a panel is set
     * again. It also removes this page's MapsActivity record from the task manager's stack.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        customPanel = null;
        removeHistoryRecord();
    }

    private void removeHistoryRecord() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
                BMCityListAlertPage.class.getName());
        getTask().getTaskManager().removeStackRecord(record);
    }

    public void dismiss() {
        goBack();
    }

    /**
     * Delegates to the framework's isVisible(); the visible field is not consulted.
     */
    public boolean isShowing() {
        return this.isVisible();
    }

    /**
     * Builds {"pgname":"AddressListPage","pgid":<simple class name>,"list":[{"cityid":code},…]} in
     * list order, so two cities give two list entries. It also stores the class name in pageId.
     * Any exception, including from a null list, yields null.
     */
    private String buildCitysJson(ArrayList<AddrListResult.Citys> citysList) {
        JSONArray listArray = null;
        JSONObject city = null;
        JSONObject json = null;

        try {
            listArray = new JSONArray();
            json = new JSONObject();
            for (int i = 0; i < citysList.size(); i++) {
                city = new JSONObject();
                city.put("cityid", citysList.get(i).code);

                listArray.put(i, city);
            }
            json.put("pgname", "AddressListPage");
            pageId = this.getClass().getSimpleName();
            json.put("pgid", pageId);
            json.put("list", listArray);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private String pageId;

    /**
     * Keeps only items of type 2 and replaces selectedItems with exactly those items, in order.
     * For example, items of types [1,2,3,2] give two "cityid" entries and two selected items. If
     * an exception occurs, it returns null, and selectedItems may already have been reset.
     */
    private String buildPoiJson(List<ListItem> presult) {
        JSONArray listArray = null;
        JSONObject cityid = null;
        JSONObject json = null;

        try {
            selectedItems=new ArrayList<>();
            listArray = new JSONArray();
            json = new JSONObject();
            ListItem item;
            for (int i = 0; i < presult.size(); i++) {
                item=presult.get(i);
                if (item!=null&&item.getType()==2) {
                    cityid = new JSONObject();
                    cityid.put("cityid", item.getCity().mCode);
                    listArray.put(cityid);
                    selectedItems.add(item);
                }
            }
            json.put("pgname", "POIListPage");
            pageId = this.getClass().getSimpleName();
            json.put("pgid", pageId);

            json.put("list", listArray);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Requests full-screen display for this page.
     */
    @Override
    public boolean supportFullScreen() {
        return true;
    }
}
