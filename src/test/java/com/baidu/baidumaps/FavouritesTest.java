package com.baidu.baidumaps;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.localserver.LocalServer;
import com.baidu.mapframework.common.account.AccountManager;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Signed in through the SMS login, the user favourites a place from its detail page; the
 * change is synced through the favourites cloud (the row gets the server's sid); a second place
 * favourited and synced after it leaves each stored, held by the server and listed once; the
 * favourites page from the user centre puts one in a new group, and a rename and a delete there
 * reach the database.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavouritesTest {

    private static final String PLACE = "中国石化加油站(中关村)";
    private static final String SECOND = "中国石油加油站(三元桥)";

    @Test
    public void favouriteFromDetailThenGroupRenameAndDeleteInFavouritesPage() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:点击登录");
        launcher.smsLogin();
        launcher.step("back");

        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("click:确定");
        launcher.step("click:" + PLACE);
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        launcher.step("click:poi_btn_fav");
        launcher.step("click:关闭");
        launcher.step("wait:1000");
        // Leaving the detail page synced the new favourite: its row is now keyed by the server's sid.
        List<String[]> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(PLACE, rows.get(0)[0]);
        assertFalse(rows.get(0)[1].isEmpty());
        assertEquals("21", rows.get(0)[2]);

        // A second place favourited after the first one was synced: the second sync sends only
        // the new place, so each is stored, listed and held by the server once.
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("click:确定");
        launcher.step("click:" + SECOND);
        launcher.step("click:poi_btn_fav");
        launcher.step("click:关闭");
        launcher.step("wait:1000");
        rows = rows();
        assertEquals(2, rows.size());
        assertEquals(SECOND, rows.get(1)[0]);
        assertFalse(rows.get(1)[1].isEmpty());
        assertEquals(1, held(PLACE));
        assertEquals(1, held(SECOND));

        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:我的收藏");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoFavoritePage"));
        assertEquals(launcher.texts().toString(), 1, java.util.Collections.frequency(launcher.texts(), PLACE));
        assertEquals(launcher.texts().toString(), 1, java.util.Collections.frequency(launcher.texts(), SECOND));

        // The second place (listed first) goes into a new group, which the groups server keeps and the page lists.
        launcher.step("click:fav_item_group");
        launcher.step("type:fav_rename_input=常去");
        launcher.step("click:保存");
        launcher.step("wait:500");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("常去"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("1 个地点"));
        assertEquals("常去", query("SELECT g.name FROM fav_group_index i JOIN fav_group_main g ON g.tid = i.tid WHERE i.fid = ?", rows.get(1)[1]));

        launcher.step("click:fav_item_rename");
        launcher.step("type:fav_rename_input=北");
        launcher.step("click:保存");
        assertTrue(launcher.texts().toString(), launcher.texts().contains(SECOND + "北"));
        assertEquals(SECOND + "北", rows().get(1)[0]);

        launcher.step("click:fav_item_delete");
        assertFalse(launcher.texts().toString(), launcher.texts().contains(SECOND + "北"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("0 个地点"));
        assertEquals(1, rows().size());
    }

    /** How many live places of that name the favourites sync server holds for the signed-in user. */
    private static int held(String name) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(LocalServer.getBaseUrl() + "/favsync/").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("lastver=0&bduss=" + URLEncoder.encode(AccountManager.getInstance().getBduss(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
            body = in.useDelimiter("\\A").next();
        }
        JSONArray records = new JSONObject(body).getJSONArray("data");
        int count = 0;
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if ("add".equals(record.getString("action")) && record.getString("detail").contains(name)) {
                count++;
            }
        }
        return count;
    }

    /** The first column of the first row the query finds, or null. */
    private static String query(String sql, String arg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("baidumapfav.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, new String[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** The favourite places stored in baidumapfav.db: name, sid, sync state; deleted ones left out. */
    private static List<String[]> rows() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("baidumapfav.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        List<String[]> rows = new ArrayList<String[]>();
        try (Cursor c = db.rawQuery("SELECT ext_name, sid, sync_status FROM fav_poi_main WHERE action != 2", null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1) == null ? "" : c.getString(1), c.getString(2)});
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
