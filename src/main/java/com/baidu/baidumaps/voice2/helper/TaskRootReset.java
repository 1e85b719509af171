/*
 * Installs a fresh root history record in the task manager that points at the map frame page
 * inside the maps activity. The record is stamped with a signature generated from the task
 * manager's own context before it replaces the root.
 */
package com.baidu.baidumaps.voice2.helper;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class TaskRootReset {

    public static void resetToMapRoot() {
        HistoryRecord mainRecord = new HistoryRecord(
                MapsActivity.class.getName(), MapFramePage.class.getName());
        mainRecord.taskSignature = HistoryRecord
                .genSignature(TaskManagerFactory.getTaskManager().getContext());
        TaskManagerFactory.getTaskManager().resetRootRecord(mainRecord);
    }
}
