/*
 * Stand-in for the navigation SDK's native trajectory recorder (JNI). It is not rebuilt: it keeps
 * the trajectories of this process in memory (points, start/end names, length from the recorded
 * points) so the app's trip recording and summary code can run; nothing is uploaded. The
 * car-navigation track is recorded beside the current trajectory, as a recorder of its own.
 */
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import com.baidu.navisdk.comapi.trajectory.NaviTrajectory;
import com.baidu.navisdk.comapi.trajectory.NaviTrajectoryGPSData;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JNITrajectoryControl {

    public static final JNITrajectoryControl sInstance = new JNITrajectoryControl();

    /** Car-navigation recording resumes a trajectory synced from the cloud; never the case here. */
    public boolean isCarRecodingFromCLoud = false;

    private static final double EARTH_RADIUS_M = 6378137.0;

    private static class Track {
        final NaviTrajectory info = new NaviTrajectory();
        final List<NaviTrajectoryGPSData> points = new ArrayList<NaviTrajectoryGPSData>();
    }

    private final Map<String, Track> tracks = new LinkedHashMap<String, Track>();
    private Track current;
    private Track carNavi;
    private int requestId;

    private JNITrajectoryControl() {
    }

    public synchronized int startRecord(String userId, String startName, int fromType, boolean switchOn) {
        current = newTrack(startName, fromType);
        return 0;
    }

    public synchronized int startRecordCarNavi(String userId, String startName, int fromType, boolean fromCloud) {
        carNavi = newTrack(startName, fromType);
        return 0;
    }

    private Track newTrack(String startName, int fromType) {
        Track track = new Track();
        track.info.mUUID = UUID.randomUUID().toString();
        track.info.mStartName = startName;
        track.info.mName = startName;
        track.info.mFromType = fromType;
        track.info.mStartTime = System.currentTimeMillis();
        tracks.put(track.info.mUUID, track);
        return track;
    }

    public synchronized int recording(double longitude, double latitude, float speed, float bearing, float accuracy,
            long time, int gpsState) {
        return record(current, longitude, latitude, speed, bearing, accuracy, time);
    }

    private int record(Track track, double longitude, double latitude, float speed, float bearing, float accuracy,
            long time) {
        if (track == null) {
            return -1;
        }
        NaviTrajectoryGPSData p = new NaviTrajectoryGPSData();
        p.mLongitude = longitude;
        p.mLatitude = latitude;
        p.mSpeed = speed;
        p.mBearing = bearing;
        p.mAccuracy = accuracy;
        p.mTime = time;
        if (!track.points.isEmpty()) {
            NaviTrajectoryGPSData last = track.points.get(track.points.size() - 1);
            track.info.mDistance += distance(last.mLongitude, last.mLatitude, longitude, latitude);
        }
        track.points.add(p);
        track.info.mMaxSpeed = Math.max(track.info.mMaxSpeed, speed);
        return 0;
    }

    public synchronized int recordingCarNavi(double longitude, double latitude, float speed, float bearing,
            float accuracy, long time, int locType) {
        return record(carNavi, longitude, latitude, speed, bearing, accuracy, time);
    }

    /** VDR (dead-reckoning) data are not kept by this stand-in. */
    public void trajectoryRecoding(Bundle data) {
    }

    public synchronized int endRecord(String endName, String uid, int serverType, Bundle out) {
        return end(current, endName, out);
    }

    private int end(Track track, String endName, Bundle out) {
        if (track == null) {
            return -1;
        }
        NaviTrajectory info = track.info;
        info.mEndName = endName;
        info.mEndTime = System.currentTimeMillis();
        info.mDuration = Math.max(0, (info.mEndTime - info.mStartTime) / 1000);
        info.mAvgSpeed = info.mDuration == 0 ? 0 : (float) (info.mDistance / info.mDuration);
        if (out != null) {
            out.putInt("trajectory_requestid", ++requestId);
            out.putString("uuid", info.mUUID);
        }
        return 0;
    }

    public synchronized int endRecordCarNavi(String endName, String uid, int serverType, Bundle out) {
        return end(carNavi, endName, out);
    }

    public synchronized String getCurrentUUID() {
        return current == null ? null : current.info.mUUID;
    }

    public synchronized int getTrajectoryById(String uuid, NaviTrajectory out) {
        Track t = uuid == null ? null : tracks.get(uuid);
        if (t == null || out == null) {
            return -1;
        }
        NaviTrajectory in = t.info;
        out.mUUID = in.mUUID;
        out.mName = in.mName;
        out.mStartName = in.mStartName;
        out.mEndName = in.mEndName;
        out.mFromType = in.mFromType;
        out.mDistance = in.mDistance;
        out.mDuration = in.mDuration;
        out.mStartTime = in.mStartTime;
        out.mEndTime = in.mEndTime;
        out.mAvgSpeed = in.mAvgSpeed;
        out.mMaxSpeed = in.mMaxSpeed;
        return 0;
    }

    public synchronized int GetTrajectoryGPSListDirect(String uuid, ArrayList<NaviTrajectoryGPSData> out) {
        Track t = uuid == null ? null : tracks.get(uuid);
        if (t == null || out == null) {
            return -1;
        }
        out.addAll(t.points);
        return 0;
    }

    /** Recorded length in metres. */
    public synchronized double getTrajectoryLength(String uuid) {
        Track t = uuid == null ? null : tracks.get(uuid);
        return t == null ? 0 : t.info.mDistance;
    }

    public synchronized int rename(String uuid, String name) {
        Track t = uuid == null ? null : tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.info.mName = name;
        return 0;
    }

    public synchronized int updateStartName(String uuid, String name) {
        Track t = uuid == null ? null : tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.info.mStartName = name;
        return 0;
    }

    public synchronized int updateEndName(String uuid, String name) {
        Track t = uuid == null ? null : tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.info.mEndName = name;
        return 0;
    }

    /** Drops every trajectory of the signed-out user; returns how many were dropped. */
    public synchronized int logoutCleanUp() {
        int n = tracks.size();
        tracks.clear();
        current = null;
        carNavi = null;
        return n;
    }

    /** Signs a sorted parameter string (MD5, lower-case hex). */
    public String getUrlParamsSignRp(String sortedParams) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((sortedParams == null ? "" : sortedParams).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static double distance(double lon1, double lat1, double lon2, double lat2) {
        double rLat1 = Math.toRadians(lat1);
        double rLat2 = Math.toRadians(lat2);
        double dLat = rLat2 - rLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(rLat1) * Math.cos(rLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
