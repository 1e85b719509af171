/*
 * Runs a single five-second GPS listening window in the app's main process and keeps the latest
 * fix seen from at least three satellites. start checks the process and two g conditions, then
 * builds a Handler on the calling thread's looper. Message 1 registers GpsListener and schedules
 * message 2, which unregisters it five seconds later. The listener writes lastLocation and
 * lastFixTime, which getRecentGpsLocation reads, and passes a converted copy to the callback; the
 * listening flag links handler and listener.
 */
package com.baidu.location.gps;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.location.Jni;
import com.baidu.location.h.a;
import com.baidu.location.h.g;

import java.util.List;

public class GpsFixManager {
	
    private static final Object lock = new Object();
    private static String tag = "FixGpsSpeed";
    /**
     * Created lazily under lock, so concurrent getInstance calls share one object.
     */
    private static GpsFixManager instance = null;
    
    private Context context = null;
    private LocationManager locationManager = null;
    private GpsListener gpsListener = null;
    private Handler handler = null;
    private Location lastLocation = null;
    private long lastFixTime = 0;
    
    private boolean listening = false;
    private boolean started = false;
    
    private OnGpsLocationListener listener = null;
    
    public interface OnGpsLocationListener {
    	void onReceiveGpsLocation(Location location);
    }
    
    /**
     * 私有构造函数
     */
    private GpsFixManager() {
    }
    
    public static GpsFixManager getInstance() {
    	synchronized (lock) {
			if (instance == null) {
				instance = new GpsFixManager();
			}
			return instance;
		}
    }
    
    /**
     * Scans all running processes and keeps the name of the last entry whose pid matches this
     * process; it returns an empty string if the list is null or the lookup throws.
     */
    private String getProcessName()
	{
		int pid = android.os.Process.myPid();
		String processName = "";
		
		try {
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
			
			if (runningApps != null) {
				for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
					if (procInfo.pid == pid) {
						processName            = procInfo.processName;
					}
				}
			}
		} catch (Exception e) {
		}
		
		return processName;
	}
    
    /**
     * 启动机制
     */
    public void start(Context ctx, OnGpsLocationListener listener) {
    	this.context = ctx;
    	// started is set before the checks below, so even a call that returns early makes later
    	// calls do nothing but replace context.
    	if (!started) {
    		this.listener = listener;
    		started = true;
    		
    		//判断当前是否为主进程
    		if (!isMainProcess()) {
    			return;
    		}
    		
    		if (g.c(context) < 1)
    			return;
    		
    		//判断GPS权限检查结果
    		if (g.a(context, "android.permission.ACCESS_FINE_LOCATION") == 0)
    			return;
    		
    		// Looper.myLooper() ties the handler to the calling thread, so start must be called on
    		// a thread that has a Looper.
    		handler = new Handler(Looper.myLooper()) {
    			@Override
    			public void handleMessage(Message msg) {
    				switch (msg.what) {
    				//开始GPS监听
    				case 1:
    					// A second start message is ignored while a registration exists.
    					if (listening || locationManager != null) {
    						return;
    					}
    					try {
							locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
							gpsListener = new GpsListener();
							Log.d(a.a, "start gps first...");
							// Asks for GPS updates every 1000 ms with no minimum distance.
							locationManager.requestLocationUpdates(
									LocationManager.GPS_PROVIDER,
									1000, 0f, gpsListener);
					    } catch (Throwable e) {
					    	e.printStackTrace();
					    }
					    // Set even if registration threw, so a stop message still follows five
					    // seconds later.
					    listening = true;
					    //5秒后停止GPS监听
					    handler.sendEmptyMessageDelayed(2, 5000L);
					    break;
				    //停止GPS监听
				    case 2:
				        if (!listening || locationManager == null || gpsListener == null) {
				            return;
				        }
				        try {
						    locationManager.removeUpdates(gpsListener);
				        } catch (Throwable e) {
				    	    e.printStackTrace();
				        }
				        listening = false;
				        break;
    				}
    			}
    		};
    		handler.sendEmptyMessage(1);
    	}
    }
    
    /**
     * 获取最近10秒获得的GPS定位
     */
    public Location getRecentGpsLocation() {
    	long dur = System.currentTimeMillis()-lastFixTime;
    	// The fix must be under 10 s old; up to 1 s in the future is tolerated for clock changes.
    	// Example: fix at 100000, now 105000 gives dur 5000, so a copy is returned.
    	if (dur > -1000L && dur < 10000L && lastLocation != null) {
    		if (lastLocation.getProvider().equals(LocationManager.GPS_PROVIDER)) {
    			return new Location(lastLocation);
    		} 
    	}
    	return null;
    }
    
    /**
     * 判断当前是否为主进程
     */
    public boolean isMainProcess() {
		if (context.getPackageName().equals(getProcessName())) {
			return true;
		} else {
			return false;
		}
    }
    
    private class GpsListener implements LocationListener {
    	@Override
    	public void onLocationChanged(Location lc) {
			String provider = "";
			int ss = 0;
			
			if (lc != null)
				provider = lc.getProvider();
			
			// Only GPS-provider fixes read the satellite count; other providers keep ss at 0 and
			// are dropped.
			if (provider.equals("gps")) {
				try {
					Bundle gpsBundle = lc.getExtras();
			        ss = gpsBundle.getInt("satellites");
			    } catch (Exception e) {}        	
			}
			//GPS定位，且现在需要GPS
			if (ss >= 3 && listening) {
				lastLocation = lc;
				lastFixTime = System.currentTimeMillis();
				if (listener != null) {
					// The callback gets a copy, so converting its coordinates leaves lastLocation
					// in raw GPS coordinates.
					Location gcjLocation = new Location(lc);
					//转换GPS->gcj->bd
					double[] loc = Jni.coorEncrypt(gcjLocation.getLongitude(), gcjLocation.getLatitude(), "gps2gcj");
					// The output of the first conversion is fed into the second, and only the
					// final pair replaces longitude and latitude.
					loc = Jni.coorEncrypt(loc[0], loc[1], "bd09");
					gcjLocation.setLongitude(loc[0]);
					gcjLocation.setLatitude(loc[1]);
					listener.onReceiveGpsLocation(gcjLocation);
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider)	{}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
    }

}
