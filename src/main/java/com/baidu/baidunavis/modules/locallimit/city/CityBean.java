/*
 * Carries one city's display name, numeric id and pinyin spelling for the city list; only setName
 * returns the bean, for chaining.
 */
package com.baidu.baidunavis.modules.locallimit.city;

public class CityBean {

    private String name;
    private int cityId;
    private String cityPinyin;

    public CityBean() {
    }

    /**
     * Sets only the name; the id stays 0 and the pinyin null.
     */
    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CityBean setName(String name) {
        this.name = name;
        return this;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }
}
