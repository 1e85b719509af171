/*
 * Interface holding only an empty nested EventDetailsCallback class with no members.
 */
package com.baidu.navisdk.framework.interfaces.panel;

public interface UgcDetailContract {
    public static class EventDetailsCallback {
    }
}
