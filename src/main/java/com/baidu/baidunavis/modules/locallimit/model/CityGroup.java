/*
 * Groups city limitation details under one group id, name, pinyin and path; -1 and null mark unset
 * fields.
 */
package com.baidu.baidunavis.modules.locallimit.model;

import java.util.ArrayList;
import java.util.List;

public class CityGroup {
        public int groupId = -1;
        public String groupName = null;
        public String groupPinyin = null;
        public String groupPath = null;
        public List<LimitationDetail> cities = new ArrayList<>();
}
