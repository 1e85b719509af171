package com.baidu.baidumaps;

import android.os.Bundle;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavScratchTest {
    @Test
    public void scratch() throws Exception {
        AppLauncher l = new AppLauncher();
        l.start("");
        l.step("click:ok_btn");
        l.step("click:进入地图");
        l.step("click:user_head_portrait_icon");
        l.step("click:点击登录");
        l.step("click:短信验证码登录");
        l.step("type:sapi_login_phone=13800000000");
        l.step("click:sapi_login_get_code");
        l.step("click:sapi_login_submit");
        l.step("wait:1000");
        l.step("back");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        Bundle b = new Bundle();
        b.putString("poi_name", "中国石化加油站(中关村)");
        b.putString("uid", "");
        b.putInt("poi_x", 12947000);
        b.putInt("poi_y", 4846000);
        com.baidu.mapframework.app.fpstack.TaskManagerFactory.getTaskManager().navigateTo(l.foreground(), com.baidu.baiduauto.poi.AutoPoiPage.class.getName(), b);
        l.settle();
        l.step("wait:1500");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        l.step("click:poi_btn_fav");
        l.step("wait:1000");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("baidumapfav.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT cid, ext_name, sync_status, action FROM fav_poi_main", null);
        while (c.moveToNext()) System.out.println("ROW " + c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3));
        c.close();
        System.out.println("KEYS " + com.baidu.mapframework.favorite.FavInfoCacheController.getInstance().getAllPoiKeys() + " valid " + com.baidu.mapframework.favorite.FavoritePois.getPoiInstance().getFavPoiValidGenInfo());
        l.step("back");
        System.out.println("KEYS " + com.baidu.mapframework.favorite.FavInfoCacheController.getInstance().getAllPoiKeys() + " valid " + com.baidu.mapframework.favorite.FavoritePois.getPoiInstance().getFavPoiValidGenInfo());
        l.step("click:user_head_portrait_icon");
        l.step("click:我的收藏");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        com.baidu.platform.comapi.map.MyMapOverlay o = com.baidu.mapframework.common.mapview.MapViewFactory.getInstance().getMapView().getOverlay(com.baidu.platform.comapi.map.MyMapOverlay.class);
        System.out.println("OVERLAY " + o.IsOverlayShow() + " " + o.getData());
        l.step("click:fav_item_rename");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        l.step("type:fav_rename_input=X");
        l.step("click:保存");
        l.step("wait:500");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        c = db.rawQuery("SELECT cid, ext_name, sync_status, action FROM fav_poi_main", null);
        while (c.moveToNext()) System.out.println("ROW " + c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3));
        c.close();
        l.step("click:fav_item_delete");
        l.step("wait:500");
        System.out.println("PAGE " + l.topPage() + " " + l.texts());
        c = db.rawQuery("SELECT cid, ext_name, sync_status, action FROM fav_poi_main", null);
        while (c.moveToNext()) System.out.println("ROW " + c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3));
        c.close();
    }
}
