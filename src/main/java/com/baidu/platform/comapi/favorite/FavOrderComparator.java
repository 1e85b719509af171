/*
 * Sorts history records newest first by addTimesec, parsed as a long.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import java.util.Comparator;

public class FavOrderComparator implements Comparator<FavHistoryInfo> {

    @Override
    public int compare(FavHistoryInfo object1, FavHistoryInfo object2) {
        // 用收藏夹的创建时间比较，创建时间降序排列
        int bigger = 0;
        int smaller = -1;
        // 首先是空值策略
        if (TextUtils.isEmpty(object1.addTimesec) && TextUtils.isEmpty(object2.addTimesec)) {
            bigger = 0;
        } else if (TextUtils.isEmpty(object1.addTimesec)) {
            bigger = smaller;
        } else if (TextUtils.isEmpty(object2.addTimesec)) {
            bigger = -smaller;
        } else {
            try {
                // For example, "200" against "100" returns -1, so the 200 entry comes first. A
                // non-numeric time makes the pair compare equal.
                long time1 = Long.parseLong(object1.addTimesec);
                long time2 = Long.parseLong(object2.addTimesec);

                if (time1 > time2) {
                    bigger = smaller; // 前者大，说明应该排在前边
                } else if (time1 < time2) {
                    bigger = -smaller;
                }
            } catch (Exception e) {
                // 转换失败时视为相等
            }
        }
        return bigger;
    }

}
