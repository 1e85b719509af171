package com.baidu.baidumaps.common.event;

/**
 * Base type of events that report the outcome of an operation, such as FailureEvent.
 */
public class ResultEvent {
}
