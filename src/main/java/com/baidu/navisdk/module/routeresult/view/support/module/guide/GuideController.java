/*
 * Shows one-time guide overlays on the route-result page and dismisses them again. When the page
 * reaches PART_SUCCESS, it picks a guide kind from the planner and long-distance state, records in
 * BNSettingManager that the guide was shown, builds GuideParams from the SUB_GUIDE module params
 * and creates the matching BaseRouteView. A shown guide is hidden by a tap on its container, by a
 * scheduled task after 20 seconds, by a voice START event, or through isVisible. The guide view,
 * its params and the saved shadow alpha are shared fields, so only the latest guide is tracked.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.module.routeresult.base.BaseRouteView;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.module.routeresult.logic.longdistance.LongDistanceState;
import com.baidu.navisdk.module.routeresult.params.voice.VoiceEvent;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.params.ViewModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

public class GuideController extends BaseSubModule implements EventBus2.EventListener2 {
    private static final String TAG = "BNRRGuideController";
    public static final int GUIDE_TYPE_REFRESH = 0;
    public static final int GUIDE_TYPE_FUTURE_TRIP = 1;
    /**
     * Private aliases of the public type values, plus a third kind used only inside this
     * controller; createGuideController switches on these.
     */
    private static final int KIND_REFRESH = GUIDE_TYPE_REFRESH;
    private static final int KIND_FUTURE_TRIP = GUIDE_TYPE_FUTURE_TRIP;
    private static final int KIND_WEATHER_DOWNLOAD = 2;
    /**
     * 引导20秒后消失
     */
    private static final int DISMISS_DELAY_MS = 20 * 1000;
    /**
     * Shadow alpha while a guide is visible; the shadow's previous alpha is restored on dismiss.
     */
    private static final float SHADOW_ALPHA = 0.7f;

    /**
     * The guide currently or last shown; hideGuide and isVisible act on this one instance.
     */
    private BaseRouteView guideController;
    /**
     * Overwritten in onShow with the shadow's real alpha; this initial value is what onDismiss
     * restores if onShow never ran.
     */
    private float savedShadowAlpha = 0.3f;
    private GuideParams guideParams;

    public GuideController(RouteResultPage viewContext) {
        super(viewContext);
    }


    @Override
    public void onPageStateChanged(PageType type, PageState state) {
        // Guides are considered only at PART_SUCCESS, and not while a route is still being
        // calculated or when the plan was automatic.
        if (state == PageState.PART_SUCCESS) {
            if (BNRoutePlaner.getInstance().isCalculating()
                    || (viewContext != null && viewContext.isAutoPlan())) {
                return;
            }
            // A future-trip calculation only logs and shows no guide.
            if (BNRoutePlaner.getInstance().isFutureTrip()) {
                NavLogUtils.logDebug(TAG, "enterState --> is future trip calc!!!");
            } else {
                // Long-distance routes get the weather-and-download guide and other routes the
                // future-trip guide; each shows at most once, as recorded by its setting flag.
                if (LongDistanceState.getInstance().isLongDistance) {
                    if (!BNSettingManager.isShowedRouteResultWeatherAndDownloadGuide()) {
                        showGuideAfterLayout();
                    }
                } else {
                    if (!BNSettingManager.isShowedRouteResultFutureTripGuide()) {
                        // The flag is set before showing, so the guide is not offered again even
                        // if it cannot be created.
                        BNSettingManager.setShowedRouteResultFutureTripGuide(true);
                        showGuide(KIND_FUTURE_TRIP);
                        // Voice events are listened to only after a guide is shown, so that
                        // starting voice input can hide it.
                        EventBus2.getInstance().register(this, VoiceEvent.class);
                    }
                }
            }
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void onExit() {
        ((EventBusImpl) EventBus2.getInstance()).unregister(this);
    }

    /**
     * 某些view的位置属性需要等待layout之后获取
     * 所以延迟到布局layout完成之后显示引导图
     */
    private void showGuideAfterLayout() {
        // WeatherDownloadGuide reads the weather button's window position, so when the button
        // exists, the guide waits for the next global layout. Without the button it shows at once,
        // with no button positions to use.
        final View view = getWeatherButtonView();
        if (view == null) {
            showWeatherAndDownloadGuide();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the guide is shown only once;
                    // removeOnGlobalLayoutListener exists from API 16, and older releases use the
                    // deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    showWeatherAndDownloadGuide();
                }
            });
        }
    }

    private void showWeatherAndDownloadGuide() {
        // The guide is marked as shown here, so the flag is recorded only when the guide actually
        // starts to show, after layout if it had to wait.
        BNSettingManager.setShowedRouteResultWeatherAndDownloadGuide(true);
        showGuide(KIND_WEATHER_DOWNLOAD);
        EventBus2.getInstance().register(this, VoiceEvent.class);
    }

    /**
     * 显示引导view
     */
    private void showGuide(int guideType) {
        // guideParams must be built before the click listener and the guide view, because both
        // read it.
        setupGuideView(guideType);
        if (guideParams != null && guideParams.getContainerView() != null)
            guideParams.getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide();
                }
            });
        guideController = createGuideController(guideType, guideParams);
        if (guideController != null) {
            guideController.show(false);
            // Schedules the automatic dismissal after DISMISS_DELAY_MS (20000 ms); hideGuide
            // removes this task so that a manual hide does not leave it pending.
            TaskScheduler.getInstance().postDelayed(hideGuideTask, new Listener(1, 0), DISMISS_DELAY_MS);
        }
    }

    /*
     * 设置 GuideParams
     * */
    private void setupGuideView(int guideType) {
        // If the module params are missing, guideParams keeps its previous value, which is null
        // before any guide has been set up.
        ViewModuleParams viewParams = (ViewModuleParams) getModuleParams(SubModule.SUB_GUIDE);
        if (viewParams != null) {
            if (viewParams.containerView != null) {
                // Clears any earlier guide from the container before a new one is added.
                viewParams.containerView.removeAllViews();
            }

            guideParams = new GuideParams();
            guideParams.shadowView = viewParams.view;
            guideParams.setContainerView(viewParams.containerView);
            guideParams.setRootView(viewParams.rootView);
            guideParams.setShowListener(new BaseView.OnShowListener() {
                @Override
                public void onShow(BaseView baseView) {
                    if (guideParams.shadowView != null) {
                        View shadow = guideParams.shadowView;
                        savedShadowAlpha = shadow.getAlpha();
                        shadow.setAlpha(SHADOW_ALPHA);
                        guideParams.shadowView.setVisibility(View.VISIBLE);
                    }
                }
            });
            guideParams.setDismissListener(new BaseView.OnDismissListener() {
                @Override
                public void onDismiss(BaseView baseView) {
                    if (guideParams.shadowView != null) {
                        guideParams.shadowView.setAlpha(savedShadowAlpha);
                        guideParams.shadowView.setVisibility(View.GONE);
                    }
                }
            });
            // Only the weather-and-download guide needs button positions. Key 0 holds the download
            // button and key 1 the weather button, matching what WeatherDownloadGuide reads, and
            // either one may be null.
            if (guideType == KIND_WEATHER_DOWNLOAD) {
                guideParams.buttonViews = new SparseArray<>();
                guideParams.buttonViews.put(0, getDownloadButtonView());
                guideParams.buttonViews.put(1, getWeatherButtonView());
            }
        }
    }


    private BaseRouteView createGuideController(int guideType, GuideParams guideParams) {
        BaseRouteView<GuideParams> controller = null;
        // An unknown type leaves the controller null, so showGuide neither shows nor schedules
        // anything.
        switch (guideType) {
            case KIND_REFRESH:
                controller = new RefreshGuide(viewContext.getActivity(), guideParams);
                break;
            case KIND_FUTURE_TRIP:
                controller = new FutureTripGuide(viewContext.getActivity(), guideParams);
                break;
            case KIND_WEATHER_DOWNLOAD:
                controller = new WeatherDownloadGuide(viewContext.getActivity(), guideParams);
                break;
        }
        return controller;
    }

    /**
     * Removing the pending task as well means a hide by tap, by voice or through isVisible cancels
     * the 20-second timer.
     */
    private void hideGuide() {
        if (guideController != null) {
            guideController.dismiss(false);
            TaskScheduler.getInstance().remove(hideGuideTask, null);
        }
    }

    /**
     * Created with the field initializers, so it exists before any guide is scheduled; the task
     * name uses the runtime class name.
     */
    private AsyncTask2 hideGuideTask = new AsyncTask2("hideGuideView-" + this.getClass().getName(), null) {
        @Override
        protected Object execute() {
            return runHide();
        }

        protected String runHide() {
            hideGuide();
            return null;
        }
    };

    /**
     * Both button lookups run a view-binder API on the page and return the first result only when
     * it is a View; a null, empty or non-View result gives null.
     */
    private View getDownloadButtonView() {
        ModuleViewBinder binder = new ModuleViewBinder(131093);
        ApiResult result = viewContext.executeApi(binder);
        if (result == null || result.results == null || result.results.length == 0) {
            return null;
        }
        Object res = result.results[0];
        return (View) ((res instanceof View) ? res : null);
    }

    private View getWeatherButtonView() {
        ModuleViewBinder binder = new ModuleViewBinder(131094);
        ApiResult result = viewContext.executeApi(binder);
        if (result == null || result.results == null || result.results.length == 0) {
            return null;
        }
        Object res = result.results[0];
        return (View) ((res instanceof View) ? res : null);
    }

    @Override
    public boolean isVisible() {
        // Hides a visible guide as a side effect, so true means a guide was showing and has just
        // been dismissed.
        if (guideController != null && guideController.isShown()) {
            hideGuide();
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof VoiceEvent) {
            VoiceEvent voiceEvent = (VoiceEvent) event;
            // Only a START status hides the guide; other voice statuses are ignored.
            if (voiceEvent.status == VoiceEvent.VoiceStatus.START) {
                hideGuide();
            }
        }
    }
}
