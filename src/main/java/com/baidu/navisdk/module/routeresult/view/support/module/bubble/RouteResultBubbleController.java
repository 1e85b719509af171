/*
 * Shows at most one hint bubble at a time on the route result page, placed beside an anchor button
 * that the page hands back through executeApi. onPageStateChanged drives it: on PART_SUCCESS of a
 * manual plan while the planner is idle, it bumps a counter and tries the candidates in fixed
 * priority (avoid jam, local guide, driving habit, less charge, light nav), stopping at the first
 * one that sets isShowingBubble. Each candidate prepares the shared container and inflates a
 * TextView. It then waits for the anchor's global layout to read window coordinates and attach the
 * bubble with computed margins. Auto-hide timeouts, taps, LOADING/YAWING, dismiss and reset all
 * end in hideBubbles, which clears the container, bubble, anchor and flag.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.bubble;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.routeresult.framework.api.ApiResult;
import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.api.ModuleViewBinder;
import com.baidu.navisdk.module.routeresult.view.support.module.BaseSubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.ModuleData;
import com.baidu.navisdk.module.routeresult.view.support.module.params.BaseModuleParams;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.ybanner.model.BannerTipData;
import com.baidu.navisdk.module.ybanner.model.YBannerModel;
import com.baidu.navisdk.ui.toast.DimensionUtil;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;

public class RouteResultBubbleController extends BaseSubModule {

	/** 存放气泡的容器，便于在指定位置展示气泡 */
	private FrameLayout bubbleContainer;
	/**
	 * The bubble currently shown or waiting for layout. Layout callbacks compare it with the
	 * instance they captured to detect that they are stale.
	 */
	private TextView bubbleView;
	/**
	 * Set as soon as a bubble is queued for layout, before it is attached, so the later candidates
	 * in showRouteBubbles are skipped. Cleared by hideBubbles and by some layout callbacks when
	 * the anchor is unusable.
	 */
	private boolean isShowingBubble = false;
	/**
	 * Anchor for the prefer bubbles, read inside the layout callback. When hideBubbles nulls it, a
	 * pending callback gives up instead of positioning against a dropped view.
	 */
	private View preferButton;
	/** 展示气泡持续的时间 */
	private static final int SHORT_DISPLAY_MS = 5 * 1000;
	/** 展示气泡持续的时间 */
	private static final int LONG_DISPLAY_MS = 10 * 1000;
	/**
	 * Counts PART_SUCCESS passes that reached showRouteBubbles, whether or not a bubble appeared.
	 * The driving habit bubble needs at least MIN_SORT_COUNT, so it can first appear on the third
	 * pass. Only reset() zeroes it.
	 */
	private int sortShownCount = 0;
	/** 最小的展示次数 */
	private static final int MIN_SORT_COUNT = 3;
	/** 驾驶习惯气泡是否已经展示过了 */
	private boolean driveHabitBubbleShown = false;
	private static final String TAG = RouteResultBubbleController.class
			.getSimpleName();

	public RouteResultBubbleController(RouteResultPage viewContext) {
		super(viewContext);
	}

	/**
	 * This module publishes no data, so null is returned.
	 */
	@Override
	public ModuleData getModuleData() {
		return null;
	}

	@Override
	public void onPageStateChanged(PageType pageType, PageState state) {
		// Bubbles are only offered for manual plans. LOADING and YAWING remove any bubble because
		// the route it points at is being replaced.
		if (state == PageState.PART_SUCCESS && viewContext != null
				&& !viewContext.isAutoPlan()) {
			// If the planner is still calculating, the counter is left unchanged. For example, the
			// third idle PART_SUCCESS raises the count to 3 and makes the driving habit bubble
			// eligible.
			if (isRoutePlanIdle()) {
				sortShownCount++;
				showRouteBubbles();
			}
		} else if (state == PageState.LOADING || state == PageState.YAWING) {
			hideBubbles();
		}
	}

	/**
	 * 确保根视图的创建
	 */
	private boolean ensureRootView() {
		// The container is fetched lazily from the SUB_BUBBLE params. Because hideBubbles nulls
		// it, each new bubble fetches it again. Any leftover children are removed and the
		// container is made visible. The result is false only when no params exist, and the cast
		// expects a FrameLayout.
		boolean isSuccess = false;
		if (bubbleContainer == null) {
			BaseModuleParams params = getModuleParams(SubModule.SUB_BUBBLE);
			if (params != null) {
				bubbleContainer = (FrameLayout) params.containerView;
			} else {
				LogUtil.e(TAG, "BNRRBubbleController initRootView failed");
			}
		}

		if (bubbleContainer != null) {
			bubbleContainer.removeAllViews();
			bubbleContainer.setVisibility(View.VISIBLE);
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * showPreferBubble calls onShown once the bubble has been attached, so callers record the
	 * showing only when it actually happened.
	 */
	private interface BubbleListener {
		void onShown();

		void onDismissed();
	}

	/**
	 * 展示路径上的气泡
	 */
	private void showRouteBubbles() {
		// Exits when a bubble is already up or the page is the future travel type.
		if (isShowingBubble
				|| viewContext.getPageType() == PageType.FUTURE_TRAVEL) {
			return;
		}
		// Order sets priority. Each show method sets isShowingBubble synchronously when it queues
		// a bubble, so the check after each call stops the chain before a second bubble can
		// overwrite bubbleView.
		showAvoidJamBubble();
		if (isShowingBubble) {
			return;
		}
		showLocalGuideBubble();
		if (isShowingBubble) {
			return;
		}
		showDrivingHabitBubble();
		if (isShowingBubble) {
			return;
		}
		showLessChargeBubble();
		if (isShowingBubble) {
			return;
		}
		showLightNavBubble();
	}

	/**
	 * 关闭气泡
	 */
	private void hideBubbles() {
		// The timer is cancelled first so a timeout left from this bubble cannot later hide a
		// newer one. Nulling bubbleView makes any pending layout listener see a mismatch and
		// unregister itself. Nulling the container forces ensureRootView to fetch it again.
		cancelAutoHide();
		if (bubbleView != null) {
			bubbleView.setVisibility(View.GONE);
			bubbleView = null;
		}

		if (bubbleContainer != null) {
			bubbleContainer.removeAllViews();
			bubbleContainer.setVisibility(View.GONE);
			bubbleContainer = null;
		}

		preferButton = null;
		isShowingBubble = false;
	}

	/**
	 * 路线上本地导游的气泡显示
	 */
	private void showLocalGuideBubble() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e(TAG, "showLocalGuideBubble isShowingBubble: "
					+ isShowingBubble);
		}
		if (!isShowingBubble) {
			YBannerModel yBannerModel = null;
			if (viewContext != null) {
				yBannerModel = viewContext.getRouteDetailInfo();
			}
			// Requires a banner model with banner info and an enabled tools flag. viewContext is
			// known non-null here, which isToolsFlagEnabled relies on.
			if (yBannerModel != null && yBannerModel.getBannerInfo() != null
					&& isToolsFlagEnabled()) {
				BannerTipData yBannerInfo = yBannerModel.getBannerInfo();
				String title = yBannerInfo.getTitle();
				// For banner type 4 the server title is replaced with a fixed string resource.
				if (yBannerModel.getType() == 4) {
					title = DrawableUtils
							.getString(R.string.nsdk_string_yaw_quick_close_suffix);
				}
				if (LogUtil.LOGGABLE) {
					LogUtil.e(TAG, "showLocalGuideBubble title: " + title);
				}
				if (!TextUtils.isEmpty(title)) {
					// The type is captured now, because the click handler runs later and sets it
					// as the page's route detail type.
					final int yBannerType = yBannerModel.getType();
					boolean initRoot = ensureRootView();
					if (!initRoot) {
						return;
					}
					// The title is parsed as HTML, so the Spanned overload of createBubbleView
					// keeps its styling.
					bubbleView = createBubbleView(
							R.layout.nsdk_layout_route_result_right_bubble,
							Html.fromHtml(title));
					if (bubbleView != null) {
						// If the anchor from binder 131075 is missing, nothing is queued, but
						// ensureRootView has already cleared the container.
						final View toolsView = findApiView(131075);
						if (toolsView != null) {
							isShowingBubble = true;
							final TextView shownBubble = bubbleView;
							// Positioning waits for a global layout so the anchor's window
							// location and height are valid.
							toolsView.getViewTreeObserver()
									.addOnGlobalLayoutListener(
											new ViewTreeObserver.OnGlobalLayoutListener() {
												@Override
												public void onGlobalLayout() {
													// A different current bubble means this one was
													// hidden or replaced, so the listener removes
													// itself.
													if (bubbleView != shownBubble) {
														removeLayoutListener(toolsView, this);
														return;
													}
													// When the anchor is not visible or the state was
													// cleared, the flag drops but the listener stays
													// registered. It retries on the next layout pass.
													if (toolsView == null
															|| toolsView
																	.getVisibility() != View.VISIBLE
															|| bubbleView == null
															|| bubbleContainer == null) {
														isShowingBubble = false;
														return;
													}
													// Unregister before positioning, so later layouts
													// don't move or re-add the bubble.
													if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
														toolsView.getViewTreeObserver()
																.removeOnGlobalLayoutListener(
																		this);
													} else {
														toolsView.getViewTreeObserver()
																.removeGlobalOnLayoutListener(
																		this);
													}

													// 添加点击事件
													bubbleView
															.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	// This tap handler replaces the hide-only one set in
																	// createBubbleView. It hides the bubble first, then
																	// switches the page's route detail type.
																	hideBubbles();
																	// 更新详情类型
																	if (viewContext != null) {
																		viewContext
																				.setRouteDetailType(yBannerType);
																	}
																}
															});

													int[] location = new int[2];
													toolsView.getLocationInWindow(location);

													// The height matches the anchor so both line up
													// vertically. The width is capped at 300dp and the
													// bubble ends 5dp left of the anchor. For example,
													// anchor x 1000, measured width 400 and 5dp = 15px
													// give leftMargin 1000 - 400 - 15 = 585.
													FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
															FrameLayout.LayoutParams.WRAP_CONTENT,
															toolsView.getHeight());
													// 最长宽度限制为300dp
													// 限制最长宽度是为了提高判断准确度
													int bubbleWidth = Math
															.min(measureBubbleWidth(bubbleView),
																	ViewInflater
																			.getResources()
																			.getDimensionPixelSize(
																					R.dimen.navi_dimens_300dp));

													// 图标的左侧
													lp.leftMargin = location[0]
															- bubbleWidth
															- ViewInflater
																	.getResources()
																	.getDimensionPixelSize(
																			R.dimen.navi_dimens_5dp);
													// Margins come straight from window coordinates, so
													// the bubble lines up with the anchor when the
													// container starts at the window origin.
													lp.topMargin = location[1];
													// A view can have only one parent, so any earlier
													// attachment is dropped before addView.
													removeBubbleFromParent();
													bubbleContainer
															.addView(bubbleView, lp);
													bubbleContainer
															.setVisibility(View.VISIBLE);
													// Route-related bubbles stay for the long 10-second
													// duration.
													scheduleAutoHide(LONG_DISPLAY_MS);
												}
											});
						}
					}
				}
			} else {
				if (LogUtil.LOGGABLE) {
					LogUtil.e(
							TAG,
							"showLocalGuideBubble yBannerModel: "
									+ (yBannerModel == null ? "null"
											: yBannerModel.toString()));
				}
			}
		}
	}

	/**
	 * 展示驾驶偏好的气泡
	 */
	private void showDrivingHabitBubble() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e(TAG, "showDrivingHabitBubble isShowingBubble: "
					+ isShowingBubble);
		}
		// All conditions must hold: habit sorting supported, habit sort setting 0, not yet shown
		// in this session, and at least 3 counted passes. The shown flag lives in memory only and
		// is cleared by reset().
		if (!isShowingBubble
				&& PreferNames.getInstance().isDrivingHabitSupported()
				&& BNSettingManager.getRouteSortDrivingHabitValue() == 0
				&& !driveHabitBubbleShown && sortShownCount >= MIN_SORT_COUNT) {
			showPreferBubble(R.string.nsdk_string_route_sort_prefer_bubble_tip,
					new BubbleListener() {
						@Override
						public void onShown() {
							// Set only after the bubble is attached, so a bubble dropped before
							// layout can still appear on a later pass.
							driveHabitBubbleShown = true;
						}

						@Override
						public void onDismissed() {
						}
					});
		}
	}

	/**
	 * 展示少收费的气泡
	 */
	private void showLessChargeBubble() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e(TAG, "showLessChargeBubble isShowingBubble: "
					+ isShowingBubble);
		}
		if (isShowingBubble) {
			return;
		}

		// A persisted one-time flag. The bubble is offered only while bit value 4 is set in the
		// selected preference mask.
		if (!BNSettingManager.isShowedLessChargeBubble()) {
			int selectedPrefer = PreferencePrefs.getInstance().getSelectedPrefer();
			if ((selectedPrefer & 4) == 4) {
				showPreferBubble(
						R.string.nsdk_string_route_sort_less_charge_bubble_tip,
						new BubbleListener() {
							@Override
							public void onShown() {
								// Persisted on attach, so this bubble appears once across
								// sessions.
								BNSettingManager
										.setIsShowedLessChargeBubble(true);
							}

							@Override
							public void onDismissed() {
							}
						});
			}
		}
	}

	/**
	 * 展示偏好设置的气泡
	 * 
	 * @param strId
	 *            展示的文字
	 * @param listener
	 *            气泡状态监听器
	 */
	private void showPreferBubble(int strId, final BubbleListener listener) {
		// The anchor is kept in a field rather than a local because hideBubbles clears it, which
		// the layout callback checks.
		preferButton = findApiView(131073);
		if (preferButton == null) {
			if (LogUtil.LOGGABLE) {
				LogUtil.e(TAG, "showPreferBubble mPreferButton == null");
			}
			return;
		}

		boolean initRoot = ensureRootView();
		if (!initRoot) {
			return;
		}

		bubbleView = createBubbleFromResId(
				R.layout.nsdk_layout_route_result_left_bubble, strId);

		// The flag is set before layout, so the caller's chain stops even though attachment
		// happens later.
		if (bubbleView != null) {
			isShowingBubble = true;
			final TextView shownBubble = bubbleView;
			final View button = preferButton;
			preferButton.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Stale callbacks unregister themselves. After hideBubbles, bubbleView
							// is null and fails this test on the next layout.
							if (bubbleView != shownBubble) {
								removeLayoutListener(button, this);
								return;
							}
							// Clears the flag without unregistering. The next layout then reaches
							// the stale branch above and removes the listener.
							if (preferButton == null) {
								isShowingBubble = false;
								return;
							}
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								preferButton.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							} else {
								preferButton
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}

							int[] location = new int[2];
							preferButton.getLocationInWindow(location);

							// The bubble grows rightwards, so no width measurement is needed. For
							// example, anchor x 40, width 120 and 5dp = 15px give leftMargin 40 +
							// 120 + 15 = 175.
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.WRAP_CONTENT,
									preferButton.getHeight());
							// 图标的右侧
							lp.leftMargin = location[0]
									+ preferButton.getWidth()
									+ ViewInflater
											.getResources()
											.getDimensionPixelSize(
													R.dimen.navi_dimens_5dp);
							lp.topMargin = location[1];
							removeBubbleFromParent();
							bubbleContainer.addView(bubbleView, lp);
							bubbleContainer.setVisibility(View.VISIBLE);

							// Short 5-second display. onShown runs only after a successful attach.
							scheduleAutoHide(SHORT_DISPLAY_MS);
							if (listener != null) {
								listener.onShown();
							}
						}
					});
		}
	}

	/**
	 * 显示执行轻导航的气泡
	 */
	private void showLightNavBubble() {
		if (LogUtil.LOGGABLE) {
			LogUtil.e(TAG, "showLightNavBubble isShowingBubble: "
					+ isShowingBubble);
		}

		// Shown at most once ever, tracked by a persisted flag.
		if (isShowingBubble || BNSettingManager.isShowedLightNaviBubble()) {
			return;
		}

		// Requires the overview to be active. A null viewContext passes here but later yields no
		// bubble from createBubbleView.
		if (viewContext != null && !viewContext.isOverviewActive()) {
			return;
		}

		boolean initRoot = ensureRootView();
		if (!initRoot) {
			return;
		}

		bubbleView = createBubbleFromResId(
				R.layout.nsdk_layout_route_result_bottom_bubble,
				R.string.nsdk_string_light_naiv_bubble_tip);

		if (bubbleView != null) {
			// The anchor comes from binder 131092's sibling id 196610. If it is missing, nothing
			// is queued.
			final View lightNaviBtn = findApiView(196610);
			if (lightNaviBtn != null) {
				isShowingBubble = true;
				final TextView shownBubble = bubbleView;

				lightNaviBtn.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								// This listener also treats a cleared container as stale and
								// unregisters.
								if (bubbleView != shownBubble || bubbleContainer == null) {
									removeLayoutListener(lightNaviBtn, this);
									return;
								}
								if (lightNaviBtn == null) {
									isShowingBubble = false;
									return;
								}
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									lightNaviBtn.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								} else {
									lightNaviBtn.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								}

								// 获取执行轻导航按钮的位置
								int[] location = new int[2];
								lightNaviBtn.getLocationInWindow(location);

								// The bubble height is a fixed 38dp rather than the anchor's
								// height, since the bubble sits above the button.
								int bubbleHeight = ViewInflater.getResources()
										.getDimensionPixelSize(
												R.dimen.navi_dimens_38dp);
								// 复用已经创建的布局
								FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubbleView
										.getLayoutParams();

								// Existing layout params are reused if present. Only new ones get
								// the 38dp height.
								if (lp == null) {
									lp = new FrameLayout.LayoutParams(
											FrameLayout.LayoutParams.WRAP_CONTENT,
											bubbleHeight);
								}
								// 计算气泡宽度
								int bubbleWidth = measureBubbleWidth(bubbleView);
								// 图标的居上
								// 居中
								lp.leftMargin = location[0]
										- (bubbleWidth - lightNaviBtn
												.getWidth()) / 2;
								// Centred horizontally, with the bottom edge 5dp above the anchor.
								// For example, anchor x 500, width 100 and bubble 300 give
								// leftMargin 500 - (300 - 100) / 2 = 400. With y 1800, 38dp =
								// 114px and 5dp = 15px, topMargin is 1671. The width is not capped
								// here.
								lp.topMargin = location[1]
										- bubbleHeight
										- ViewInflater
												.getResources()
												.getDimensionPixelSize(
														R.dimen.navi_dimens_5dp);
								removeBubbleFromParent();
								bubbleContainer.addView(bubbleView, lp);
								bubbleContainer.setVisibility(View.VISIBLE);
								scheduleAutoHide(SHORT_DISPLAY_MS);
								// Persisted only once the bubble is actually attached.
								BNSettingManager.setIsShowedLightNaviBubble(true);
							}
						});
			}
		}

	}

	/**
	 * 展示避开拥堵的气泡
	 */
	private void showAvoidJamBubble() {
		if (isShowingBubble) {
			return;
		}
		// Waits until route calculation has finished.
		if (viewContext == null || !viewContext.isRouteCalcDone()) {
			return;
		}
		boolean initRoot = ensureRootView();
		if (!initRoot) {
			return;
		}
		// A persisted one-time flag. It is checked after ensureRootView, so the container is still
		// cleared and shown when this returns.
		if (BNSettingManager.isShowRouteResultAvoidJamBubble()) {
			return;
		}
		bubbleView = createBubbleView(
				R.layout.nsdk_layout_route_result_right_bubble,
				DrawableUtils.getString(R.string.nsdk_route_result_bubble_avoid_jam));
		if (bubbleView != null) {
			// The anchor comes from binder 131092. Without it nothing is queued.
			final View refreshButton = findApiView(131092);
			if (refreshButton != null) {
				isShowingBubble = true;
				final TextView shownBubble = bubbleView;
				refreshButton.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								if (bubbleView != shownBubble || bubbleContainer == null) {
									removeLayoutListener(refreshButton, this);
									return;
								}
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									refreshButton.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								} else {
									refreshButton.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								}

								bubbleView
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												hideBubbles();
											}
										});

								int[] location = new int[2];
								refreshButton.getLocationInWindow(location);

								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.WRAP_CONTENT,
										refreshButton.getHeight());
								// 图标的左侧
								// 最长宽度限制为300dp 限制最长宽度是为了提高判断准确度
								int bubbleWidth = Math
										.min(measureBubbleWidth(bubbleView),
												ViewInflater
														.getResources()
														.getDimensionPixelSize(
																R.dimen.navi_dimens_300dp));
								lp.leftMargin = location[0]
										- bubbleWidth
										- ViewInflater
												.getResources()
												.getDimensionPixelSize(
														R.dimen.navi_dimens_5dp);
								// The same placement as the local guide bubble: capped width,
								// right edge 5dp left of the anchor, top aligned.
								lp.topMargin = location[1];
								removeBubbleFromParent();
								bubbleContainer.addView(bubbleView, lp);
								bubbleContainer.setVisibility(View.VISIBLE);
								scheduleAutoHide(LONG_DISPLAY_MS);
								// Marks the bubble as shown so it never appears again.
								BNSettingManager.setShowRouteResultAvoidJamBubble();
							}
						});
			}
		}
	}

	/**
	 * 从父视图中移除气泡
	 */
	private void removeBubbleFromParent() {
		// A no-op when there is no bubble or it has no parent.
		if (bubbleView != null) {
			ViewParent parent = bubbleView.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(bubbleView);
			}
		}
	}

	/**
	 * Picks the listener removal call by API level, because the older name is the only one before
	 * Jelly Bean.
	 */
	private static void removeLayoutListener(View view,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		} else {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
		}
	}

	@Nullable
	private View findApiView(int apiBind) {
		View view = null;
		if (viewContext != null) {
			ApiResult apiResult = viewContext.executeApi(new ModuleViewBinder(
					apiBind));
			if (apiResult != null && apiResult.results != null
					&& apiResult.results.length > 0
					&& apiResult.results[0] instanceof View) {
				view = (View) apiResult.results[0];
			}
		}
		return view;
	}

	/**
	 * Width is the plain text width plus left and right padding. For example, 240px of text with
	 * 30px padding on each side gives 300. A null view gives 0.
	 */
	private int measureBubbleWidth(TextView tv) {
		if (tv == null) {
			return 0;
		}
		String text = tv.getText().toString();
		int contentWidth = DimensionUtil.measureTextWidth(tv, text);

		return contentWidth + tv.getPaddingLeft() + tv.getPaddingRight();
	}

	@Nullable
	private TextView createBubbleFromResId(int layoutId, int strId) {
		String content = ViewInflater.getResources().getString(strId);
		return createBubbleView(layoutId, content);
	}

	@Nullable
	private TextView createBubbleView(int layoutId, String content) {
		if (viewContext == null || viewContext.getActivity() == null
				|| TextUtils.isEmpty(content)) {
			return null;
		}
		TextView bubbleView = (TextView) ViewInflater.inflate(viewContext.getActivity(),
				layoutId, null);

		if (bubbleView == null) {
			return null;
		}

		// 添加点击事件
		bubbleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideBubbles();
			}
		});

		bubbleView.setText(content);
		bubbleView.setVisibility(View.VISIBLE);

		return bubbleView;
	}

	@Nullable
	private TextView createBubbleView(int layoutId, Spanned content) {
		if (viewContext == null || viewContext.getActivity() == null
				|| TextUtils.isEmpty(content)) {
			return null;
		}
		TextView bubbleView = (TextView) ViewInflater.inflate(viewContext.getActivity(),
				layoutId, null);

		if (bubbleView == null) {
			return null;
		}

		// 添加点击事件
		bubbleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideBubbles();
			}
		});

		bubbleView.setText(content);
		bubbleView.setVisibility(View.VISIBLE);

		return bubbleView;
	}

	/**
	 * 判断是否路径规划已经结束，避免在二次请求的时候显示气泡
	 */
	private boolean isRoutePlanIdle() {
		// Querying the shared planner singleton prevents bubbles from appearing during a second
		// request.
		BNRoutePlaner daoHangRoutePlanTool = BNRoutePlaner.getInstance();
		return !daoHangRoutePlanTool.isCalculating();
	}

	/**
	 * One reusable task whose run calls hideBubbles. Cancelling before each schedule keeps at most
	 * one timeout pending.
	 */
	private AsyncTask2<String, String> autoHideTask = new AsyncTask2<String, String>(
			"BNRRBubbleController-autoHideTask", null) {

		@Override
		protected String execute() {
			return runTask();
		}

		protected String runTask() {
			hideBubbles();
			return null;
		}
	};

	/**
	 * Restarts the timer, so the newest bubble's duration wins.
	 */
	private void scheduleAutoHide(int delayTimes) {
		TaskScheduler.getInstance().cancel(autoHideTask, false);
		TaskScheduler.getInstance().executeDelayed(autoHideTask,
				new Listener(2, 0), delayTimes);
	}

	private void cancelAutoHide() {
		TaskScheduler.getInstance().cancel(autoHideTask, false);
	}

	/**
	 * 判断工具集的显示标志位是否开启，总开关
	 * @return
	 */
	private boolean isToolsFlagEnabled() {
		// Reads binder 131079 and treats anything other than a Boolean first result as disabled.
		// viewContext is not null-checked, so callers must guarantee it.
		final ApiResult apiResult = viewContext.executeApi(new ModuleViewBinder(
				131079));
		if (apiResult != null && apiResult.results != null
				&& apiResult.results.length != 0
				&& apiResult.results[0] instanceof Boolean) {
			return (boolean) apiResult.results[0];
		}
		return false;
	}

	/**
	 * Hides the bubble but keeps the session counters.
	 */
	public void dismiss() {
		hideBubbles();
	}

	/**
	 * Also forgets the in-memory driving habit state, so it can show again after three new passes.
	 * Persisted flags are untouched.
	 */
	public void reset() {
		hideBubbles();
		// 展示次数归零
		driveHabitBubbleShown = false;
		sortShownCount = 0;
	}
}
