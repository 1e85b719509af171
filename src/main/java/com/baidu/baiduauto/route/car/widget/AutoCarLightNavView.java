/*
 * Hosts the light-navigation scene: it starts route guidance through the shared SceneController
 * and places the top, tabs, full-screen and map cards, whose content comes from that controller.
 * Only the one-argument constructor runs the full setup: startNavigation, inflateLayout, bindViews
 * and onStart, which ends in onResume. rebuildView repeats the same sequence. The controller
 * reaches back through lightNavCallback, whose prepareBundle codes are turned into
 * CarNavController actions. Teardown runs through onDestroyView, which calls onPause, then
 * restartGuidance, then release. A NavStateManager state change triggers that teardown and then
 * notifies the back listener.
 */
package com.baidu.baiduauto.route.car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.card.LightNaviMapCard;
import com.baidu.baiduauto.route.car.card.LightNaviScreenCard;
import com.baidu.baiduauto.route.car.card.LightNaviTabsCard;
import com.baidu.baiduauto.route.car.card.LightNaviTopCard;
import com.baidu.baiduauto.route.car.voice.CarNavController;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.loading.LightNavLoadCard;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavGuideController;
import com.baidu.baidunavis.control.NavStateManager;
import com.baidu.baidunavis.modules.locallimit.LocalLimitEvent;
import com.baidu.baidunavis.modules.locallimit.LocalLimitManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.scenefw.CardFactory;
import com.baidu.mapframework.voice.voicepanel.VoiceStatusEvent;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.navisdk.bridge.api.BridgeApi;
import com.baidu.navisdk.bridge.api.SceneController;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.ModuleManager;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.listener.ContainerProvider;
import com.baidu.navisdk.module.lightnav.voice.VoiceRequestBuilder;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.util.BMEventBus;

import de.greenrobot.event.EventBus;

public class AutoCarLightNavView extends FrameLayout implements BMEventBus.OnEvent {
    /**
     * Name that the EventBus2 listener returns from getName.
     */
    public static final String SCENE_NAME = "LightNaviScene";

    private Activity activity;
    private View rootView;
    private FrameLayout fullScreenContainer;
    private FrameLayout resultCardContainer;
    private FrameLayout mapContainer;
    private FrameLayout topContainer;

    private RelativeLayout loadLayout;
    private OnBackClickListener backClickListener;
    private LightNavLoadCard loadingView;

    private LightNaviTopCard topCard;

    private LightNaviTabsCard tabsCard;
    private LightNaviMapCard mapCard;
    private LightNaviScreenCard screenCard;
    private CarNavController carNavController;
    private SceneController naviController;
    private BaseMapViewListener mapViewListener;


    private MapsActivity.KeyDownListener keyListener;

    /**
     * Registered for LocalLimitEvent in onResume and removed in pauseGuidance. Only events whose
     * type is 3 are passed to LocalLimitManager; other types and other objects are ignored.
     */
    private EventBus2.EventListener2 eventListener = new EventBus2.EventListener2() {
        @Override
        public void onEvent(Object object) {
            if (object instanceof LocalLimitEvent) {
                LocalLimitEvent event = (LocalLimitEvent) object;
                if (event.type == 3) {
                    LocalLimitManager.getInstance().handleEvent(event);
                }
            }
        }

        @Override
        public String getName() {
            return SCENE_NAME;
        }
    };

    /**
     * Given to the scene controller in startNavigation. It offers no container of its own (null,
     * layout id 0), says it is not showing, and supplies the container activity as context.
     */
    private ContainerProvider lightNavCallback = new ContainerProvider() {

        @Override
        public boolean isShowing() {
            return false;
        }

        @Override
        public Context getContext() {
            return TaskManagerFactory.getTaskManager().getContainerActivity();
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void setTitle(String title) {
            NaviLauncher.getInstance().setTitle(title);

        }

        // Sends message 3040 to NaviLauncher's handler when a handler exists and does nothing
        // otherwise.
        @Override
        public void refresh() {
            if (NaviLauncher.getInstance().getHandler() != null) {
                Message sucMsg = NaviLauncher.getInstance().getHandler().obtainMessage(3040);
                sucMsg.sendToTarget();
            }

        }

        @Override
        public ViewGroup getContainer() {
            return null;
        }

        @Override
        public void setPageType(int pageType) {
            // Writes into a static field of CarRouteManager, so the value is shared with every
            // other reader of that field.
            CarRouteManager.carFocusIndex = pageType;
        }

        // Passes the height on to onHeightChanged, whose body is empty, so height changes have no
        // effect here.
        @Override
        public void setStyle(int heght) {
            onHeightChanged(heght);
        }

        // Turns request codes into CarNavController calls: 1 shows card detail, 2 shows a plan, 4
        // goes back, 5 opens the navigation page, 6 and 10 both dispatch the bundle, and 8 handles
        // an intervention. Other codes are ignored, and the result is always null.
        // carNavController is created before this provider is registered, so it is set whenever
        // these calls arrive.
        @Override
        public Bundle prepareBundle(int i, Bundle bundle) {
            switch (i) {
                case 1:
                    carNavController.showCardDetail(bundle);
                    break;
                case 2:
                    carNavController.showPlan(bundle);
                    break;
                case 4:
                    carNavController.back();
                    break;
                case 5:
                    carNavController.showNavPage(bundle);
                    break;
                case 6:
                    carNavController.dispatchEvent(bundle);
                    break;
                case 8: {
                    // Code 8 needs a non-empty "interveneId" string; a null bundle, a missing key
                    // or an empty value does nothing.
                    if (bundle != null
                            && bundle.containsKey("interveneId")
                            && !TextUtils.isEmpty(bundle.getString("interveneId"))
                            ) {
                        handleIntervene(bundle.getString("interveneId"));
                    }
                }
                break;
                case 10:
                    carNavController.dispatchEvent(bundle);
                    break;
                default:
                    break;
            }
            return null;
        }
    };
    /**
     * Reacts only to messages whose what is 1500, the number that startTrajectory passes to
     * scheduleMessage together with this handler. It then tells the controller that loading has
     * finished.
     */
    private Handler timeoutHandler = new MainLooperHandler2("LNS") {
        @Override
        public void onMessageReceived(Message msg) {
            if (msg != null && msg.what == 1500) {
                naviController.onLoadFinished();
            }
        }
    };

    /**
     * Only this constructor builds the scene. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public AutoCarLightNavView(Context context) {
        super(context);
        activity = (Activity) context;
        initView(context);
    }

    /**
     * Stores the activity but builds no views or navigation, so an instance created this way stays
     * empty until rebuildView is called.
     */
    public AutoCarLightNavView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public AutoCarLightNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }


    /**
     * startNavigation has to run first, because findAndAttachCards uses carNavController and
     * onStart uses naviController.
     */
    private void initView(Context context) {
        startNavigation();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        addView(inflateLayout(layoutInflater, AutoCarLightNavView.this));
        bindViews();
        onStart();
    }

    /**
     * Creates the controllers, registers the provider, starts trajectory recording and the route,
     * hooks up the bus and key listener, starts the navi scene, and waits for the panel to be
     * ready.
     */
    public void startNavigation() {
        carNavController = new CarNavController(getContext());
        naviController = BridgeApi.getInstance().getSceneController();
        naviController.init(null, TaskManagerFactory.getTaskManager().getContainerActivity());
        naviController.setContainerProvider(lightNavCallback);
        startTrajectory();
        // The destination of the car route page when the session has none (as full navigation takes it).
        NavNode endNode = NavSessionHolder.getInstance().getEndNode() != null ? NavSessionHolder.getInstance().getEndNode()
                : RoutePreferenceUtil.getEndNavNode(RoutePreferenceUtil.getCurrentCars());
        Cars cars = RoutePreferenceUtil.getCurrentCars();
        // The point is filled in only when the destination has no geoPoint and the route result
        // holds end entries. The last end entry is used.
        if (endNode != null && endNode.geoPoint == null && cars != null && cars.hasOption()
                && cars.getOption().getEndCount() > 0) {
            // A destination chosen by its uid: its place as the route result gives it.
            String[] xy = cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getPt().split(",");
            if (xy.length == 2) {
                endNode.geoPoint = NavSettings.getInstance().convertPoint(
                        new Point(Double.parseDouble(xy[0]), Double.parseDouble(xy[1])), false);
            }
        }
        NaviLauncher.getInstance().startRoute(NavSessionHolder.getInstance().getStartNode(), endNode, "ipo", "default");
        NavControlManager.getInstance().init(TaskManagerFactory.getTaskManager().getContainerActivity().getApplicationContext(),1);
        EventBus.getDefault().register(this);
        // Key forwarding is set up only when the container is a MapsActivity. The controller's
        // onKey result becomes the listener's result, and release removes the same listener
        // instance.
        if (TaskManagerFactory.getTaskManager().getContainerActivity() instanceof MapsActivity) {
            keyListener = new MapsActivity.KeyDownListener() {
                @Override
                public boolean onKey(int keyCode, KeyEvent event) {
                    return naviController.onKey(keyCode, event);
                }
            };
            ((MapsActivity) TaskManagerFactory.getTaskManager().getContainerActivity()).addKeyListener(keyListener);
        }
        startWithBundle(null);
        // When the panel is ready, the full-screen container that findAndAttachCards hid is shown
        // and the loading card is hidden.
        LightNavManager.getInstance().addPanelReadyListener(new LightNavManager.PanelReadyListener() {
            @Override
            public void onPanelReady() {
                fullScreenContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Inflates without attaching to a parent and ignores container. It clears loadLayout so that
     * attachLoadingView looks up the load layout again in the new root.
     */
    public View inflateLayout(LayoutInflater inflater, final ViewGroup container) {
        PerfTrace.record(6, "AutoCarResultPage onCreateView", System.currentTimeMillis());
        rootView = inflater.inflate(R.layout.route_car_light_nav_page, null, false);
        loadLayout = null;
        attachLoadingView();
        return rootView;
    }

    /**
     * The loading card is created once and reused across inflations. It is removed from its old
     * parent first, because Android throws IllegalStateException when a view that already has a
     * parent is added again.
     */
    private void attachLoadingView() {
        if (loadLayout == null) {
            loadLayout = (RelativeLayout) rootView.findViewById(R.id.lightnav_card_load_layout);
            if (loadingView == null) {
                loadingView = new LightNavLoadCard(getContext());
            }
            if (loadLayout != null && loadingView != null) {
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                loadLayout.addView(loadingView);
            }
        }
    }


    /**
     * Overrides the usual window-root lookup to return the inflated page root instead. Every
     * container lookup in findAndAttachCards goes through this, and it is null before
     * inflateLayout.
     */
    @Override
    public View getRootView() {
        return rootView;
    }


    public void bindViews() {

        findAndAttachCards();

    }


    /**
     * 找到相应View容器，并将Card添加到相应View容器中
     */
    private void findAndAttachCards() {
        mapContainer = (FrameLayout) getRootView().findViewById(R.id.fl_map_container);
        fullScreenContainer = (FrameLayout) getRootView().findViewById(R.id.fl_full_screen_container);
        resultCardContainer = (FrameLayout) getRootView().findViewById(R.id.result_card_container);
        topContainer = (FrameLayout) getRootView().findViewById(R.id.route_top_container);

        // The cards get their content from the scene controller's views in their onCreate, so the
        // controller must be initialized before this point.
        topCard = (LightNaviTopCard) CardFactory.createCard(LightNaviTopCard.class);
        tabsCard = (LightNaviTabsCard) CardFactory.createCard(LightNaviTabsCard.class);
        screenCard = (LightNaviScreenCard) CardFactory.createCard(LightNaviScreenCard.class);
        mapCard = (LightNaviMapCard) CardFactory.createCard(LightNaviMapCard.class);

        // Each container is cleared before the card is added, so rebuildView does not stack a
        // second set of cards.
        topContainer.removeAllViews();
        topContainer.addView(topCard);

        resultCardContainer.removeAllViews();
        resultCardContainer.addView(tabsCard);

        fullScreenContainer.removeAllViews();
        fullScreenContainer.addView(screenCard);
        // Stays hidden until the panel-ready callback from startNavigation makes it visible.
        fullScreenContainer.setVisibility(View.GONE);

        mapContainer.removeAllViews();
        mapContainer.addView(mapCard);

        // The POI card container is looked up in the current root, so after a rebuild it points to
        // the new layout.
        carNavController.setPoiCardContainer((ViewGroup) getRootView().findViewById(R.id.lightnav_poi_card_container));
    }


    /**
     * Sets map theme and scene 2, and replaces a null bundle with an empty one, so startNavi never
     * receives null.
     */
    public void startWithBundle(Bundle bundle) {
        NavMapManager.getInstance().handleMapThemeAndScene(2);
        Bundle args = bundle == null ? new Bundle() : bundle;
        naviController.startNavi(args);
    }


    /**
     * Turns off 3D gestures (isGesture3DEnabled is always false), installs the teardown listener
     * and records the control state under "cctc" before creating and resuming the controller.
     */
    public void onStart() {
        NavMapManager.getInstance().addNaviMapListener();
        NavMapManager.getInstance().set3DGestureEnable(isGesture3DEnabled());
        NavStateManager.getInstance().setListener(new NavStateManager.Listener() {
            @Override
            public void onStateChanged() {
                // On a state change it tears the view down and then calls backClickListener.
                // setOnBackClickListner must therefore be called before any change arrives, or
                // this throws NullPointerException.
                onDestroyView();
                backClickListener.onBackClick();
            }
        });
        NavStateManager.getInstance().startListening();
        NavSettings.getInstance().setValue("cctc", NavControlManager.getInstance().getCurrentState());
        naviController.onCreate();
        onResume();
    }


    /**
     * The order matters: onPause clears the state listener, restartGuidance hides and releases the
     * controller, and release then destroys it and unregisters everything.
     */
    public void onDestroyView() {
        onPause();
        restartGuidance();
        release();
    }

    public void setOnBackClickListner(OnBackClickListener onBackClickListner) {
        backClickListener = onBackClickListner;
    }

    public interface OnBackClickListener {

        public void onBackClick();
    }


    /**
     * Undoes onStart: it puts 3D gestures back to the global setting, removes the "cctc" entry and
     * clears the NavStateManager listener, so later state changes no longer cause teardown.
     */
    public void onPause() {
        NavMapManager.getInstance().removeNaviMapListener();
        NavMapManager.getInstance().set3DGestureEnable(GlobalConfig.getInstance().isOpen3D());
        NavGuideController.getInstance().stop();
        NavSettings.getInstance().remove("cctc", NavControlManager.getInstance().getCurrentState());
        naviController.onPause();
        NavStateManager.getInstance().setListener((NavStateManager.Listener) null);


    }


    /**
     * Resumes and shows the controller, makes the tabs background transparent, and registers the
     * map and LocalLimitEvent listeners that pauseGuidance removes.
     */
    public void onResume() {

        naviController.onResume();

        if (tabsCard != null) {
            tabsCard.setBackgroundColor(Color.TRANSPARENT);
        }

        naviController.onShow();
        naviController.onCreateView();

        setMapListener();
        EventBus2.getInstance().register(eventListener, LocalLimitEvent.class);

    }


    /**
     * Reverses the listener registration done in onResume and resets LocalLimitManager. The bus is
     * cast to EventBusImpl so that its unregister method can be called.
     */
    public void pauseGuidance() {
        removeMapListener();
        naviController.onHide();
        LocalLimitManager.getInstance().reset();
        ((EventBusImpl) EventBus2.getInstance()).unregister(eventListener);
    }


    /**
     * In spite of its name, this hides the scene and then releases the controller; it does not
     * start guidance again.
     */
    public void restartGuidance() {

        pauseGuidance();
        releaseNavi();
    }


    public void releaseNavi() {
        naviController.onRelease();
    }


    /**
     * Always false, so onStart always turns 3D gestures off.
     */
    public boolean isGesture3DEnabled() {
        return false;
    }


    /**
     * Pairs with startNavigation. It destroys NavControlManager for the same application context,
     * destroys the controller, unregisters from the event buses and removes the key listener if
     * one was added.
     */
    public void release() {
        NavControlManager.getInstance().destroy(TaskManagerFactory.getTaskManager().getContainerActivity().getApplicationContext());
        naviController.onDestroy();
        EventBus.getDefault().unregister(this);
        BMEventBus.getInstance().unregist(this);
        if (TaskManagerFactory.getTaskManager().getContainerActivity() instanceof MapsActivity) {
            if (keyListener != null) {
                ((MapsActivity) TaskManagerFactory.getTaskManager().getContainerActivity()).removeKeyListener(keyListener);
            }
        }

    }

    /**
     * 处理干预事件
     */
    private void handleIntervene(String interveneId) {
        LocalLimitManager.getInstance().setMode(3);
        LocalLimitManager.getInstance().reset();
        LocalLimitManager.getInstance().handleIntervene(interveneId);
    }

    /**
     * The start name comes from RoutePlanModel's start node, falling back to getStartName when it
     * is null or empty. When the model is missing, an empty name is recorded.
     */
    private void startTrajectory() {
        RoutePlanModel rpm = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        String startName = "";
        if (rpm != null && rpm.getStartNode() != null) {
            startName = rpm.getStartNode().getName();
        }
        Activity act = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (rpm != null && (startName == null || startName.length() == 0)) {
            startName = rpm.getStartName(act, true);
        }
        TrajectoryController.getInstance().startRecord(
                "", startName, 2, true, false);
        StatisticsManager.getInstance().onEvent("8.2.1", "1", null, null);

        TrajectoryController.getInstance().startRecordForNaviResult(2);

        // Passes the handler and the number 1500 that timeoutHandler checks for as the message
        // code.
        ModuleManager.getInstance().scheduleMessage(act, timeoutHandler, 1500);

    }


    public void onHeightChanged(int heght) {
    }

    public String getLightNaviTag() {
        return VoiceRequestBuilder.build();
    }


    /**
     * Maps voice START, FINISH and CANCEL to the matching controller calls, and logs a statistic
     * on START. Other statuses and other event types are ignored, and nothing is forwarded while
     * naviController is null.
     */
    @Override
    public void onEvent(Object object) {
        if (object instanceof VoiceStatusEvent) {
            VoiceStatusEvent voiceProgressEvent = (VoiceStatusEvent) object;

            if (voiceProgressEvent.status == VoiceWidget.VoiceState.START) {
                StatisticsManager.getInstance().onEvent("3.c.z", null, null, "2");
                if (naviController != null) {
                    naviController.onVoiceStart();
                }
            } else if (voiceProgressEvent.status == VoiceWidget.VoiceState.FINISH) {
                if (naviController != null) {
                    naviController.onVoiceFinish();
                }
            } else if (voiceProgressEvent.status == VoiceWidget.VoiceState.CANCEL) {
                if (naviController != null) {
                    naviController.onVoiceCancel();
                }
            }

        }
    }

    /**
     * Clears the listener on the shared map view, removing the one setMapListener installed.
     */
    private void removeMapListener() {
        MapGLSurfaceView mMapView = MapViewFactory.getInstance().getMapView();
        mMapView.getController().setMapViewListener(null);
    }

    private void setMapListener() {
        MapGLSurfaceView mMapView = MapViewFactory.getInstance().getMapView();
        MapController controller = mMapView.getController();
        controller.setMapViewListener(getLightNaviMapViewListener());
    }

    /**
     * Creates one listener on first use and reuses it. Its compass, location, favourite and POI
     * marker click handlers have empty bodies.
     */
    private BaseMapViewListener getLightNaviMapViewListener() {
        if (mapViewListener == null) {
            mapViewListener = new BaseMapViewListener() {

                @Override
                protected void onCompassClick(MapObj mapObj) {

                }

                @Override
                protected void onLocationPointClick(MapObj mapObj) {
                }

                @Override
                protected void onFavouritePoiClick(MapObj mapObj) {

                }

                @Override
                protected void onPoiMarkerClick(MapObj mapObj) {

                }
            };
        }
        return mapViewListener;
    }

    /**
     * Repeats initView's sequence using the stored activity, without tearing down first.
     * Containers are cleared in findAndAttachCards, so cards are not doubled.
     */
    public void rebuildView() {
        startNavigation();
        removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        addView(inflateLayout(layoutInflater, this));
        bindViews();
        onStart();
    }
}
