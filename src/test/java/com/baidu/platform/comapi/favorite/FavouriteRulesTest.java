package com.baidu.platform.comapi.favorite;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.baidumaps.ugc.favorite.sync.FavoriteManager;
import com.baidu.entity.pb.Cars;
import com.baidu.localserver.LocalServer;
import com.baidu.mapframework.favorite.FavSyncManager;
import com.baidu.mapframework.favorite.database.FavDao;
import com.baidu.mapframework.favorite.database.FavDbHelper;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.ByteArrayEncoder;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the favourites rest on: the history store keeps its newest 200 entries (first in,
 * first out) across a reload; a favourite's rename refuses empty and taken names; deleting keeps a
 * synced favourite, marked, for the cloud to learn of it, and drops an unsynced one; a car route
 * favourite keeps the route's bytes under "pb_fav" in the database; cloud sync waits for a
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavouriteRulesTest {

    @Test
    public void historyStoreDropsItsOldestEntriesBeyondItsLimitAndKeepsTheRestOnReload() {
        FavoriteHistory history = FavoriteHistory.getSearchHistoryInstance();
        for (int i = 0; i < 205; i++) {
            FavHistoryInfo info = new FavHistoryInfo();
            info.strHisValue = "place " + i;
            assertTrue(history.addSearchHisInfo("key" + i, info, FavType.POI_HISTORY_RESULT));
        }
        List<String> keys = history.getAllPoiHisKey();
        assertEquals(200, keys.size());
        assertEquals("key204", keys.get(0));
        assertFalse(keys.contains("key4"));
        assertTrue(keys.contains("key5"));

        // A new store over the same file (as after a restart) holds the same entries.
        PoiSearchHistory reloaded = new PoiSearchHistory();
        assertEquals(keys, reloaded.getAllHistoryInfoKeys());
        assertEquals("place 5", reloaded.getHistoryInfo("key5").strHisValue);
    }

    @Test
    public void renameRefusesEmptyOrTakenNamesAndDeleteKeepsOnlySyncedFavouritesMarked() throws Exception {
        FavoriteManager favourites = FavoriteManager.getInstance();
        String first = save("加油站", 12947000, 4846000);
        String second = save("停车场", 12958000, 4825000);
        assertNotEquals(first, second);

        assertEquals(-1, favourites.renamePoi(first, ""));
        assertEquals(-1, favourites.renamePoi(first, "停车场"));
        assertEquals(0, favourites.renamePoi("no such key", "新名"));
        assertEquals(1, favourites.renamePoi(first, "新名"));
        assertEquals("新名", favourites.getPoi(first).extName);

        // An unsynced favourite goes at once.
        assertTrue(favourites.deletePoi(first));
        assertFalse(favourites.loadAllKeys().contains(first));

        // A synced one stays, marked deleted, until the cloud has been told; it is no longer listed.
        favourites.getPoi(second).mSyncState = FavSyncBean.SYNCED_STATE_ADD;
        assertTrue(favourites.deletePoi(second));
        assertTrue(favourites.loadAllKeys().contains(second));
        assertFalse(favourites.getValidPoiKeys().contains(second));
        assertEquals(2, favourites.getPoi(second).actionType);
        assertEquals(FavSyncBean.UNSYNC_STATE_DELETE, favourites.getPoi(second).mSyncState);
    }

    @Test
    public void twoPlacesSavedWithinASecondAreBothKept() {
        FavSyncPoi park = place("公园", 12940000, 4830000);
        FavSyncPoi school = place("学校", 12950000, 4840000);
        assertEquals(1, FavoriteManager.getInstance().savePoi("公园", park));
        assertEquals(1, FavoriteManager.getInstance().savePoi("学校", school));
        assertNotEquals(park.cid, school.cid);
        assertEquals("公园", FavoriteManager.getInstance().getPoi(park.cid).extName);
    }

    @Test
    public void savingAStoredPlaceAgainKeepsItsStoredEntry() {
        FavSyncPoi shop = place("书店", 12930000, 4820000);
        assertEquals(1, FavoriteManager.getInstance().savePoi("书店", shop));
        assertEquals(1, FavoriteManager.getInstance().savePoi("书店", place("书店", 12930000, 4820000)));
        assertEquals(shop.cid, FavoriteManager.getInstance().getPoi(shop.cid).cid);
    }

    @Test
    public void carRouteFavouriteKeepsTheRouteBytesUnderPbFavThroughTheDatabase() throws Exception {
        Cars cars = new Cars().setOption(new Cars.Option()
                .setStart(new Cars.Option.Start().setWd("三元桥").addSpt(12958000).addSpt(4825000))
                .addEnd(new Cars.Option.End().setWd("中关村").addSpt(12947000).addSpt(4846000)));
        ResultCache.Item item = new ResultCache.Item();
        item.messageLite = cars;
        ResultCache.getInstance().put("car_route", item);
        FavSyncRoute route = new FavSyncRoute();
        route.buildFavCarRouteFromRoute("car_route", 1, 1, "三元桥", "中关村", 131, null);
        route.cid = "r1";

        SQLiteDatabase db = new FavDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ArrayList<Object> routes = new ArrayList<Object>();
        routes.add(route);
        FavDao dao = new FavDao(db);
        assertTrue(dao.insertSyncItems(routes, 0));
        FavSyncRoute stored = dao.getAllRoutes().get(0);
        db.close();

        assertEquals(FavType.FAV_CARS_ROUTE, route.type);
        assertEquals("驾车三元桥中关村", stored.pathName);
        byte[] bytes = ByteArrayEncoder.decode(new JSONObject(stored.routeJsonData).getString(FavoriteHistory.PB_FAV_KEY));
        Cars back = Cars.parseFrom(bytes);
        assertEquals("中关村", back.getOption().getEnd(0).getWd());
        assertEquals(4846000, back.getOption().getEnd(0).getSpt(1));
    }

    @Test
    public void cloudSyncWaitsForSignIn() {
        // The favourites sync server is there; only the sign-in is missing.
        LocalServer.start();
        ArrayList<Object> changes = new ArrayList<Object>();
        FavSyncPoi poi = new FavSyncPoi();
        poi.cid = "1";
        poi.mSyncState = FavSyncBean.UNSYNC_STATE_ADD;
        changes.add(poi);
        assertFalse(FavSyncManager.getInstance().syncLocalData(changes, 1, true));
        assertFalse(FavSyncManager.getInstance().startSync(true));
        assertNull(FavoriteManager.getInstance().getPoi("1"));
    }

    /** A favourite place as a detail page builds it, not yet saved. */
    private static FavSyncPoi place(String name, int x, int y) {
        FavSyncPoi poi = new FavSyncPoi();
        poi.poiName = name;
        poi.pt = new Point(x, y);
        return poi;
    }

    /** Saves a favourite place the way a detail page does; its key (the save time) is returned. */
    private static String save(String name, int x, int y) throws InterruptedException {
        FavSyncPoi poi = new FavSyncPoi();
        poi.poiName = name;
        poi.pt = new Point(x, y);
        assertEquals(1, FavoriteManager.getInstance().savePoi(name, poi));
        // Keys are save times in seconds: the next save comes a second later.
        Thread.sleep(1000);
        return poi.cid;
    }
}
