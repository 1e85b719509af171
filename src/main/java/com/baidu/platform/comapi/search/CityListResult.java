package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.TrafficCitys;

import java.util.ArrayList;

/**
 * The answer of a search found in other cities than the current one: the cities (each with its
 * places when few), and the corrected queries the search suggests.
 */
public class CityListResult {

    /** A city with results for the search. */
    public class Citys {
        public String name;
        public String viewName;
        public int mCode;
        /** 0: search the query in the city; else search by its place. */
        public int type;
        public String searchquery;
        public String extinfo;
        public int poiNum;
        public ArrayList<Pois> poiList = new ArrayList<Pois>();
    }

    /** A place of a city's results. */
    public class Pois {
        public String name;
        public String addr;
        public String stdtag;
        public String searchpoi;
        public String bid;
        public int citycode;
    }

    private ArrayList<Citys> citys = new ArrayList<Citys>();
    private ArrayList<String> suggestQueries = new ArrayList<String>();
    /** The cities answer as it came, for its correction info. */
    public TrafficCitys trafficCitysCache = new TrafficCitys();

    public ArrayList<Citys> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<Citys> citys) {
        this.citys = citys;
    }

    public ArrayList<String> getSuggestQueries() {
        return suggestQueries;
    }

    public void setSuggestQueries(ArrayList<String> suggestQueries) {
        this.suggestQueries = suggestQueries;
    }
}
