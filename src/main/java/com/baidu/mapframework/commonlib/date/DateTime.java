package com.baidu.mapframework.commonlib.date;

import java.io.Serializable;

/**
 * A point in time (milliseconds since the epoch), e.g. the start or end of a reservation.
 */
public class DateTime implements Serializable {

    public final long timeMillis;

    public DateTime(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
