/*
 * Stateless bean; both constructors, including the int one, do nothing.
 */
package com.baidu.navisdk.framework.message.bean;

public class TrajectoryRecordBean {
    public TrajectoryRecordBean() {
    }

    public TrajectoryRecordBean(int arg0) {
    }
}
