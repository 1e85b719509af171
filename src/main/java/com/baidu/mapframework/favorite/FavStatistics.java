/*
 * Static helpers that each record one favorite-sync event through AppStatusMonitor under the FAV
 * module, tagged with a "FavoritePG." name and usually carrying a small JSON object of counts,
 * flags or exception text. Where a JSON payload is built, exceptions are caught and dropped, so a
 * failed build logs nothing and does not reach the caller.
 */
package com.baidu.mapframework.favorite;

import android.os.Message;

import com.baidu.mapframework.statistics.AppStatusMonitor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavStatistics {

	/**
	 * Records how many POIs, routes and tags one sync pass parsed, as three separate counts.
	 */
	public static void logParseSyncData(int pois, int routes, int tags) {
		try {
			JSONObject json = new JSONObject();
			json.put("sync_poi_count", pois);
			json.put("sync_route_count", routes);
			json.put("sync_tags_count", tags);
            AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.parseSyncDataBundle", json);
        } catch (JSONException e) {

        }
	}

	public static void logCleanData() {
		AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.cleanData");
	}

	/**
	 * The remain value comes from the engine; FavSyncManager passes -1 when the engine left it
	 * unset.
	 */
	public static void logCleanGetData(double result) {
		try {
			JSONObject json = new JSONObject();
			json.put("remain", result);
            AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.cleanGetData", json);
        } catch (JSONException e) {

        }
	}
	
	/**
	 * Records the autoSync flag that the caller passed to startSync.
	 */
	public static void logStartSync(boolean autoSync) {
		try {
			JSONObject json = new JSONObject();
			json.put("auto", autoSync);
            AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.startsync", json);
        } catch (JSONException e) {

        }
	}
	
	public static void logStopSync() {
		AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.stopSync");
	}

	/**
	 * A null list logs nothing; otherwise only the list size and the engine's accept result are
	 * recorded, not the items themselves.
	 */
	public static void logSyncToServer(ArrayList<Object> data, boolean result) {
		if (data != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("count", data.size());
				json.put("sync_result", result);
				AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.synctoserver", json);
        	} catch (JSONException e) {

        	}
		}
	}
	
	public static void logSyncDataCount(int count) {
		try {
			JSONObject json = new JSONObject();
			json.put("sync_data_count", count);
            AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.getSyncDataFromEngine", json);
        } catch (JSONException e) {

        }
	}
	
	/**
	 * Logs the message text plus its what, arg1 and arg2, so every engine message, handled or not,
	 * leaves a record.
	 */
	public static void logEngineMessage(Message msg) {
		try {
			JSONObject json = new JSONObject();
			json.put("msg", msg.toString());
			json.put("what", msg.what);
			json.put("arg1", msg.arg1);
			json.put("arg2", msg.arg2);
            AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.engine_msg_code", json);
        } catch (JSONException e) {

        }
	}

	/**
	 * This and the next helper catch any Exception, not only JSONException.
	 */
	public static void logLoadPoiCount(int loadPoiCount) {
		try {
			JSONObject json = new JSONObject();
			json.put("counts", loadPoiCount);
			AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.load_poi_counts", json);
		} catch (Exception e) {

		}
	}

	public static void logLoadRouteCount(int loadRouteCount) {
		try {
			JSONObject json = new JSONObject();
			json.put("counts", loadRouteCount);
			AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.load_route_counts", json);
		} catch (Exception e) {

		}
	}

	/**
	 * Only the exception message is logged, not its type or stack.
	 */
	public static void logCreateDbException(Exception e){
		try  {
			JSONObject json = new JSONObject();
			json.put("exception", e.getMessage());

			AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.oncreate_db", json);
		} catch (Exception exception) {

		}
	}

	public static void logDatabaseUpgrade(int oldVersion, int newVersion){
		try {
			JSONObject json = new JSONObject();
			json.put("oldVersion", oldVersion);
			json.put("newVersion", newVersion);
			AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.DatabaseUpgrade", json);
		} catch (Exception exception) {

		}
	}

	/**
	 * The tag is built from action; for example, action "loadPoi" gives the tag
	 * "FavoritePG.loadPoi".
	 */
	public static void logException(Exception e, String action) {

		try {
			JSONObject json = new JSONObject();
			json.put("exception", e.getMessage());

			AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG."+ action, json);
		} catch (Exception exception) {

		}
	}

	/**
	 * Logs the caller's object as given; with no JSON built here, the try only catches failures
	 * from addLog itself.
	 */
	public static void logSyncDataToServer(JSONObject jsonObject) {
		try{
			AppStatusMonitor.addLog(AppStatusMonitor.MODULE.FAV, "FavoritePG.syncDataToServer", jsonObject);
		} catch (Exception e) {

		}
	}
}
