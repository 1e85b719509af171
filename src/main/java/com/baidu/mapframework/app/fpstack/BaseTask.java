package com.baidu.mapframework.app.fpstack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A task: an activity that can host a stack of pages. Pages are fragments shown in the
 * containers given to mNavigator; the page below the top one stays hidden, and comes back when
 * the top page goes back. The page stack follows the TaskManager's history records.
 */
public class BaseTask extends FragmentActivity {
    private static final String FRAGMENTS_STATE = "android:support:fragments";

    protected final PageNavigator mNavigator = new PageNavigator();
    private final Stack<Page> pageStack = new Stack<Page>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        create(savedInstanceState);
    }

    /**
     * The activity's creation. Pages live only in memory, so fragments saved with an earlier
     * instance are not restored.
     */
    protected void create(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove(FRAGMENTS_STATE);
        }
        super.onCreate(savedInstanceState);
    }

    public TaskManager getTaskManager() {
        return TaskManagerFactory.getTaskManager();
    }

    public Stack<Page> getPageStack() {
        return pageStack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTaskManager().onTaskResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getTaskManager().onTaskPaused(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getTaskManager().detach(this);
        pageStack.clear();
    }

    /**
     * Opens the page of the given class name and tag. When the latest record already is that page,
     * the page is shown again with the arguments as its relaunched arguments; otherwise a new
     * record and a new page are pushed.
     */
    public void navigateTo(String pageName, String pageTag, Bundle args) {
        if (pageName == null) {
            return;
        }
        TaskManager tm = getTaskManager();
        List<BasePage> removed = syncPagesWithHistory();
        HistoryRecord latest = tm.getLatestRecord();
        BasePage top = topPage();
        if (latest != null && pageName.equals(latest.pageName)
                && (pageTag == null || pageTag.equals(latest.pageSignature))) {
            if (top != null && top.record == latest) {
                top.setNavigateBack(false, null);
                top.setRelaunchedArgs(args);
                commit(removed, top, null);
            } else {
                commit(removed, null, createPage(latest, args, false, null));
            }
        } else {
            HistoryRecord record = new HistoryRecord(getClass().getName(), pageName, pageTag);
            record.taskSignature = HistoryRecord.genSignature(this);
            tm.pushRecord(record);
            BasePage page = createPage(record, args, false, null);
            if (page == null) {
                tm.popRecord();
                commit(removed, top, null);
            } else {
                commit(removed, null, page);
            }
        }
        tm.notifyPageStackChanged(pageStack.isEmpty());
    }

    public void goBack() {
        goBack(null);
    }

    /**
     * Leaves the latest page; the task finishes when no earlier page is left.
     */
    public void goBack(Bundle args) {
        if (!handleBack(args)) {
            finish();
        }
    }

    /**
     * Drops the latest record and its page and shows the page of the record below it, told that
     * it is shown by a back with args as its backward arguments: first onBackFromOtherPage, then,
     * for a page above the root page, its view is made again (onCreateView and onViewCreated with
     * isNavigateBack true). The root page is shown as it was kept. False when no record is left.
     */
    public boolean handleBack(Bundle params) {
        TaskManager tm = getTaskManager();
        HistoryRecord latest = tm.popRecord();
        if (latest == null) {
            return false;
        }
        List<BasePage> removed = syncPagesWithHistory();
        HistoryRecord previous = tm.getLatestRecord();
        if (previous == null) {
            commit(removed, null, null);
            tm.notifyPageStackChanged(pageStack.isEmpty());
            return false;
        }
        BasePage top = topPage();
        if (top != null && top.record == previous) {
            top.setNavigateBack(true, params);
            top.onBackFromOtherPage(params);
            commit(removed, top, null, pageStack.indexOf(top) > 0);
        } else {
            BasePage page = createPage(previous, params, true, params);
            if (page != null) {
                page.onBackFromOtherPage(params);
            }
            commit(removed, null, page);
        }
        tm.notifyPageStackChanged(pageStack.isEmpty());
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!pageStack.isEmpty()) {
            if (!pageStack.peek().onBackPressed()) {
                goBack(null);
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * A result for an activity that a page started through its task goes to the top page; one
     * that a page started as a fragment comes to it through the fragment manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && topPage() != null) {
            topPage().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A new intent that opens no page and asks no back: it becomes the activity's intent.
     */
    protected void newIntent(Intent intent) {
        setIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(TaskManager.EXTRA_BACK, false)) {
            goBack(intent.getBundleExtra(TaskManager.EXTRA_BACK_ARGS));
        } else if (intent.getStringExtra(TaskManager.EXTRA_TARGET_PAGE_NAME) != null) {
            navigateTo(intent.getStringExtra(TaskManager.EXTRA_TARGET_PAGE_NAME),
                    intent.getStringExtra(TaskManager.EXTRA_TARGET_PAGE_TAG),
                    intent.getBundleExtra(TaskManager.EXTRA_TARGET_PAGE_ARGS));
        } else {
            newIntent(intent);
        }
    }

    private BasePage topPage() {
        return pageStack.isEmpty() ? null : (BasePage) pageStack.peek();
    }

    /**
     * Keeps the pages whose records still stand, from the bottom, in the history order of this
     * task, and takes the others off the page stack; returns those.
     */
    private List<BasePage> syncPagesWithHistory() {
        List<HistoryRecord> mine = new ArrayList<HistoryRecord>();
        for (HistoryRecord record : getTaskManager().getHistoryRecords()) {
            if (record.taskName == null || record.taskName.equals(getClass().getName())) {
                mine.add(record);
            }
        }
        int keep = 0;
        while (keep < pageStack.size() && keep < mine.size()) {
            BasePage page = (BasePage) pageStack.get(keep);
            HistoryRecord record = mine.get(keep);
            if (page.record != record && (page.record == null || !record.matches(page.record)
                    || !page.record.matches(record))) {
                break;
            }
            page.record = record;
            keep++;
        }
        List<BasePage> removed = new ArrayList<BasePage>();
        while (pageStack.size() > keep) {
            removed.add((BasePage) pageStack.pop());
        }
        return removed;
    }

    private BasePage createPage(HistoryRecord record, Bundle args, boolean back, Bundle backArgs) {
        BasePage page;
        try {
            page = (BasePage) Fragment.instantiate(this, record.pageName, args);
        } catch (RuntimeException e) {
            return null;
        }
        page.record = record;
        page.setTask(this);
        page.setPageArguments(args);
        page.setNavigateBack(back, backArgs);
        return page;
    }

    private void commit(List<BasePage> removed, BasePage show, BasePage add) {
        commit(removed, show, add, false);
    }

    /**
     * One fragment transaction: removes the given pages, hides the other pages, adds the new page
     * on top or shows the given existing page, with its view made again when remakeView is true.
     */
    private void commit(List<BasePage> removed, BasePage show, BasePage add, boolean remakeView) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BasePage animated = add != null ? add : show;
        if (animated != null && animated.shouldOverrideCustomAnimations()) {
            int[] anim = animated.getCustomAnimations();
            if (anim != null && anim.length >= 4) {
                ft.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
            }
        }
        for (BasePage page : removed) {
            if (page.isAdded()) {
                ft.remove(page);
            }
        }
        for (Page p : pageStack) {
            BasePage page = (BasePage) p;
            if (page != show && page.isAdded() && !page.isHidden()) {
                ft.hide(page);
            }
        }
        if (show != null && remakeView && show.isAdded()) {
            ft.detach(show);
            ft.attach(show);
        }
        if (show != null && show.isHidden()) {
            ft.show(show);
        }
        if (add != null) {
            int containerId = mNavigator.getContainerId(pageStack.isEmpty());
            if (containerId == View.NO_ID) {
                containerId = android.R.id.content;
            }
            ft.add(containerId, add, add.record.pageName);
            pageStack.push(add);
        }
        try {
            ft.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // A page opened while another page is being created: it is added right after.
            ft.commitAllowingStateLoss();
        }
    }
}
