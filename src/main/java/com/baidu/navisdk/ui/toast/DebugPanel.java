/*
 * Builds a debug control panel inside a given container when debug logging is on. It inflates a
 * stub, adds a button that toggles the panel, and wires the requested test buttons to navigation
 * actions: stopping speech, posting a route recommendation message, cycling notification tests,
 * enabling GPS info, simulating arrival, playing test speech and switching lane lines. The static
 * state is shared across calls. The state text view sits in a soft reference, so updateStateText
 * can write to it later. The debug view sits in a weak reference that showDebugView creates and
 * hideDebugView reuses.
 */
package com.baidu.navisdk.ui.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.common.BrightnessUtil;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.MainThreadHandler;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.debug.DebugView;
import com.baidu.navisdk.module.debug.GpsInfoController;
import com.baidu.navisdk.module.ugc.eventdetails.controller.EventDetailsManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.event.ArriveDestController;
import com.baidu.navisdk.ui.routeguide.event.LaneLineSettings;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.vi.ViEventReporter;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Random;

public class DebugPanel {
	private static String TAG = "DebugGate";
	/**
	 * Read once when the class loads. While it is false, setup and updateStateText do nothing.
	 */
	public static boolean enabled = LogUtil2.debugEnabled;
	public static boolean showDebugOverlay = false;

	private static boolean initialized = false;
	private static int brightnessLevel = 0;
	private static SoftReference<TextView> stateTextRef;
	private static WeakReference<DebugView> debugViewRef;
	/**
	 * Holds the notification test mode last chosen, 0 to 2. It is rewritten on each click of the
	 * notification button.
	 */
	public static int debugMode = 0;

	public static final int TYPE_ALL = 0;
	public static final int TYPE_STOP_TTS = 1;
	public static final int TYPE_ROUTE_RECOMMEND = 2;
	public static final int TYPE_OPEN_DOOR = 3;
	public static final int TYPE_CUR_STATE = 4;
	public static final int TYPE_NOTIFICATION = 5;
	public static final int TYPE_GPS = 6;
	public static final int TYPE_ARRIVE_DEST = 7;
	public static final int TYPE_DA_DA = 8;
	public static final int TYPE_LANE_LINE = 9;


	/**
	 * Passing TYPE_ALL makes every section be set up.
	 */
	public static void setupDebugGate(ViewGroup containerView) {
		setupDebugGateTypes(containerView, TYPE_ALL);
	}


	/**
	 * With an empty types array, only the stub and the toggle button are set up. Each requested
	 * type adds its own section.
	 */
	public static void setupDebugGateTypes(ViewGroup containerView, int... types) {
		if (!enabled || containerView == null) return;
		// A stub with this id must be present in the container, and inflating it supplies the
		// views looked up below.
		ViewStub stub = containerView.findViewById(R.id.open_the_door_for_me);
		stub.inflate();

		final Button debugBtn = (Button) containerView.findViewById(R.id.debug_gate_btn);
		final ViewGroup debugLayout = (ViewGroup) containerView.findViewById(R.id.debug_gate_layout);
		debugBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the panel between GONE and VISIBLE and relabels the button. Any other
				// starting visibility, such as INVISIBLE, is treated as shown, so a click hides
				// the panel.
				if (debugLayout.getVisibility() == View.GONE) {
					debugLayout.setVisibility(View.VISIBLE);
					debugBtn.setText("Debug收起");
				} else {
					debugLayout.setVisibility(View.GONE);
					debugBtn.setText("Debug");
				}
			}
		});


		if (containsType(types, TYPE_OPEN_DOOR)) {
			TextView gate = (TextView) containerView.findViewById(R.id.open_the_door);
			// The early return guarantees enabled is true at this point, so these views are always
			// made visible.
			gate.setVisibility(enabled ? View.VISIBLE : View.GONE);
			gate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		if (containsType(types, TYPE_STOP_TTS)) {
			TextView stopTTS = (TextView) containerView.findViewById(R.id.stop_tts);
			stopTTS.setVisibility(enabled ? View.VISIBLE : View.GONE);
			stopTTS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TTSPlayerControl.stopVoiceTTSOutput();
				}
			});
		}

		if (containsType(types, TYPE_ROUTE_RECOMMEND)) {
			TextView routeRecommend = (TextView) containerView.findViewById(R.id.show_route_recommend);
			routeRecommend.setVisibility(enabled ? View.VISIBLE : View.GONE);
			routeRecommend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postRouteRecommend();
				}
			});
		}

		if (containsType(types, TYPE_CUR_STATE)) {
			TextView stateText = (TextView) containerView.findViewById(R.id.show_cur_state);
			// The soft reference keeps the panel from holding the view strongly. updateStateText
			// writes through it later, and only while the view is still reachable.
			stateTextRef = new SoftReference<>(stateText);
			stateTextRef.get().setVisibility(enabled ? View.VISIBLE : View.GONE);
		}

		if (containsType(types, TYPE_NOTIFICATION)) {
			TextView mCheckboxNotificationText = ((TextView) containerView.findViewById(R.id.show_checkbox_notification));
			mCheckboxNotificationText.setVisibility(enabled ? View.VISIBLE : View.GONE);
			mCheckboxNotificationText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// modeCounter rises once per click, so counters 0 to 2 give mode 0, 3 to 5
					// give mode 1 and 6 to 8 give mode 2, after which the cycle repeats. For
					// example, the seventh click has counter 6, and 6 / 3 % 3 = 2.
					int type = (modeCounter / 3) % 3;
					debugMode = type;
					// Outside active guidance, the mode is still recorded, but the checkbox
					// notification is shown instead of the mode's test.
					if (!RouteGuideController.getInstance().isGuiding()) {
						RouteGuideSettings.getInstance().showCheckboxNotification();
					} else {
						if (type == 0) {
							NotificationManager.getInstance().showNotification();
						} else if(type == 1) {
							EventDetailsManager eventDetailsManager = EventDetailsManager.getInstance();
							// Mode 1 picks one of the two listed event types at random and opens
							// event details with a test id.
							int[] type_list = new int[]{107, 102};
							Random random = new Random();
							int index = random.nextInt(2);
							int type_result = type_list[index];
							eventDetailsManager.showEventDetails(type_result, "测试eventID");
						} else {
							showTestNotification();
						}
					}
					// The counter is incremented after it is used, so the first click sees 0.
					modeCounter++;
				}
			});
		}

		if (containsType(types,TYPE_GPS)) {
			setupGpsInfo(containerView);
		}

		if (containsType(types,TYPE_ARRIVE_DEST)) {
			setupArriveDest(containerView);
		}

		if (containsType(types,TYPE_DA_DA)) {
			setupDaDa(containerView);
		}

		if (containsType(types,TYPE_LANE_LINE)) {
			setupLaneLine(containerView);
		}
	}


	private static void setupBrightnessControls(ViewGroup containerView) {
		final TextView curText = (TextView) containerView.findViewById(R.id.brightness_value);
		curText.setVisibility(View.VISIBLE);
		View addBtn = containerView.findViewById(R.id.brightness_add);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				brightnessLevel++;
				if (brightnessLevel > 20) {
					brightnessLevel = 20;
				}
				Context context = AppContextHolder.getInstance().getContext();
				int adjValue = (int)Math.round(brightnessLevel * 5 * 0.01 * 255);
				BrightnessUtil.setBrightness(context, adjValue);
				curText.setText(brightnessLevel * 5 + "");
			}
		});

		View subBtn = containerView.findViewById(R.id.brightness_sub);
		subBtn.setVisibility(View.VISIBLE);
		subBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				brightnessLevel--;
				if (brightnessLevel < 0) {
					brightnessLevel = 0;
				}
				Context context = AppContextHolder.getInstance().getContext();
				int adjValue = (int)Math.round(brightnessLevel * 5 * 0.01 * 255);
				BrightnessUtil.setBrightness(context, adjValue);
				curText.setText(brightnessLevel * 5 + "");
			}
		});
	}
	// Counts clicks on the notification debug button; every three clicks select the next mode
	private static int modeCounter = 0;


	private static void setupGpsInfo(ViewGroup containerView){
		// Each click only enables GPS info; this button never disables it.
		final TextView curText = (TextView) containerView.findViewById(R.id.set_gps_info);
		curText.setVisibility(View.VISIBLE);
		curText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GpsInfoController.getInstance().setEnabled(true);
			}
		});
	}




	public static void showTestNotification() {
		// Builds and shows a test notification with priority 100 that lasts 6000 ms.
		RouteGuideSettings.getInstance().newNotification(106).setPriority(100).setIconDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_notification_success)).setMainTitle("测试通知消息").setDuration(6000).show();
	}

	public static void updateStateText(String stateText) {
		// Does nothing until a TYPE_CUR_STATE setup has registered the state view, and then only
		// while that view is still reachable.
		if (enabled && stateTextRef != null && stateTextRef.get() != null) {
			stateTextRef.get().setText(stateText);
		}
	}

	private static void scheduleRouteRecommendLoop() {
		MainThreadHandler.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (RouteGuideController.isRouteGuideActive()) {
					postRouteRecommend();
					MainThreadHandler.getInstance().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							postRouteRecommend();
						}
					}, 60 * 1000);
				}
			}
		}, 60 * 1000);
	}

	private static void postRouteRecommend() {
		// Each call posts the message to the main thread handler after 3000 ms. Rapid clicks queue
		// separate posts, so each click sends its own message.
		MainThreadHandler.getInstance().getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ViEventReporter.postMessage(
						4172,
						7,
						100);
			}
		}, 3000);
	}

	// TYPE_ALL matches every type
	private static boolean containsType(int[] types, int type) {
		boolean contains = false;
		// This check runs before the loop, so asking for TYPE_ALL returns true even when the types
		// array is empty.
		if (type == TYPE_ALL) {
			return true;
		}
		// An entry of TYPE_ALL matches too; duplicate entries in types are harmless.
		for(int item : types) {
			// For types {2, 5}, asking for 5 gives true and asking for 6 gives false.
			if (item == type || item == TYPE_ALL) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public static void showDebugView() {
		DebugView debugView = null;
		// The assignment inside the condition keeps the cached view when it is still alive.
		// Otherwise a new view is created from the application context and cached weakly, so a
		// collected view is rebuilt on the next show.
		if (debugViewRef == null || (debugView = debugViewRef.get()) == null) {
			debugView = new DebugView(AppContextHolder.getInstance().getContext());
			debugViewRef = new WeakReference<DebugView>(debugView);
		}
		debugView.show();
	}

	public static void hideDebugView() {
		// Hides a view only if one still exists; this method never creates one.
		if (debugViewRef != null) {
			DebugView debugView = debugViewRef.get();
			if (debugView != null) {
				debugView.hide();
			}
		}
	}

	private static void setupArriveDest(ViewGroup containerView) {
		TextView tv = containerView.findViewById(R.id.debug_arrive_dest);
		tv.setVisibility(View.VISIBLE);
		// Each click triggers the arrival flow directly.
		tv.setOnClickListener(v -> ArriveDestController.getInstance().arriveDest());
	}

	private static void setupDaDa(ViewGroup containerView) {
		TextView tv = containerView.findViewById(R.id.da_da_da);
		tv.setVisibility(View.VISIBLE);
		// Plays a fixed short Chinese test phrase through TTS.
		tv.setOnClickListener(v -> TTSPlayerControl.playTTSText("嗒嗒嗒", null, 1));
	}

	private static void setupLaneLine(ViewGroup containerView) {
		TextView tv = containerView.findViewById(R.id.lane_line);
		tv.setVisibility(View.VISIBLE);
		// The label names the action a click will take: "off" while lane lines are enabled, "on"
		// while they are disabled.
		tv.setText(LaneLineSettings.enabled ? "车道线-关" : "车道线-开");
		tv.setOnClickListener(v -> {
			// Flips the shared global flag and relabels the button to match, so the label and the
			// flag stay in step as long as only this button changes the flag.
			boolean enable = !LaneLineSettings.enabled;
			LaneLineSettings.enabled = enable;
			tv.setText(enable ? "车道线-关" : "车道线-开");
		});
	}
}
