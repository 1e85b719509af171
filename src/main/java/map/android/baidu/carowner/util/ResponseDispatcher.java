/*
 * Answers a component request asynchronously. dispatchResponse reads the response schedule config
 * and submits a task to TaskExecutor, then returns before the handler runs. The task builds a
 * response from status code 1, an entity of type OBJECT and the caller's session, and passes it to
 * the handler. The only data the handler receives is that status, the entity type and the session.
 */
package map.android.baidu.carowner.util;

import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponse;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseEntity;
import com.baidu.mapframework.component.comcore.impl.message.ComBaseResponseStatus;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComResponse;
import com.baidu.mapframework.component.comcore.message.ComResponseEntity;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.component.comcore.message.ComResponseStatus;
import com.baidu.mapframework.component.comcore.message.ResponseEntityType;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import map.android.baidu.carowner.nirvana.executor.TaskExecutor;
import map.android.baidu.carowner.nirvana.config.CarScheduleConfigProvider;

/**
 * Description: 分发Component消息
 */
public class ResponseDispatcher {

    private ResponseDispatcher() {
    }

    public static void dispatchResponse(ComResponseHandler<?> responseHandler, Session session) {

        ScheduleConfig scheduleConfig = CarScheduleConfigProvider.getInstance().getResponseConfig();
        // The anonymous task captures responseHandler and session, so both parameters must stay
        // unassigned in this method.
        TaskExecutor.getInstance().execute(new ConcurrentTask() {
            @Override
            public void run() {
                // The status is built from the fixed value 1 on every call; no outcome from the
                // caller is passed in.
                ComResponseStatus status = new ComBaseResponseStatus(1);
                ComResponseEntity entity = new ComBaseResponseEntity(ResponseEntityType.OBJECT);
                ComResponse response = new ComBaseResponse(status, entity, session);
                responseHandler.handleResponse(response);
            }
        }, scheduleConfig);

    }

}
