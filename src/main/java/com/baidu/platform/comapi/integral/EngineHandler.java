/*
 * Receives integral-related messages from the native engine through MessageProxy and turns each
 * one into a ResultEvent posted on the default EventBus. ScoreManager creates one instance and
 * calls registerHandlers only when its native handle is nonzero; its release calls
 * unregisterHandlers. For every type except car navigation, msg.arg2 carries a request id, and the
 * result text for that id is fetched back through IntegralService. A result can therefore only be
 * read while the score handle is still live. Subscribers get errorCode 0 with the result text, or
 * 1 with an empty string.
 */
package com.baidu.platform.comapi.integral;

import android.os.Message;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comjni.engine.MessageProxy;

import de.greenrobot.event.EventBus;

class EngineHandler extends MainLooperHandler {

	/**
	 * Each constant is both the id registered with MessageProxy and the value onMessage compares
	 * msg.what against. Adding a message type therefore needs a constant, a register call, an
	 * unregister call, a branch in onMessage and an EventType.
	 */
	public static final int MSG_CAR_NAVI = 639;
	public static final int MSG_TIMELINE_SHARE = 640;
	public static final int MSG_REPORT_ERROR = 641;
	public static final int MSG_WALK_NAVI = 644;
	//邀请用户登录奖励
	public static final int MSG_LOGIN_REWARD = 642;
	//签到获取积分
	public static final int MSG_SIGN_IN = 643;

	/**
	 * Passes the map-engine module and ScheduleConfig.forData() to the MainLooperHandler base,
	 * which decides what they select.
	 */
	EngineHandler() {
		super(com.baidu.mapframework.nirvana.module.Module.MAP_ENGINE, ScheduleConfig.forData());
	}

	/**
	 * ScoreManager calls this once, right after it builds the handler.
	 */
	void registerHandlers() {
		MessageProxy.registerMessageHandler(MSG_CAR_NAVI, this);
		MessageProxy.registerMessageHandler(MSG_TIMELINE_SHARE, this);
		MessageProxy.registerMessageHandler(MSG_REPORT_ERROR, this);
		MessageProxy.registerMessageHandler(MSG_WALK_NAVI, this);
		//邀请用户登录奖励
		MessageProxy.registerMessageHandler(MSG_LOGIN_REWARD, this);
		MessageProxy.registerMessageHandler(MSG_SIGN_IN, this);
	}

	/**
	 * Mirrors registerHandlers id for id, so the two lists must be kept in step.
	 */
	void unregisterHandlers() {
		MessageProxy.unRegisterMessageHandler(MSG_CAR_NAVI, this);
		MessageProxy.unRegisterMessageHandler(MSG_TIMELINE_SHARE, this);
		MessageProxy.unRegisterMessageHandler(MSG_REPORT_ERROR, this);
		MessageProxy.unRegisterMessageHandler(MSG_WALK_NAVI, this);
		//邀请用户登录奖励
		MessageProxy.unRegisterMessageHandler(MSG_LOGIN_REWARD, this);
		MessageProxy.unRegisterMessageHandler(MSG_SIGN_IN, this);
	}

	@Override
	public void onMessage(Message msg) {

		// Car navigation is the only branch that reads arg1, which goes straight into errorCode
		// with no result lookup. A what value that matches none of the branches is dropped without
		// posting anything.
		if (msg.what == MSG_CAR_NAVI) {
			EventBus.getDefault().post(
					new ResultEvent(ResultEvent.EventType.CAR_NAVI, msg.arg1, ""));
		} else if (msg.what == MSG_TIMELINE_SHARE) {
			// arg2 is the request id; 0 means there is nothing to look up and is reported as
			// failure, errorCode 1 with empty data.
			if (msg.arg2 != 0) {
				String result = IntegralService.getInstance().getIntegralResult(
						msg.arg2);
				// null, which includes the case where ScoreManager's handle is already 0, is
				// reported as errorCode 1.
				if (result == null) {
					EventBus.getDefault().post(
							new ResultEvent(ResultEvent.EventType.TIMELINE_SHARE,
									1, ""));
				} else {
					EventBus.getDefault().post(
							new ResultEvent(
									ResultEvent.EventType.TIMELINE_SHARE,
									0, result));
				}
			} else {
				EventBus.getDefault().post(
						new ResultEvent(ResultEvent.EventType.TIMELINE_SHARE, 1,
								""));
			}
		} else if (msg.what == MSG_REPORT_ERROR) {
			// Same request-id lookup as the timeline-share branch, tagged REPORT_ERROR.
			if (msg.arg2 != 0) {
				String result = IntegralService.getInstance().getIntegralResult(
						msg.arg2);
				if (result == null) {
					EventBus.getDefault().post(
							new ResultEvent(ResultEvent.EventType.REPORT_ERROR,
									1, ""));
				} else {
					EventBus.getDefault().post(
							new ResultEvent(
									ResultEvent.EventType.REPORT_ERROR,
									0, result));
				}
			} else {
				EventBus.getDefault().post(
						new ResultEvent(ResultEvent.EventType.REPORT_ERROR, 1,
								""));
			}
		} else if (msg.what == MSG_WALK_NAVI) {
			// Same pattern, tagged WALK_NAVI.
			if (msg.arg2 != 0) {
				String result = IntegralService.getInstance().getIntegralResult(
						msg.arg2);
				if (result == null) {
					EventBus.getDefault().post(
							new ResultEvent(ResultEvent.EventType.WALK_NAVI,
									1, ""));
				} else {
					EventBus.getDefault().post(
							new ResultEvent(
									ResultEvent.EventType.WALK_NAVI,
									0, result));
				}
			} else {
				EventBus.getDefault().post(
						new ResultEvent(ResultEvent.EventType.WALK_NAVI, 1,
								""));
			}
		} else if (msg.what == MSG_LOGIN_REWARD) {
			// Same pattern, tagged LOGIN_REWARD.
			if (msg.arg2 != 0) {
				String result = IntegralService.getInstance().getIntegralResult(
						msg.arg2);
				if (result == null) {
					EventBus.getDefault().post(
							new ResultEvent(ResultEvent.EventType.LOGIN_REWARD,
									1, ""));
				} else {
					EventBus.getDefault().post(
							new ResultEvent(
									ResultEvent.EventType.LOGIN_REWARD,
									0, result));
				}
			} else {
				EventBus.getDefault().post(
						new ResultEvent(ResultEvent.EventType.LOGIN_REWARD, 1,
								""));
			}
		} else if (msg.what == MSG_SIGN_IN) {
			// Example: what 643 with arg2 17, where id 17 yields "x", posts SIGN_IN with errorCode
			// 0 and data "x".
			if (msg.arg2 != 0) {
				String result = IntegralService.getInstance().getIntegralResult(
						msg.arg2);
				if (result == null) {
					EventBus.getDefault().post(
							new ResultEvent(ResultEvent.EventType.SIGN_IN,
									1, ""));
				} else {
					EventBus.getDefault().post(
							new ResultEvent(
									ResultEvent.EventType.SIGN_IN,
									0, result));
				}
			} else {
				EventBus.getDefault().post(
						new ResultEvent(ResultEvent.EventType.SIGN_IN, 1,
								""));
			}
		}
	}
}
