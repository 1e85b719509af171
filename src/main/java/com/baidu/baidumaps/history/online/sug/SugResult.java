/*
 * Plain data holder for a suggestion result: keyword, raw response, suggestion list, version and a
 * loaded flag.
 */
package com.baidu.baidumaps.history.online.sug;

import com.baidu.entity.pb.KuangSugResponse;

import java.util.ArrayList;
import java.util.List;

public class SugResult {

    public boolean isLoaded = false;
    public String keyword;
    public KuangSugResponse kuangSugResponse;
    /**
     * Starts at -1, while isLoaded starts false.
     */
    public long version = -1;

    /**
     * Starts as an empty list rather than null.
     */
    public List<KuangSugResponse.KuangSugInfo> sugInfos = new ArrayList<>();
}
