/*
 * A city record where a -1 id and null strings mean unset.
 */
package com.baidu.baidunavis.modules.locallimit.model;

public class CityInfo2 {
    public int cityId = -1;
    public String cityName = null;
    public String cityPinyin = null;
}
