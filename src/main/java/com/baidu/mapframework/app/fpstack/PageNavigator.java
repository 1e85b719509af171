package com.baidu.mapframework.app.fpstack;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Where a task shows its pages: the root page goes into the persist container, every later page
 * into the replace container, both inside the page container view.
 */
public class PageNavigator {
    private int persistContainerId = View.NO_ID;
    private int replaceContainerId = View.NO_ID;
    private Activity containerActivity;
    private ViewGroup pageContainer;

    public void setContainerIds(int persistContainerId, int replaceContainerId) {
        this.persistContainerId = persistContainerId;
        this.replaceContainerId = replaceContainerId;
    }

    public void setContainerActivity(Activity activity) {
        this.containerActivity = activity;
    }

    public void setPageContainer(ViewGroup pageContainer) {
        this.pageContainer = pageContainer;
    }

    public Activity getContainerActivity() {
        return containerActivity;
    }

    public ViewGroup getPageContainer() {
        return pageContainer;
    }

    boolean hasContainer() {
        return pageContainer != null || hasView(persistContainerId) || hasView(replaceContainerId);
    }

    /**
     * The id of the view a page goes into; falls back to the page container when the wanted
     * container is not in the layout.
     */
    int getContainerId(boolean root) {
        int id = root ? persistContainerId : replaceContainerId;
        if (hasView(id)) {
            return id;
        }
        int other = root ? replaceContainerId : persistContainerId;
        if (hasView(other)) {
            return other;
        }
        if (pageContainer != null) {
            if (pageContainer.getId() == View.NO_ID) {
                pageContainer.setId(View.generateViewId());
            }
            return pageContainer.getId();
        }
        return View.NO_ID;
    }

    private boolean hasView(int id) {
        return id != View.NO_ID && containerActivity != null && containerActivity.findViewById(id) != null;
    }
}
