/*
 * Static pass-throughs to the HotWordsFetcher singleton; each method makes exactly one fetcher
 * call. The method names do not match the calls they make: clear calls retrySave, and load
 * registers the event bus.
 */
package com.baidu.baidumaps.common.hotword;

import com.baidu.baidumaps.hotword.HotWordsFetcher;

import java.util.Set;

public class HotWordFacade {

    public static void loadForCity(int cityCode){
        HotWordsFetcher.getInstance().fetchForCity(cityCode);
    }

    public static void refresh(){
        HotWordsFetcher.getInstance().fetchForCurrentCity();
    }

    public static void clear(){
        HotWordsFetcher.getInstance().retrySave();
    }

    public static HotWordsResult getResult(){
        return HotWordsFetcher.getInstance().getHotWordsResult();
    }

    public static Set<HotWord> getWords(String type) {
        return HotWordsFetcher.getInstance().getWords(type);
    }

    public static void load(){
        HotWordsFetcher.getInstance().registerEventBus();
    }

}
