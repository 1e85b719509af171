/*
 * Interface holding only an empty nested OnCloseListener class with no members.
 */
package com.baidu.navisdk.framework.interfaces.panel;

public interface UgcReportContract {
    public static class OnCloseListener {
    }
}
