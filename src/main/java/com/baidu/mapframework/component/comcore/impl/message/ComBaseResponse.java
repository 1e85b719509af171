/*
 * Immutable ComResponse that stores the status, entity and session given to its constructor and
 * hands each back unchanged from its getter; the constructor does not check for null, so any of
 * them may be null.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ComResponseStatus;

public class ComBaseResponse implements ComResponse {

    private final ComResponseStatus status;
    private final ComResponseEntity entity;
    private final Session session;

    public ComBaseResponse(ComResponseStatus status, ComResponseEntity entity, Session session) {
        this.status = status;
        this.entity = entity;
        this.session = session;
    }

    @Override
    public ComResponseStatus getResponseStatus() {
        return status;
    }

    @Override
    public ComResponseEntity getResponseEntity() {
        return entity;
    }

    @Override
    public Session getSession() {
        return session;
    }
}
