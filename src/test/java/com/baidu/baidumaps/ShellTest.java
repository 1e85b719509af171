package com.baidu.baidumaps;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoTraffic;
import com.baidu.baiduauto.widget.AutoSwitchView;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.localserver.UpdateService;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * J2-J9 from the start, in one run of the app (each part is one job): the guide closes by
 * itself, the home page with its controls and status panel, the user centre grid, a setting
 * read back, the about page's update check and debug screens, the voice lab switch and the
 * offline storage path switched.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShellTest {

    private AppLauncher launcher;

    @Test
    public void shellPagesFromTheHomePage() throws Exception {
        launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");

        // J2: the new-feature guide counts down and enters the map by itself.
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoGuideNewFunctionsPage"));
        launcher.step("wait:6000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("base.MapFramePage"));

        // J3: the home page's left panel and map controls.
        List<String> texts = launcher.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("搜地点", "路况", "+", "-")));
        float level = MapViewFactory.getInstance().getMapView().getZoomLevel();
        launcher.step("click:auto_map_zoom_out");
        assertEquals(level - 1, MapViewFactory.getInstance().getMapView().getZoomLevel(), 0.01);
        boolean traffic = AutoTraffic.isTrafficOn();
        launcher.step("click:auto_map_traffic");
        assertEquals(!traffic, AutoTraffic.isTrafficOn());

        // J4: the status panel opens from the status bar with the date; mute sets the volume to 0.
        launcher.step("click:layout_pannel");
        assertTrue(view(R.id.statue).isShown());
        assertTrue(launcher.texts().toString(), launcher.texts().stream().anyMatch(t -> t.matches("\\d{1,2}月\\d{1,2}日")));
        launcher.step("click:auto_img_voice_mute");
        assertEquals(0, GlobalConfig.getInstance().getVoiceVolumeData());
        assertTrue(launcher.texts().contains("暂无天气"));
        assertTrue(((ImageView) view(R.id.auto_home_status_gps)).getDrawable() instanceof AnimationDrawable);
        // The car's positioning hands in GPS fixes with their city: the GPS mark lights and the
        // city's weather comes from the weather service.
        gpsFix(116.404, 39.915);
        gpsFix(116.405, 39.916);
        assertFalse(((ImageView) view(R.id.auto_home_status_gps)).getDrawable() instanceof AnimationDrawable);
        launcher.step("wait:1000");
        assertTrue(launcher.texts().toString(), view(R.id.weather_layout).isShown());
        assertTrue(launcher.texts().toString(), ((TextView) view(R.id.text_temp)).getText().toString().matches(".*-?\\d+.*"));

        // J5: the user centre and its grid.
        launcher.step("click:user_head_portrait_icon");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
        assertTrue(launcher.texts().containsAll(Arrays.asList("离线地图", "我的收藏", "常用地址", "连接手机", "实验室", "设置")));

        // J6: the plate limit switch asks for a plate; back on the settings page the plate shows
        // and the switch is on. A navigation setting reads back when the page is opened again.
        launcher.step("click:设置");
        launcher.step("click:car_control");
        launcher.step("type:plateEdit=A12345");
        launcher.step("click:btnSave");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSettingPage"));
        assertTrue(launcher.texts().toString(), view(R.id.my_car_p).isShown()
                && ((TextView) view(R.id.my_car_p)).getText().toString().endsWith("A12345"));
        assertTrue(((AutoSwitchView) view(R.id.car_control)).isChecked());
        launcher.step("click:导航设置");
        boolean northUp = ((CompoundButton) view(R.id.navi_see_north)).isChecked();
        launcher.step(northUp ? "click:navi_see_follow" : "click:navi_see_north");
        assertEquals(northUp ? 1 : 2, BNSettingManager.getMapMode());
        launcher.step("back");
        launcher.step("click:设置");
        launcher.step("click:导航设置");
        assertEquals(!northUp, ((CompoundButton) view(R.id.navi_see_north)).isChecked());

        // J7: the about page; a newer release on the update server is downloaded under the
        // update dialog; a long press on the version opens the debug screen and its entries.
        launcher.step("click:其他设置");
        launcher.step("click:about");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoAboutPage"));
        launcher.step("click:检查更新");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        byte[] apk = "release package".getBytes("UTF-8");
        UpdateService.publish(SysOSAPIv2.getInstance().getVersionCode() + 1, apk, false);
        launcher.step("click:检查更新");
        launcher.step("wait:500");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown != null && ((TextView) shown.findViewById(R.id.TextView_Caption)) != null);
        File downloaded = new File(AppContext.getContext().getCacheDir(), "update.apk");
        assertTrue(Arrays.equals(apk, Files.readAllBytes(downloaded.toPath())));

        view(R.id.set_about_version).performLongClick();
        launcher.settle();
        Activity debug = launcher.foreground();
        assertEquals("com.baidu.baidumaps.debug.MapDebugActivity", debug.getClass().getName());
        ListView prefs = ((PreferenceActivity) debug).getListView();
        int crashInfo = -1;
        for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
            if ("崩溃日志".contentEquals(String.valueOf(((android.preference.Preference) prefs.getAdapter().getItem(i)).getTitle()))) {
                crashInfo = i;
            }
        }
        assertTrue(crashInfo >= 0);
        prefs.performItemClick(null, crashInfo, crashInfo);
        launcher.settle();
        assertEquals("com.baidu.baidumaps.debug.CrashInfoActivity", launcher.foreground().getClass().getName());
        launcher.step("back");
        launcher.step("back");
        launcher.step("back");
        launcher.step("back");

        // J8: the voice lab's wake-up switch is stored.
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
        launcher.step("click:实验室");
        boolean wakeUp = GlobalConfig.getInstance().isVoiceWakeUpOn();
        launcher.step("click:voice_switch");
        assertEquals(!wakeUp, GlobalConfig.getInstance().isVoiceWakeUpOn());
        assertEquals(!wakeUp, ((AutoSwitchView) view(R.id.voice_switch)).isChecked());
        launcher.step("back");

        // J9: the offline map page lists the storages; picking the other one moves the path there.
        launcher.step("click:离线地图");
        String before = ((TextView) view(R.id.tv_storage_path)).getText().toString();
        assertTrue(before, before.length() > 0);
        launcher.step("click:btn_change_path");
        ListView storages = (ListView) view(R.id.lv_storage);
        assertEquals(2, storages.getAdapter().getCount());
        int other = StorageManager.getInstance().getCurrentIndex() == 0 ? 1 : 0;
        String otherRoot = StorageManager.getInstance().getModels().toArray(new com.baidu.baidumaps.base.localmap.storage.f.StorageList[0])[other]
                .getStorageInformation().getRootPath();
        storages.performItemClick(storages.getChildAt(other), other, other);
        launcher.settle();
        assertEquals(other, StorageManager.getInstance().getCurrentIndex());
        assertEquals(otherRoot, StorageSettings.getInstance().getCurrentStorage().getRootPath());
        assertNotEquals(before, ((TextView) view(R.id.tv_storage_path)).getText().toString());
        assertFalse(launcher.texts().isEmpty());
    }

    private void gpsFix(double longitude, double latitude) throws Exception {
        LocationManager.LocData fix = new LocationManager.LocData();
        fix.longitude = longitude;
        fix.latitude = latitude;
        fix.accuracy = 5;
        fix.type = LocationManager.TYPE_GPS;
        fix.satellitesNum = 8;
        fix.time = System.currentTimeMillis();
        fix.cityCode = "131";
        fix.city = "北京市";
        LocationManager.getInstance().setLocData(fix);
        launcher.settle();
    }

    private View view(int id) {
        return launcher.foreground().findViewById(id);
    }
}
