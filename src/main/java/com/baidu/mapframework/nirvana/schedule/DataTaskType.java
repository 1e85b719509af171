/*
 * Immutable wrapper around one of three int kinds. Each factory call makes a new object and equals
 * is not overridden, so two instances compare equal by kind only through getType.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * Kind of a data (non page) task: plain data work, start-up set-up work or statistics.
 */
public class DataTaskType {
    public static final int DATA = 0;
    public static final int SETUP_DATA = 1;
    public static final int STATISTICS = 2;

    private final int type;

    private DataTaskType(int type) {
        this.type = type;
    }

    public static DataTaskType forData() {
        return new DataTaskType(DATA);
    }

    public static DataTaskType forSetupData() {
        return new DataTaskType(SETUP_DATA);
    }

    public static DataTaskType forStatictics() {
        return new DataTaskType(STATISTICS);
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints the two named kinds by name; DATA, like any other value, prints as Data.
        return type == SETUP_DATA ? "SetupData" : type == STATISTICS ? "Statistics" : "Data";
    }
}
