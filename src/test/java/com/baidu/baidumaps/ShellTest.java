package com.baidu.baidumaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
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
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start, in one run of the app (each part is one job): the guide closes by
 * itself, the home page with its controls and status panel (GPS, weather, mute), the user centre
 * grid, the plate and a navigation setting read back, clear cache, the about page's documents,
 * update check and debug screens, the voice lab switch and the offline storage path switched.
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

        // The new-feature guide counts down and enters the map by itself.
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoGuideNewFunctionsPage"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        launcher.settle();
        assertTrue(launcher.topPage(), launcher.topPage().contains("base.MapFramePage"));

        // The home page's left panel and map controls.
        List<String> texts = launcher.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("搜地点", "路况", "+", "-")));
        float level = MapViewFactory.getInstance().getMapView().getZoomLevel();
        launcher.step("click:auto_map_zoom_out");
        assertEquals(level - 1, MapViewFactory.getInstance().getMapView().getZoomLevel(), 0.01);
        boolean traffic = AutoTraffic.isTrafficOn();
        launcher.step("click:auto_map_traffic");
        assertEquals(!traffic, AutoTraffic.isTrafficOn());

        // The status panel opens from the status bar with the date; mute sets the volume to 0.
        launcher.step("click:layout_pannel");
        assertTrue(view(R.id.statue).isShown());
        assertTrue(launcher.texts().toString(), launcher.texts().stream().anyMatch(t -> t.matches("\\d{1,2}月\\d{1,2}日")));
        // The app keeps running while the day changes (two zones 26 hours apart give two days):
        // the panel opened again shows the new date.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            for (String id : new String[] {"GMT-12:00", "GMT+14:00"}) {
                launcher.step("click:statue");
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(id));
                java.util.Calendar today = java.util.Calendar.getInstance();
                launcher.step("click:layout_pannel");
                assertTrue(launcher.texts().toString(), launcher.texts().contains(
                        (today.get(java.util.Calendar.MONTH) + 1) + "月" + today.get(java.util.Calendar.DAY_OF_MONTH) + "日"));
            }
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        launcher.step("click:auto_img_voice_mute");
        assertEquals(0, GlobalConfig.getInstance().getVoiceVolumeData());
        assertTrue(launcher.texts().contains("暂无天气"));
        assertTrue(((ImageView) view(R.id.auto_home_status_gps)).getDrawable() instanceof AnimationDrawable);
        // The car's positioning hands in plain GPS fixes: the GPS mark lights and the weather of
        // the fixes' city comes from the weather service.
        gpsFix(116.404, 39.915);
        gpsFix(116.405, 39.916);
        launcher.settle();
        assertFalse(((ImageView) view(R.id.auto_home_status_gps)).getDrawable() instanceof AnimationDrawable);
        assertTrue(launcher.texts().toString(), view(R.id.weather_layout).isShown());
        assertTrue(launcher.texts().toString(), ((TextView) view(R.id.text_temp)).getText().toString().matches(".*-?\\d+.*"));
        assertTrue(launcher.texts().toString(), ((TextView) view(R.id.text_wash_car)).getText().toString().matches("(不宜|适宜)洗车"));

        // The user centre and its grid.
        launcher.step("click:user_head_portrait_icon");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
        assertTrue(launcher.texts().containsAll(Arrays.asList("离线地图", "我的收藏", "常用地址", "连接手机", "实验室", "设置")));
        // Signed out, the violation query asks for a sign-in first.
        launcher.step("click:违章查询");
        assertTrue(launcher.foreground().getClass().getName(), launcher.foreground().getClass().getName().startsWith("com.baidu.sapi2"));
        launcher.step("back");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));

        // The plate limit switch asks for a plate; back on the settings page the plate shows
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

        // The weather fetched above is cache: clearing it empties the weather store.
        launcher.step("click:其他设置");
        File weatherStore = new File(AppContext.getContext().getFilesDir(), "BMAWeather");
        assertTrue(weatherStore.exists());
        assertNotEquals("0B", ((TextView) view(R.id.clear_data_text)).getText().toString());
        launcher.step("click:clear_data");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        launcher.settle();
        assertEquals("清除完成", ((TextView) view(R.id.clear_data_text)).getText().toString());
        assertFalse(weatherStore.exists());

        // The about page; a newer release on the update server is downloaded under the
        // update dialog; a long press on the version opens the debug screen and its entries.
        launcher.step("click:about");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoAboutPage"));
        launcher.step("click:检查更新");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        byte[] apk = "release package".getBytes("UTF-8");
        UpdateService.publish(SysOSAPIv2.getInstance().getVersionCode() + 1, apk, false);
        // The release is signed with the app's own key, so it goes to the package installer.
        File downloaded = new File(AppContext.getContext().getCacheDir(), "update.apk");
        android.content.pm.PackageManager pm = AppContext.getContext().getPackageManager();
        android.content.pm.PackageInfo release = pm.getPackageInfo(AppContext.getContext().getPackageName(),
                android.content.pm.PackageManager.GET_SIGNATURES);
        shadowOf(pm).setPackageArchiveInfo(downloaded.getAbsolutePath(), release);
        launcher.step("click:检查更新");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown != null && ((TextView) shown.findViewById(R.id.TextView_Caption)) != null);
        assertTrue(Arrays.equals(apk, Files.readAllBytes(downloaded.toPath())));
        // The installer, another app, is handed a content address it may read; a file address
        // into the private cache is refused from Android 7 on.
        android.content.Intent install = launcher.outsideStarts.get(launcher.outsideStarts.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (android.database.Cursor file = AppContext.getContext().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.length, file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }

        launcher.step("click:用户服务条款");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoWebPage"));
        launcher.step("back");

        view(R.id.set_about_version).performLongClick();
        launcher.settle();
        Activity debug = launcher.foreground();
        assertEquals("com.baidu.baidumaps.debug.MapDebugActivity", debug.getClass().getName());
        ListView prefs = ((PreferenceActivity) debug).getListView();
        int opened = 0;
        for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
            android.content.Intent target = ((android.preference.Preference) prefs.getAdapter().getItem(i)).getIntent();
            if (target != null) {
                prefs.performItemClick(null, i, i);
                launcher.settle();
                assertEquals(target.getComponent().getClassName(), launcher.foreground().getClass().getName());
                launcher.step("back");
                opened++;
            }
        }
        assertEquals(4, opened);
        launcher.step("back");
        launcher.step("back");
        launcher.step("back");

        // The voice lab's wake-up switch is stored.
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoUserPage"));
        launcher.step("click:实验室");
        boolean wakeUp = GlobalConfig.getInstance().isVoiceWakeUpOn();
        launcher.step("click:voice_switch");
        assertEquals(!wakeUp, GlobalConfig.getInstance().isVoiceWakeUpOn());
        assertEquals(!wakeUp, ((AutoSwitchView) view(R.id.voice_switch)).isChecked());
        launcher.step("click:image");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoVoiceExplainPage"));
        launcher.step("back");
        launcher.step("back");

        // The offline map page lists the storages; picking the other one moves the path there.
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
    }

    /** A plain satellite fix (WGS-84 degrees, eight satellites), as the car's positioning hands it in. */
    private void gpsFix(double longitude, double latitude) throws Exception {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        LocationManager.getInstance().setLocation(fix);
        launcher.settle();
    }

    private View view(int id) {
        return launcher.foreground().findViewById(id);
    }
}
