/*
 * Holds the facilities ahead as four parallel arrays plus two exit codes. setFacilities replaces
 * all of them together under the instance lock. Readers ask by facility type: indexOf finds its
 * position, and each getter checks that position against its own array. Arrays of unequal length
 * therefore give an empty default instead of an exception. clearData and reset empty everything.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.graphics.drawable.Drawable;

/**
 * 高速诱导面板的数据：前方可显示的设施（服务区、出口、入口）的类型、名称、剩余距离与图标，
 * 以及出口编号。类型 0 为入口，4/5 为出口（分别读本出口与另一出口编号），其余为服务区等。
 */
public class RouteGuideModel {
    private static final RouteGuideModel INSTANCE = new RouteGuideModel();

    public static RouteGuideModel getInstance() {
        return INSTANCE;
    }

    private int[] types = new int[0];
    private String[] names = new String[0];
    private int[] remainDists = new int[0];
    private Drawable[] icons = new Drawable[0];
    private String exitCode = "";
    private String otherExitCode = "";
    private boolean simpleBoardCanShow;

    private RouteGuideModel() {
    }

    /**
     * The facilities ahead, nearest first; the arrays are read by the same index.
     */
    public synchronized void setFacilities(int[] types, String[] names, int[] remainDists, Drawable[] icons,
            String exitCode, String otherExitCode) {
        // Null arrays and codes become empty ones, so the getters never meet a null container.
        this.types = types != null ? types : new int[0];
        this.names = names != null ? names : new String[0];
        this.remainDists = remainDists != null ? remainDists : new int[0];
        this.icons = icons != null ? icons : new Drawable[0];
        this.exitCode = exitCode != null ? exitCode : "";
        this.otherExitCode = otherExitCode != null ? otherExitCode : "";
        // The simple board can show exactly when at least one type is known. Only the types array
        // decides this, not names or distances.
        simpleBoardCanShow = this.types.length > 0;
    }

    public synchronized int[] getCanShowTypes() {
        return types;
    }

    /**
     * Returns the first match, so when a type appears twice, lookups see only the first entry. It
     * is called only from locked methods.
     */
    private int indexOf(int type) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                return i;
            }
        }
        return -1;
    }

    public synchronized String getName(int type) {
        int i = indexOf(type);
        return i >= 0 && i < names.length ? names[i] : "";
    }

    public synchronized int getRemainDist(int type) {
        int i = indexOf(type);
        return i >= 0 && i < remainDists.length ? remainDists[i] : 0;
    }

    public synchronized Drawable getIcon(int type) {
        int i = indexOf(type);
        return i >= 0 && i < icons.length ? icons[i] : null;
    }

    public synchronized String getExitCode() {
        return exitCode;
    }

    public synchronized String getOtherExitCode() {
        return otherExitCode;
    }

    public synchronized boolean isSimpleBoardCanShow() {
        return simpleBoardCanShow;
    }

    public synchronized void clearData() {
        setFacilities(null, null, null, null, null, null);
    }

    public void reset() {
        clearData();
    }
}
