/*
 * Stage base with an empty prepare step; subclasses supply run, refresh and finish.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

public abstract class ResultStage extends LifecycleStage {

    @Override
    protected void prepare() {}

}
