package com.baidu.navisdk.module.ugc.event;

import android.os.Bundle;

/**
 * Asks the route result page to show the details of a road event.
 */
public class ShowUgcDetailEvent extends UgcEvent {
    public String eventId;
    public Bundle bundle;
}
