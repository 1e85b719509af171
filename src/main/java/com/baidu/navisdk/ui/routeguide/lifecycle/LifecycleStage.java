/*
 * Base class for a staged lifecycle. intercept stores the bundle and returns false by default.
 * enter and execute call their on-callbacks with null params. onExecute runs prepare, run, refresh
 * and finish strictly in that order.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

import android.os.Bundle;

public abstract class LifecycleStage {

    public static final String PACKAGE_NAME = LifecycleStage.class.getPackage().getName();
    public static final String CLASS_NAME = LifecycleStage.class.getSimpleName();

    public static final String INTERCEPT = "intercept";
    public static final String ENTER = "enter";
    public static final String EXECUTE = "excute";
    public static final String EXIT = "exit";

    /**
     * Each entry point replaces this bundle rather than merging into it, so enter and execute
     * leave it null.
     */
    protected Bundle params = null;

    public boolean intercept(Bundle params) {
        this.params = params;
        return false;
    }

    public void enter() {
        onEnter(null);
    }

    public void onEnter(Bundle params) {
        this.params = params;
    }

    public void execute() {
        onExecute(null);
    }

    public void onExecute(Bundle params) {
        this.params = params;
        prepare();
        run();
        refresh();
        finish();
    }

    public void exit() {}

    public void onExit(Bundle params) {
        exit();
    }

    protected abstract void prepare();
    protected abstract void run();
    protected abstract void refresh();
    protected abstract void finish();

}
