/*
 * Event carrying, in one public flag, whether the phone declaration was agreed to.
 */
package com.baidu.mapframework.common.beans.map;

public class PhoneDeclareEvent {
    public boolean isArgee;

    public PhoneDeclareEvent(boolean isArgee) {
        this.isArgee = isArgee;
    }
}
