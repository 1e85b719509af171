package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.CityResult;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * The city the map shows (current city search): code, name, centre, level, its bound (sgeo, new
 * and old form) and the city shown before.
 */
public class CityInfo {

    public int mCityCode;
    public String mCityName;
    public int mCityType;
    public Point mCityGeo;
    public int mLevel;
    public CityResult.Content.Sgeo mSgeo;
    public CityResult.Content.Sgeo mNewSgeo;
    public int mPreCityCode;
    public String mPreCityName;
}
