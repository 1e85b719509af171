/*
 * Keeps one shared route-plan time that follows the device clock until a caller pins it.
 * getRoutePlanTime refreshes hour and minute from now only while manualTimeSet is false;
 * setManualTime and a non-null setRoutePlanTime pin it, while resetToCurrentTime or a null
 * setRoutePlanTime return it to following the clock.
 */
package com.baidu.navisdk.common;

import com.baidu.navisdk.model.datastruct.RoutePlanTime;

import java.util.Calendar;
import java.util.TimeZone;

public class RoutePlanTimeHolder {

    /**
     * routePlanTime for BNRoutePlan
     */
    private RoutePlanTime routePlanTime;

    private Calendar calendar;

    private boolean manualTimeSet = false;

    private static RoutePlanTimeHolder instance;

    private RoutePlanTimeHolder() {
        routePlanTime = new RoutePlanTime(0, 0, true);
        calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    public static RoutePlanTimeHolder getInstance() {
        if (instance == null) {
            instance = new RoutePlanTimeHolder();
        }

        return instance;
    }
    
    public int getHour() {
        // One Calendar in the default time zone is reset to now on each call, so hour and minute
        // come from separate clock readings.
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * @return the time
     */
    public RoutePlanTime getRoutePlanTime() {
        // A pinned time survives repeated reads, while an unpinned one is recomputed on every
        // call; at 14:05 an unpinned holder yields hour 14, minute 5.
        if (!manualTimeSet) {
            resetToCurrentTime();
        }
        return routePlanTime;
    }
    
    public void setManualTime(int hour, int minute) {
        manualTimeSet = true;
        routePlanTime.setHour(hour);
        routePlanTime.setMinute(minute);
    }

    /**
     * @param routePlanTime the RoutePlanTime to set
     */
    public void setRoutePlanTime(RoutePlanTime routePlanTime) {
    	if(routePlanTime == null){
    		resetToCurrentTime();
    	}
    	else{
	        manualTimeSet = true;
	        this.routePlanTime = routePlanTime.clone();
    	}               
    }

 
    public void resetToCurrentTime() {
        manualTimeSet = false;
        routePlanTime.setHour(getHour());
        routePlanTime.setMinute(getMinute());
    }

    public boolean isManualTimeSet() {
        return manualTimeSet;
    }
    
    public void setRoutePlanTimeValid(boolean valid) {
        
        routePlanTime.setValid(valid);
    }
}
