/*
 * A city record extended with a list of city id strings, kept in the order added.
 */
package com.baidu.baidunavis.modules.locallimit.model;

import java.util.ArrayList;
import java.util.List;

public class CityIdList extends CityInfo2 {
    public List<String> cityIds = new ArrayList<>();

    public void addCityId(String id) {
        cityIds.add(id);
    }
}
