/*
 * Receives message 522 from MessageProxy, fetches the payload string from NACloudControl using the
 * message's arg2 and, on a ConcurrentManager task, parses it into id, type and content. The type
 * selects a listener in CloudControlListenerRegistry; when one is registered, a JSON
 * acknowledgment of id and type goes back through NACloudControl.doCallback. register must be
 * called for messages to arrive, and setCloudControl must supply the NACloudControl first,
 * otherwise successful messages are dropped. Listener add and remove go straight to the registry,
 * and unregister also empties it.
 */
package com.baidu.platform.comapi.cloudcontrol;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.map.cloudcontrol.NACloudControl;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

class CloudControlHandler extends MainLooperHandler {

    /**
     * Message code registered with MessageProxy; onMessage ignores any other what value.
     */
    public static final int MSG_CLOUD_CONTROL = 522;
    /**
     * Result codes read from msg.arg1; only RESULT_OK leads to a dispatch, while FAILED and ERROR
     * are ignored.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_ERROR = 2;
    static final String TAG = CloudControlHandler.class.getSimpleName();

    private CloudControlListenerRegistry listenerRegistry;
    private NACloudControl cloudControl;

    CloudControlHandler() {
        super(Module.MAP_ENGINE, ScheduleConfig.forData());
        listenerRegistry = new CloudControlListenerRegistry();
    }

    /**
     * Register to handle cloud control message
     */
    void register() {
        MessageProxy.registerMessageHandler(MSG_CLOUD_CONTROL, this);
    }

    /**
     * Unregister to handle cloud control message
     */
    void unregister() {
        MessageProxy.unRegisterMessageHandler(MSG_CLOUD_CONTROL, this);
        listenerRegistry.clear();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_CLOUD_CONTROL:
                handleCloudMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * add a cloud control listener
     *
     * @return true if success
     */
    boolean addListener(@NotNull String command, @NotNull CloudControlListener listener) {
        // The registry replaces an existing listener for the same command but then returns false,
        // so true means the command was newly added.
        return listenerRegistry.addListener(command, listener);
    }

    /**
     * remove a cloud control listener
     *
     * @return true if success
     */
    boolean removeListener(@NotNull String command, @NotNull CloudControlListener listener) {
        // True only when the listener stored under command is this same instance.
        return listenerRegistry.removeListener(command, listener);
    }

    void setCloudControl(@NotNull  NACloudControl naCloudControl) {
        this.cloudControl = naCloudControl;
    }

    private void handleCloudMessage(Message msg) {
        // arg1 carries the result code and arg2 is the argument handed to getCloudData.
        int res = msg.arg1;
        if (res == RESULT_OK) {
            if (cloudControl == null) {
                return;
            }
            final String message = cloudControl.getCloudData(msg.arg2);
            LogUtil2.log("CLOUD CONTROL msg:", message);
            dispatchCloudData(message);
        }
    }

    private void dispatchCloudData(String message) {
        // Parsing and listener calls run on a CLOUD_CONTROL_MODULE task, so listeners are called
        // on that task's thread rather than in onMessage.
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                LogUtil2.log("cloudcontroller", message);
                if (!TextUtils.isEmpty(message)) {
                    try {
                        JSONObject cloudObject = new JSONObject(message);
                        // optInt and optString fall back to 0 and an empty string, so a payload
                        // missing fields is still dispatched, under id 0 and type "".
                        int id = cloudObject.optInt("id");
                        String command = cloudObject.optString("type");
                        String content = cloudObject.optString("content");
                        // The registry returns true whenever a listener exists for the type, even
                        // if that listener threw, so the acknowledgment is sent either way; e.g.
                        // {"id":7,"type":"cctc","content":"{}"} yields the callback
                        // {"id":7,"type":"cctc"}.
                        boolean isDispatched = listenerRegistry.dispatch(command, content);
                        if (isDispatched) {
                            JSONObject callBackObject = new JSONObject();
                            callBackObject.put("id", id);
                            callBackObject.put("type", command);
                            if (cloudControl != null) {
                                cloudControl.doCallback(callBackObject.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a failing callback is only logged, and no
                        // acknowledgment is sent for that message.
                        LogUtil2.log("CloudControlNotifier", "handleNotify get exception......");
                    }
                }
            }
        }, ScheduleConfig.forData());
    }
}
