/*
 * Holds a single EtaQuery, created with the eager singleton and returned by every getQuery call;
 * EtaQuery has no fields, so sharing it carries no state.
 */
package com.baidu.navisdk.ui.routeguide.asr.action.impl;

import com.baidu.navisdk.ui.routeguide.asr.action.impl.eta.EtaQuery;

/**
 * 持有语音ETA问答所用的 EtaQuery。
 */
public class EtaQueryManager {
    private static final EtaQueryManager INSTANCE = new EtaQueryManager();

    public static EtaQueryManager getInstance() {
        return INSTANCE;
    }

    private final EtaQuery query = new EtaQuery();

    private EtaQueryManager() {
    }

    public EtaQuery getQuery() {
        return query;
    }
}
