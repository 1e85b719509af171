/*
 * Android bound service that accepts string requests from other apps over Binder, hands them to a
 * dispatcher, and sends each result back through a callback binder that the client registers. A
 * client binds with an intent carrying package_name and version extras, calls setRespondHandler
 * with its OpenControlHandler, and then calls sendRequest with a transaction id and content. The
 * dispatcher's result, or an error text, is returned through onResponse, tagged with that same id.
 * The registered handler is the one piece of state shared by the binder thread, the dispatch
 * callback and onUnbind.
 */
package com.baidu.mapframework.opencontrol.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.baiduauto.navigation.AutoOpenControl;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;
import com.baidu.mapframework.opencontrol.dispatch.DispatchException;
import com.baidu.mapframework.opencontrol.dispatch.ResponseCallback;

public class OpenControlAIDLService extends Service {
    private static final String TAG = OpenControlAIDLService.class.getName();
    private static final String KEY_PACKAGE_NAME  = "package_name";
    private static final String KEY_VERSION  = "version";
    /**
     * Only one handler is kept, so the last client to call setRespondHandler receives every
     * response; while it is null, responses are dropped.
     */
    private OpenControlHandler respondHandler;
    private DefaultDispatcher engine;

    public OpenControlAIDLService() {
        this.engine = new DefaultDispatcher();
    }

    /**
     * Requests reach the app through this service, so the app's common map control is in place
     * before the first one is dispatched.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        OpenControlManager.getInstance().setCommonHandler(new AutoOpenControl());
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: in");
        IBinder binder = null;
        if (intent == null) {
            Log.e(TAG, "onBind: intent is null");
        } else {
            final String packageName = intent.getStringExtra(KEY_PACKAGE_NAME);
            final String version = intent.getStringExtra(KEY_VERSION);
            // Both extras must be non-empty; otherwise null is returned, which refuses the
            // binding.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(version)) {
                Log.e(TAG, "onBind: params not enough " + packageName + " " + version);
            } else {
                Log.d(TAG, "onBind: success");
                binder = this.binder;
            }
        }

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cleared on unbind so that later responses are not sent to a client that has gone.
        respondHandler = null;
        return super.onUnbind(intent);
    }

    private void dispatchRequest(final String transaction,
                                 String content) throws DispatchException {
        Log.d(TAG, "onRequest: " + content + " " + transaction);
        engine.dispatch(content, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                Log.d(TAG, "onRequest onValue " + result);
                forwardResponse(transaction, result);
            }

        });
    }

    private void forwardResponse(String transaction, String content) {
        Log.d(TAG, "sendRespond: " + transaction + " " + content);
        try {
            // With no handler the response is discarded; a RemoteException from a dead client is
            // logged rather than thrown back into the dispatcher.
            if (respondHandler != null) {
                respondHandler.onResponse(transaction, content);
            }
        } catch (Exception e) {
            Log.e(TAG, "sendRespond: error " + e.getMessage(), e);
        }

    }

    private OpenControlBridge.OpenControlBridgeStub binder = new OpenControlBridge.OpenControlBridgeStub() {

        @Override
        public void sendRequest(final String transaction, String content) {
            Log.d(TAG, "sendRequest: " + content + " " + transaction);
            try {
                dispatchRequest(transaction, content);
            } catch (DispatchException e) {
                Log.d(TAG, "sendRequest: onException " + e.getMessage());
                // A dispatch failure still yields a reply for the same transaction; for example,
                // the message "bad input" becomes the content "error bad input".
                forwardResponse(transaction, "error " + e.getMessage());
            }
        }

        @Override
        public void setRespondHandler(OpenControlHandler handler) {
            Log.d(TAG, "setRespondHandler: ");
            respondHandler = handler;
        }
    };

}
