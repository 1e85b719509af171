/*
 * Loads voice material packages from the material center and publishes their parsed content into
 * the shared VoiceState. init must be called first: it stores the context and gives each of four
 * packages (main tips, cloud control, timeout TTS, idle bubble) its own listener, then registers
 * it and requests data. When a listener receives materials, it starts an AsyncTask that parses the
 * whole list on a worker thread with a fresh VoiceDataParser. On the UI thread the task then
 * copies one model into VoiceState; the cloud-control task instead switches voice wake-up on or
 * off. All four tasks write the same parser field.
 */
package com.baidu.baidumaps.voice2.data;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.baidumaps.voice2.helper.VoicePrefs;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;

import java.util.List;

/*
 * @Description TTS缓存类
 */
public class VoiceDataCache {
	/**
	 * VoiceDataParser also logs under this tag.
	 */
	public static final String TAG = "VoiceDataCache";

	private Context context;
	private VoiceListener voiceListener;
	private NewListener newListener;
	private TimeoutTtsListener timeoutListener;
	private BubbleListener bubbleListener;
	/**
	 * Overwritten by whichever task finished last, and set to null when that task's parse failed,
	 * so it reflects only the most recent delivery.
	 */
	private VoiceDataParser parser;

	/**
	 * The holder class is loaded, and the instance built, on the first getInstance call; JVM class
	 * initialization guarantees this happens once even across threads.
	 */
	private static class SingletonHolder {
		private static final VoiceDataCache INSTANCE = new VoiceDataCache();
	}

	public static VoiceDataCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private VoiceDataCache() {
 	}

	/**
	 * The context is kept for the cloud-control step, which reads and writes the stored version
	 * through VoicePrefs, so it must be set before data arrives. A repeated call reuses the
	 * listener objects but registers and requests data again.
	 */
	public void init(Context context) {
		this.context = context;

		// 获取TTS缓存
		if (voiceListener == null) {
			voiceListener = new VoiceListener(VoiceDataParser.PKG_VOICE_MAIN);
		}
		BMMaterialManager.getInstance().registerDataListener(voiceListener);
		BMMaterialManager.getInstance().getMaterialDataAsync(voiceListener);

		if (newListener == null) {
			newListener = new NewListener(VoiceDataParser.PKG_NEW);
		}
		BMMaterialManager.getInstance().registerDataListener(newListener);
		BMMaterialManager.getInstance().getMaterialDataAsync(newListener);


		if (timeoutListener == null) {
			timeoutListener = new TimeoutTtsListener(VoiceDataParser.PKG_TIMEOUT_TTS);
		}
		BMMaterialManager.getInstance().registerDataListener(timeoutListener);
		BMMaterialManager.getInstance().getMaterialDataAsync(timeoutListener);


		if (bubbleListener == null) {
			bubbleListener = new BubbleListener(VoiceDataParser.PKG_BUBBLE);
		}
		BMMaterialManager.getInstance().registerDataListener(bubbleListener);
		BMMaterialManager.getInstance().getMaterialDataAsync(bubbleListener);
	
	}

	// 获取TTS监听
	private class VoiceListener extends MaterialDataListener {
		VoiceListener(String listenerId) {
			// id carries the package name given by VoiceDataParser and is passed on to the task.
			type = "pkg_id";
			this.id = listenerId;
		}

		@Override
		public void onMaterialDataReady(List<MaterialModel> materialList) {
			// Any exception while logging or starting the task is swallowed, so that delivery is
			// dropped silently.
			try {
				VoiceLogger.logError(TAG, "materialList=" + materialList);
				VoiceTask voiceTask = new VoiceTask(materialList, id);
				voiceTask.execute();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Parses in doInBackground on a worker thread and applies in onPostExecute on the UI thread,
	 * so VoiceState is only written from the UI thread.
	 */
	private class VoiceTask extends AsyncTask<Integer, Integer, VoiceDataParser> {

		private List<MaterialModel> materials;
		private String packageId;

		VoiceTask(List<MaterialModel> materialList, String packageId) {
			materials = materialList;
			this.packageId = packageId;
		}

		@Override
		protected VoiceDataParser doInBackground(Integer... params) {
			return parseVoiceTips(params);
		}

		@Override
		protected void onPostExecute(VoiceDataParser result) {
			applyVoiceTips(result);

		}

		/**
		 * Returns null for a null list or when parsing throws; the error is logged and no partial
		 * parser is returned.
		 */
		protected VoiceDataParser parseVoiceTips(Integer... params) {
			VoiceDataParser parser = null;
			if (materials == null) {
				return null;
			}
			try {
				parser = new VoiceDataParser();
				parser.parseMaterials(materials);
			} catch (Exception e) {
				VoiceLogger.logError(TAG, "voice data error=" + e);
				parser = null;
			}

			return parser;
		}

		/**
		 * A null parser still replaces the cache field but leaves VoiceState.primaryTips at its
		 * previous value.
		 */
		protected void applyVoiceTips(VoiceDataParser parser) {
			VoiceDataCache.this.parser = parser;
			if (VoiceDataCache.this.parser != null) {
				VoiceState.getInstance().primaryTips = VoiceDataCache.this.parser.voiceTipsModel;
			}
		}
	}
	private class NewListener extends MaterialDataListener {
		NewListener(String listenerId) {
			type = "pkg_id";
			this.id = listenerId;
		}

		@Override
		public void onMaterialDataReady(List<MaterialModel> materialList) {
			try {
				VoiceLogger.logError(TAG, "materialList=" + materialList);
				CloudControlTask task = new CloudControlTask(materialList, id);
				task.execute();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Same parse-then-apply pattern as VoiceTask, but its result controls voice wake-up instead of
	 * tip text.
	 */
	private class CloudControlTask extends AsyncTask<Integer, Integer, VoiceDataParser> {

		private List<MaterialModel> materials;
		private String packageId;

		CloudControlTask(List<MaterialModel> materialList, String packageId) {
			materials = materialList;
			this.packageId = packageId;
		}

		@Override
		protected VoiceDataParser doInBackground(Integer... params) {
			return parseCloudControl(params);
		}

		@Override
		protected void onPostExecute(VoiceDataParser result) {
			applyCloudControl(result);

		}

		protected VoiceDataParser parseCloudControl(Integer... params) {
			VoiceDataParser parser = null;
			if (materials == null) {
				return null;
			}
			try {
				parser = new VoiceDataParser();
				parser.parseMaterials(materials);
			} catch (Exception e) {
				VoiceLogger.logError(TAG, "voice data error=" + e);
				parser = null;
			}

			return parser;
		}

		/**
		 * Acts only on a non-empty version that differs from the stored one. Example: stored "3",
		 * delivered version "4" with open "0" turns wake-up off, stops the manager and stores "4";
		 * a later delivery still carrying "4" changes nothing.
		 */
		protected void applyCloudControl(VoiceDataParser parser) {
			VoiceDataCache.this.parser = parser;
			if (VoiceDataCache.this.parser != null && VoiceDataCache.this.parser.cloudControlModel != null) {
				String preVersion = VoicePrefs.getCloudControlVersion(context);
				VoiceLogger.logError(TAG, "voice cloud control preVersion = " + preVersion);
				VoiceLogger.logError(TAG, "voice cloud control version = " + VoiceDataCache.this.parser.cloudControlModel.version);
				if (!TextUtils.isEmpty(VoiceDataCache.this.parser.cloudControlModel.version)
						&& !VoiceDataCache.this.parser.cloudControlModel.version.equals(preVersion)) {
					VoiceLogger.logError(TAG, "voice cloud control open = " + VoiceDataCache.this.parser.cloudControlModel.open);
					// Only "1" and "0" change the setting; any other open value leaves wake-up as
					// it is.
					if ("1".equals(VoiceDataCache.this.parser.cloudControlModel.open)) {
						GlobalConfig.getInstance().setVoiceWakeUpOn(true);
						VoiceWakeUpManager.getInstance().start();
					} else if ("0".equals(VoiceDataCache.this.parser.cloudControlModel.open)) {
						GlobalConfig.getInstance().setVoiceWakeUpOn(false);
						VoiceWakeUpManager.getInstance().stop();
					}
					// The version is saved even when open matched neither value, so the same
					// version is never applied twice.
					VoicePrefs.setCloudControlVersion(context, VoiceDataCache.this.parser.cloudControlModel.version);
				}
			}
		}
	}
	private class TimeoutTtsListener extends MaterialDataListener {
		TimeoutTtsListener(String listenerId) {
			type = "pkg_id";
			this.id = listenerId;
		}

		@Override
		public void onMaterialDataReady(List<MaterialModel> materialList) {
			try {
				VoiceLogger.logError(TAG, "materialList=" + materialList);
				TimeoutTtsTask task = new TimeoutTtsTask(materialList, id);
				task.execute();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Same pattern; its model becomes VoiceState.secondaryTips.
	 */
	private class TimeoutTtsTask extends AsyncTask<Integer, Integer, VoiceDataParser> {

		private List<MaterialModel> materials;
		private String packageId;

		TimeoutTtsTask(List<MaterialModel> materialList, String packageId) {
			materials = materialList;
			this.packageId = packageId;
		}

		@Override
		protected VoiceDataParser doInBackground(Integer... params) {
			return parseTimeoutTts(params);
		}

		@Override
		protected void onPostExecute(VoiceDataParser result) {
			applyTimeoutTts(result);

		}

		protected VoiceDataParser parseTimeoutTts(Integer... params) {
			VoiceDataParser parser = null;
			if (materials == null) {
				return null;
			}
			try {
				parser = new VoiceDataParser();
				parser.parseMaterials(materials);
			} catch (Exception e) {
				VoiceLogger.logError(TAG, "voice data error=" + e);
				parser = null;
			}

			return parser;
		}

		/**
		 * On a failed parse the field becomes null and secondaryTips keeps its old value.
		 */
		protected void applyTimeoutTts(VoiceDataParser parser) {
			VoiceDataCache.this.parser = parser;
			if (VoiceDataCache.this.parser != null) {
				VoiceState.getInstance().secondaryTips = VoiceDataCache.this.parser.timeoutTipsModel;
			}
		}
	}
	private class BubbleListener extends MaterialDataListener {
		BubbleListener(String listenerId) {
			type = "pkg_id";
			this.id = listenerId;
		}

		@Override
		public void onMaterialDataReady(List<MaterialModel> materialList) {
			try {
				VoiceLogger.logError(TAG, "materialListBubble=" + materialList);
				BubbleTask task = new BubbleTask(materialList, id);
				task.execute();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Same pattern; its model becomes VoiceState.sceneState.
	 */
	private class BubbleTask extends AsyncTask<Integer, Integer, VoiceDataParser> {

		private List<MaterialModel> materials;
		private String packageId;

		BubbleTask(List<MaterialModel> materialList, String packageId) {
			materials = materialList;
			this.packageId = packageId;
		}

		@Override
		protected VoiceDataParser doInBackground(Integer... params) {
			return parseBubble(params);
		}

		@Override
		protected void onPostExecute(VoiceDataParser result) {
			applyBubble(result);

		}

		protected VoiceDataParser parseBubble(Integer... params) {
			VoiceDataParser parser = null;
			if (materials == null) {
				return null;
			}
			try {
				parser = new VoiceDataParser();
				parser.parseMaterials(materials);
			} catch (Exception e) {
				VoiceLogger.logError(TAG, "voice data error=" + e);
				parser = null;
			}

			return parser;
		}

		/**
		 * sceneState is replaced only when parsing succeeded.
		 */
		protected void applyBubble(VoiceDataParser parser) {
			VoiceDataCache.this.parser = parser;
			if (VoiceDataCache.this.parser != null) {
				VoiceState.getInstance().sceneState = VoiceDataCache.this.parser.bubbleTipsModel;
				VoiceLogger.logError(TAG, "voiceBubbleTipsModel7788=" + VoiceState.getInstance().sceneState);
			}
		}
	}
}
