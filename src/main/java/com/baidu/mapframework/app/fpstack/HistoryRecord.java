package com.baidu.mapframework.app.fpstack;

/**
 * One entry of the page history: the task (activity) class name, the page class name, the page's
 * tag and the signature of the task instance.
 */
public class HistoryRecord {
    public String taskName;
    public String pageName;
    public String pageSignature;
    public String taskSignature;

    public HistoryRecord() {
    }

    public HistoryRecord(String taskName, String pageName) {
        this.taskName = taskName;
        this.pageName = pageName;
    }

    public HistoryRecord(String taskName, String pageName, String pageSignature) {
        this(taskName, pageName);
        this.pageSignature = pageSignature;
    }

    /**
     * Signature of one instance of a task (or any object): its class and identity.
     */
    public static String genSignature(Object owner) {
        if (owner == null) {
            return null;
        }
        return owner.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }

    /**
     * True when the task and page names are equal, and the page signatures too where this record
     * names one.
     */
    boolean matches(HistoryRecord other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        return equal(taskName, other.taskName) && equal(pageName, other.pageName)
                && (pageSignature == null || pageSignature.equals(other.pageSignature));
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "HistoryRecord{task=" + taskName + ", page=" + pageName + ", pageSignature=" + pageSignature
                + ", taskSignature=" + taskSignature + '}';
    }
}
