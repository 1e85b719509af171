package com.baidu.navisdk.model.datastruct;

public class RoutePlanTime {
    public void setHour(int arg0) {
    }

    public void setMinute(int arg0) {
    }

    public void setValid(boolean arg0) {
    }

    public Object setYear(int arg0) {
        return null;
    }
}
