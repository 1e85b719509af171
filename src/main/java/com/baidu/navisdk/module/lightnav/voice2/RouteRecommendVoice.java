/*
 * Asks by voice whether to switch to a recommended alternative route and acts on the spoken
 * answer. askRouteRecommend2 configures the RouteRecommendModel singleton and builds the spoken
 * text and intention from the model's source. It then hands both to VoiceManager2 with a listener.
 * A consenting answer selects the model's route, and a successful selection sets the static
 * switchByVoice flag, which other code reads or resets through the accessors.
 * playRouteSwitchSuccess speaks a fixed success string.
 */
package com.baidu.navisdk.module.lightnav.voice2;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.navisdk.ui.routeguide.asr.state.AsrStatusProvider;
import com.baidu.navisdk.ui.routeguide.model.RouteRecommendModel;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.voice.VoiceListener;

/**
 * 语音处理多备选路
 * 
 */
public class RouteRecommendVoice {
	// 是否通过语音切换了路线
	private static boolean switchByVoice = false;
	public static final String TAG = "XDVoice";

	// 询问是否要切换多备选路
	public static void askRouteRecommend2(int subType, int routeIndex) {
		// The model is given this subType and routeIndex and prepared before getTips and source
		// are read, so the text matches this request.
		RouteRecommendModel.getInstance().setRecommendType(subType, 0);
		RouteRecommendModel.getInstance().prepare();
		RouteRecommendModel.getInstance().setRouteIndex(routeIndex);
		String conf = RouteRecommendModel.getInstance().getTips();
		LogUtil2.logDebug(TAG, "askRouteRecommend() RGRouteRecommendModel is" + RouteRecommendModel.getInstance());
		int type = RouteRecommendModel.getInstance().source;
		LogUtil2.logDebug(TAG, "askRouteRecommend() - tips: " + conf);
		LogUtil2.logDebug(TAG, "askRouteRecommend() - source: " + type);
		// 多备选路来源：6 个性化路线，1 避拥堵，2 路线推荐，其它为被动推荐
		String summary = "";
		String intention = "";
		// Source 6 speaks the tips alone and logs a statistic. Sources 1, 2 and every other value
		// append the same question and differ only in intention. For example, source 1 speaks the
		// tips plus the question under avoid_congestion.
		if (type == 6) {
			summary = conf;
			intention = "personalize_route";
			StatisticsManager.getInstance().onEvent("2.m.j.7.4", AsrStatusProvider.getScene(), "" + RouteDataManager.getStatisticsValue(), null);
		} else if (type == 1) {
			summary = conf + "，需要切换吗？";
			intention = "avoid_congestion";
		} else if (type == 2) {
			summary = conf + "，需要切换吗？";
			intention = "route_recommend";
		} else {
			summary = conf + "，需要切换吗？";
			intention = "route_recommend_passively";
		}
		VoiceManager2.getInstance().speakWithListener(summary, intention, new VoiceListener() {
			@Override
			public void onText(String intention, boolean isSystemSymbol) {
				// isSystemSymbol true is treated as consent: the selected route is chosen, status
				// 1 or 2 is logged for success or failure, and listening stops. Any other answer
				// logs status 3 and speaks the cancel string.
				if (isSystemSymbol) {
					boolean ret = BNRoutePlaner.getInstance().selectRoute(RouteRecommendModel.getInstance().getSelectRoute());
					if (ret) {// 规划成功
						// Only set true here. A failed selection leaves the earlier value
						// unchanged.
						switchByVoice = true;
					}
					String status = "";
					if (ret) {
						status = "1";
					} else {
						status = "2";
					}
					StatisticsManager.getInstance().onEvent("2.m.j.7.5",
							AsrStatusProvider.getScene(), status, null);
					AsrManager.getInstance().stopListening();
				} else {
					StatisticsManager.getInstance().onEvent("2.m.j.7.5",
							AsrStatusProvider.getScene(), "3", null);
					String content = ViewInflater.getResources().getString(R.string.asr_rg_switch_route_cancel);
					VoiceManager2.getInstance().onRoute(ResponseFactory.create(content));
				}
			}

			@Override
			public void onFinish() {
			}
		});
	}
	
	public static void playRouteSwitchSuccess(){
		String content = DrawableUtils.getString(R.string.asr_rg_switch_route_success);
		TTSPlayerControl.playXDTTSText(content, 1);
	}

	public static void setSwitchByVoice(boolean byVoice) {
		switchByVoice = byVoice;
	}

	public static boolean isSwitchByVoice() {
		return switchByVoice;
	}
}
