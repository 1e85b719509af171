package com.baidu.mapframework.component.comcore.message;

import com.baidu.mapframework.component.comcore.manager.Session;

/**
 * A component's answer to a request: status, body and the session of the request.
 */
public interface ComResponse {

    ComResponseStatus getResponseStatus();

    ComResponseEntity getResponseEntity();

    Session getSession();
}
