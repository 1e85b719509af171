/*
 * Registry of services: a static list of known cloud-control type names, plus per instance the
 * ServiceItem for each type. register adds a new type name to the shared list once and records the
 * item in both the lookup map and the ordered list. start() registers listeners only for the types
 * present when it runs.
 */
package com.baidu.mapframework.bmes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceConfig {

    public static final String PUSH_STATUS = "pushstatus";
    public static final String NOTICE_BAR = "noticebar";
    public static final String NLP = "nlp";
    public static final String MPSDK = "mpsdk";
    public static final List<String> ccTypes = new ArrayList<>();
    static {ccTypes.addAll(Arrays.asList(PUSH_STATUS, NOTICE_BAR, NLP, MPSDK));}

    final Map<String, ServiceItem> itemsByType;
    final List<ServiceItem> items;

    ServiceConfig() {
        this.itemsByType = new HashMap<>();
        this.items = new ArrayList<>();
    }

    public void register(String ccType, ServiceItem item) {
        if (!ccTypes.contains(ccType)) {
            ccTypes.add(ccType);
        }
        itemsByType.put(ccType, item);
        items.add(item);
    }

    /**
     * Returns the first item with the given event class in registration order, or null if none
     * matches.
     */
    ServiceItem findItem(Class<?> eventType) {
        for (ServiceItem item : items) {
            if (item.eventType.equals(eventType)) {
                return item;
            }
        }
        return null;
    }
}
