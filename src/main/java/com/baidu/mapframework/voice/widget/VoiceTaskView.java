/*
 * Extends the voice widget contract with calls that set, update, hide and clear a numbered task's
 * title, hint and status, and that query its visibility and state.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.baidumaps.voice2.view.VoiceNewTaskPageView;

/**
 * 带有任务的页面，添加了设置任务的方法
 */
public interface VoiceTaskView extends VoiceWidget {

    void setTaskSeq(int seq);

    void setTaskTitle(String title);

    void setTaskHint(String hintText);

    void clearTask();

    void setTaskStatus(String status);

    void hideTask();

    int getVisiable();

    VoiceNewTaskPageView.TaskState getVoiceTaskState();
}
