package com.baidu.baidumaps.route.callback;

import com.baidu.entity.pb.Mrtl;

import java.util.Map;

/** Told once the commute routes of every key (home, company...) are loaded; failed keys map to null. */
public interface MrtlResultCallback {
    void onMrtlResult(Map<String, Mrtl> results);
}
