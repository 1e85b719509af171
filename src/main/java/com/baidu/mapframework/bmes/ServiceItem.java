package com.baidu.mapframework.bmes;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * One message service: its cloud-control type, the event class its data is dispatched as, the
 * search that pulls it by hand (null when it is only pushed) and whether the push only says a new
 * pull is due (periodic) rather than carrying the data.
 */
public final class ServiceItem {
    final String ccType;
    final Class<?> eventType;
    final SearchParams request;
    final boolean periodic;

    public ServiceItem(String ccType, Class<?> eventType, SearchParams request, boolean periodic) {
        this.ccType = ccType;
        this.eventType = eventType;
        this.request = request;
        this.periodic = periodic;
    }
}
