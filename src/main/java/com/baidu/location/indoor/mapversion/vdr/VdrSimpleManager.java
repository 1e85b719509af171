/*
 * Runs a Vdr positioning loop on its own HandlerThread around the native IndoorJni engine. start()
 * builds the thread once, then posts message 1 (reset and configure the engine, load a road
 * polyline from the given points) and message 4 (a once-per-second poll). onGpsLocation converts
 * and filters GPS fixes and posts them as message 3; the poll reads the engine result and
 * dispatches it as a BDLocation when its checks pass. stop() posts message 2, which clears
 * isVdrReady and then frees the thread and engine unless start() was called again in the meantime.
 * isStarted and isVdrReady are read and written from both the caller's thread and the handler
 * thread.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.service.LocationDispatcher;
import com.baidu.location.handler.LocationHandler;
import com.baidu.location.common.Constants;
import com.baidu.location.common.DeviceUtils;
import com.baidu.location.indoor.GeoUtils;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.mapversion.IndoorJni;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class VdrSimpleManager {

	/**
	 * Created lazily by getInstance(); creation is guarded by LOCK, so only one instance is built.
	 */
	private static VdrSimpleManager instance = null;
	private static Object LOCK = new Object();

	private HandlerThread handlerThread;
	private Handler handler;
	private boolean isStarted = false;
	private boolean isVdrReady = false;
	private VdrLocationFilter filter;
	private double altitude = 0.0d;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * A value of -1 means no cap. Message 1 loads it from VdrConfig.vcr, and reportVdrLocation
	 * clamps the radius only when it is positive.
	 */
	private int maxRadius = -1;
	private Location lastLocation;
	/**
	 * Set each time message 3 feeds a fix to the engine. Results are dispatched only within 20 s
	 * of it, and releaseResources resets it to 0.
	 */
	private long lastGpsTime = 0;

	public static VdrSimpleManager getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new VdrSimpleManager();
			}
		}
		return instance;
	}

	/**
	 * Any failure of the native init is swallowed, so the singleton is still created.
	 */
	VdrSimpleManager() {
		try {
			IndoorJni.initVdrPf();
		} catch (Throwable ignore) {}
	}

	/**
	 * Does nothing for null input or when the native library is not loaded; native errors are
	 * ignored.
	 */
	private void pushRoadData(String retRoads) {
		if (retRoads == null
				|| !IndoorJni.isLoaded) {
			return;
		}
		try {
			long timeStampNow = System.currentTimeMillis();
			IndoorJni.setVdrRoadData(retRoads, System.currentTimeMillis());
		} catch (Throwable ignore) {}
	}

	/**
	 * Each entry is a JSON string with "lat" and "lon". Returns null when fewer than two entries
	 * remain after dropping repeats, or when parsing fails. Output: the two extrapolated end
	 * points, a fixed "0,0,2,0," field, then the whole polyline as '|'-joined lat|lon pairs.
	 */
	private String buildRoadData(ArrayList<String> pointStrings) {
		String result = null;
		String preData = "";
		ArrayList<String> points = new ArrayList<String>();
		// Only consecutive repeats are removed; for example [A,A,B,A] becomes [A,B,A].
		for (String now : pointStrings) {
			if (!now.equals(preData)) {
				points.add(now);
				preData = now;
			} else {
				preData = now;
			}
		}
		StringBuilder sb = new StringBuilder();
		if (points.size() < 2) {
			return result;
		}
		try {
			JSONObject p1 = new JSONObject(points.get(0));
			JSONObject p2 = new JSONObject(points.get(1));
			JSONObject p3 = new JSONObject(points.get(points.size() - 2));
			JSONObject p4 = new JSONObject(points.get(points.size() - 1));
			double lon1 = p1.getDouble("lon");
			double lon2 = p2.getDouble("lon");
			double lon3 = p3.getDouble("lon");
			double lon4 = p4.getDouble("lon");
			double lat1 = p1.getDouble("lat");
			double lat2 = p2.getDouble("lat");
			double lat3 = p3.getDouble("lat");
			double lat4 = p4.getDouble("lat");
			double dis = GeoUtils.getDistance(lat1, lon1, lat2, lon2);
			double tmpdis = GeoUtils.getDistance(lat3, lon3, lat4, lon4);
			// 沿首尾两段的方向各向外推出一个点
			double lon_extra1 = lon1 - ((lon2 - lon1) / dis) * 100;
			double lat_extra1 = lat1 - ((lat2 - lat1) / dis) * 100;
			// The tail uses the direction from p3 to p4, continued past p4.
			double lon_extra2 = lon4 - ((lon3 - lon4) / tmpdis) * 100;
			double lat_extra2 = lat4 - ((lat3 - lat4) / tmpdis) * 100;
			sb.append(Double.toString(lat_extra1) + "|" + Double.toString(lon_extra1));
			sb.append(",");
			sb.append(Double.toString(lat_extra2) + "|" + Double.toString(lon_extra2));
			sb.append(",");
			sb.append("0,0,2,0,");
			String startPoint = Double.toString(lat_extra1) + "|" + Double.toString(lon_extra1);
			String endPoint = Double.toString(lat_extra2) + "|" + Double.toString(lon_extra2);
			// The polyline opens with the start extension and closes with the end extension, with
			// every kept point in between.
			String pieces = startPoint;
			for (String piece : points) {
				JSONObject tmpJson = new JSONObject(piece);
				String tmpPiece = Double.toString(tmpJson.getDouble("lat"))
						+ "|" + Double.toString(tmpJson.getDouble("lon"));
				pieces = pieces + "|" + tmpPiece;
			}
			pieces = pieces + "|" + endPoint;
			sb.append(pieces);
			result = sb.toString();
		} catch (Throwable ignore) {}
		return result;
	}

	/**
	 * The result is dispatched only when vdrPfLoc[0] < 0.1, the position is outside VdrConfig's
	 * grid (checked as lat, lon), and a GPS fix was fed less than 20 s ago. As used here, indexes
	 * 1/2 are lon/lat, 5 is the radius, 6 the direction and 8 the speed.
	 */
	private void reportVdrLocation() {
		try {
			float orientation = VdrSensorManager.getInstance().getHeading();
			float realHeading = VdrSensorManager.getInstance().getHeading();
			IndoorJni.setVdrOrientation(orientation, realHeading, System.currentTimeMillis());
			double[] vdrPfLoc =  IndoorJni.getVdrPfRes(System.currentTimeMillis());
			if (vdrPfLoc[0] < 0.1f) {
				if (!VdrConfig.getInstance().isInGrid(vdrPfLoc[2], vdrPfLoc[1])) {
					long diffT = System.currentTimeMillis() - lastGpsTime;
					if (diffT < 20 * 1000) {
						BDLocation bdLocation = new BDLocation();
						bdLocation.setLocType(161);
						bdLocation.setLongitude(vdrPfLoc[1]);
						bdLocation.setLatitude(vdrPfLoc[2]);
						double bdRadius = vdrPfLoc[5];
						// For example, with maxRadius 30 and a radius of 45, indexes 5, 3 and 4
						// all become 30. The array attached below therefore carries the capped
						// values too.
						if (maxRadius > 0 && bdRadius > maxRadius) {
							vdrPfLoc[5] = (double) maxRadius;
							vdrPfLoc[3] = maxRadius;
							vdrPfLoc[4] = maxRadius;
						}
						bdLocation.setRadius((float) vdrPfLoc[5]);
						bdLocation.setDirection((float) vdrPfLoc[6]);
						bdLocation.setSpeed((float) vdrPfLoc[8]);
						bdLocation.setNetworkLocationType("vdr");
						bdLocation.setAltitude(altitude);
						// The same array is attached under both "vdrres" and "vdr".
						bdLocation.setFusionLocInfo("vdrres", vdrPfLoc);
						Date date = new Date();
						bdLocation.setTime(timeFormat.format(date));
						bdLocation.setFusionLocInfo("vdr", vdrPfLoc);
						Bundle bundle = new Bundle();
						bundle.putParcelable("vdr_location", bdLocation);
						bundle.setClassLoader(BDLocation.class.getClassLoader());
						LocationDispatcher.getInstance().dispatch(bundle, 804);
					}
				}

			}
		} catch (Throwable ignore) {}
	}

	/**
	 * The queue is cleared before the thread quits so that no pending poll re-arms itself. The
	 * engine is then stopped and the GPS timestamp reset. This runs on the LocationHandler thread.
	 */
	private void releaseResources() {
		/**
		 * 清除所有消息和回调函数
		 */
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler = null;
		try {
			if (handlerThread != null) {
				handlerThread.quit();
				handlerThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handlerThread = null;
		try {
			VdrJniBridge.stopVdr();
		} catch (final Throwable e) {
		}
		lastGpsTime = 0;
	}

	/**
	 * Altitude is recorded even before the engine is ready. The filter is created lazily and set
	 * to null on every start(), so its accumulated state restarts. coorEncrypt returns [lon, lat].
	 * Accuracy is replaced by the filter's accumulated deviation.
	 */
	public void onGpsLocation(Location location, ArrayList<ArrayList<Float>> snrs) {
		if (location != null) {
			altitude = location.getAltitude();
		}
		if (isVdrReady) {
			if (filter == null) {
				filter = new VdrLocationFilter();
			}
			if (filter.isChanged(location, snrs) || DeviceUtils.skipGpsFilter) {
				Location loc = new Location(location);
				double coor[] = Jni.coorEncrypt(loc.getLongitude(), loc.getLatitude(), "gps2gcj");
				loc.setLatitude(coor[1]);
				loc.setLongitude(coor[0]);
				loc.setAccuracy((float) filter.accumulateDeviation(loc.getAccuracy(), loc.getLongitude(), loc.getLatitude(), loc.getAltitude()));
				// isVdrReady is set only by message 1 on the handler, and message 2 clears it
				// before the handler is released. The handler is therefore set whenever this
				// branch runs.
				Message msg = handler.obtainMessage(3);
				msg.obj = loc;
				msg.sendToTarget();
			}
		}

	}

	/**
	 * Returns at once when the config is off. Clearing the queue drops any pending stop (2) and
	 * poll (4), so a restart is not undone and only one poll loop runs. The thread is reused
	 * across restarts.
	 */
	public void start(ArrayList<String> nodes) {
		if (!VdrConfig.getInstance().isOn) {
			Log.i(Constants.TAG, "VdrSimpleManager config is off, return");
			return;
		}
		/**
		 * 清除handler中缓存的消息
		 */
		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Log.i(Constants.TAG, "VdrSimpleManager start");
		if (IndoorManager.getInstance().isRunning()) {
			IndoorManager.getInstance().stop();
		}
		// Stays false until message 1 has loaded road data, so GPS input and polls are ignored
		// until then.
		isVdrReady = false;
		filter = null;
		isStarted = true;


		if (handlerThread == null) {
			handlerThread = new HandlerThread("VdrSimpleManager");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// The engine is stopped before being reconfigured, so repeated starts do
						// not stack sessions. isVdrReady turns true only if a road could be built
						// from the points.
						case 1: {
							/**
							 * vdrJni初始化入口，
							 */
							try {
								VdrJniBridge.stopVdr();

								int stayTimeMs = VdrConfig.getInstance().vt;
								int recordInterval = VdrConfig.getInstance().vr;
								int vLength = VdrConfig.getInstance().vl;
								int distanceStep = VdrConfig.getInstance().vds;
								int imuRate = VdrConfig.getInstance().vir;
								int zeroVelocityOffset = VdrConfig.getInstance().vzo;
								int timeoutEpoch = VdrConfig.getInstance().vte;
								int gyroScale = VdrConfig.getInstance().vgs;
								int distanceThreshold = VdrConfig.getInstance().vdt;
								int outputCount = VdrConfig.getInstance().voc;
								maxRadius = VdrConfig.getInstance().vcr;

								// Argument order differs from the read order: imuRate is passed
								// third and vLength fourth, and the last argument is fixed at 0.
								IndoorJni.setVdrParams(stayTimeMs, recordInterval, imuRate,
										vLength, distanceStep, zeroVelocityOffset, timeoutEpoch, gyroScale, distanceThreshold, outputCount, 0);
								VdrJniBridge.startVdr();
							} catch (final Throwable e) {

							}

							ArrayList<String> points = (ArrayList<String>) msg.obj;
							String retRoad = buildRoadData(points);
							if (retRoad != null) {
								RoadData mNodes = new RoadData(retRoad, false);
								pushRoadData(mNodes.getData());
								isVdrReady = true;
							}
							break;
						}
						// Release is posted to LocationHandler and not done on this thread, which
						// it would quit. The isStarted check there keeps resources alive if
						// start() came in between.
						case 2: {
							/**
							 * 立即关闭标记
							 */
							isVdrReady = false;

							LocationHandler.getHandler().post(new Runnable() {
								@Override
								public void run() {
									if (isStarted) {
										return;
									}
									releaseResources();

									Log.i(Constants.TAG, "VdrSimpleManager stoped!");
								}
							});
							break;
						}
						case 3: {
							if (isVdrReady) {
								Location loc = (Location) msg.obj;
								// A copy is kept; lastGpsTime opens the 20 s window that
								// reportVdrLocation checks.
								lastLocation = new Location(loc);
								lastGpsTime = System.currentTimeMillis();
								if (VdrJniBridge.isAvailable()) {
									try {
										IndoorJni.setVdrGps(loc.getLongitude(), loc.getLatitude(), loc.getAccuracy(),
												loc.getBearing(), loc.getSpeed(), loc.getAltitude(), System.currentTimeMillis());
									} catch (Throwable ignore) {

									}
								}
							}
							break;
						}
						// Re-arms itself every 1000 ms whether or not the engine is ready, until
						// removeCallbacksAndMessages clears it.
						case 4: {
							/**
							 * 每秒中获取vdr输出结果，并传递给上层
							 */
							if (isVdrReady) {
								reportVdrLocation();
							}

							handler.sendEmptyMessageDelayed(4, 1000);
						}
					}
				}
			};
		}
		// Nothing is posted for null nodes. The init message is queued ahead of the first poll,
		// which runs 1 s later.
		if (handler != null && nodes != null) {
			Message msg = handler.obtainMessage(1);
			msg.obj = nodes;
			msg.sendToTarget();
			handler.sendEmptyMessageDelayed(4, 1000);
		}
	}

	/**
	 * The flag is cleared at once so the release runnable proceeds; the teardown itself is
	 * deferred to message 2.
	 */
	public void stop() {
		if (isStarted) {
			Log.i(Constants.TAG, "VdrSimpleManager stop!");
			isStarted = false;
			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		}
	}
}
