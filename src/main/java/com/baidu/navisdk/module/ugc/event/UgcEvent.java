package com.baidu.navisdk.module.ugc.event;

/**
 * Base type of the road-event (UGC) messages posted on the navigation event bus; listeners
 * register this type to receive all of them.
 */
public class UgcEvent {
}
