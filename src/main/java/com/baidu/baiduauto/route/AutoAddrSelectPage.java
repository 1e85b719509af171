/*
 * A page that lists candidate addresses and hands the chosen row index to a listener the caller
 * supplies. Callers set the static adapter, place list, title, source string and listener before
 * the page is shown, because showList and the voice handler read those statics. A touch pick
 * closes the page and then reports the index with a null source. A voice pick arrives as a
 * CommonVoiceEvent while the page is registered on the EventBus, which is only between onResume
 * and onPause, and it reports the index with the stored source.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.ugc.event.CommonVoiceEvent;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.PageNavigator;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoAddrSelectPage extends BaseMiddlePage implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private LinearLayout rootView;
    private ListView cityList;
    private View closeButton;
    /**
     * Static, so this value and the ones below outlive any one page instance until a setter
     * replaces them.
     */
    private static SimpleAdapter adapter;
    /**
     * Rows keyed by "name", "uid" and "geo"; voice picks check their index against this list, not
     * against the adapter.
     */
    private static ArrayList<HashMap<String, String>> placeInfo = new ArrayList<>();
    private static ClickListener clickListener;
    private static CharSequence title;
    /**
     * The source string passed to the listener on voice picks; voice picks are ignored while it is
     * empty.
     */
    private static String from;
    public static class Holder {
    }

    public static void setFrom(String from) {
        AutoAddrSelectPage.from = from;
    }

    public static void setPlaceInfo(ArrayList<HashMap<String, String>> placeInfo) {
        AutoAddrSelectPage.placeInfo = placeInfo;
    }

    public static void setTitle(CharSequence title) {
        AutoAddrSelectPage.title = title;
    }

    /**
     * Resolves the resource through getContext(), which returns the context saved in onAttach, so
     * the page must be attached before this is called.
     */
    public void setTitle(int titleId) {
        AutoAddrSelectPage.title = getContext().getText(titleId);
    }

    public static void setAdapter(SimpleAdapter adpter) {
        adapter = adpter;
    }

    public static void setClickListener(ClickListener mAddressItemClickListener) {
        clickListener = mAddressItemClickListener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stretches the root layout to at least the full screen width.
        rootView.setMinimumWidth(SysOSAPIv2.getInstance().getScreenWidth());
        closeButton = rootView.findViewById(R.id.lv_close_btn);
        titleView = (TextView) rootView.findViewById(R.id.alertTitle);
        cityList = (ListView) rootView.findViewById(R.id.lsv_citylist);
        closeButton.setOnClickListener(this);
        ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.show");
        // Runs after the views are found, because showList writes to titleView and cityList.
        showList();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true once goBack has been called.
        super.onBackPressed();
        goBack();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (LinearLayout) inflater.inflate(R.layout.auto_addr_select_page, container, false);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, this limits voice events to the time the page is
        // resumed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String infoToUpload() {
        return super.infoToUpload();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.lv_close_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Returns the context saved in onAttach rather than the base class's, so it is null until the
     * page is attached.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    public void showList() {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        // With no static adapter set, this step sets none on the list.
        if (adapter != null) {
            cityList.setAdapter(adapter);
        }
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adp, View view,
                                    final int position, long id) {
                // The page closes before the listener runs, and touch picks pass null as the
                // source, unlike the voice path, which passes from.
                goBack();
                clickListener.onItemSelected(position,null);
            }
        });
    }

    public void onEventMainThread(CommonVoiceEvent commonVoiceEvent) {
        VoiceResult mVoiceResult = commonVoiceEvent.getVoiceResult();
        // Out-of-range indexes are ignored; for example, index 3 with three rows fails the upper
        // bound.
        if (mVoiceResult.index >= 0 && mVoiceResult.index < placeInfo.size()) {
            int tIndex = mVoiceResult.index;

            String mAddress = placeInfo.get(tIndex).get("name");
            String mUid = placeInfo.get(tIndex).get("uid");
            String s = placeInfo.get(tIndex).get("geo");

            // Reported only when the row has both a name and a uid and a source string has been
            // set.
            if (!TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(from)) {
                clickListener.onItemSelected(tIndex,from);
            }
        }
    }

    public interface ClickListener {
        /**
         * index is the row position; from is null for touch picks and the stored source for voice
         * picks.
         */
        void onItemSelected(int index,String from);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the page is destroyed, removes the stack record keyed by MapsActivity and this
        // class name.
        HistoryRecord myRecord = new HistoryRecord(MapsActivity.class
                .getName(), AutoAddrSelectPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(myRecord);
    }

    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        // Only the "select" action is handled; any other action stops the voice session and
        // resumes.
        if (!TextUtils.isEmpty(voiceResult.action) && "select".equals(voiceResult.action)) {
            dispatchVoiceResult(voiceResult);
        } else {
            VoiceSessionManager.getInstance().stopVoiceAndResume();
        }
    }

    /**
     * When called from handleVoiceResult the action is "select", so this opens
     * AutoCommonAddrSearchPage with the action and the full result. It then posts the result as a
     * CommonVoiceEvent, which onEventMainThread receives if this page is still registered.
     */
    private void dispatchVoiceResult(VoiceResult voiceResult) {

        if (!TextUtils.isEmpty(voiceResult.action)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", voiceResult.action);
            bundle.putSerializable("VoiceResult", voiceResult);
            PageNavigator.navigateToPage(AppContext.getCachedContext(), AutoCommonAddrSearchPage.class.getName(), bundle);
        }
        EventBus.getDefault().post(new CommonVoiceEvent(voiceResult));
    }
}
