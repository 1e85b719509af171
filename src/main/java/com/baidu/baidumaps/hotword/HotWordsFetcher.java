/*
 * Keeps the app's hot words. A singleton starts loads through HotWordsLoader on a background task
 * and receives the parsed result as the loader's listener. It holds that result in a static
 * in-memory cache backed by a serialized file. getHotWordsResult and getWords answer only while
 * state is succ; during loading or fail they return null or an empty set. A city switch on the
 * event bus triggers one fetch for the new city and then unregisters, so registerEventBus must be
 * called again to catch the next switch.
 */
package com.baidu.baidumaps.hotword;

import com.baidu.baidumaps.common.event.CitySwitchEvent;
import com.baidu.baidumaps.common.hotword.HotWord;
import com.baidu.baidumaps.common.hotword.HotWordsResult;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

public class HotWordsFetcher implements HotWordListener, BMEventBus.OnEvent {
	private final static String tag = "HotWordsFetcher";
	/**
	 * volatile for the double-checked locking in getInstance, so no thread sees a partly built
	 * instance.
	 */
	private static volatile HotWordsFetcher instance;
	private HotWordsLoader loader;
	/**
	 * Shared in-memory copy of the file cache; null means it has not been read yet, and both
	 * readers and updateCache fill it lazily from the file.
	 */
	private static volatile HotWordsResult cachedHotWords;
	/**
	 * Starts as succ, so the file cache is served before any fetch. The loader also sets it to
	 * succ when it skips a fetch inside its five-minute window.
	 */
	public FetchState state = FetchState.succ;
	private ConcurrentTask fetchTask;

	private HotWordsFetcher() {
	}

	public void registerEventBus() {
		BMEventBus.getInstance().regist(this, Module.HOT_WORD_MODULE, CitySwitchEvent.class);
	}
	public void unregisterEventBus() {
		BMEventBus.getInstance().unregist(this);
	}

	public static HotWordsFetcher getInstance() {
		if (instance == null) {
			synchronized (HotWordsFetcher.class) {
				if (instance == null) {
					instance = new HotWordsFetcher();
				}
			}
		}
		return instance;
	}

	public HotWordsResult getHotWordsResult() {
		HotWordsResult result;
		switch (this.state) {
		case succ:
			result = getCachedHotWords();
			break;
		case loading:
		case fail:
		default:
			result = null;
			break;
		}
		return result;
	}

	/**
	 * Falls back to a new empty set when no result is available or the type is unknown.
	 * nearbyWords comes from NearbyHotWordCache rather than the result, but only while a result
	 * exists.
	 */
	public Set<HotWord> getWords(String type) {
		HotWordsResult hp = getHotWordsResult();
		Set<HotWord> set;
		if (hp != null) {
			switch (type) {
			case HotWordConstants.KEY_OTHER_WORDS:
				set = hp.getOtherWords();
				break;
			case HotWordConstants.KEY_NEARBY_WORDS:
				set = NearbyHotWordCache.getInstance().getHotWords();// 周边热词
				break;
			case HotWordConstants.KEY_MALL_WORDS:
				set = hp.getMallWords();
				break;
			case HotWordConstants.KEY_AIRPORT_WORDS:
				set = hp.getAirportWords();
				break;
			case HotWordConstants.KEY_STATION_WORDS:
				set = hp.getStationWords();
				break;
			case HotWordConstants.KEY_PRIMARY_WORDS:
				set = hp.getPrimaryWords();
				break;
			case HotWordConstants.KEY_NORMAL_WORDS:
				set = hp.getNormalWords();
				break;
			default:
				set = new LinkedHashSet<>();
				break;
			}
		} else {
			set = new LinkedHashSet<HotWord>();
		}
		return set;
	}

	// 拉取最近定位城市的热词
	public void fetchForCurrentCity() {
		int citycode = HotWordUtils.getLastLocationCityCode();
		fetchForCity(citycode);
	}

	@Override
	public void onEvent(Object obj) {
		if(obj instanceof CitySwitchEvent) {
			onEventMainThread((CitySwitchEvent) obj);
		}
	}

	/**
	 * Fetches for the new city, then unregisters at once, so later city switches are ignored until
	 * registerEventBus runs again.
	 */
	private void onEventMainThread(final CitySwitchEvent cityInfo) {
		fetchTask = new ConcurrentTask() {
			@Override public void run() {
				fetchForCity(cityInfo.getCityCode());
			}
		};
		ConcurrentManager.executeTask(Module.HOT_WORD_MODULE, fetchTask, ScheduleConfig.forData());
		unregisterEventBus();
	}

	/**
	 * Runs startLoad on a HOT_WORD_MODULE task; each call overwrites fetchTask.
	 */
	public void fetchForCity(final int cityCode) {
		fetchTask = new ConcurrentTask() {
			@Override public void run() {
				startLoad(cityCode);
			}
		};
		ConcurrentManager.executeTask(Module.HOT_WORD_MODULE, fetchTask, ScheduleConfig.forData());
	}
	
	private HotWordsResult getCachedHotWords() {
		if (cachedHotWords == null) {
			cachedHotWords = loadFromFile();
		}
		return cachedHotWords;
	}

	/**
	 * Marks state loading and gives a new loader this fetcher as its listener. The loader's static
	 * last-fetch time still throttles repeat loads across these fresh loaders. Returns false when
	 * the loader skips the request.
	 */
	private boolean startLoad(int citycode) {
		this.state = HotWordsFetcher.FetchState.loading;
		this.loader = new HotWordsLoader();
		this.loader.addListener(this);
		return this.loader.startFetch(citycode);
	}

	/**
	 * Null results are ignored, and the file copy is read if memory is empty. With no file copy
	 * the new result is adopted and saved. Otherwise it replaces the cache and is saved only when
	 * equals reports a difference.
	 */
	private void updateCache(HotWordsResult hotWordsResult) {
		if (hotWordsResult != null) {
			if (cachedHotWords == null) {
				cachedHotWords = loadFromFile();
			}
			if (cachedHotWords == null) {
				cachedHotWords = hotWordsResult;
				saveToFile(cachedHotWords);
			}
			if (!cachedHotWords.equals(hotWordsResult)) {
				cachedHotWords = hotWordsResult;
				saveToFile(cachedHotWords);
			}
		}
	}

	/**
	 * Writes the current cache back to the file. Whether or not that succeeds, it then drops the
	 * in-memory copy, so the next read reloads from disk. Returns false when nothing is cached.
	 */
	public boolean retrySave() {
		try {
			return cachedHotWords != null ? saveToFile(cachedHotWords) : false;
		} finally {
			cachedHotWords = null;
		}
	}

	/**
	 * Returns null when the file is missing or when reading or casting fails, since every
	 * exception is caught.
	 */
	private HotWordsResult loadFromFile() {
		HotWordsResult result = null;
		File file = new File(HotWordUtils.getCacheFilePath());
		if (file.exists()) {
			FileInputStream inStream = null;
			ObjectInputStream objInStream = null;
			try {
				inStream = new FileInputStream(file);
				objInStream = new ObjectInputStream(inStream);
				Object object = objInStream.readObject();
				result = (HotWordsResult) object;
			} catch (Exception e) {
				return result;
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e1) {
					}
				}
				if (objInStream != null) {
					try {
						objInStream.close();
					} catch (IOException e1) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Creates missing parent directories, then serializes the result. Returns true only when the
	 * write and flush complete, false on any Exception, and rethrows other Throwables after
	 * closing the streams.
	 */
	private boolean saveToFile(HotWordsResult hotWords) {
		boolean z = false;
		if (hotWords != null) {
			FileOutputStream outStream = null;
			ObjectOutputStream objOutStream = null;
			try {
				File file = new File(HotWordUtils.getCacheFilePath());
				File parentDir = file.getParentFile();
				if (parentDir != null && !parentDir.exists()) {
					parentDir.mkdirs();
				}
				outStream = new FileOutputStream(file);
				objOutStream = new ObjectOutputStream(outStream);
				objOutStream.writeObject(hotWords);
				objOutStream.flush();
			} catch (Exception e) {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (Exception e1) {
					}
				}
				if (objOutStream != null) {
					try {
						objOutStream.close();
					} catch (IOException e1) {
					}
				}
				return z;
			} catch (Throwable th) {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (Exception e2) {
					}
				}
				if (objOutStream != null) {
					try {
						objOutStream.close();
					} catch (IOException e3) {
					}
				}
				throw th;
			}
			z = true;
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e1) {
				}
			}
			if (objOutStream != null) {
				try {
					objOutStream.close();
				} catch (IOException e1) {
				}
			}
		}
		return z;
	}

	@Override
	public void onResult(HotWordsResult hotWordsResult) {
		updateCache(hotWordsResult);
		this.state = HotWordsFetcher.FetchState.succ;
	}

	/**
	 * After an error getHotWordsResult returns null until a later load succeeds or a throttled
	 * fetch resets state to succ.
	 */
	@Override
	public void onError(int errorno) {
		this.state = HotWordsFetcher.FetchState.fail;
	}

	public enum FetchState {
		loading, succ, fail
	}
}
