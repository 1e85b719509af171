/*
 * Minimal ComResponseEntity that only records the entity type given at construction and reports it
 * from getEntityType, with no payload of its own.
 */
package com.baidu.mapframework.component.comcore.impl.message;

import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ResponseEntityType;

public class ComBaseResponseEntity implements ComResponseEntity {

    private final ResponseEntityType entityType;

    public ComBaseResponseEntity(ResponseEntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public ResponseEntityType getEntityType() {
        return entityType;
    }
}
