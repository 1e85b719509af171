/*
 * Immutable description of a task. Each constructor sets one of the data type and the UI type and
 * leaves the other null. A null tag is stored as ScheduleTag.NULL, so getTag never returns null.
 * The static factories cover the three data kinds and a page given by name, all without a tag.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * Describes a submitted task: a data task type or the page it works for, and a tag.
 */
public class ScheduleConfig {
    private final DataTaskType dataTaskType;
    private final UITaskType uiTaskType;
    private final ScheduleTag tag;

    public ScheduleConfig(DataTaskType dataTaskType, ScheduleTag tag) {
        this.dataTaskType = dataTaskType;
        this.uiTaskType = null;
        this.tag = tag == null ? ScheduleTag.NULL : tag;
    }

    public ScheduleConfig(UITaskType uiTaskType, ScheduleTag tag) {
        this.dataTaskType = null;
        this.uiTaskType = uiTaskType;
        this.tag = tag == null ? ScheduleTag.NULL : tag;
    }

    public static ScheduleConfig forData() {
        return new ScheduleConfig(DataTaskType.forData(), ScheduleTag.NULL);
    }

    public static ScheduleConfig forSetupData() {
        return new ScheduleConfig(DataTaskType.forSetupData(), ScheduleTag.NULL);
    }

    public static ScheduleConfig forStatistics() {
        return new ScheduleConfig(DataTaskType.forStatictics(), ScheduleTag.NULL);
    }

    public static ScheduleConfig uiPage(String pageName) {
        return new ScheduleConfig(new UITaskType(pageName), ScheduleTag.NULL);
    }

    public DataTaskType getDataTaskType() {
        return dataTaskType;
    }

    public UITaskType getUITaskType() {
        return uiTaskType;
    }

    public ScheduleTag getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // Prints the UI type when there is one, and the data type otherwise. For example,
        // uiPage("Map") prints ScheduleConfig{UIPage:Map, tag=NULL}.
        return "ScheduleConfig{" + (uiTaskType != null ? uiTaskType : dataTaskType) + ", tag=" + tag + '}';
    }
}
