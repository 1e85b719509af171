/*
 * Row model for a city list, tagged with a type: one constructor wraps a city object and the other
 * a display name.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

import com.baidu.platform.comapi.search.CityListResult;

public class ListItem {

    /**
     * The default type 0 matches none of these three tags.
     */
    public static final int TYPE_CITY = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_LETTER = 3;

    private int type = 0;
    private String name = null;
    private int index = 0;
    private int count = 0;
    private CityListResult.Citys city;

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public CityListResult.Citys getCity() {
        return city;
    }

    /**
     * A row built this way has a null name.
     */
    public ListItem(int type, CityListResult.Citys city) {
        this.type = type;
        this.city = city;
    }

    /**
     * A row built this way has a null city.
     */
    public ListItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
