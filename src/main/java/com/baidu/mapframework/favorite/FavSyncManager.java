/*
 * Runs favorite cloud sync for one business id on top of the shared SyncManager engine. Local
 * changes go out through syncLocalData or syncGroups, then startSync asks the engine to run; the
 * engine replies with messages that EngineMessageHandler turns into pull or finish tasks on the
 * favorite task queue. A pull task stores the pulled bundle under a token, asks the database
 * helper to check it, and waits on a latch until onEvent sees the database finish or ten seconds
 * pass. Progress and counts reach listeners as FavIndexEvent posts from postSyncEvent, which
 * maintains pendingSyncCount.
 */
package com.baidu.mapframework.favorite;

import android.os.Bundle;
import android.os.Message;

import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteRouteCache;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteSyncController;
import com.baidu.baidumaps.ugc.favorite.util.FavoriteEnv;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.favorite.database.FavDataService;
import com.baidu.mapframework.favorite.message.FavDbEvent;
import com.baidu.mapframework.favorite.message.FavIndexEvent;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.sync.SyncBusinessInfo;
import com.baidu.mapframework.sync.SyncManager;
import com.baidu.platform.comapi.favorite.FavGroup;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FavSyncManager implements BMEventBus.OnEvent{
	/**
	 * Created on the first getInstance call and kept afterwards; destroy unregisters the handlers
	 * but leaves this reference in place.
	 */
	private static FavSyncManager instance = null;
	private MainLooperHandler engineHandler;
	private static SyncManager syncEngine;
	/**
	 * Pulled bundles keyed by the token passed to checkStatusInDB, held until the database answer
	 * for that token reaches onEvent; guarded by locking on the map itself.
	 */
	private HashMap<Integer,Bundle> bundles = new HashMap<>();
	/**
	 * Static and overwritten by startSync and syncLocalData; the latest value is copied into each
	 * posted FavIndexEvent.
	 */
	public static boolean autoSync = true;
	public static int retryCount = 0;
	/**
	 * Both the pull and finish tasks are given this token, placing them in the same
	 * favorite-module task queue.
	 */
	private QueueToken queueToken;
	/**
	 * Replaced by each pull task and counted down by releaseLatch when the database reports its
	 * sync finished.
	 */
	private static CountDownLatch countDownLatch = null;
	/**
	 * Sum of item counts pulled and not yet reported; postSyncEvent takes off the count it reports.
	 * For example, pulls of 30 and 20 report 50.
	 */
	private int pendingSyncCount;

	/**
	 * Wires this instance into three sources: the engine's business callback, engine messages with
	 * id MSG_SYNC_ENGINE, and favorite database events.
	 */
	private FavSyncManager() {
		queueToken = ConcurrentManager
				.obtainTaskQueue(Module.FAVORITE_MODULE);
		engineHandler = new EngineMessageHandler();
		pendingSyncCount = 0;
		syncEngine = SyncManager.getInstance();
		syncEngine.register(FavConstants.UploadConstants.SYNC_BUSINESS_ID,
				new SyncCallback());
		MessageProxy.registerMessageHandler(
				FavConstants.MSG_SYNC_ENGINE, engineHandler);
		FavoriteEnv.registerFavoriteListener(this);
	}

	public static FavSyncManager getInstance() {
		if (instance == null) {
			instance = new FavSyncManager();
		}
		return instance;
	}

	// sync data to engine
	private boolean syncBundle(Bundle bundle) {
		// Stamps the business id before handing the bundle over; the other bundle calls below do
		// the same.
		bundle.putInt(
				FavConstants.BusinessKeys.KEY_BUSINESS,
				FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		return syncEngine.syncBundle(bundle);
	}

	/**
	 * Clears engineHandler after unregistering it; from then on startSync and stopSync return
	 * false without calling the engine.
	 */
	public synchronized void destroy() {
		FavoriteEnv.unregisterFavoriteListener(this);
		if (engineHandler != null) {
			engineHandler.removeMessages(FavConstants.MSG_SYNC_ENGINE);
			MessageProxy.unRegisterMessageHandler(
					FavConstants.MSG_SYNC_ENGINE, engineHandler);
			engineHandler = null;
		}
	}

	// query sync engine status
	public boolean queryEngineStatus() {
		JSONObject json = new JSONObject();
		try {
			json.put(FavConstants.BusinessKeys.KEY_BUSINESS,
					FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		} catch (JSONException e) {
			LogUtil2.error(FavSyncManager.class.getSimpleName(), "exception", e);
		}
		// Runs even if the put failed, in which case an empty object is sent.
		return syncEngine.queryStatus(json);
	}

	public boolean clearData() {
		JSONObject json = new JSONObject();
		try {
			json.put(FavConstants.BusinessKeys.KEY_BUSINESS,
					FavConstants.UploadConstants.SYNC_BUSINESS_ID);
			FavStatistics.logCleanData();
		} catch (JSONException e) {
			LogUtil2.error(FavSyncManager.class.getSimpleName(), "exception", e);
		}
		return syncEngine.cleanData(json);
	}

	// get remaining count
	public boolean cleanGetData() {
		Bundle bundle = new Bundle();
		bundle.putInt(FavConstants.BusinessKeys.KEY_BUSINESS, FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		syncEngine.cleanGetData(bundle);
		// The engine writes the remaining count into the same bundle; -1 is read when it wrote
		// nothing, and the method returns true regardless.
		double remain = bundle.getDouble("remain",-1);
		LogUtil2.debug("FavSync", "cleanGetData remain ::" + remain);
		FavStatistics.logCleanGetData(remain);
		return true;
	}

	public boolean setSyncBundle(Bundle bundle) {
		bundle.putInt(
				FavConstants.BusinessKeys.KEY_BUSINESS,
				FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		return syncEngine.setSyncBundle(bundle);
	}

	private int getSyncDataCount(Bundle bundle) {
		bundle.putInt(
				FavConstants.BusinessKeys.KEY_BUSINESS,
				FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		return syncEngine.getSyncData(bundle);
	}

	public String getEngineResponse(int errorCode) {
		return syncEngine.getResponse(2, errorCode);
	}
	
	public boolean startSync(boolean autoSync) {
		// Written before the handler check, so the flag changes even after destroy, when no sync
		// starts.
		this.autoSync = autoSync;
		if (engineHandler != null) {
			FavStatistics.logStartSync(this.autoSync);
			LogUtil2.debug("FavSync", "start sync");
			return syncEngine.startSync(FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		}
		return false;
	}

	public boolean stopSync() {
		if (engineHandler != null) {
			// Turns cloud sync off in FavoriteManager before asking the engine to stop.
			FavoriteManager.getInstance().setCloudSyncEnabled(false);
			FavStatistics.logStopSync();
			return syncEngine.stopSync(FavConstants.UploadConstants.SYNC_BUSINESS_ID);
		}
		return false;
	}

	private class SyncCallback implements SyncBusinessInfo {
		/**
		 * Built once on the first getSyncParams call and reused; it carries the same fields as
		 * setBusinessInfo plus a getcount of 50.
		 */
		private JSONObject businessInfo = null;

		@Override
		public JSONObject getSyncParams() {
			if (businessInfo == null) {
				businessInfo = new JSONObject();
				try {
					businessInfo.put(FavConstants.BusinessKeys.KEY_BUSINESS,
							FavConstants.UploadConstants.SYNC_BUSINESS_ID);
					businessInfo.put(FavConstants.BusinessKeys.KEY_AUTOSYNC, FavConstants.SyncFlags.RESULT_OK);
					businessInfo.put(FavConstants.BusinessKeys.KEY_INTERVAL, FavConstants.UploadConstants.UPLOAD_FLAG);
					businessInfo.put(FavConstants.BusinessKeys.KEY_GETCOUNT, 50);
				} catch (JSONException e) {
					LogUtil2.error(FavSyncManager.class.getSimpleName(),
							"setBusinessInfo exception", e);
				}
			}
			return businessInfo;
		}

		@Override
		public void onNetworkChanged(int netWorkChanged, boolean available) {
			// Case trace: (1, true) while logged in starts an automatic sync; (1, true) while
			// logged out does nothing; (1, false) stops; any other netWorkChanged value stops,
			// whatever available says.
			if (netWorkChanged == 1) {
				if (AccountManager.getInstance().isLoggedIn() && available) {
					startSync(true);
				}
				if (!available) {
					stopSync();
				}
			} else {
				stopSync();
			}
		}
	}

	/**
	 * Sends the same parameters as getSyncParams except getcount.
	 */
	public boolean setBusinessInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put(FavConstants.BusinessKeys.KEY_BUSINESS,
					FavConstants.UploadConstants.SYNC_BUSINESS_ID);
			json.put(FavConstants.BusinessKeys.KEY_AUTOSYNC, FavConstants.SyncFlags.RESULT_OK);
			json.put(FavConstants.BusinessKeys.KEY_INTERVAL, FavConstants.UploadConstants.UPLOAD_FLAG);
		} catch (JSONException e) {
			LogUtil2.error(FavSyncManager.class.getSimpleName(),
					"setBusinessInfo exception", e);
		}
		return syncEngine.setBusinessInfo(json);
	}

	/**
	 * Returns false without touching autoSync when no user is logged in. Otherwise it returns true
	 * even when the engine rejects the data, and calls startSync whenever the user is still logged
	 * in.
	 */
	public boolean syncLocalData(ArrayList<Object> data, int cacheKey, boolean autoSync) {
		if (AccountManager.getInstance().isLoggedIn()) {
			this.autoSync = autoSync;
			JSONObject jsonObj = null;
			HashMap<String, Integer> cidsMap = new HashMap<String, Integer>();
			try {
				// buildSyncJson fills cidsMap with the cids it packed; a JSONException returns
				// false before anything reaches the engine.
				jsonObj = FavSyncHelper.buildSyncJson(data, cidsMap);
			} catch (JSONException e) {
				return false;
			}

			if (jsonObj != null) {
				String tag = jsonObj.toString();
				LogUtil2.info("tag", "jsonObj="+tag);
				// push data to sync
				boolean ret = syncEngine.syncData(jsonObj);
				if (ret && !cidsMap.isEmpty()) {
					// Only after the engine accepts the data are the packed cids handed to the
					// database service to update their sync state, tagged with cacheKey.
					FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_UPDATE_SYNC_STATE_BY_CID.toString(), cidsMap, 987136, cacheKey);
				}
				FavStatistics.logSyncToServer(data, ret);
			}
			if (AccountManager.getInstance().isLoggedIn()) {
				startSync(this.autoSync);
			}
			return true;
		}
		return false;
	}

	public boolean syncGroups(ArrayList<FavGroup> data) {
		if (AccountManager.getInstance().isLoggedIn()) {
			JSONObject jsonObj = null;
			HashMap<String, Integer> cidsMap = new HashMap<String, Integer>();
			try {
				jsonObj = FavSyncHelper.buildGroupSyncJson(data, cidsMap);
			} catch (JSONException e) {
				return false;
			}

			if (jsonObj != null) {
				String tag = jsonObj.toString();
				LogUtil2.info("tag", "jsonObj="+tag);
				// push data to sync
				boolean ret = syncEngine.syncData(jsonObj);
				if (ret && !cidsMap.isEmpty()) {
					// Same flow as syncLocalData but for groups: the sync state is updated by tid
					// with a fixed key of 30, and the startSync(true) below sets autoSync to true.
					FavSyncHelper.startFavService(FavDataService.ActionType.ACTION_UPDATE_GROUP_SYNC_STATE_BY_TID.toString(), cidsMap, 987136, 30);
				}
			}
			if (AccountManager.getInstance().isLoggedIn()) {
				startSync(true);
			}
			return true;
		}
		return false;
	}

	/**
	 * Receives engine messages on the main looper; only messages whose what is MSG_SYNC_ENGINE and
	 * whose arg1 is the business id are acted on, with arg2 as the status, but every message is
	 * logged.
	 */
	private class EngineMessageHandler extends MainLooperHandler {
		public EngineMessageHandler() {
			super(Module.MAP_ENGINE, ScheduleConfig.forData());
		}

		@Override
		public void onMessage(Message msg) {
			LogUtil2.debug("FavSync","msg="+ msg.what +"---" +  msg.arg1 +"---" + msg.arg2);
			if (FavConstants.MSG_SYNC_ENGINE == msg.what) {
				int syncType = msg.arg1;
				if (FavConstants.UploadConstants.SYNC_BUSINESS_ID == syncType) {
					int syncStatus = msg.arg2;
					switch (syncStatus) {
					case FavConstants.EngineMessageCodes.ERROR_NONE:
						LogUtil2.debug("FavSync", " -- OK --");
						//prepare to receive data from sync engine
						startSyncTask();
						break;
					case FavConstants.EngineMessageCodes.MSG_FINISH:
						LogUtil2.debug("FavSync", " -- FINISH -- ");
						// Queues one more pull and then the finish task; both lock
						// FavSyncManager.class and share the queue token, so the finish work does
						// not overlap the pull.
						startSyncTask();
						finishSyncTask();
						break;
					case FavConstants.EngineMessageCodes.ERROR_NO_DATA:
						// No-data and network errors both turn cloud sync off and post status 4 or
						// -1 with key -1, reporting the count pending so far.
						FavoriteManager.getInstance().setCloudSyncEnabled(false);
						postSyncEvent(4, -1,autoSync,pendingSyncCount);
						break;
					case FavConstants.EngineMessageCodes.ERROR_NETWORK:
						LogUtil2.debug("FavSync", " -- ERROR -- ");
						FavoriteManager.getInstance().setCloudSyncEnabled(false);
						postSyncEvent(-1, -1, autoSync, pendingSyncCount);
						break;
					default:
						break;
					}
				}
			}
			FavStatistics.logEngineMessage(msg);
		}
	}

	@Override
	public void onEvent(Object response) {
		if (response != null && response instanceof FavDbEvent) {
			FavDbEvent resp = (FavDbEvent)response;
			if (resp.action == FavDataService.ActionType.ACTION_GET_SYNC_STATE_BY_CID) {
				if (resp.status == 0) {
					LogUtil2.debug("FavSync", "ACTION_GET_SYNC_STATE_BY_CID");
					// result carries the token that pullEngineData stored the bundle under; a
					// token of 0 or an empty map skips parsing.
					int index = resp.result;
					synchronized (bundles) {
						if (!bundles.isEmpty() && index != 0) {
							Bundle bd = bundles.get(index);
							FavSyncHelper.parseSyncDataBundle(bd);
							bundles.remove(index);
						}
					}
				} else {
					// failed
					synchronized (bundles) {
						// On failure the stored bundle is discarded and status -1 is posted under
						// the event's cacheKey.
						bundles.remove(resp.result);
					}
					postSyncEvent(-1, resp.cacheKey,autoSync,pendingSyncCount);
				}
			} else if (resp.action == FavDataService.ActionType.ACTION_DATABASE_SYNC_FINISHED) {
				if (resp.status == 0) {
					// Only a finish event carrying token 987138 logs and fetches the remaining
					// count; any finish event still releases the latch below.
					if (987138 == resp.token) {
						ControlLogStatistics.getInstance().addLog("FavoritePG.ACTION_DATABASE_SYNC_FINISHED");
						LogUtil2.debug("FavSync", "ACTION_DATABASE_SYNC_FINISHED");
						cleanGetData();
					}
				}
				// Released on success and failure alike, so a waiting pull task resumes without
				// sitting out its ten-second timeout.
				releaseLatch();
			} else if (resp.action == FavDataService.ActionType.ACTION_DB_WRITE_GROUP) {// 添加成功
				if (resp.status == 0) {
					FavoriteSyncController.getInstance().stopSync();
				}
			}
		}
	}

	/**
	 * Asks the engine to fill a fresh bundle and return how many items it holds. A positive count
	 * is added to pendingSyncCount and the bundle goes to the database status check; zero or a
	 * negative count sends finish instead. Example: a count of 30 raises pendingSyncCount from 20
	 * to 50.
	 */
	private void pullEngineData() {
		// getSyncDataFromEngine
		LogUtil2.debug("FavSync", "getSyncDataFromEngine");
		Bundle bundle = new Bundle();
		int count = getSyncDataCount(bundle);
		LogUtil2.debug("FavSync", "syncData count===" + count);
		FavStatistics.logSyncDataCount(count);
		if (count > 0) {
			synchronized (this) {
				pendingSyncCount +=count;
			}
			int token = -1;
			if (!bundle.isEmpty()) {
				 // The cast keeps only the low 32 bits of the time, so the token may be negative.
				 // When the bundle is empty the token stays -1, and checkStatusInDB still runs.
				 token = (int)System.currentTimeMillis();
				 synchronized (bundles) {
					 bundles.put(token, bundle);
				 }
			}
            FavSyncHelper.checkStatusInDB(bundle, token);
		} else {
			FavSyncHelper.sendFinish();
		}
	}

	private void releaseLatch() {
		// Counts down only a latch that exists and is still at 1, so a repeated finish event, or
		// one arriving before any pull task, is logged and otherwise ignored.
		if (countDownLatch != null && countDownLatch.getCount() == 1) {
			countDownLatch.countDown();
		} else {
			LogUtil2.debug("FavSync", " count is null");
		}
	}

	/**
	 * The task holds the FavSyncManager.class lock while it waits, so a queued finish task or a
	 * second pull cannot start until the database finish arrives or the wait times out.
	 */
	public synchronized void startSyncTask() {
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				synchronized (FavSyncManager.class) {
					LogUtil2.debug("FavSync", "doSync task");
					// A fresh latch for each run; releaseLatch counts down whichever latch is
					// current.
					countDownLatch = new CountDownLatch(1);
					pullEngineData();
					// wait for the database sync to finish, at most 10 seconds
					try {
						countDownLatch.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager
				.executeTask(Module.FAVORITE_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * Runs under the same class lock as the pull task; it restarts and stops the controller,
	 * refreshes the route cache, posts status 2 with the pending count, turns cloud sync off and,
	 * when the favorite layer is on, posts a layer event.
	 */
	private void finishSyncTask() {
		ConcurrentTask task = new ConcurrentTask() {
			@Override
			public void run() {
				synchronized (FavSyncManager.class) {
					LogUtil2.debug("FavSync", "doFinish");
					FavoriteSyncController.getInstance().startSync();
					FavoriteSyncController.getInstance().stopSync();
					FavoriteRouteCache.getInstance().refresh();
					postSyncEvent(2,-1, autoSync, pendingSyncCount);
					FavoriteManager.getInstance().setCloudSyncEnabled(false);
					if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
						BMEventBus.getInstance().post(new FavLayerEvent(true, true));
					}
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.FAVORITE_MODULE,
				task, ScheduleConfig.forData());
	}

	/**
	 * status comes from action and type from key. Callers pass pendingSyncCount as read at call
	 * time: pending 50 is posted and subtracted to 0, but if a pull adds 30 between that read and
	 * the subtraction, 30 stays pending for the next event.
	 */
	private void postSyncEvent(int action, int key, boolean auto, int count) {
		FavIndexEvent event = new FavIndexEvent();
		event.status = action;
		event.type = key;
		event.auto = auto;
		event.count = count;
		BMEventBus.getInstance().post(event);
		// Remove the reported count after every event, so the next event counts only newer pulls.
		synchronized (this) {
			pendingSyncCount -= count;
		}
	}
}
