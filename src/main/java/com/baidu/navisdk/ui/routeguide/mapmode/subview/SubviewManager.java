package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.bridge.impl.EventDetailsPanelImpl.EventDetailsCallback;
import com.baidu.navisdk.bridge.impl.ReportPanelImpl.ReportPanelListener;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.module.ugc.report2.UgcDetailView;
import com.baidu.navisdk.module.ugc.report2.UgcFeedbackView;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeManager;
import com.baidu.navisdk.ui.routeguide.model.EnlargeRoadMapModel;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * Holds at most one feedback view and one jam-detail view. Each is built on first show and reused
 * until dismissed, which nulls it so the next show builds a new one.
 */
public class SubviewManager {

    private UgcFeedbackView ugcReportView;

    private UgcDetailView jamReportView;

    private static boolean jamVisible;

    public SubviewManager() {
        ugcReportView = null;
        jamReportView = null;
    }

    public void showUgcReport(ViewGroup rootViewGroup,
            final SubViewEventListener subViewListener, int comeFrom) {
        // With no network only a toast appears; no view is built or shown.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            ToastUtil.showToast(AppContextHolder.getInstance().getContext(),
                            ViewInflater.getResources().getString(R.string.nsdk_network_not_available));
        } else {
            // An existing view is reused, so the container, listener, comeFrom and orientation of
            // a later call are ignored until dismissUgc clears it.
            if (ugcReportView == null) {
                ugcReportView = new UgcFeedbackView(RouteGuideController
                        .getInstance().getContext(), null, rootViewGroup,
                        new ReportPanelListener() {

                            @Override
                            public void onClose() {
                                // Closing from the panel goes through dismissUgc so the field is
                                // cleared too.
                                dismissUgc();
                            }
                        }, RouteGuideSettings.getInstance().getOrientation(), comeFrom);
            }
            // 放大路口图显示时先隐藏
            if (EnlargeRoadMapModel.getInstance().isShowing()) {
                RouteGuideSettings.getInstance().hideEnlargeRoad();
            }
            ugcReportView.show();
        }
    }
    
    /**
     * 横竖屏切换时更新用户投诉窗口
     * @param container 小窗口的父容器
     * @param orientation 方向
     */
    public void updateUgcOrientation(ViewGroup container ,int orientation) {
    	// Needs both the static showing flag and a live instance; otherwise the orientation change
    	// is ignored.
    	if(ugcReportView!=null && ugcReportView.isShowing()) {
    		ugcReportView.hide();
    		ugcReportView.show();
    	}
    }

    /**
     * 用户投诉是否已经显示
     */
    public boolean isUgcShowing() {
        return ugcReportView != null && ugcReportView.isShowing();
    }

    /**
     * 处理用户投诉界面请求权限回调 
     * @param requestCode 请求码
     * @return 是否已处理
     */
    public boolean handleUgcRequest(int requestCode) {
        // Returns false when no view exists, leaving the request code for other handlers.
        if (ugcReportView != null 
                && ugcReportView.isOwnRequestCode(requestCode)) {
        	// 当前权限申请已处理
        	return true;
        }
        return false;
    }

    /**
     * 处理用户投诉界面的Activity结果回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    public void onUgcActivityResult(int requestCode, int resultCode, Intent data) {
        if (ugcReportView != null) {
        	ugcReportView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 恢复用户投诉界面
     */
    public void resumeUgc() {
		if (ugcReportView != null) {
			ugcReportView.show();
		}
	}
    
	public void dismissUgc() {
		if (ugcReportView != null) {
			ugcReportView.close();
			// After this, resume, result and permission calls are no-ops until the next show.
			ugcReportView = null;
		}
	}

    public void showJamReport(ViewGroup viewGroup,
            final SubViewEventListener subViewListener, String mUid,
            Bundle bundle) {
        // The uid and bundle are loaded only when the view is built; a repeat call while a view
        // exists just re-shows it with the old data.
        if (jamReportView == null) {
            jamReportView = new UgcDetailView(RouteGuideController.getInstance()
                    .getContext(), null, viewGroup,
                    new EventDetailsCallback() {

                        @Override
                        public void onDismiss() {
                            // Guards against a close arriving after dismissJamReport or
                            // destroyJamReport already cleared the field.
                            if (jamReportView != null) {
                                jamReportView.setMapListener(null);
								jamReportView.hide();
                                jamReportView = null;
                            }
                        }

                        @Override
                        public void onEventChanged(String eventId, int jamIndex,
                                int jamVer, String routeMD5) {
                            // Both avoid paths prepare the map mode before each reroute request.
                            // This one passes the event id; jam index, version and route MD5 are
                            // not forwarded.
                            MapModeManager.getInstance().beforeCalcOtherRoute();
                            BNRouteGuider.getInstance().calcOtherRoute(
                                    eventId, 1, 27);
                        }

                        @Override
                        public void onJamChanged(int jamIndex, int jamVer, String routeMD5) {
                            // No event id here; the jam is identified only by index and version in
                            // the bundle.
                            Bundle bundle = new Bundle();
                            bundle.putInt("jamIndex", jamIndex);
                            bundle.putInt("jamVer", jamVer);
                            MapModeManager.getInstance().beforeCalcOtherRoute();
                            BNRouteGuider
                                    .getInstance()
                                    .calcOtherRoute(
                                            null,
                                            1,
                                            34,
                                            bundle);
                        }

                        @Override
                        public Activity getActivity() {
                            return RouteGuideController.getInstance()
                                    .getActivity();
                        }

						public int getPanelHeight() {
							// 仅竖屏时返回面板高度
							return RouteGuideSettings.getInstance().getOrientation() == 1
									? MapModeManager.getInstance().getPanelHeight() : 0;
						}

						public boolean isFullScreen() {
							return false;
						}
            	
            });
            
            //UGC设置地图的监听器
            MapJamReportListener mListener = new MapJamReportListener(){
            	
				@Override
				public void onLoadDataDone(int jamIndex ,int jamVersion, String eventId, String routeMd5, UgcBound bound, int viewHeight, int page) {
					//事件光柱高亮
					if( null != BNMapController.getInstance()
										.getMapController()) {
						BNMapController.getInstance().getMapController()
							.setJamEventFocus(true,jamIndex, jamVersion, eventId,routeMd5);
					}
				}

				@Override
				public void onDetailDestroyed(int page) {
					//取消光柱高亮
					if( null != BNMapController.getInstance()
							.getMapController()) {
						BNMapController.getInstance().getMapController()
						     .setJamEventFocus(false, -1, -1, "", null);
					}
				}            	
            }; 
            
            jamReportView.setMapListener(mListener);
            
            jamReportView.setData(mUid, bundle, RouteGuideSettings.getInstance().getRouteInfo());
            
        }
        if (jamReportView != null) {
            // Runs on every show, including when an existing view is reused.
            NotificationManager.getInstance().hideAllNotifications();
            // 放大路口图显示时先隐藏
            if (EnlargeRoadMapModel.getInstance().isShowing()) {
				RouteGuideSettings.getInstance().hideEnlargeRoad();
			}
            jamReportView.show();
        }
    }

    /** 
     * 关闭路况播报界面
     */
    public void dismissJamReport() {
        if (jamReportView != null) {
            // Hides without releasing; destroyJamReport also releases the view.
            jamReportView.hide();
            jamReportView = null;
        }
    }
    
    public boolean isJamReportShowing() {
    	return jamReportView != null && jamReportView.isShowing();
    }
    
    public void pauseJamReport() {
    	if (jamReportView != null) {
			jamReportView.onPause();
		}
    }

    public void resumeJamReport() {
    	if (jamReportView != null) {
			jamReportView.onResume();
		}
    }

    public boolean handleJamRequest(int requestCode) {
        if (jamReportView != null 
				&& jamReportView.isOwnRequestCode(requestCode)) {
        	// 当前权限申请已处理
        	return true;
        }
        return false;
    }
    
    public void onJamActivityResult(int requestCode, int resultCode, Intent data) {
        if (jamReportView != null) {
        	jamReportView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Whether the jam details are to be visible, independent of whether this manager holds a view.
     */
    public static boolean isJamVisible() {
        return jamVisible;
    }

    public static void setJamVisible(boolean isShow) {
        jamVisible = isShow;
    }

	public void destroyJamReport() {
		if (jamReportView != null) {
			jamReportView.hide();
			jamReportView.destroy();
			jamReportView = null;
		}
		
	}

    /**
     * Forwards destroy to both views but keeps the references, so a later show reuses them.
     */
    public void onDestroy() {
      if (jamReportView != null) {
        jamReportView.destroy();
      }
      if (ugcReportView != null) {
        ugcReportView.destroy();
      }
    }
}
