/*
 * Keeps a home-screen map widget refreshed from a foreground service. Each start command runs
 * refreshWidget, which sizes a 4:3 capture image and starts a background loop that calls
 * pushWidgetUpdate every updateIntervalMs. pushWidgetUpdate rebuilds the RemoteViews, picks the
 * default, navigating or browsing layout from flags and navigation state, and then either requests
 * a new map capture or turns the last captured pixel bundle into a bitmap. The loop and the
 * capture callback share the captureBundle, capturing and updating fields. A receiver registered
 * in onCreate redraws the widget when the volume icon is tapped, and onDestroy stops the loop and
 * restores the default widget look.
 */
package com.baidu.baiduauto.autowidget;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.WelcomeScreen;
import com.baidu.baidumaps.base.capture.MapCapture;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NaviFlags;

public class AutoWidgetService extends Service {
    private static final String TAG = "AutoWidgetService";
    private static final boolean DEBUG = false;
    /**
     * Set true when pushWidgetUpdate requests a capture and cleared by the capture callback
     * whether the capture succeeded or not; while it is true, no further capture is requested.
     */
    private boolean capturing = false;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NAVI = 1;
    public static final int TYPE_NOT_NAVI = 3;
    /**
     * True from the first refreshWidget that finds a widget until onDestroy. It stops a second
     * start command from launching another loop, and the loop exits once it reads false.
     */
    private boolean updating = false;
    /**
     * Sleep between loop ticks; refreshWidget raises it to RETRY_INTERVAL_MS when map capture is
     * disabled.
     */
    private long updateIntervalMs = 120;//截图间隔为60*2=120ms
    private static final long CAPTURE_TIMEOUT_MS = 60 * 2;
    private static final long RETRY_INTERVAL_MS = 1000;
    /**
     * Bitmap last handed to the widget; it is recycled before a replacement is created.
     */
    private Bitmap mapBitmap= null;
    /**
     * Capture size computed once in refreshWidget and passed to every capture request.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Written by the capture callback only on success, consumed by pushWidgetUpdate and set back
     * to null on every path that reads it.
     */
    private Bundle captureBundle;
    private MapCapture mapCapture;
    /**
     * Keys read from the capture bundle: pixel width, pixel height and the int pixel array.
     */
    private static final String KEY_IMAGE_WIDTH = "unImageWidth";
    private static final String KEY_IMAGE_HEIGHT = "unImageHeight";
    private static final String KEY_IMAGE_DATA = "pbtImageData";
    /**
     * The same action string is used for the volume-icon PendingIntent and for the receiver's
     * IntentFilter, so both must stay identical for taps to arrive.
     */
    private static final String ACTION_VOICE_BROADCAST = "AutoWidgetService.VoiceBroadCastReceiver";
    private VoiceBroadcastReceiver voiceReceiver;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //mark the service be a foreground service
        startForeground(1056817, new Notification());
        // The receiver is registered here and unregistered in onDestroy; unregisterReceiver throws
        // if the receiver was never registered, so the two calls must stay paired.
        registerVoiceReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start runs refreshWidget, but its updating guard makes repeated starts harmless.
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        refreshWidget();
        return START_NOT_STICKY;
    }
    /**
     * 如果桌面存在车镜则启动本Service
     */
    public static void startIfWidgetExists(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, AutoWidgetProvider.class);

        //桌面存在本Widget
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        // The service is started only when at least one instance of the widget is placed.
        if (ids != null && ids.length > 0) {
            Intent intent = new Intent(context, AutoWidgetService.class);
            context.startService(intent);
        }
    }
    /**
     * 刷新车镜Widget
     */
    private void refreshWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisWidget = new ComponentName(this, AutoWidgetProvider.class);

        //桌面存在本Widget
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        // The sizing and loop start run only when a widget exists and no loop is running yet.
        if (ids != null && ids.length > 0 && !updating) {
            updating = true;
            // Both sides are first scaled to two thirds of the screen, and the image is then fit
            // to 4:3 inside that box. A 1080x1920 screen gives w=720 and h=1280; since 1280 > 540,
            // the size is 720x540. A 1920x1080 screen gives w=1280 and h=720; since 720 is not >
            // 960, the size is 960x720.
            int w = ScreenUtils2.getScreenWidth(AppContext.getCachedContext()) * 2 /3;
            int h = ScreenUtils2.getScreenHeight(AppContext.getCachedContext()) * 2 /3;
            if(h>w *0.75){
                imageWidth = w;
                imageHeight = (int)(w*0.75);
            } else {
                imageWidth = h *4/3;
                imageHeight = h;
            }
            // The loop starts before mapCapture is assigned. Until the assignment,
            // pushWidgetUpdate sees a null capture and only draws the layout.
            startUpdateThread();
            if (!DEBUG && NaviFlags.mapCaptureEnabled) {
                mapCapture = new MapCapture();
                // Only a successful capture stores its bundle. Clearing capturing on every result
                // lets the next tick request again after a failure.
                mapCapture.setCallback(new MapCapture.MapCaptureCallback() {
                    @Override
                    public void onCaptured(String imgPath, boolean isCapOk) {

                    }

                    @Override
                    public void onCaptured(Bundle bundle, boolean isCapOk) {
                        if (isCapOk) {
                            captureBundle = bundle;
                        }
                        capturing = false;
                    }
                });
            } else {
                // With capture off there is nothing to wait for, so the loop slows to one push per
                // second.
                updateIntervalMs = RETRY_INTERVAL_MS;
            }
        }
    }
    /**
     * 启动widget刷新线程
     */
    private void startUpdateThread() {
        // The loop sleeps first and then rechecks updating, so a stop during the sleep skips the
        // push. An interrupt is only logged, and the loop carries on.
        ConcurrentManager.executeTask(Module.BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                while (updating) {
                    try {
                        Thread.sleep(updateIntervalMs);
                    } catch (InterruptedException e) {
                        LogUtil2.e(TAG, "++++ Widget " + e.getMessage());
                    }
                    if (updating) {
                        // A nonzero result (2 for a rejected bundle, -1 for no widget instances)
                        // discards any bundle that is still pending.
                        if (pushWidgetUpdate(null) != 0) {
                            captureBundle = null;
                        }
                    }
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 刷新车镜Widget
     */
    private int pushWidgetUpdate(String msg) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisWidget = new ComponentName(this, AutoWidgetProvider.class);
        // Result codes: 0 when the widget was updated, 2 when a capture bundle was rejected before
        // updating, and -1 when no widget instance exists.
        int ret = 2;
        //桌面存在本Widget
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        if (ids != null && ids.length > 0) {
            RemoteViews rViews = new RemoteViews(getPackageName(),
                    R.layout.auto_widget_provider);
            // The layout is applied first, and the map image or placeholder is set on iv_map
            // afterwards.
            applyLayoutByMode(rViews);


            // With no bundle yet, the map click is bound, and a placeholder image is shown when
            // capture is disabled. A capture at the computed size is then requested unless one is
            // already pending; its result is drawn on a later tick.
            if (captureBundle == null) {
                if (!DEBUG && !capturing) {
                    bindMapClick(rViews);
                    if (!NaviFlags.mapCaptureEnabled) {
                        rViews.setImageViewResource(R.id.iv_map, R.drawable.auto_widget_navi_no_navi_bg);
                    }
                }
                MapCapture capture = mapCapture;
                if (!capturing && NaviFlags.mapCaptureEnabled && capture != null) {
                    capturing = true;
                    capture.capture(imageWidth, imageHeight);
                }
            } else {
                // The missing keys default to 0, which the next check rejects.
                int mImgWidth = captureBundle.getInt(KEY_IMAGE_WIDTH, 0);
                int mImgHeight = captureBundle.getInt(KEY_IMAGE_HEIGHT, 0);

                // Every rejection drops the bundle and returns 2 before updateAppWidget, so the
                // widget keeps its previous image. Because the callback has already cleared
                // capturing, the next tick requests a fresh capture.
                if (mImgWidth < 1 || mImgHeight < 1) {
                    captureBundle = null;
                    return ret;
                }

                if (!captureBundle.containsKey(KEY_IMAGE_DATA)) {
                    captureBundle = null;
                    return ret;
                }

                int[] mImageBuf = captureBundle.getIntArray(KEY_IMAGE_DATA);
                if (mImageBuf.length * 4 < mImgWidth * mImgHeight) {
                    captureBundle = null;
                    return ret;
                }

                // The old bitmap is recycled and cleared before the new one is built, so only one
                // bitmap is held by this field at a time.
                if (mapBitmap != null && !mapBitmap.isRecycled()) {
                    mapBitmap.recycle();
                    mapBitmap = null;
                }
                // The ARGB int array is read row by row at mImgWidth pixels per row and stored in
                // RGB_565, which drops alpha.
                mapBitmap = Bitmap.createBitmap(mImageBuf, mImgWidth, mImgHeight, Bitmap.Config.RGB_565);
                rViews.setImageViewBitmap(R.id.iv_map, mapBitmap);

                bindMapClick(rViews);
                // The bundle is cleared after drawing, so each capture is shown once and the next
                // tick asks for a new one.
                captureBundle = null;
            }
            appWidgetManager.updateAppWidget(thisWidget, rViews);
            ret = 0;
        } else {
            ret = -1;
        }
        return ret;
    }
    /**
     * 切换车镜Widget地图页中间区域布局样式
     */
    private void applyLayoutByMode(RemoteViews rViews) {
        // Nothing is changed unless widgetLayoutEnabled is set. When it is set, exactly one of the
        // three containers (default, browsing, navigating) is made visible: defaultLayoutOnly
        // forces the default container, and otherwise the navigation state decides.
        if (!NaviFlags.widgetLayoutEnabled) {
            return;
        }
        if (NaviFlags.widgetLayoutEnabled && NaviFlags.defaultLayoutOnly) {
            bindMapClick(rViews);
            rViews.setImageViewResource(R.id.iv_map, R.drawable.auto_widget_default_bg);
            rViews.setInt(R.id.rl_default_layout, "setVisibility", View.VISIBLE);//显示默认的convertView
            AppHooks.updateRemoteViews(rViews);
            rViews.setInt(R.id.rl_not_navi_layout, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.GONE);
            bindDefaultClicks(rViews);
            return;
        }
        if (NaviLauncher.getInstance().isNavigating()) {
            rViews.setInt(R.id.rl_default_layout, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_not_navi_layout, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.VISIBLE);
            applyNaviPanelTheme(rViews);
            applyNaviInfo(rViews);
        } else {
            rViews.setInt(R.id.rl_default_layout, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_not_navi_layout, "setVisibility", View.VISIBLE);
            AppHooks.updateRemoteViews(rViews);
            rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.GONE);
            applySearchBarTheme(rViews);
            bindNotNaviClicks(rViews);
        }

    }

    /**
     * 设置地图页（非导航）地图下面的“搜索栏”主题样式
     */
    private void applySearchBarTheme(RemoteViews rViews) {
        //如果是夜间模式则设置夜晚图，否则设置白天地图
        boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
        if (isNight) {
            rViews.setInt(R.id.rl_searchbox, "setBackgroundResource",
                    R.drawable.auto_widget_home_work_night_bg);
            rViews.setImageViewResource(R.id.iv_user_icon, R.drawable.auto_widget_home_head_night_nologin);
            rViews.setTextColor(R.id.tv_serach,getResources().getColor(R.color.auto_widget_search_night_text_color));
            rViews.setInt(R.id.ll_go_home, "setBackgroundResource",
                    R.drawable.auto_widget_home_or_company_night_bg);
            rViews.setInt(R.id.ll_go_company, "setBackgroundResource",
                    R.drawable.auto_widget_home_or_company_night_bg);
            rViews.setImageViewResource(R.id.iv_go_home, R.drawable.auto_widget_night_home_icon);
            rViews.setImageViewResource(R.id.iv_go_company, R.drawable.auto_widget_night_company_icon);
            rViews.setTextColor(R.id.tv_go_home,getResources().getColor(R.color.auto_widget_night_text_color));
            rViews.setTextColor(R.id.tv_go_company,getResources().getColor(R.color.auto_widget_night_text_color));
            rViews.setImageViewResource(R.id.iv_cur_pos, R.drawable.auto_widget_night_cur_position);
            rViews.setTextColor(R.id.tv_cur_pos,getResources().getColor(R.color.auto_widget_night_text_color));
            rViews.setInt(R.id.ll_cur_pos, "setBackgroundColor",getResources().getColor(R.color.auto_widget_day_bg_color));

        } else {
            rViews.setInt(R.id.rl_searchbox, "setBackgroundResource",
                    R.drawable.auto_widget_home_work_day_bg);
            rViews.setImageViewResource(R.id.iv_user_icon, R.drawable.auto_widget_home_head_day_nologin);
            rViews.setTextColor(R.id.tv_serach,getResources().getColor(R.color.auto_widget_search_day_text_color));
            rViews.setInt(R.id.ll_go_home, "setBackgroundResource",
                    R.drawable.auto_widget_home_or_company_day_bg);
            rViews.setInt(R.id.ll_go_company, "setBackgroundResource",
                    R.drawable.auto_widget_home_or_company_day_bg);
            rViews.setImageViewResource(R.id.iv_go_home, R.drawable.auto_widget_day_home_icon);
            rViews.setImageViewResource(R.id.iv_go_company, R.drawable.auto_widget_day_company_icon);
            rViews.setTextColor(R.id.tv_go_home,getResources().getColor(R.color.auto_widget_day_text_color));
            rViews.setTextColor(R.id.tv_go_company,getResources().getColor(R.color.auto_widget_day_text_color));
            rViews.setImageViewResource(R.id.iv_cur_pos, R.drawable.auto_widget_day_cur_position);
            rViews.setTextColor(R.id.tv_cur_pos,getResources().getColor(R.color.auto_widget_common_color));
            rViews.setInt(R.id.ll_cur_pos, "setBackgroundColor",getResources().getColor(R.color.auto_widget_day_bg_color));
        }
    }

    /**
     * 设置导航页最下面导航Panel的主题样式
     */
    private void applyNaviPanelTheme(RemoteViews rViews) {
        //如果是夜间模式则设置夜晚图，否则设置白天地图
        boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
        if (isNight) {
            rViews.setInt(R.id.rl_navi_left_panel, "setBackgroundResource",
                    com.baidu.navisdk.R.drawable.bnav_rg_bg_guide_panel_night);
            rViews.setInt(R.id.rl_navi_right_panel, "setBackgroundResource",
                    com.baidu.navisdk.R.drawable.bnav_rg_bg_tool_box_night);
            rViews.setTextColor(R.id.tv_remain_time_and_dist,getResources().getColor(R.color.auto_widget_common_color));
        } else {
            rViews.setInt(R.id.rl_navi_left_panel, "setBackgroundResource",
                    R.drawable.bnav_rg_bg_guide_panel);
            rViews.setInt(R.id.rl_navi_right_panel, "setBackgroundResource",
                    R.drawable.bnav_rg_bg_tool_box);
            rViews.setTextColor(R.id.tv_remain_time_and_dist,getResources().getColor(R.color.auto_widget_night_home_company_color));
        }
    }

    /**
     * 绑定地图页（非导航）搜索栏、go home、go company点击事件
     */
    private void bindNotNaviClicks(RemoteViews rViews) {
        //绑定搜索栏的点击事件
        Intent skipIntent = new Intent(this, MapsActivity.class);
        skipIntent.putExtra("navigate_reorder_task", true);
        skipIntent.putExtra("auto_widget_search", 3);
        final PendingIntent searchPI = PendingIntent.getActivity(this, 6, skipIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.rl_searchbox, searchPI);

        //显示当前位置
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        String locationInfo = locData.addr;
        if (!TextUtils.isEmpty(locationInfo)) {
            rViews.setTextViewText(R.id.tv_cur_pos, locationInfo);
        } else {
            rViews.setTextViewText(R.id.tv_cur_pos, "定位中...");
        }

        //绑定Go Home的点击事件
        Intent goHomeIntent = new Intent(this, MapsActivity.class);
        goHomeIntent.putExtra("navigate_reorder_task", true);
        goHomeIntent.putExtra("auto_widget_go_home", 0);
        final PendingIntent goHomePI = PendingIntent.getActivity(this, 1, goHomeIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.ll_go_home, goHomePI);

        //绑定go company的点击事件
        Intent goCompanyIntent = new Intent(this, MapsActivity.class);
        goCompanyIntent.putExtra("navigate_reorder_task", true);
        goCompanyIntent.putExtra("auto_widget_go_company", 1);
        final PendingIntent goCompanyPI = PendingIntent.getActivity(this, 2, goCompanyIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.ll_go_company, goCompanyPI);
    }

    /**
     * 绑定地图点击事件（点击页面之后可跳转到地图）
     */
    private void bindMapClick(RemoteViews rViews) {
        // Until the service terms have been shown, a map tap opens WelcomeScreen instead of
        // MapsActivity. Both branches use request code 200, so each bind cancels the previous one.
        if (!GlobalConfig.getInstance().isServiceTermsShwon()) {
            //绑定widget的点击事件
            Intent skipIntent = new Intent(this, WelcomeScreen.class);
            skipIntent.putExtra("navigate_reorder_task", true);
            final PendingIntent pi = PendingIntent.getActivity(this, 200, skipIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.iv_map, pi);
        } else {
            //绑定widget的点击事件
            Intent skipIntent = new Intent(this, MapsActivity.class);
            skipIntent.putExtra("navigate_reorder_task", true);
            final PendingIntent pi = PendingIntent.getActivity(this, 200, skipIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.iv_map, pi);
        }
    }

    /**
     * 绑定Widget默认界面点击事件
     */
    private void bindDefaultClicks(RemoteViews rViews) {
        // The same terms check routes the default-layout home and company buttons, keeping the
        // same extras and request codes 4 and 5 in both branches.
        if (!GlobalConfig.getInstance().isServiceTermsShwon()) {
            //绑定Go Home的点击事件
            Intent goHomeIntent = new Intent(this, WelcomeScreen.class);
            goHomeIntent.putExtra("navigate_reorder_task", true);
            goHomeIntent.putExtra("auto_widget_go_home", 0);
            final PendingIntent goHomePI = PendingIntent.getActivity(this, 4, goHomeIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_home, goHomePI);

            //绑定go company的点击事件
            Intent goCompanyIntent = new Intent(this, WelcomeScreen.class);
            goCompanyIntent.putExtra("navigate_reorder_task", true);
            goCompanyIntent.putExtra("auto_widget_go_company", 1);
            final PendingIntent goCompanyPI = PendingIntent.getActivity(this, 5, goCompanyIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_company, goCompanyPI);
        } else {
            //绑定Go Home的点击事件
            Intent goHomeIntent = new Intent(this, MapsActivity.class);
            goHomeIntent.putExtra("navigate_reorder_task", true);
            goHomeIntent.putExtra("auto_widget_go_home", 0);
            final PendingIntent goHomePI = PendingIntent.getActivity(this, 4, goHomeIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_home, goHomePI);

            //绑定go company的点击事件
            Intent goCompanyIntent = new Intent(this, MapsActivity.class);
            goCompanyIntent.putExtra("navigate_reorder_task", true);
            goCompanyIntent.putExtra("auto_widget_go_company", 1);
            final PendingIntent goCompanyPI = PendingIntent.getActivity(this, 5, goCompanyIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            rViews.setOnClickPendingIntent(R.id.ll_default_go_company, goCompanyPI);
        }
    }

    /**
     * 车镜导航页画面内容更新
     */
    private void applyNaviInfo(RemoteViews rViews) {
        //转向图标
        int turnIconId = NaviGuideInfo.getInstance().getTurnIconId();
        // RemoteViews is rebuilt from the layout on each tick, so a field skipped here because it
        // is zero or empty shows the layout's own default.
        if (turnIconId != 0) {
            rViews.setImageViewResource(R.id.iv_turn_icon, turnIconId);
        }
        //转向距离
        String afterMeterInfo = NaviGuideInfo.getInstance().getAfterMeterInfo();
        if (!TextUtils.isEmpty(afterMeterInfo)) {
            rViews.setTextViewText(R.id.tv_after_meters_info, afterMeterInfo);
        }
        //转向方向标签（如：左）
        if(TextUtils.equals("现在",afterMeterInfo)){
            rViews.setInt(R.id.tv_after_label_info,"setVisibility",View.GONE);
        } else {
            rViews.setInt(R.id.tv_after_label_info,"setVisibility",View.VISIBLE);
            String afterLabelInfo = NaviGuideInfo.getInstance().getAfterLabelInfo();
            if (!TextUtils.isEmpty(afterLabelInfo)) {
                rViews.setTextViewText(R.id.tv_after_label_info, afterLabelInfo);
            }
        }

        //转向到达道路
        String linkToInfo = NaviGuideInfo.getInstance().getLinkToInfo();
        if (!TextUtils.isEmpty(linkToInfo)) {
            rViews.setTextViewText(R.id.tv_link_info, linkToInfo);
        }

        //下一条道路
        String nextRoadName = NaviGuideInfo.getInstance().getNextRoadName();
        if (!TextUtils.isEmpty(nextRoadName)) {
            rViews.setTextViewText(R.id.tv_next_road_info, nextRoadName);
        }

        //剩余时间和距离
        String totalRemainDist = NaviGuideInfo.getInstance().getTotalRemainDist();
        String totalRemainTime = NaviGuideInfo.getInstance().getTotalRemainTime();
        // The text is set when at least one of the two values is present; they are joined with no
        // separator, and an empty one adds nothing.
        if(!TextUtils.isEmpty(totalRemainDist)||!TextUtils.isEmpty(totalRemainTime)){
            rViews.setTextViewText(R.id.tv_remain_time_and_dist, totalRemainDist + totalRemainTime);
        }

        //到达时间
        String arrivalTime = NaviGuideInfo.getInstance().getArrivalTime();
        if (!TextUtils.isEmpty(arrivalTime)) {
            rViews.setTextViewText(R.id.tv_arrive_time, arrivalTime);
        }

        //绑定音量大小图标点击事件
        AudioManager mAudioManager = (AudioManager)this.getSystemService(this.AUDIO_SERVICE);
        // A music-stream volume of 0 shows the closed icon whatever the voice mode is; the voice
        // mode is consulted only when the volume is above 0.
        int volumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//系统音量
        if(volumeValue==0){
            rViews.setImageViewResource(R.id.iv_volume_icon,com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_closed_night);
        } else {
            int volumeMode = BNSettingManager.getVoiceMode();
            //语音模式为2时显示关闭图标
            if (volumeMode == 2) {
                rViews.setImageViewResource(R.id.iv_volume_icon,com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_closed_night);
            } else {
                rViews.setImageViewResource(R.id.iv_volume_icon,com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_open);
            }
        }
        // A tap on the volume icon sends this action as a broadcast to the receiver registered in
        // onCreate, under request code 3.
        Intent volumeIntent = new Intent();
        volumeIntent.setAction(ACTION_VOICE_BROADCAST);
        PendingIntent voicePI = PendingIntent.getBroadcast(this, 3, volumeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        rViews.setOnClickPendingIntent(R.id.iv_volume_icon,voicePI);

    }
    private void registerVoiceReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VOICE_BROADCAST);
        voiceReceiver = new VoiceBroadcastReceiver();
        registerReceiver(voiceReceiver,intentFilter);
    }


    /**
     * Inner class bound to the service instance, so it can read the service's package name. On the
     * volume action it builds fresh views, applies the theme through BaseDomainController, rebinds
     * the volume tap and pushes the whole widget; the next loop tick overwrites this update with
     * its own views.
     */
    public class VoiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ACTION_VOICE_BROADCAST)){
                RemoteViews rViews = new RemoteViews(AutoWidgetService.this.getPackageName(), R.layout.auto_widget_provider);
                BaseDomainController.applyWidgetTheme(rViews, context);
                Intent volumeIntent = new Intent();
                volumeIntent.setAction(ACTION_VOICE_BROADCAST);
                PendingIntent voicePI = PendingIntent.getBroadcast(context, 3, volumeIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                rViews.setOnClickPendingIntent(R.id.iv_volume_icon,voicePI);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisWidget = new ComponentName(context, AutoWidgetProvider.class);
                appWidgetManager.updateAppWidget(thisWidget, rViews);
            }
        }
    }

    /**
     * Widget恢复默认样式(图片背景和点击事件)
     */
    private void resetWidgetToDefault(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisWidget = new ComponentName(this, AutoWidgetProvider.class);

        //桌面存在本Widget
        int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);
        if (ids != null && ids.length > 0) {
            RemoteViews rViews = new RemoteViews(context.getPackageName(),
                    R.layout.auto_widget_provider);

            bindMapClick(rViews);
            rViews.setImageViewResource(R.id.iv_map, R.drawable.auto_widget_default_bg);
            //显示默认的convertView
            rViews.setInt(R.id.rl_default_layout, "setVisibility", View.VISIBLE);
            AppHooks.updateRemoteViews(rViews);
            rViews.setInt(R.id.rl_not_navi_layout, "setVisibility", View.GONE);
            rViews.setInt(R.id.rl_navi_layout, "setVisibility", View.GONE);
            bindDefaultClicks(rViews);

            appWidgetManager.updateAppWidget(thisWidget, rViews);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing updating makes the loop exit at its next wake, releasing mapCapture stops
        // further captures, the widget is returned to its default look, and the receiver from
        // onCreate is unregistered.
        stopForeground(true);
        super.onDestroy();
        updating = false;
        if (mapCapture != null) {
            mapCapture.release();
            mapCapture = null;
        }
        mapBitmap = null;
        resetWidgetToDefault(this);
        unregisterReceiver(voiceReceiver);
    }

}
