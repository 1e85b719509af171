/*
 * Stage base with an empty finish step; subclasses supply prepare, run and refresh.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

public abstract class ProcessStage extends LifecycleStage {

    @Override
    protected void finish() {}

}
