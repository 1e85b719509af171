/*
 * Android service that receives text commands from other apps by intent, runs them through a
 * dispatcher, and sends each reply back to the sending app. A request intent must have the request
 * action and four non-empty string extras. The service then passes the content to its
 * DefaultDispatcher with a callback. The callback uses the captured package name and transaction
 * to call sendBackEntryService. That method starts a fixed service class inside the caller's
 * package with the reply and the same transaction, so the caller can match each reply to its
 * request. A dispatch failure is returned the same way, with the content prefixed by "error ".
 * Requests that fail the checks are only logged and get no reply.
 */
package com.baidu.mapframework.opencontrol.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.baiduauto.navigation.AutoOpenControl;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;
import com.baidu.mapframework.opencontrol.dispatch.DispatchException;
import com.baidu.mapframework.opencontrol.dispatch.ResponseCallback;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 控制服务
 */
public class OpenControlService extends Service {
    /**
     * Request keys that callers must use. EXTRA_VERSION is required to be non-empty but is only
     * written to the log.
     */
    private static final String ACTION_REQUEST = "com.baidu.baidumaps.opencontrol.ACTION.REQUEST";
    private static final String EXTRA_PACKAGE_NAME = "package_name";
    private static final String EXTRA_VERSION = "version";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_TRANSACTION = "transaction";
    private static final String ACTION_RESPOND = "com.baidu.baidumaps.opencontrol.ACTION.RESPOND";
    /**
     * Reply component expected in every calling package. A reply can be delivered only if the
     * caller ships a service under this exact class name.
     */
    private static final String ENTRY_SERVICE_CLASS = "com.baidu.baidumaps.opencontrol.core.service.BDEntryService";
    private static final String RESPOND_EXTRA_CONTENT = "content";
    private static final String RESPOND_EXTRA_TRANSACTION = "transaction";
    private static final String TAG = OpenControlService.class.getName();

    /**
     * One dispatcher per service instance, shared by all requests that reach this service.
     */
    private DefaultDispatcher control = new DefaultDispatcher();

    /**
     * 发送结果接收服务
     * @param content 需返回的消息内容
     * @param packageName 指定目标的包名，只返回该包名的app
     * @param transaction 唯一标示
     */
    public static void sendBackEntryService(String content, String packageName, String transaction) {

        try {
            LogUtil2.e(TAG, "sendBackEntryService: send " + content + " " + packageName + " " + transaction);

            Intent intent = new Intent();
            intent.setAction(ACTION_RESPOND);
            // Setting both the package and the class makes the intent explicit, so only the
            // requesting app receives the reply.
            intent.setPackage(packageName);
            intent.setClassName(packageName, ENTRY_SERVICE_CLASS);
            intent.putExtra(RESPOND_EXTRA_CONTENT, content);
            intent.putExtra(RESPOND_EXTRA_TRANSACTION, transaction);
            AppContext.getContext().startService(intent);

        } catch (Exception e) {
            // Any failure to start the reply service, for example a missing component or a refused
            // start, is logged and swallowed. The caller of this method never sees it, and the
            // reply is lost.
            LogUtil2.logException(TAG, "sendBackEntryService: onException ", e);
        }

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

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; requests arrive only through startService and onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        Notification notification = new Notification();
        // From Android O on, the service runs as a foreground service under notification id 1
        // before handling any request, on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, notification);
        }
        // A null intent or an unknown action is only logged; nothing is dispatched and no reply is
        // sent.
        if(intent != null && TextUtils.equals(intent.getAction(), ACTION_REQUEST)){
            final String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            final String version = intent.getStringExtra(EXTRA_VERSION);
            final String content = intent.getStringExtra(EXTRA_CONTENT);
            final String transaction = intent.getStringExtra(EXTRA_TRANSACTION);

            // A null or empty value in any of the four extras stops the request. Because the
            // transaction may be missing, no reply is attempted.
            if(!TextUtils.isEmpty(packageName)
                    && !TextUtils.isEmpty(version)
                    && !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(transaction)){

                try {
                    Log.d(TAG, "onStartCommand: dispatch " + packageName + " " + version + " " + content + " " + transaction);

                    // The callback keeps packageName and transaction so the reply goes to the same
                    // app under the same transaction, whenever the dispatcher calls back.
                    control.dispatch(content, new ResponseCallback() {
                        @Override
                        public void onResponse(String value) {
                            Log.d(TAG, "onStartCommand: onValue " + value);
                            sendBackEntryService(value, packageName, transaction);
                        }
                    });

                } catch (DispatchException e) {
                    Log.d(TAG, "onStartCommand: onException " + e.getMessage());
                    // A DispatchException becomes a reply whose content is "error " followed by
                    // the exception message, so the caller always gets an answer to a request that
                    // passed the checks.
                    sendBackEntryService("error " + e.getMessage(), packageName, transaction);
                }

            }else{
                Log.d(TAG, "onStartCommand: params not enough " + packageName + " " + version + " " + content + " " + transaction);
            }

        }else{
            Log.d(TAG, "onStartCommand: wrong intent " + intent);
        }
        // If the process is killed, the system does not restart the service just to redeliver; a
        // new request intent starts it again.
        return START_NOT_STICKY;
    }

}
