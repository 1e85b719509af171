/*
 * Shows a place's detail card over the live map and keeps the map, its overlays and a data-bound
 * page model in step with the selected place. On first creation the page builds an AutoPoiStore
 * from its arguments and asks its controller for details. The page is then told of results through
 * update, which picks the data to show and inflates a card into the detail area or moves the
 * overlay focus. Map taps, property callbacks on the page helper and layout buttons feed new
 * places back through the same controller. onDestroyView undoes the map state that onViewCreated
 * set up.
 */
package com.baidu.baiduauto.poi;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.CrossProcessStarter;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.route.car.widget.AutoRouteMapLayout;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.mapview.DefaultMapViewListener;
import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.poi.base.SearchState;
import com.baidu.baidumaps.poi.card.PoiHeaderCard;
import com.baidu.baidumaps.poi.card.PoiViewHolder;
import com.baidu.baidumaps.poi.controller.PoiDetailMapController;
import com.baidu.baidumaps.poi.newpoi.auto.store.AutoPoiStore;
import com.baidu.baidumaps.poi.newpoi.auto.voice.VoiceResultHandler;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.BMBarManager;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.PoiOverlay;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONObject;

/**
 * Acts as the Observer of the POI detail controller, as the owner of the map click listener and as
 * the host of the layout's action handler; poiModel and voiceHandler are created once and reused
 * when the page is navigated back to.
 */
public class AutoPoiPage extends BaseMiddlePage implements Observer {
  public static final String TAG = AutoPoiPage.class.getName();
  /**
   * Request code that tags the login activity so onActivityResult can tell its result apart from
   * route-layout results.
   */
  private static final int LOGIN_REQUEST_CODE = 0x6f;
  private AutoRouteMapLayout routeMapLayout;
  private LinearLayout detailContent;
  private View detailView;
  private PoiViewHolder detailCard;
  /**
   * Set to the controller's POI state each time showDetail inflates a card and later passed to the
   * nearby search; it stays null until the first card is shown.
   */
  private SearchState searchCenter;
  private AutoPoiStore poiModel;
  private View bottomView;
  private VoiceResultHandler voiceHandler;
  private UserLocationCallback userLocationCallback;
  private PoiLocationCallback poiLocationCallback;
  private PoiInfoChangedCallback poiInfoChangedCallback;

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registers the page with the controller; update only acts on notifications whose observable
    // is a PoiDetailMapController.
    poiModel.poiController.registerView(this);

    // Rebuilt on every view creation; the back, activity-result and map-click paths check it for a
    // showing UGC event.
    routeMapLayout = new AutoRouteMapLayout(TaskManagerFactory.getTaskManager().getContext());

    AutoMapControls autoMapControls =
        new AutoMapControls(TaskManagerFactory.getTaskManager().getContext());
    autoMapControls.setCurMapViewListener(new MapClickListener());
    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.map_container);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.END;
    // The launcher button inside the shared controls is hidden, and the controls are pinned to the
    // end edge at full height.
    autoMapControls.findViewById(R.id.auto_home_launcher_button_layout).setVisibility(View.GONE);
    frameLayout.addView(autoMapControls, layoutParams);

    // The global map handler now points at these controls; onDestroyView resets it, so the two
    // calls must stay paired.
    OpenControlManager.getInstance().setMapHandler(autoMapControls.getMapHandler());

    // The offset centering is undone by centerMapNoOffset in onDestroyView.
    PoiMapHelper.centerMapWithOrientationOffset();

    bindObservers();

    ControlLogStatistics.getInstance().addLog("map_lite_poipage_show");
    CrossProcessStarter.getInstance().onPoiPageShow();

    // On back navigation the earlier controller state is kept, so no arguments are reapplied and
    // no new request is made.
    if (!isNavigateBack()) {
      initPoiArguments();
      // The bundle is restored first because shouldRequestPoi decides from the restored state.
      poiModel.poiController.restoreFromBundle(getPageArguments());
      if (poiModel.poiController.shouldRequestPoi()) {
        applyClickSource();
      }
      // A place found by voice: its reply is spoken.
      if (getArguments().getBoolean("return_voice_intent_response")) {
        voiceHandler.showVoiceCard();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only a fresh page builds the store; onCreateView and onViewCreated rely on these fields
    // surviving when the page is navigated back to.
    if (!isNavigateBack()) {
      poiModel = new AutoPoiStore(this);
      voiceHandler = new VoiceResultHandler(poiModel.poiController);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The binding is inflated once and its root is returned again on back navigation, so
    // detailContent keeps pointing at the first inflation's view.
    if (!isNavigateBack()) {
      poiModel.binding =
          DataBindingUtil.inflate(inflater, R.layout.auto_poi_page, null, false);
      detailContent =
          (LinearLayout) poiModel.binding.getRoot().getRootView()
              .findViewById(R.id.poi_detail_content);
      poiModel.binding.setModel(poiModel.pageHelper);
      poiModel.binding.setHandler(new ActionHandler());
    }

    return poiModel.binding.getRoot();
  }

  @Override
  public void update(Observable observable, Object data) {
    // data must be a non-null Integer; a null value fails when unboxed and any other type fails
    // the cast.
    final int type = (Integer) data;
    int i = type;
    if (observable instanceof PoiDetailMapController) {
      // Codes 0 and 1 rebuild the card, 3 and 5 change the overlay focus, and any other code is
      // ignored.
      switch (i) {
        case 0:
          refreshPoiDetail();
          break;
        case 1:
          // Setting photoCount to 1 satisfies the first alternative in hasCloudContent, so the
          // refresh prefers a cloud template when the Inf carries one.
          poiModel.poiController.getPoiState().photoCount = 1;
          poiModel.poiController.getPoiState().sortType = 6;
          refreshPoiDetail();
          break;
        case 3:
          // Runs later as a task on the POI detail module, so the overlay is looked up when the
          // task runs and a missing overlay is skipped.
          LooperManager.executeTask(Module.POI_DETAIL_MODULE, new LooperTask(
                  250) {
            @Override
            public void run() {
              PoiOverlay overlay = (PoiOverlay) MapViewFactory.getInstance().getMapView()
                      .getOverlay(PoiOverlay.class);
              if (overlay != null) {

                // The focus index leaves out the sub-POI entries ahead of the main results; with
                // pageIndex 5 and 2 sub contents the overlay focuses item 3.
                if (poiModel.poiController.getSubPoiContents() != null && !poiModel.poiController.getSubPoiContents().isEmpty()
                        && (poiModel.poiController.getPoiState().pageIndex - poiModel.poiController.getSubPoiContents().size() >= 0)) {
                  // A place from a recommendation is always focused at index 0, whatever pageIndex
                  // holds.
                  if (poiModel.poiController.getPoiState().isFromRecommend) {
                    overlay.setFocus(0, true,
                            poiModel.poiController.getPoiState().detailInfo.uid);
                  } else {
                    overlay.setFocus(
                            poiModel.poiController.getPoiState().pageIndex
                                    - poiModel.poiController.getSubPoiContents().size(), true,
                            poiModel.poiController.getPoiState().detailInfo.uid);
                  }
                } else if (poiModel.poiController.getPoiState().isFromRecommend) {
                  overlay.setFocus(0, true,
                          poiModel.poiController.getPoiState().detailInfo.uid);
                } else {
                  // Without sub contents, or when pageIndex is below their count, pageIndex is
                  // used unchanged.
                  overlay.setFocus(poiModel.poiController.getPoiState().pageIndex, true,
                          poiModel.poiController.getPoiState().detailInfo.uid);
                }
              }
            }
          }, ScheduleConfig.forData());
          break;
        case 5:
          // Clears the focus on the overlay's first item instead of focusing a place.
          LooperManager.executeTask(Module.POI_DETAIL_MODULE, new LooperTask(
                  150) {
            @Override
            public void run() {
              PoiOverlay overlay = (PoiOverlay) MapViewFactory.getInstance().getMapView()
                      .getOverlay(PoiOverlay.class);
              if (overlay != null) {
                overlay.setFocus(0, false);
              }
            }
          }, ScheduleConfig.forData());
          break;

        default:
          break;
      }
    }
  }

  /**
   * Resets the loading and scroll flags so the card is built in its loaded, collapsed state before
   * the data is chosen.
   */
  private void refreshPoiDetail() {
    poiModel.poiController.getPoiState().isLoading = false;
    poiModel.poiController.getPoiState().loadState = 2;
    poiModel.poiController.getPoiState().detailPosition = 0;
    poiModel.poiController.getPoiState().detailOffset = 0;
    poiModel.poiController.getPoiState().isExpanded = false;
    poiModel.poiController.getPoiState().isScrolled = false;
    Object data;
    // The source is chosen in order: special address results use the list entry, otherwise a
    // cloud-template Inf, otherwise the plain detail info.
    if (isSpecialPoi()) {
      data = getCurrentContents();
    } else {
      if (hasCloudContent()) {
        Inf inf =
            PoiDetailMapController.resolveInfFromState(poiModel.poiController
                .getPoiState());
        data = loadCloudTemplate(inf);
      } else {
        data = getDetailInfo();
      }
    }
    // With no data the current card is left as it was.
    if (data != null) {
      showDetail(data);
    }
  }

  private void showDetail(final Object data) {
    // A null card leaves the detail area untouched; otherwise the area is emptied before the new
    // view is inflated.
    detailCard = PoiViewHolder.create(poiModel, data, 0, poiModel.poiController.getPoiState());
    if (detailCard != null) {
      detailContent.removeAllViews();
      searchCenter = poiModel.poiController.getPoiState();
      detailView = detailCard.inflate(LayoutInflater.from(TaskManagerFactory.getTaskManager().getContext()));
      // Both branches attach the view only when the card is bound, and only the loading branch
      // refreshes the header's progress; an unbound card leaves the area empty.
      if (searchCenter.isLoading) {
        if (detailCard instanceof PoiHeaderCard) {
          ((PoiHeaderCard) detailCard).updateProgress();
        }
        if (detailCard.isBound()) {
          detailContent.removeAllViews();
          detailContent.addView(detailView);
        }
      } else {
        if (detailCard.isBound()) {
          detailContent.removeAllViews();
          detailContent.addView(detailView);
        }
      }
    }
  }

  private PoiDetailInfo getDetailInfo() {
    return poiModel.poiController.getPoiState().detailInfo;
  }

  /**
   * A template that fails to parse is dropped quietly, and the same Inf is returned either way so
   * the card still shows.
   */
  private Inf loadCloudTemplate(final Inf inf) {
    if (inf != null && inf.getContent() != null
        && !inf.getContent().getCloudTemplate().isEmpty()) {
      try {
        Template template = Template.parseFrom(inf.getContent().getCloudTemplate().toByteArray());
        if (template != null) {
          poiModel.poiController.applyTemplate(template);
        }
      } catch (IOException ioe) {
      }
    }
    return inf;
  }

  private boolean hasCloudContent() {
    Inf inf =
        PoiDetailMapController.resolveInfFromState(poiModel.poiController
            .getPoiState());
    // && binds tighter than ||, so maxResults == 1 only counts together with sortType != 932; any
    // one alternative also needs an Inf with a cloud template and loadStatus not 4.
    return (poiModel.poiController.getPoiState() != null && (poiModel.poiController
        .getPoiState().photoCount == 1
        || poiModel.poiController.getPoiState().isAdShown
        || poiModel.poiController.getPoiState().isSelectedMode
        || poiModel.poiController.getPoiState().isTrafficMode
        || poiModel.poiController.getPoiState().maxResults == 1
        && poiModel.poiController.getPoiState().sortType != 932))
        && inf != null && inf.hasContent() && inf.getContent().hasCloudTemplate()
        && poiModel.poiController.getPoiState().loadStatus != 4;
  }

  /**
   * Bus searches index the child contents by searchType, while other searches index the
   * accumulated contents by pageIndex.
   */
  private PoiResult.Contents getCurrentContents() {
    PoiResult.Contents currentContents;
    if (poiModel.poiController.getPoiState().isBusSearch) {
      List<PoiResult.Contents> contents =
          poiModel.poiController.getChildrenContents();
      currentContents =
          selectContents(poiModel.poiController.getPoiState().searchType, contents, true);
    } else {
      List<PoiResult.Contents> contents =
          poiModel.poiController.getAccPoiContents();
      currentContents = selectContents(poiModel.poiController.getPoiState().pageIndex, contents, false);
    }
    return currentContents;
  }

  /**
   * Returns null for a null or empty list; otherwise it returns one entry after applying any cloud
   * template it holds.
   */
  private PoiResult.Contents selectContents(int index,
      List<PoiResult.Contents> contents, boolean isChild) {
    PoiResult.Contents current;
    if (contents != null && !contents.isEmpty()) {
      // The index is shifted past the sub-POI entries only when it is at least their count; index
      // 7 with 3 sub contents becomes 4.
      if (poiModel.poiController != null && poiModel.poiController.getSubPoiContents() != null
          && !poiModel.poiController.getSubPoiContents().isEmpty()
          && (index - poiModel.poiController.getSubPoiContents().size() >= 0)) {
        index = index - poiModel.poiController.getSubPoiContents().size();
      }

      // A one-item list always yields that item, and an index at or past the end falls back to the
      // first entry; index 4 in a list of 4 becomes 0.
      if (contents.size() == 1) {
        index = 0;
      } else {
        if (index >= contents.size()) {
          index = 0;
        }
      }

      // A template parse failure is ignored and the entry is still returned.
      final PoiResult.Contents poiInfo = contents.get(index);
      if (poiInfo != null && !poiInfo.getCloudTemplate().isEmpty()) {
        try {
          Template cloudTmpl = Template.parseFrom(poiInfo.getCloudTemplate()
              .toByteArray());
          poiModel.poiController.applyTemplate(cloudTmpl);
        } catch (IOException e) {
        }
      }
      current = contents.get(index);
    } else {
      current = null;
    }
    return current;
  }

  /**
   * True only for address searches with a filter or refresh flag and one of three sortType values.
   */
  private boolean isSpecialPoi() {
    return (poiModel.poiController.getPoiState().isFilterApplied || poiModel.poiController.getPoiState().isRefresh)
        && (poiModel.poiController.getPoiState().sortType == 302
        || poiModel.poiController.getPoiState().sortType == 21 || poiModel.poiController.getPoiState().sortType == 11)
        && poiModel.poiController.getPoiState().isAddrSearch;
  }

  /**
   * Marks the load as started and tags the request with a click source, if one applies, before
   * asking the controller for details.
   */
  private void applyClickSource() {
    poiModel.poiController.getPoiState().loadStatus = 2;
    String clickSrc = null;
    Bundle arg = new Bundle();
    // The filter check comes first, so a filtered result with sortType 510 is tagged "bkg" even
    // when a marker test would also match.
    if (poiModel.poiController.getPoiState().isFilterApplied
        && poiModel.poiController.getPoiState().sortType == 510) {
      clickSrc = "bkg";
    } else if (poiModel.poiController.getPoiState().mode == 17 || isMarkerClick()) {
      clickSrc = "marker";
    }
    if (!TextUtils.isEmpty(clickSrc)) {
      arg.putString("cl_src", clickSrc);
    }
    poiModel.poiController.searchPoiDetail(arg);
  }

  /**
   * Requires mode 5000 together with a searchId of 17 or 8.
   */
  private boolean isMarkerClick() {
    return poiModel.poiController.getPoiState().mode == 5000
        && (poiModel.poiController.getPoiState().searchId == 17
        || poiModel.poiController.getPoiState().searchId == 8);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Reverses the offset centering and the map handler from onViewCreated, removes the overlays
    // and markers the page drew, and drops its observers.
    PoiMapHelper.centerMapNoOffset();
    FavoriteManager.getInstance().deleteFavorite(FavoriteManager.FavoriteKind.POI);
    PoiMapHelper.clearPoiOverlays();
    PoiMapHelper.clearDynamicOverlay();
    PoiMapHelper.clearChildPoiOverlay();
    PoiMapHelper.hideMarkers();
    PoiMapHelper.clearMarksAndBusLines();
    BMBarManager.getInstance().clearOverlay();
    OpenControlManager.getInstance().resetMapHandler();
    // Without this the next onViewCreated would add a second set of callbacks next to the old
    // ones.
    unbindObservers();
  }

  /**
   * Runs on every onViewCreated, including back navigation, and adds a new set of callbacks to the
   * reused pageHelper fields each time. onDestroyView removes them again.
   */
  private void bindObservers() {
    userLocationCallback = new UserLocationCallback();
    poiLocationCallback = new PoiLocationCallback();
    poiInfoChangedCallback = new PoiInfoChangedCallback();
    poiModel.pageHelper.location.addOnPropertyChangedCallback(userLocationCallback);
    poiModel.pageHelper.location.addOnPropertyChangedCallback(poiLocationCallback);
    poiModel.pageHelper.inf.addOnPropertyChangedCallback(poiInfoChangedCallback);
  }

  /**
   * The null check makes a second call harmless; all three callbacks are set and cleared together,
   * so testing one of them is enough.
   */
  private void unbindObservers() {
    if (userLocationCallback != null) {
      poiModel.pageHelper.location.removeOnPropertyChangedCallback(userLocationCallback);
      poiModel.pageHelper.location.removeOnPropertyChangedCallback(poiLocationCallback);
      poiModel.pageHelper.inf.removeOnPropertyChangedCallback(poiInfoChangedCallback);
      userLocationCallback = null;
      poiLocationCallback = null;
      poiInfoChangedCallback = null;
    }
  }

  /**
   * Missing integer keys read as 0, a place counts as a favourite only when fromfav is exactly 1,
   * and puid starts empty.
   */
  private void initPoiArguments() {
    Bundle args = getArguments();
    String uid = args.getString("uid");
    String name = args.getString("poi_name");
    int x = args.getInt("poi_x");
    int y = args.getInt("poi_y");
    boolean isFav = args.getInt("fromfav") == 1;
    poiModel.pageHelper.bindPoi(uid, "", name, isFav, x, y);
  }

  /**
   * The toast is chosen from the favourite state before it is toggled: the first message when the
   * place is already a favourite, the second otherwise.
   */
  private void toggleFavorite() {
    if (poiModel.pageHelper.favorite.get()) {
      MToast.show("取消收藏");
    } else {
      MToast.show("收藏成功");
    }
    poiModel.listHelper.toggleFavorite();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Null-guarded, as nothing shown here assigns bottomView.
    if (bottomView != null) {
      bottomView.setEnabled(true);
    }
  }

  /**
   * Returns silently without an activity or app context and only shows a toast when offline;
   * otherwise the login result comes back through onActivityResult.
   */
  public void gotoLogin(Activity activity) {
    if (activity == null || AppContext.getContext() == null) {
      return;
    }
    boolean isNetworkAva = NetworkUtil.isNetworkAvailable(AppContext.getContext());
    if (!isNetworkAva) {
      MToast.show(activity, R.string.no_network_txt);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("src", "AutoPoiPage");
      final PassSDKLoginUtil sapiLogin = new PassSDKLoginUtil(bundle);
      sapiLogin.startLogin(activity, "show_qrcode", LOGIN_REQUEST_CODE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After login the favourite is toggled only if the user is now signed in, so a cancelled login
    // changes nothing.
    if (requestCode == LOGIN_REQUEST_CODE) {
      if (AccountManager.getInstance().isLoggedIn()) {
        toggleFavorite();
      }
    } else if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
      routeMapLayout.handleActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public boolean onBackPressed() {
    // Back is always consumed; while a UGC event shows, the layout handles it first and its popup
    // is dismissed if it did not.
    if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
      if (!routeMapLayout.handleBackPress()) {
        routeMapLayout.dismissUgcPopupWindow();
      }
    } else if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
      routeMapLayout.closeUgcPage();
    } else {
      // Otherwise the page closes and asks the previous page to clear its keyword.
      Bundle bundle = new Bundle();
      bundle.putBoolean("clear_key_word", true);
      goBack(bundle);
    }
    return true;
  }

  /**
   * Stores the tapped object's arguments in the controller and requests details if the restored
   * state calls for it.
   */
  private void handleMapObj(final MapObj mapObj) {
    final Bundle arg = poiModel.poiController.buildPoiArgs(mapObj);
    // loadStatus is set to 1 here and becomes 2 in applyClickSource when a request is actually
    // sent.
    poiModel.poiController.getPoiState().loadStatus = 1;
    if (arg != null) {
      poiModel.poiController.restoreFromBundle(arg);
    }
    if (poiModel.poiController.shouldRequestPoi()) {
      applyClickSource();
    }
  }

  /**
   * Turns map taps into new selections: each handler updates the controller through handleMapObj
   * before bindPoi changes the helper fields that the property callbacks watch.
   */
  private class MapClickListener extends DefaultMapViewListener {

    /**
     * Plain point taps do nothing on this page.
     */
    @Override
    protected void onGeoPointClick(GeoPoint pt) {
    }

    @Override
    protected void onFavouritePoiClick(MapObj poiItem) {
      // The favourite is found by the tapped text; with no match the tap is ignored, and the name
      // and uid come from the favourite record.
      FavSyncPoi favSyncPoi = FavoritePois.getPoiInstance().getFavPoiInfo(poiItem.strText);
      if (favSyncPoi != null) {
        String uid = favSyncPoi.poiId;
        String puid = poiItem.puid;
        String name = favSyncPoi.poiName;
        int x = poiItem.geoPt.getIntX();
        int y = poiItem.geoPt.getIntY();
        handleMapObj(poiItem);
        poiModel.pageHelper.bindPoi(uid, puid, name, true, x, y);
      }
    }

    @Override
    protected void onPoiMarkerClick(MapObj mapObj) {
      // If the layout handles the back press the code falls through and selects the marker; only
      // an unhandled press dismisses the popup and stops.
      if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
        if (!routeMapLayout.handleBackPress()) {
          routeMapLayout.dismissUgcPopupWindow();
          return;
        }
      } else if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
        routeMapLayout.closeUgcPage();
        return;
      }
      String uid = mapObj.strUid;
      String puid = mapObj.puid;
      String name = mapObj.strText;
      int x = mapObj.geoPt.getIntX();
      int y = mapObj.geoPt.getIntY();
      handleMapObj(mapObj);
      poiModel.pageHelper.bindPoi(uid, puid, name, false, x, y);
    }

    @Override
    public void onClickedPoiObj(List<MapObj> poiObjs) {
      // Only the first object of a non-empty list is used; any showing UGC page is closed first.
      if (poiObjs == null || poiObjs.isEmpty()) {
        return;
      }
      if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
        routeMapLayout.closeUgcPage();
      }
      MapObj mapObj = poiObjs.get(0);
      String uid = mapObj.strUid;
      String puid = mapObj.puid;
      String name = mapObj.strText;
      if (!TextUtils.isEmpty(name)) {
        // Backslashes are stripped from the name before it is bound.
        name = name.replace("\\", "");
      }
      int x = mapObj.geoPt.getIntX();
      int y = mapObj.geoPt.getIntY();
      // A place counts as a favourite when a saved favourite exists at its coordinates.
      boolean isFav = PlaceUtils.checkGeoLocFav(x, y) != null;
      handleMapObj(mapObj);
      poiModel.pageHelper.bindPoi(uid, puid, name, isFav, x, y);
    }

    @Override
    public void onClickedBackground(int x, int y) {
      // While a UGC event shows, the tap only acts on it; otherwise the page closes.
      if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
        if (!routeMapLayout.handleBackPress()) {
          routeMapLayout.dismissUgcPopupWindow();
        }
        return;
      } else if (routeMapLayout != null && routeMapLayout.isUgcEventShowing()) {
        routeMapLayout.closeUgcPage();
        return;
      }
      goBack();
    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj mapObj, boolean bugvent) {
      // A null object is ignored.
      if (mapObj != null) {
        routeMapLayout.showUgcEvent(mapObj.strUid, bugvent);
      }
    }

  }

  /**
   * Moves the map to each new location; hidden pages ignore the change.
   */
  private class PoiLocationCallback
      extends android.databinding.Observable.OnPropertyChangedCallback {
    @Override
    public void onPropertyChanged(android.databinding.Observable observable, int i) {
      if (isHidden()) {
        return;
      }
      Point point = ((ObservableField<Point>) observable).get();
      PoiMapHelper.animateMapTo(point);
    }
  }

  /**
   * Shares the location field with PoiLocationCallback and adds a focus marker at the new point.
   */
  private class UserLocationCallback
      extends android.databinding.Observable.OnPropertyChangedCallback {
    @Override
    public void onPropertyChanged(android.databinding.Observable observable, int i) {
      if (isHidden()) {
        return;
      }
      Point point = ((ObservableField<Point>) observable).get();
      PoiMapHelper.addFocusMarker(com.baidu.mapframework.app.fpstack.TaskManagerFactory.getTaskManager().getContext(), point);
    }
  }

  private class PoiInfoChangedCallback
      extends android.databinding.Observable.OnPropertyChangedCallback {
    /**
     * The last uid drawn as a dynamic overlay; a new callback is made on each bind, so it starts
     * empty after every view creation.
     */
    private String lastUid = null;

    @Override
    public void onPropertyChanged(android.databinding.Observable observable, int i) {
      if (isHidden()) {
        return;
      }

      // A repeat notification for the uid already shown is ignored.
      if (!TextUtils.isEmpty(lastUid) && TextUtils.equals(poiModel.pageHelper.uid.get(), lastUid)) {
        return;
      }

      // A non-null Inf draws the click overlay and records its uid, and a null one hides the
      // overlay for the recorded uid.
      Inf inf = ((ObservableField<Inf>) observable).get();
      if (inf != null) {
        // Existing marks are shrunk and removed only when the Inf's offline value is 0.
        if (inf.getOffline() == 0) {
          PoiMapHelper.shrinkAndRemoveMarks();
        }
        PoiMapHelper.showDynamicClickOverlay(inf);
        lastUid = poiModel.pageHelper.uid.get();
      } else if (!TextUtils.isEmpty(lastUid)) {
        PoiMapHelper.hideDynamicPoi(lastUid);
        lastUid = null;
      }
    }
  }

  /**
   * Bound to the layout through setHandler; each method takes the clicked View to match
   * data-binding listener signatures.
   */
  public class ActionHandler {
    public void onMoreClick(View view) {
      poiModel.listHelper.startRouteSearchPage(com.baidu.mapframework.app.fpstack.TaskManagerFactory.getTaskManager().getContext());
    }

    public void onCloseClick(View view) {
      // Clears the whole page stack before opening the map page, so back does not return here.
      TaskManagerFactory.getTaskManager().clear();
      TaskManagerFactory.getTaskManager().navigateTo(com.baidu.mapframework.app.fpstack.TaskManagerFactory.getTaskManager().getContext(), MapFramePage.class.getName());
      ControlLogStatistics.getInstance().addLog("map_lite_poiclose_click");
    }

    public void onFavoriteClick(View view) {
      // A favourite needs sign-in: signed out, the login page opens and onActivityResult retries.
      if (!AccountManager.getInstance().isLoggedIn()) {
        gotoLogin(getActivity());
        return;
      }
      toggleFavorite();
    }

    public void onRouteClick(View view) {
      poiModel.listHelper.goToPoi(getActivity());
    }

    public void onAroundSearchClick(View view) {
      // searchCenter is null until a card has been shown.
      poiModel.listHelper.openNearbyOrMorePoi(getActivity(), searchCenter);
      ControlLogStatistics.getInstance().addLog("map_lite_poisearcharound_click");
    }

    public void onBackClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("clear_key_word", true);
      goBack(bundle);
      ControlLogStatistics.getInstance().addLog("map_lite_poiback_click");
    }

    public void onRetryClick(View view) {
      poiModel.listHelper.retry();
    }
  }

  /**
   * voiceHandler exists only after onCreate ran on a fresh page.
   */
  @Override
  public void handleVoiceResult(VoiceResult voiceResult) {
    voiceHandler.handleVoiceResult(voiceResult);
  }

  /**
   * Reports a fixed page name and this class's name; if building the JSON throws, the parent's
   * value is used.
   */
  @Override
  public String infoToUpload() {
    try {
      JSONObject object = new JSONObject();
      object.put("pgname", "POIListPage");
      object.put("pgid", AutoPoiPage.class.getName());

      return object.toString();
    } catch (Exception e) {
    }

    return super.infoToUpload();
  }
}
