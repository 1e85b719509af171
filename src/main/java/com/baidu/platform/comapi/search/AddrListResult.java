package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.TrafficCitys;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

/**
 * The answer of a route search whose nodes were not found at once: for each of start, via and end
 * either the cities the keyword is found in (to choose one) or the candidate places, with the
 * corrected queries the search suggests.
 */
public class AddrListResult {

    /** A city where a node's keyword is found, and how many places it has. */
    public static class Citys {
        public String name;
        public int code;
        public int num;
    }

    /** A candidate place of a node. */
    public static class Points {
        public String name;
        public String addr;
        public String uid;
        public Point pt;
    }

    public boolean mHaveStPrio;
    public boolean mHaveEnPrio;
    public boolean mHaveThroughPrio;
    public boolean mHaveStCitylist;
    public boolean mHaveEnCityList;
    public boolean mHaveThroughCityList;
    public String mStKeyword;
    public String mEnKeyWord;
    public String mThroughKeyword;
    public ArrayList<Citys> mStartCitys = new ArrayList<Citys>();
    public ArrayList<Citys> mEndCitys = new ArrayList<Citys>();
    public ArrayList<Citys> mThroughCitys = new ArrayList<Citys>();
    public ArrayList<Points> mStartPoints = new ArrayList<Points>();
    public ArrayList<Points> mEndPoints = new ArrayList<Points>();
    public ArrayList<Points> mThroughPoints = new ArrayList<Points>();
    /** Per node (start, via..., end): its cities, or its candidate places. */
    public ArrayList<ArrayList<Citys>> cityList = new ArrayList<ArrayList<Citys>>();
    public ArrayList<ArrayList<Points>> prioList = new ArrayList<ArrayList<Points>>();
    /** The node to choose for: 0 start, the last index end, others via. */
    public int targetIndex;
    public int throughPrioIndex;
    public boolean isShouldPopCityList;
    public boolean isShouldPopAddrList;
    public ArrayList<TrafficCitys.CorrectionInfo.CorrectionQuerys> suggestQuery;
    public int suggestQueryFlag;
}
