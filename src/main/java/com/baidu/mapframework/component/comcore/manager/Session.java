package com.baidu.mapframework.component.comcore.manager;

/**
 * One request-response exchange with a component: a response carries the session of the
 * request it answers.
 */
public class Session {
}
