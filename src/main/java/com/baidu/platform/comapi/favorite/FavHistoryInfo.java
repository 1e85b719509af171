/*
 * Holds one frequently accessed history entry: display text, module-specific ids and metadata,
 * plus two ways to derive a lookup key from it.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.MD5;

/**
 * 用于最常访问记录的结构体
 */
public class FavHistoryInfo {
    public int nID; // 主键ID
    public int nActionType; // 历史纪录类型
    public String bid; // bus模块的bid
    public String buildingId; // 室内图室内普通关键字
    public String floorId; // 楼层
    public String l1c2Str; // 驾车的l1cList
    public String fbid; // 其它模块的fbid
    public int cityId; // 城市ID
    public String strHisValue; // 历史显示的Value值，显示的历史项主体
    public String searchQuery;//搜索框历史
    public String strHisExtraValue; // 历史显示的ExtraValue值
    public int catalogId; // 类型ID
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so an unset subtype can be told apart from
     * subtype 0.
     */
    public int sut = Integer.MIN_VALUE; // 子类型ID
    public int nVersion; // 历史表结构版本号
    public boolean bIsSync; // 是否同步
    public String uid; // poi 的uid
    public String addTimesec;// 添加历史的时间
    public String addWord; // 输入的关键字

    /**
     * The plain key is the display value itself, so it is null when strHisValue is null.
     */
    public String generateKey() {
        String strKey = strHisValue;
        return strKey;
    }

    // 生成带bid（或fbid）md5的key
    public String generateKeyWithBid() {
        // Truncates the value to its first 15 characters and appends MD5.getMD5String16 of bid, or
        // of fbid when bid is empty. For example, a 20-character value with bid "x" gives 15
        // characters plus that hash. If both ids are empty, only the truncated value is returned.
        String strKey = strHisValue;
        if (strHisValue != null && strHisValue.length() > 15) {
            strKey = strHisValue.substring(0, 15);
        }

        String fbidStr = bid;
        if (TextUtils.isEmpty(fbidStr)) {
            fbidStr = fbid;
        }

        if (!TextUtils.isEmpty(fbidStr)) {
            // 计算md5
            String md5Str = MD5.getMD5String16(fbidStr);
            return strKey + (TextUtils.isEmpty(md5Str) ? "" : md5Str);
        }
        return strKey;
    }
}
