/*
 * Drives the ETA panel on the route result page as a single shared instance. initView binds the
 * views under a given root, fills two aligned rows of 48 time labels, and wires a touch listener
 * on topScrollView that forwards each event to scrollView. setEtaState switches the panel among
 * loading, failure, history and message layouts by integer code, and onRouteIndexClick maps the
 * controller's per-route states onto those codes. A drag that ends far enough from where it began
 * starts a 10 ms polling loop on scrollHandler; once the scroll offset stops changing,
 * onScrollFinish snaps to the nearest step and scrolls both views there. It then refreshes the
 * seven day rectangles with a grow animation and a delayed time text. Step, route index, labels
 * and ETA items are read from and written to SearchDomainController, so initView must succeed
 * before the state and scroll calls do anything, and release must run before initView can bind a
 * new root.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.routeresult.logic.tab.state.RouteTabState;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.task.handler.MainLooperHandler2;

/**
 * 路线结果页 ETA（预计到达时间）面板，单例
 */
public class EtaPanel {
    /**
     * The log tag is taken from SearchDomainController's simple name, so these log lines share
     * that tag.
     */
    private static final String TAG = SearchDomainController.class.getSimpleName();
    /**
     * Holder idiom: INSTANCE is created when getInstance first touches the nested class, and JVM
     * class initialisation ensures it is built once.
     */
    private static final class SingletonHolder {
        private static EtaPanel INSTANCE = new EtaPanel();
    }

    public static EtaPanel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Row of plain time labels that initTimeLabels fills; release clears it and drops the
     * reference.
     */
    LinearLayout moveContainer = null;
    private RouteResultPage viewContext;
    private Activity activity;
    private boolean initialized = false;
    private int downX = 0;            // DOWN 时的x坐标
    private int moveX = 0;            // MOVE 时的x坐标
    private int upX = 0;              // UP 时的x坐标
    /**
     * Holds a raw screen x right after ACTION_UP; the polling handler then overwrites it with
     * scrollView's scroll offset, and onScrollFinish reads it as that offset.
     */
    private int lastScrollX = 0;      // 上次的滚动坐标

    /**
     * The seven day rectangles are reached by index 0 to 6 through getRectangle; forthEtaRectangle
     * is the one at index 4.
     */
    private LinearLayout firstEtaRectangle;
    private LinearLayout secondEtaRectangle;
    private LinearLayout thirdEtaRectangle;
    private LinearLayout fourthEtaRectangle;
    private LinearLayout forthEtaRectangle;
    private LinearLayout sixthEtaRectangle;
    private LinearLayout seventhEtaRectangle;
    private TextView dateTitle;
    private TextView etaSevenNoText;
    private TextView etaDisText;
    /**
     * The lower scroll view is driven by events forwarded from topScrollView, so the two rows
     * scroll together.
     */
    TimeHorizontalScrollView scrollView;
    /**
     * The upper scroll view receives the touches; updateClipRect keeps setting its clip rect as it
     * scrolls.
     */
    TimeHorizontalScrollView topScrollView;

    private LinearLayout loadContainer;
    private TextView etaBadText;
    private RelativeLayout failContainer;
    private RelativeLayout hisShowContainer;
    private TextView failRightText;
    private TextView failLeftText;
    private RelativeLayout placeholderContainer;
    private LinearLayout largeMoveContainer;
    private ViewGroup rootView;

    private View midLine;

    private TextView floatTab;

    /**
     * Shown only when updateBlankSpace is called with true.
     */
    private TextView blankSpace;

    /**
     * Private so the holder's INSTANCE is the only instance.
     */
    private EtaPanel() {

    }

    /**
     * Runs only once per binding: a second call, or one with a null root or page, only logs. The
     * order matters: activity must be set before the label builders create TextViews, and
     * findViews must fill the containers before labels are added to them. initialized is set last,
     * after the listeners are in place.
     */
    public void initView(RouteResultPage viewContext, ViewGroup root) {
        if (!initialized && root != null && viewContext != null) {
            NavLogUtils.logDebug(TAG, "initView start!!!");
            this.viewContext = viewContext;
            activity = this.viewContext.getActivity();
            rootView = root;
            findViews(root);
            // Touches the controller singleton before the label builders read step width, edge
            // width and labels from it.
            SearchDomainController.getInstance();
            initTimeLabels();
            initLargeTimeLabels();
            initScrollView();
            initListener();
            initialized = true;
            NavLogUtils.logDebug(TAG, "initView end!!!");
        } else {
            // Also the path after a successful bind, until release or setInitialized(false) clears
            // the flag.
            NavLogUtils.logDebug(TAG, "initView fail!!! mInitialized = " + initialized + ", root = " + root + "viewContext = " + viewContext);
        }
    }

    /**
     * Binds every view by id from the given root; the scroll view setup below runs in the same
     * pass.
     */
    private void findViews(ViewGroup root) {
        moveContainer = (LinearLayout) root.findViewById(R.id.move_container);
        largeMoveContainer = (LinearLayout) root.findViewById(R.id.large_move_container);
        firstEtaRectangle = (LinearLayout) root.findViewById(R.id.first_eta_rectangle);
        secondEtaRectangle = (LinearLayout) root.findViewById(R.id.second_eta_rectangle);
        thirdEtaRectangle = (LinearLayout) root.findViewById(R.id.third_eta_rectangle);
        fourthEtaRectangle = (LinearLayout) root.findViewById(R.id.fourth_eta_rectangle);
        forthEtaRectangle = (LinearLayout) root.findViewById(R.id.forth_eta_rectangle);
        sixthEtaRectangle = (LinearLayout) root.findViewById(R.id.six_eta_rectangle);
        seventhEtaRectangle = (LinearLayout) root.findViewById(R.id.seven_eta_rectangle);
        scrollView = (TimeHorizontalScrollView) root.findViewById(R.id.scroll_view);
        floatTab = (TextView) root.findViewById(R.id.float_tab);
        topScrollView = (TimeHorizontalScrollView) root.findViewById(R.id.top_scroll_view);
        midLine = root.findViewById(R.id.mid_line);
        // Only the top view gets true; it is also the only view that updateClipRect gives a clip
        // rect.
        scrollView.setRect(false);
        topScrollView.setRect(true);
        topScrollView.invalidate();
        loadContainer = (LinearLayout) root.findViewById(R.id.eta_load_container);
        failContainer = (RelativeLayout) root.findViewById(R.id.eta_fail_container);
        failRightText = (TextView) root.findViewById(R.id.fail_right_tx);
        failLeftText = (TextView) root.findViewById(R.id.fail_left_tx);
        etaBadText = (TextView) root.findViewById(R.id.eta_bad_tx);
        hisShowContainer = (RelativeLayout) root.findViewById(R.id.his_show_container);
        blankSpace = (TextView) root.findViewById(R.id.blank_space);
        dateTitle = (TextView) root.findViewById(R.id.date_title);
        etaSevenNoText = (TextView) root.findViewById(R.id.eta_seven_no);
        etaDisText = (TextView) root.findViewById(R.id.eta_dis_tx);
    }

    /**
     * All four checks must pass: ETA usable per EtaHelper, route plan not open and ETA tab
     * enabled, cloud switch equal to 1, and city enabled. For example, with viewContext null and
     * the tab enabled, isRPTabShow is false, so the result rests on the other three.
     */
    public boolean isEtaEnable() {
        // Only an etaSwitch value of exactly 1 counts as enabled; any other value disables the
        // panel.
        boolean isCloudEnabled = RouteDataManager.getInstance().cloudConfig.etaSwitch == 1 ? true : false;
        // && binds tighter than ||, so this is true when the route plan is open or when the ETA
        // tab is disabled.
        boolean isRPTabShow = viewContext != null && viewContext.isRoutePlanOpen()
                || !RouteTabState.isEtaTabEnabled() ? true : false;
        boolean isCityEnabled = SearchDomainController.getInstance().isCityEnabled();
        NavLogUtils.logDebug(SearchDomainController.TAG, "isIsEtaEnable " + isCloudEnabled + "," + isRPTabShow + "," + isCityEnabled + EtaHelper.isEtaUsable());
        return EtaHelper.isEtaUsable() && !isRPTabShow && isCloudEnabled && isCityEnabled;
    }

    /**
     * Lets callers clear or set the flag that every setEtaState call checks.
     */
    public void setInitialized(boolean mInitialized) {
        this.initialized = mInitialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * States 3 and 4 leave both the root visibility and the panel content unchanged, so every
     * branch here only logs. With forceShow, a state 4 call runs first and then one of the
     * branches below still runs.
     */
    public void handleEtaTabShow(boolean forceShow) {
        if (forceShow) {
            NavLogUtils.logDebug(TAG, "handleEtaTabShow force ");
            setEtaState(4);
        }
        if (viewContext != null && viewContext.isRoutePlanOpen()) {
            NavLogUtils.logDebug(TAG, "handleEtaTabShow first ");
            setEtaState(3);
        } else if (!RouteTabState.isEtaTabEnabled()) {
            NavLogUtils.logDebug(TAG, "handleEtaTabShow mid ");
            setEtaState(3);
        } else {
            NavLogUtils.logDebug(TAG, "handleEtaTabShow last ");
            setEtaState(4);
        }
    }

    /**
     * Retry click on the failure layout: it reads the current route index, shows the loading
     * layout (state 0), then asks the controller to request that route's ETA again.
     */
    private void initListener() {
        if (failRightText != null) {
            failRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = EtaHelper.getCurrentRouteIndex();
                    EtaPanel.this.setEtaState(0);
                    SearchDomainController.getInstance().retryEtaRequest(index);
                }
            });
        }

    }

    /**
     * Codes: 0 loading; 1 failure with the retry texts; 2 history container; 3 and 4 leave the
     * content alone; 5 shows msg in etaBadText; 7 in etaDisText; 6 in etaSevenNoText. Any other
     * code only updates the root visibility. For 5 a null msg keeps the old text, and for 6 and 7
     * a null or empty msg does.
     */
    public void setEtaState(int state, String msg) {
        NavLogUtils.logDebug(TAG, "setEtaState.state:" + state + ",mInitialized:" + initialized);
        if (!initialized) {
            NavLogUtils.logDebug(TAG, "not init yet");
            return;
        }
        // Root visibility is settled before the inner containers, using the route plan and tab
        // checks.
        ensureRootViewVisibility(state);
        if (state == 0) {
            loadContainer.setVisibility(View.VISIBLE);
            failContainer.setVisibility(View.GONE);
            hisShowContainer.setVisibility(View.GONE);
        } else if (state == 1) {
            loadContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.VISIBLE);
            failRightText.setVisibility(View.VISIBLE);
            failLeftText.setVisibility(View.VISIBLE);
            etaBadText.setVisibility(View.GONE);
            hisShowContainer.setVisibility(View.GONE);
            etaDisText.setVisibility(View.GONE);
            etaSevenNoText.setVisibility(View.GONE);
        } else if (state == 2) {
            loadContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.GONE);
            hisShowContainer.setVisibility(View.VISIBLE);
        } else if (state == 3
                || state == 4) {
            // 状态3、4不改变面板内容
        } else if (state == 5) {
            loadContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.VISIBLE);
            failRightText.setVisibility(View.GONE);
            failLeftText.setVisibility(View.GONE);
            etaBadText.setVisibility(View.VISIBLE);
            hisShowContainer.setVisibility(View.GONE);
            if (msg != null) {
                etaBadText.setText(msg);
            }
            etaDisText.setVisibility(View.GONE);
            etaSevenNoText.setVisibility(View.GONE);
        }else if(state == 7){
            loadContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.VISIBLE);
            failRightText.setVisibility(View.GONE);
            failLeftText.setVisibility(View.GONE);
            etaBadText.setVisibility(View.GONE);
            hisShowContainer.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(msg)) {
                etaDisText.setText(msg);
            }
            etaDisText.setVisibility(View.VISIBLE);
            etaSevenNoText.setVisibility(View.GONE);
        }else if(state == 6){
            loadContainer.setVisibility(View.GONE);
            failContainer.setVisibility(View.VISIBLE);
            failRightText.setVisibility(View.GONE);
            failLeftText.setVisibility(View.GONE);
            etaBadText.setVisibility(View.GONE);
            etaDisText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                etaSevenNoText.setText(msg);
            }
            hisShowContainer.setVisibility(View.GONE);
            etaSevenNoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the root when the route plan is open or the ETA tab is disabled, and shows it
     * otherwise; these are the same two checks as isRPTabShow in isEtaEnable. The cloud and city
     * checks are not applied here. States 3 and 4 never change visibility.
     */
    private void ensureRootViewVisibility(int state) {

        if (rootView == null) {
            NavLogUtils.logDebug(TAG, "rootView is null, state = " + state);
            return;
        }
        NavLogUtils.logDebug(TAG, "ensureRootViewVisibility state = " + state + " rootView.getVisibility()=" + rootView.getVisibility());
        if (state == 4 || state == 3) {
            return;
        }
        if (viewContext != null && viewContext.isRoutePlanOpen()) {
            rootView.setVisibility(View.GONE);
        } else if (!RouteTabState.isEtaTabEnabled()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes a null message, so states 5, 6 and 7 keep whatever text their views last held.
     */
    public void setEtaState(int state) {
        if (isInitialized()) {
            setEtaState(state, null);
        }
    }

    /**
     * routeIndex must be a valid index into the controller's route state array, or the access
     * throws. Mapping from route state to panel state: -1 gives 0 and starts a request; 2 gives 1;
     * 0 gives 2 and shows the ETA; 3 gives 5; 4 gives 7; 5 gives 6. Any other value leaves the
     * panel as it is.
     */
    public void onRouteIndexClick(int routeIndex) {
        int state = SearchDomainController.getInstance().getRouteStates()[routeIndex];
        NavLogUtils.logDebug(SearchDomainController.TAG, "onRouteIndexClick " + routeIndex + "," + state);
        if (state == -1) {
            setEtaState(0);
            SearchDomainController.getInstance().requestEta(routeIndex);
        } else if (state == 2) {
            setEtaState(1);
        } else if (state == 0) {
            setEtaState(2);
            showRouteEta(routeIndex);
        } else if (state == 3) {
            setEtaState(5);
        }else if (state == 4) {
            setEtaState(7);
        }else if (state == 5) {
            setEtaState(6);
        }
    }

    /**
     * Keeps the controller's current step, binds it to routeIndex, and refreshes the title and day
     * dates before scrolling, so the rectangles animate with the new route's data. The first valid
     * show after the flag is reset is reported once.
     */
    public void showRouteEta(int routeIndex) {
        if (isInitialized()) {
            int step = SearchDomainController.getInstance().getCurrentStep();
            // Writes the step back unchanged; only the route index actually changes here.
            SearchDomainController.getInstance().setCurrentStep(step);
            SearchDomainController.getInstance().setCurrentRouteIndex(routeIndex);
            updateDateTitle();
            doEtaJumpMove(step);
            reportOnFirstShowValidEta(routeIndex, step);
        }
    }

    /**
     * Sends the event at most once until the controller's flag is reset. The value is step times
     * 0.5 as a string; for example, step 17 gives "8.5" and step 0 gives "0.0".
     */
    public void reportOnFirstShowValidEta(int routeIndex, int step) {
        if (!SearchDomainController.getInstance().isFirstEtaReported()) {
            SearchDomainController.getInstance().setFirstEtaReported(true);
            StatisticsManager.getInstance().onEvent("2.3.8.1", "" + step * 0.5, null, null);
            NavLogUtils.logDebug(TAG, "reportOnFirstShowValidETA routeIndex=" + routeIndex + " step=" + step);
        }
    }

    /**
     * Because the flag is cleared first, a route whose state is 0 is reported again when
     * showRouteEta runs through onRouteIndexClick.
     */
    public void onRouteSwitch(int routeIndex) {
        // 重置首次上报标记后重新展示
        SearchDomainController.getInstance().setFirstEtaReported(false);
        onRouteIndexClick(routeIndex);
    }

    /**
     * Sends one event if any route's state is 0, using the current step times 0.5 (for example,
     * step 4 gives "2.0"). Unlike reportOnFirstShowValidEta, the value goes in the third argument.
     * The loop stops at the first match, so the logged index is that route's index.
     */
    private void reportOnEnterExit(int routeIndex) {
        for (int i = 0; i < SearchDomainController.getInstance().getRouteStates().length; i++) {
            boolean isShouldReport = (SearchDomainController.getInstance().getRouteStates()[i] == 0);
            if (isShouldReport) {
                int step = SearchDomainController.getInstance().getCurrentStep();
                StatisticsManager.getInstance().onEvent("2.3.8.1", null, "" + step * 0.5, null);
                NavLogUtils.logDebug(TAG, "reportOnEnterExit routeIndex=" + i + " step=" + step);
                break;
            }
        }
    }

    /**
     * Public entry point that delegates to the private report.
     */
    public void reportEnterExit(int routeIndex) {
        reportOnEnterExit(routeIndex);
    }

    public void updateBlankSpace(boolean isRoutePlan) {
        if (blankSpace != null) {
            blankSpace.setVisibility(isRoutePlan ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 滚动结束后对齐到最近的时间刻度
     */
    private void onScrollFinish(int x) {
        // Both operands are ints, so the division truncates before Math.ceil runs. Example with
        // stepWidth 40: x 130 gives step 3 and left 10, below the half width of 20, so midX is
        // 120. x 150 gives step 3 and left 30, which rounds up to step 4 and midX 160.
        int step = (int) Math.ceil(lastScrollX / SearchDomainController.getInstance().getStepWidth());
        int left = x - SearchDomainController.getInstance().getStepWidth() * step;
        if (left >= SearchDomainController.getInstance().getStepWidth() / 2) {
            step += 1;
        }
        // Step and route index are stored before updateDateTitle, which reads the title from the
        // controller.
        SearchDomainController.getInstance().setCurrentStep(step);
        SearchDomainController.getInstance().setCurrentRouteIndex(EtaHelper.getCurrentRouteIndex());
        updateDateTitle();
        int midX = step * SearchDomainController.getInstance().getStepWidth();
        // Both views scroll to the same offset, so the plain and selected label rows stay aligned.
        scrollView.smoothScrollTo(midX, 0);
        topScrollView.smoothScrollTo(midX, 0);
        updateClipRect(midX);
        refreshRectangles();
    }

    /**
     * Null views are skipped, and any exception from setGravity is swallowed so that label
     * building continues.
     */
    private void setGravitySafely(TextView textView, int gravity) {
        if (textView != null) {
            try {
                textView.setGravity(gravity);
            } catch (Exception e) {
                // 忽略设置异常
            }
        }
    }

    /**
     * Layout of the row: an invisible spacer of edgeWidth, then 48 centered labels each stepWidth
     * wide, then another invisible spacer. With edgeWidth 100 and stepWidth 40 the row is 2 × 100
     * + 48 × 40 = 2120 px wide, and step n's label starts at 100 + 40n. The controller's label
     * array must hold at least 48 entries.
     */
    private void initTimeLabels() {
        TextView tx = createTimeTextView();
        LinearLayout.LayoutParams lp = null;
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = SearchDomainController.getInstance().getEdgeWidth();
        tx.setLayoutParams(lp);
        // The spacer's text only sets its wrap-content height; INVISIBLE still reserves the space,
        // which keeps the label offsets.
        tx.setText("12:" + String.format("%02d", 0));
        moveContainer.addView(tx);
        tx.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 48; i++) {
            TextView textView = createTimeTextView();
            // The width is given here and set again just below, so both carry stepWidth.
            lp = new LinearLayout.LayoutParams(
                    SearchDomainController.getInstance().getStepWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = SearchDomainController.getInstance().getStepWidth();
            textView.setLayoutParams(lp);
            setGravitySafely(textView, Gravity.CENTER);
            textView.setText(SearchDomainController.getInstance().getTimeLabels()[i]);
            moveContainer.addView(textView);
        }
        TextView txEnd = createTimeTextView();
        LinearLayout.LayoutParams lpEnd = null;
        lpEnd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpEnd.width = SearchDomainController.getInstance().getEdgeWidth();
        txEnd.setLayoutParams(lpEnd);
        txEnd.setText("12:" + String.format("%02d", 0));
        moveContainer.addView(txEnd);
        txEnd.setVisibility(View.INVISIBLE);

    }

    /**
     * Same layout as initTimeLabels, but the 48 labels use the selected style, so the two rows
     * line up label for label. The spacers keep the plain style because they are invisible.
     */
    private void initLargeTimeLabels() {
        TextView tx = createTimeTextView();
        LinearLayout.LayoutParams lp = null;
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = SearchDomainController.getInstance().getEdgeWidth();
        tx.setLayoutParams(lp);
        tx.setText("12:" + String.format("%02d", 0));
        largeMoveContainer.addView(tx);
        tx.setVisibility(View.INVISIBLE);
        for (int i = 0; i < 48; i++) {
            TextView t = createSelectedTimeTextView();
            lp = new LinearLayout.LayoutParams(
                    SearchDomainController.getInstance().getStepWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.width = SearchDomainController.getInstance().getStepWidth();
            t.setLayoutParams(lp);
            setGravitySafely(t, Gravity.CENTER);
            t.setText(SearchDomainController.getInstance().getTimeLabels()[i]);
            largeMoveContainer.addView(t);
        }
        TextView txEnd = createTimeTextView();
        LinearLayout.LayoutParams lpEnd = null;
        lpEnd = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpEnd.width = SearchDomainController.getInstance().getEdgeWidth();
        txEnd.setLayoutParams(lpEnd);
        txEnd.setText("12:" + String.format("%02d", 0));
        largeMoveContainer.addView(txEnd);
        txEnd.setVisibility(View.INVISIBLE);
    }

    /**
     * Relies on activity being set; it is null after release. Text is 12 dip in #333333.
     */
    public TextView createTimeTextView() {
        TextView tx = new TextView(activity);
        tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tx.setTextColor(Color.parseColor("#333333"));
        return tx;
    }

    /**
     * The first color is overwritten by #3385ff, and fake bold is applied through the paint.
     */
    public TextView createSelectedTimeTextView() {
        TextView tx = new TextView(activity);
        tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tx.setTextColor(Color.parseColor("#333333"));
        //选中色
        tx.setTextColor(Color.parseColor("#3385ff"));
        TextPaint mPaint = tx.getPaint();
        mPaint.setFakeBoldText(true);
        return tx;
    }

    /**
     * Target offset is step × stepWidth; for example, step 17 with stepWidth 40 scrolls to 680.
     * The clip rect moves to the target at once while the scroll animates.
     */
    public void doEtaJumpMove(int step) {
        int midX = step * SearchDomainController.getInstance().getStepWidth();
        scrollView.smoothScrollTo(midX, 0);
        topScrollView.smoothScrollTo(midX, 0);
        updateClipRect(midX);
        NavLogUtils.logDebug(TAG, "doEtaJumpMove step " + step + "," + midX);
        refreshRectangles();
    }

    /**
     * A null title skips both the title and the seven day dates. Otherwise the controller's week
     * dates array must have at least seven entries.
     */
    public void updateDateTitle() {
        String text = SearchDomainController.getInstance().getTitle();
        if (text != null) {
            dateTitle.setText(text);
            for (int i = 0; i < 7; i++) {
                LinearLayout layout = getRectangle(i);
                TextView tv = layout.findViewById(R.id.date_tx);
                tv.setText(SearchDomainController.getInstance().getWeekDates()[i]);
            }
        }
    }

    /**
     * Indexes outside 0 to 6 fall through to the first rectangle.
     */
    private LinearLayout getRectangle(int index) {
        LinearLayout layout = firstEtaRectangle;
        switch (index) {
            case 0:
                layout = firstEtaRectangle;
                break;
            case 1:
                layout = secondEtaRectangle;
                break;
            case 2:
                layout = thirdEtaRectangle;
                break;
            case 3:
                layout = fourthEtaRectangle;
                break;
            case 4:
                layout = forthEtaRectangle;
                break;
            case 5:
                layout = sixthEtaRectangle;
                break;
            case 6:
                layout = seventhEtaRectangle;
                break;
        }
        return layout;
    }

    /**
     * Time texts are hidden first; each rectangle's delayed task in doAnimation shows its own text
     * again after 500 ms.
     */
    public void refreshRectangles() {
        hideTimeLabels();
        for (int i = 0; i < 7; i++) {
            LinearLayout layout = getRectangle(i);
            doAnimation(layout, i);
        }
    }

    private void hideTimeLabels() {
        for (int i = 0; i < 7; i++) {
            LinearLayout layout = getRectangle(i);
            TextView tx = layout.findViewById(R.id.time_tx);
            tx.setVisibility(View.INVISIBLE);
        }
    }

    private void showTimeLabels() {
        for (int i = 0; i < 7; i++) {
            LinearLayout layout = getRectangle(i);
            TextView tx = layout.findViewById(R.id.time_tx);
            tx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The item is read once and captured, so the delayed task shows the data that was current when
     * it was scheduled. midLine stays hidden until that task runs. The date text set at the end
     * replaces the one updateDateTitle wrote with item.date.
     */
    private void doAnimation(LinearLayout layout, final int index) {
        final SearchDomainController.EtaItem item = SearchDomainController.getInstance().getEtaItems()[index];
        midLine.setVisibility(View.INVISIBLE);
        // 成长的动画
        View tag = layout.findViewById(R.id.eta_tag_tx);
        doGrowAnimation((TextView) tag, index);
        final LinearLayout finalLinearlayout = layout;
        //延迟500毫秒显示评价时间
        TaskScheduler.getInstance().executeDelayed(
                new AsyncTask2("doAnimation-" + getClass().getSimpleName(), null) {
                    @Override
                    protected Object execute() {
                        return updateTimeText();
                    }

                    protected String updateTimeText() {
                        // midLine is nulled by release, so a task that fires after release stops
                        // here.
                        if (midLine == null) {
                            return null;
                        }
                        TextView tx = finalLinearlayout.findViewById(R.id.time_tx);
                        tx.setVisibility(View.VISIBLE);
                        // Items with data show the formatted time in #666666; the others show a
                        // fixed placeholder in #AFAFAF.
                        if (SearchDomainController.getInstance().hasEtaData(index)) {
                            tx.setText(EtaHelper.formatEtaTime(item.time));
                            tx.setTextColor(Color.parseColor("#666666"));
                        } else {
                            tx.setText("\u65e0\u6570\u636e");
                            tx.setTextColor(Color.parseColor("#AFAFAF"));
                        }
                        NavLogUtils.logDebug(taskName, "doAnimation tx " + tx.toString() + item.toString());
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) midLine.getLayoutParams();
                        // The line sits 148 dip down, less the controller's top offset; for
                        // example, at density 2 with topOffset 20 that gives 296 − 20 = 276 px.
                        lp.topMargin = ScreenUtils2.getInstance().dip2px(148) - (int) SearchDomainController.getInstance().getTopOffset();
                        midLine.setLayoutParams(lp);
                        if (!SearchDomainController.getInstance().isEtaHidden()) {
                            midLine.setVisibility(View.VISIBLE);
                        } else {
                            midLine.setVisibility(View.GONE);
                        }
                        return null;
                    }
                }, new Listener(101, 0), 500);
        TextView tx = layout.findViewById(R.id.date_tx);
        tx.setText(item.date);
    }

    /**
     * Skipped once activity is null after release. An item height of exactly 10.0 marks the empty
     * case, which gets a fixed 10 dip bar and the empty drawable. Any other height is used
     * directly as pixels. Pivot Y is set at the item height so the bar scales up from its bottom,
     * from 0 to 1 over 500 ms with deceleration.
     */
    private void doGrowAnimation(TextView textView, int index) {
        if (activity == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView
                .getLayoutParams();
        SearchDomainController.EtaItem item = SearchDomainController.getInstance().getEtaItems()[index];
        if (item.height == 10.0) {
            lp.height = ScreenUtils2.getInstance().dip2px(10);
            // 无数据样式
            textView.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.nsdk_drawable_rr_eta_tangle_empty_shape));
        } else {
            lp.height = (int) item.height;
            // 有数据样式
            textView.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.nsdk_drawable_rr_eta_tangle_shape));
        }
        textView.setLayoutParams(lp);
        // getWidth returns 0 before the first layout, which puts the pivot at the left edge.
        textView.setPivotX(textView.getWidth() / 2);
        textView.setPivotY((float) item.height);
        NavLogUtils.logDebug("doAnimation", "doGrowAnimation data is " + textView.getY() + "," + textView.getHeight());

        final float begin = 0;
        final float end = 1;
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                "scaleY", begin, end);
        animator.setDuration(500);
        animator.setRepeatCount(0); // 不进行循环
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Only logs; initScrollView calls it first.
     */
    public void doOnResume() {
        NavLogUtils.logDebug(TAG, "doONReumse");
    }

    /**
     * 初始化ScrollView监听
     */
    private void initScrollView() {
        doOnResume();
        topScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.onTouchEvent(event);
                handleTouchEvent(event);
                updateClipRect(topScrollView.getScrollX());
                return false;
            }
        });

        topScrollView.setScrollViewListener(new TimeHorizontalScrollView.ScrollListener() {

            @Override
            public void onScrollChanged(
                    TimeHorizontalScrollView scrollView, int x, int y,
                    int oldx, int oldy) {
                updateClipRect(topScrollView.getScrollX());
            }
        });

        if (viewContext != null && viewContext.isRoutePlanOpen()) {
            setEtaState(3);
        }
    }

    /**
     * x is a scroll offset. On MOVE the text changes only when EtaHelper maps x to a step
     * different from the last selected one, and that step is recorded either way. UP hides the
     * tab; any other event shows it with the current departure text.
     */
    private void handleFloatTab(int event, int x) {
        if (event == MotionEvent.ACTION_MOVE) {
            int step = EtaHelper.toStep(x);
            if (step == SearchDomainController.getInstance().getSelectedStep()) {
            } else {
                updateFloatTab(EtaHelper.getDepartureText(x));
                NavLogUtils.logDebug("dingb", "different step show");
            }
            SearchDomainController.getInstance().setSelectedStep(step);
        } else if (event == MotionEvent.ACTION_UP) {
            floatTab.setVisibility(View.INVISIBLE);
        } else {
            floatTab.setVisibility(View.VISIBLE);
            updateFloatTab(EtaHelper.getDepartureText(x));
        }
    }

    /**
     * Hides the line and the time texts while a drag is in progress.
     */
    private void hideMidLine() {
        midLine.setVisibility(View.INVISIBLE);
        hideTimeLabels();
    }

    /**
     * Used when a touch ends without a drag over 3 dp, since no snap follows then.
     */
    private void showMidLine() {
        midLine.setVisibility(View.VISIBLE);
        showTimeLabels();
    }

    /**
     * Listeners are dropped, both label rows are emptied and all view references are cleared.
     * initialized is cleared too, so initView can run again with a new root.
     */
    public void release() {
        if (viewContext != null) {
            viewContext = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (moveContainer != null) {
            moveContainer.removeAllViews();
        }
        if (largeMoveContainer != null) {
            largeMoveContainer.removeAllViews();
        }
        if (topScrollView != null) {
            topScrollView.setOnTouchListener(null);
            topScrollView.setScrollViewListener(null);
        }
        if (failRightText != null) {
            failRightText.setOnClickListener(null);
        }
        // Drops a pending poll so the handler cannot reach scrollView after it is nulled.
        scrollHandler.removeMessages(5);
        initialized = false;
        rootView = null;
        moveContainer = null;
        largeMoveContainer = null;
        firstEtaRectangle = null;
        secondEtaRectangle = null;
        thirdEtaRectangle = null;
        fourthEtaRectangle = null;
        forthEtaRectangle = null;
        sixthEtaRectangle = null;
        seventhEtaRectangle = null;
        dateTitle = null;
        etaSevenNoText = null;
        etaDisText = null;
        scrollView = null;
        topScrollView = null;
        loadContainer = null;
        etaBadText = null;
        failContainer = null;
        hisShowContainer = null;
        failRightText = null;
        failLeftText = null;
        placeholderContainer = null;
        midLine = null;
        floatTab = null;
        blankSpace = null;
    }

    /**
     * 拖动x偏移
     */
    private void updateClipRect(int x) {
        //偏移边缘宽度
        int left = SearchDomainController.getInstance().getEdgeWidth() + x;
        int right = SearchDomainController.getInstance().getEdgeWidth()
                + SearchDomainController.getInstance().getStepWidth() + x;
        Rect rect = new Rect(left, 0, right, ScreenUtils2.getInstance().dip2px(30));
        topScrollView.setClipRect(rect);
        topScrollView.invalidate();
    }

    /**
     * Raw screen x is used because the view's own coordinates shift as it scrolls.
     */
    private void handleTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                NavLogUtils.logDebug("CardRecyclerVew", "ETA --> 收到 ACTION_DOWN 事件");
                downX = (int) motionEvent.getRawX();
                handleFloatTab(MotionEvent.ACTION_DOWN, scrollView.getScrollX());
                break;
            case MotionEvent.ACTION_MOVE:
                NavLogUtils.logDebug("CardRecyclerVew", "ETA --> 收到 ACTION_MOVE 事件");
                moveX = (int) motionEvent.getRawX();
                // Past 3 dp the parent is told not to intercept, so it cannot take over the
                // horizontal drag, and the midline and time texts are hidden.
                if (Math.abs(moveX - downX) > ScreenUtils2.getInstance().dip2px(3)) { // 移动距离超过3dp
                    if (rootView != null && rootView.getParent() != null) {
                        rootView.getParent().requestDisallowInterceptTouchEvent(
                                true);
                    }
                    hideMidLine();
                }
                handleFloatTab(MotionEvent.ACTION_MOVE, scrollView.getScrollX());
                break;

            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so the parent regains interception and the float tab is
            // hidden either way.
            case MotionEvent.ACTION_CANCEL:
                NavLogUtils.logDebug("CardRecyclerVew", "ETA --> 收到 ACTION_UP 事件");
                StatisticsManager.getInstance().onEvent("2.3.8");
                if (rootView != null && rootView.getParent() != null) {
                    rootView.getParent().requestDisallowInterceptTouchEvent(
                            false);
                }

                // Raw x here differs from the scroll offset in most cases, so the first poll
                // usually runs again and stores the real offset. The loop ends once two reads 10
                // ms apart match; for example, reads of 300, 312 and 312 finish at 312.
                lastScrollX = (int) motionEvent.getRawX(); // 获取X坐标
                upX = (int) motionEvent.getRawX();
                if (Math.abs(upX - downX) > ScreenUtils2.getInstance().dip2px(3)) { // 移动距离超过3dp
                    // Polling begins only for a drag over 3 dp; shorter touches show the midline
                    // right away.
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(5), 10);
                } else {
                    showMidLine();
                }
                handleFloatTab(MotionEvent.ACTION_UP, scrollView.getScrollX());
                break;
        }
    }

    /**
     * Handles only message 5, the polling for the end of a scroll; release removes any pending
     * one.
     */
    Handler scrollHandler = new MainLooperHandler2() {
        @Override
        public void onMessageReceived(Message msg) {
            int what = msg.what;
            switch (what) {
                case 5:
                    // 此时已经停止滚动
                    if (lastScrollX == scrollView.getScrollX()) {
                        NavLogUtils.logDebug("scroll", "scroll finish " + lastScrollX);
                        int step = (int) Math.floor(lastScrollX / SearchDomainController.getInstance().getStepWidth());
                        onScrollFinish(lastScrollX);
                    } else {
                        // 每隔10ms检查一次滚动是否结束
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(5), 10);
                        NavLogUtils.logDebug("scroll", "scroll not finish " + lastScrollX + "," + scrollView.getScrollX());
                        lastScrollX = scrollView.getScrollX(); // 记录上次滚动的位置
                    }
                    break;

            }
        }
    };


    /**
     * Empty or null text hides the tab; otherwise the tab is shown and given the text.
     */
    private void updateFloatTab(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            if (floatTab.getVisibility() == View.VISIBLE) {
                floatTab.setVisibility(View.INVISIBLE);
            }
        } else {
            if (floatTab.getVisibility() == View.INVISIBLE) {
                floatTab.setVisibility(View.VISIBLE);
            }
            floatTab.setText(timeStr);
        }
    }
}
