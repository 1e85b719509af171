/*
 * Supplies three collaborators: a NavHandler as status provider, a MapHandler as request handler
 * and a MapControlApi as dispatcher.
 */
package com.baidu.mapframework.opencontrol.state;

import com.baidu.mapframework.opencontrol.MapControlApi;
import com.baidu.mapframework.opencontrol.MapHandler;
import com.baidu.mapframework.opencontrol.NavHandler;

public interface ComponentProvider {
    NavHandler getStatusProvider();

    MapHandler getRequestHandler();

    MapControlApi getDispatcher();
}
