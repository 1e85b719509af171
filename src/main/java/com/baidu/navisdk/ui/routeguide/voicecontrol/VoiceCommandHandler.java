/*
 * Routes voice commands by numeric type and subtype to navigation actions, then reports the
 * outcome through the VoiceCommandManager singleton. Type 2 commands toggle features or switch
 * views. Types 3 and 5 are answered with code 3. Type 4 builds a reply string from route guide,
 * control panel and location state and sends it as a speak response. The only state is the
 * SubViewEventListener passed to the constructor, which may be null and is checked before each
 * use. A false return means the command was left unhandled.
 */
package com.baidu.navisdk.ui.routeguide.voicecontrol;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.voicecommand.VoiceCommandActions;
import com.baidu.navisdk.comapi.voicecommand.VoiceCommandListener;
import com.baidu.navisdk.comapi.voicecommand.VoiceCommandManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.model.RGControlPanelModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.common.NaviTextUtils;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.location.NaviLocationManager;
import com.baidu.navisdk.vi.VDeviceAPI;

/**
 * 语音指令处理
 */
public class VoiceCommandHandler implements VoiceCommandListener {

	
	/**
	 * Receives view-level actions. When it is null, subtype 17 replies with code 3 and subtype 38
	 * replies with code 2 instead of acting.
	 */
	private SubViewEventListener subViewListener = null;

	public VoiceCommandHandler(SubViewEventListener listener) {
		subViewListener = listener;
	}

	/**
	 * 返回true表示本模块已经处理此指令，返回false表示未处理此指令
	 */
	@Override
	public boolean onVoiceCommand(int type, int subtype, int contentIndex,
			Object parameter, boolean needResponse) {

		// Each handled type-2 subtype returns true. A subtype that reaches a break (the group
		// below with needResponse true, or default) falls through to the final return false.
		if (2 == type) {
			switch (subtype) {
			// Closes the voice prompt and replies with code 1 whatever the value of needResponse,
			// and ignores the result of closeVoicePrompt, unlike subtype 26.
			case 2:
			{
				VoiceCommandActions.closeVoicePrompt();
				VoiceCommandManager.getInstance().sendResponse(type, 1);
				return true;
			}
			// These subtypes run no action here. They count as handled only when no response is
			// needed; with needResponse true the method returns false, so another handler can
			// answer.
			case 11:
			case 33:
			case 34:
			case 37:
			case 35:
			case 8:
			case 6:
			case 7:
			case 9:
			case 10:
			case 15:
			case 12:
			case 14:
			case 31:
			case 32:
			case 36:
			case 13:
			case 46:
			case 47:
			case 48:
			case 49:
			case 60:
			case 61:
			case 62:
			case 63:
				// 无需应答时直接视为已处理
				if(!needResponse){
					if (needResponse) {
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					}
					return true;
				}
				break;
			// From here on, most subtypes act and reply only when needResponse is true, but return
			// true in either case.
			case 16:
				if (needResponse) {
					if (subViewListener != null) {
						subViewListener.onBackToMain();
					}
					VoiceCommandManager.getInstance().sendResponse(type, 1);
				}
				return true;
			case 17:
				if (needResponse) {
					if (RGControlPanelModel.getInstance().canShowSightView()&&subViewListener != null) {
						subViewListener.onOpenSightView();
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					} else {
						VoiceCommandManager.getInstance().sendResponse(type, 3);
					}
				}
				return true;
			case 29:
			case 53:
				if (needResponse) {
					VoiceCommandManager.getInstance().sendResponse(type, 3);
				}
				return true;
			// Subtypes 25 to 28 reply with code 1 when the action reports success and with code 2
			// otherwise.
			case 25:
				if (needResponse) {
					if (VoiceCommandActions.openVoicePrompt()) {
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					} else {
						VoiceCommandManager.getInstance().sendResponse(type, 2);
					}
				}
				return true;
			case 26:
				if (needResponse) {
					if (VoiceCommandActions.closeVoicePrompt()) {
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					} else {
						VoiceCommandManager.getInstance().sendResponse(type, 2);
					}
				}
				return true;
			case 27:
				if (needResponse) {
					if (VoiceCommandActions.openRoadCondition()) {
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					} else {
						VoiceCommandManager.getInstance().sendResponse(type, 2);
					}
				}
				return true;
			case 28:
				if (needResponse) {
					if (VoiceCommandActions.closeRoadCondition()) {
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					} else {
						VoiceCommandManager.getInstance().sendResponse(type, 2);
					}
				}
				return true;
			// Refreshes the control panel before replying with code 1.
			case 30:
			case 50:
			case 52:
				if (needResponse) {
				    RouteGuideController.getInstance().getPanelController().update();
					VoiceCommandManager.getInstance().sendResponse(type, 1);
				}
				return true;
			case 38:
				if (needResponse) {
					if (subViewListener != null) {
						subViewListener.onSwitchView(false);
						VoiceCommandManager.getInstance().sendResponse(type, 1);
					} else {
						VoiceCommandManager.getInstance().sendResponse(type, 2);
					}
				}
				return true;
			// Subtypes 54 and 55 act and reply even when needResponse is false.
			case 54://屏幕常亮
				// Subtype 54 stores the always-bright setting and turns the screen on. Subtype 55
				// clears the stored setting and turns the screen off.
				BNSettingManager.setAlwaysBright(true);
				VDeviceAPI.setScreenAlwaysOn(true);
				VoiceCommandManager.getInstance().sendResponse(type, 1);
				return true;
			case 55:
				BNSettingManager.setAlwaysBright(false);
				VDeviceAPI.setScreenAlwaysOn(false);
				VoiceCommandManager.getInstance().sendResponse(type, 1);
				return true;
			default:
				break;
			}
		} else if (3 == type) {
			if (needResponse) {
				VoiceCommandManager.getInstance().sendResponse(type, 3);
			}
			return true;
		} else if (5 == type) {
			if (needResponse) {
				VoiceCommandManager.getInstance().sendResponse(type, 3);
			}
			return true;
		}else if (4 == type){
		    // A subtype with no case, such as 9, leaves reply null, so the command goes unanswered
		    // and the method returns false.
		    String reply = null;
			switch (subtype) {
            case 1://方向
                reply = DrawableUtils.getString(R.string.nsdk_string_rg_nav_direction_unknown);
                // The "unknown" text is passed to getDirectionName as its fallback. The direction
                // is read only when the location is valid and non-null, and the cast drops the
                // fraction, so 271.8 becomes 271. The suffix is appended in every case.
                if (NaviLocationManager.getInstance().isLocationValid() && NaviLocationManager.getInstance().getCurrentLocation() != null) {
                    int direction = (int) NaviLocationManager.getInstance().getCurrentLocation().direction;
                    reply = NaviTextUtils.getDirectionName(direction, reply);
                }
                reply = reply
                        + DrawableUtils.getString(R.string.bnav_string_hw_direction);
                break;
            case 2:
                reply = RouteGuideInfo.getInstance().getNextCrossText();
                break;
            // Each part is appended only when it is non-null. If both are null, reply is an empty
            // string, which is still non-null, so an empty speak response is sent.
            case 3:
            case 4:{
                StringBuffer sb = new StringBuffer();
                String remainDist = StringUtils.formatDistance(RouteGuideInfo.getInstance().getRemainDistance());
                if(remainDist!=null){
                    sb.append("还有");
                    sb.append( remainDist);
                }
                String arriveTime = RouteGuideInfo.getInstance().getArriveTime();
                if(arriveTime!=null){
                    sb.append("预计");
                    sb.append(arriveTime);
                }
                reply = sb.toString();
            }
                break;
            case 5:
                reply = RouteGuideInfo.getInstance().getSpeedLimitText();
                break;
            case 6: //实时车速
                try {
                    // If the speed string cannot be parsed, for example when it is null or not
                    // numeric, the exception makes the method return false with no reply. A value
                    // of "60" parses to 60 before formatting.
                    int currentSpeed = Integer.parseInt(RGControlPanelModel
                            .getInstance().getCurrentSpeed());     
                    StringBuffer sb = new StringBuffer();
                    sb.append("时速");
                    sb.append( StringUtils.formatSpeed(currentSpeed));
                    sb.append("公里");
                    reply = sb.toString();
                } catch (Exception e) {
                    return false;
                }
                break;
            case 7://当前道路限速
                int maxspeed = RGControlPanelModel.getInstance()
                .getSpeedLimit();
                // A limit of zero or less is treated as missing data. The limit is read a second
                // time for formatting, so that second read supplies the spoken value.
                if(maxspeed<=0){
                    reply = ("当前道路没有限速数据");
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("当前道路限速");
                    sb.append( StringUtils.formatSpeed(RGControlPanelModel.getInstance()
                            .getSpeedLimit()));
                    sb.append("公里");
                    reply = sb.toString();                    
                }
                break;
            case 8: 
                reply = RGControlPanelModel.getInstance().getRoadSpeakContent();
                break;
            case 10:
                // Subtype 10 sends a fixed marker string as the reply and starts manual sound
                // playback.
                reply = "ManualPlaySound";   
                BNRoutePlaner.getInstance().manualPlaySound();             
                break;
            default:
                break;
            }
			// Subtypes 2, 5 and 8 pass the getter's result through unchanged, so a null result
			// means no response and a return of false.
			if (reply != null){
				VoiceCommandManager.getInstance().sendSpeakResponse(type, 1, reply);
				return true;
			}			
		}
		return false;
	}
}
