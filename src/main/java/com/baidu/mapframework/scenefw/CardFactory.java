/*
 * Builds a Card of the given class through its public single-Context constructor, using the task
 * manager's container activity as the context, then calls onCreate before returning it. Any
 * exception during lookup, construction or onCreate is logged and yields null, so callers must
 * handle a null card.
 */
package com.baidu.mapframework.scenefw;

import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.util.LogUtil2;

import java.lang.reflect.Constructor;

public class CardFactory {

    public static Card createCard(Class<? extends Card> cardClass){
        try {
            Constructor<? extends Card> constructor = cardClass.getConstructor(Context.class);
            if(constructor != null){
                Card card = constructor.newInstance(TaskManagerFactory.getTaskManager().getContainerActivity());
                card.onCreate();
                return card;
            }else{
                LogUtil2.e("createCard constructor not found");
            }
        } catch (Exception e) {
            LogUtil2.e("createCard exception",e.getMessage());
        }
        return null;
    }
}
