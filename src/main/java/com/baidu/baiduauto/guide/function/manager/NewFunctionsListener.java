package com.baidu.baiduauto.guide.function.manager;

/**
 * Notified when the new function recommendation should be shown
 */

public interface NewFunctionsListener {

    /**
     * Called by GuideFunctionManager.showIfNeeded before the version tag is saved, so a throwing
     * listener leaves the guide unrecorded and it is offered again next time.
     */
    void onShowNewFunctions();

}
