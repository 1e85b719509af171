/*
 * Empty BaseEvent subtype; its class identity alone is the signal.
 */
package com.baidu.baidumaps.common.update;

import com.baidu.mapframework.common.beans.BaseEvent;

public class UpdateEvent extends BaseEvent {
    public UpdateEvent() {
    }
}
