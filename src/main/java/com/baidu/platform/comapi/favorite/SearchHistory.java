package com.baidu.platform.comapi.favorite;

import java.util.ArrayList;

/**
 * 历史记录存储
 */
public interface SearchHistory {

    boolean loadHistory();

    boolean addHistoryInfo(String strKey, FavHistoryInfo historyInfo);

    boolean deleteHistoryInfo(String strKey);

    boolean updateHistoryInfo(String strKey, FavHistoryInfo historyInfo);

    FavHistoryInfo getHistoryInfo(String strKey);

    ArrayList<String> getAllHistoryInfoKeys();

    ArrayList<FavHistoryInfo> getHistoryInfos(String key, int count);

    boolean isExistHisKey(String key);

    boolean clear();

    boolean closeCache();

    boolean resumeCache();

    boolean saveCache();

    void destroy();
}
