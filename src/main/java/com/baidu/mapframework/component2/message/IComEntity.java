package com.baidu.mapframework.component2.message;

import com.baidu.mapframework.component2.message.base.ComToken;

/**
 * A component entity named by its token (id, version, runtime).
 */
public interface IComEntity {

    void setComToken(ComToken token);

    ComToken getComToken();
}
