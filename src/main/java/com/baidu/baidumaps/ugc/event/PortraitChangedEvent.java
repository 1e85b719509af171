/*
 * Carries the new portrait URL in a public final field.
 */
package com.baidu.baidumaps.ugc.event;

/**
 * 用户头像地址变了
 */
public class PortraitChangedEvent {

    public final String portraitUrl;

    public PortraitChangedEvent(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
