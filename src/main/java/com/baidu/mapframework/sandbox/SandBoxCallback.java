/*
 * Receives results sent back from the sandbox service and routes them, by command number, to the
 * login, session and initialization handlers. onCallBack does no work on the calling binder
 * thread. It wraps the dispatch in a LooperTask queued on the sandbox module's looper and returns
 * an empty Bundle at once, so the caller gets no result data from the return value. The command
 * numbers match those SandBoxService passes to SandBoxClient.onCallBack, so each asynchronous
 * request is answered by the dispatcher method for the same number. handleIntent runs directly on
 * the calling thread instead of through the looper.
 */
package com.baidu.mapframework.sandbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.login.LoginCallbackDispatcher;
import com.baidu.mapframework.sandbox.login.LoginSessionManager;
import com.baidu.mapframework.sandbox.account.SessionHandler;

public class SandBoxCallback extends SandBoxClient.Stub {

    @Override
    public Bundle onCallBack(final int command, final long callbackId, final int status, final Bundle result) throws RemoteException {
        // Nothing is ever put into this bundle; the real outcome reaches its consumer only through
        // the queued task.
        Bundle bundle = new Bundle();
        // results are handled on the looper, not on the binder thread
        LooperTask task = new LooperTask() {
            @Override
            public void run() {
                dispatchCallbackCommand(command, callbackId, status, result);
            }
        };

        // Tags the task with the command and callback id so it can be identified among other
        // sandbox looper tasks.
        task.appendDescription("SandBoxClient onCallBack, command = " + command + ", callbackid = " + callbackId);

        // The parameters are final so the anonymous task can capture them; they are read when the
        // looper runs the task, after this method has already returned.
        LooperManager.executeTask(Module.SAND_BOX_MODULE, task, ScheduleConfig.forData());
        return bundle;
    }

    @Override
    public void handleIntent(int command, Intent resource) throws RemoteException {
        handleIntentCommand(command, resource);
    }

    /**
     * Only command 72 has an effect: it queues the account and device-id setup in
     * SandBoxInitializer. The Intent argument is never read.
     */
    private void handleIntentCommand(int command, Intent resource) {
        switch (command) {
            case 72:
                SandBoxInitializer.scheduleInitialization();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the looper. Commands that carry a callbackId (9 to 14, 19, 23, 24, 66 and 70) go to
     * LoginCallbackDispatcher so the waiting request can be matched. Commands 43 to 48 and 56 go
     * to LoginSessionManager, and 60 and 61 go to SessionHandler; these receive only the result
     * bundle or nothing. Unknown commands are dropped without any reply.
     */
    private void dispatchCallbackCommand(int command, long callbackId, int status, Bundle result) {
        switch (command) {
            case 9:
                LoginCallbackDispatcher.dispatchSapiResponse(callbackId, status, result);
                break;
            case 10:
                LoginCallbackDispatcher.dispatchDynamicPwd(callbackId, status, result);
                break;
            case 11:
                LoginCallbackDispatcher.dispatchAccountResponse(callbackId, status, result);
                break;
            case 12:
                LoginCallbackDispatcher.dispatchSapiLogin(callbackId, status, result);
                break;
            case 13:
                LoginCallbackDispatcher.dispatchDynamicPwdLogin(callbackId, status, result);
                break;
            // Command 14 uses the same dispatcher as command 13; on the service side both are
            // answered through the same DynamicPwdLoginCallback status scheme.
            case 14:
                LoginCallbackDispatcher.dispatchDynamicPwdLogin(callbackId, status, result);
                break;
            case 19:
                LoginCallbackDispatcher.dispatchUserInfo(callbackId, status, result);
                break;
            // Share events pass no result bundle to the dispatcher, only the callback id and
            // status.
            case 23:
                LoginCallbackDispatcher.dispatchSilentShare(callbackId, status);
                break;
            case 24:
                LoginCallbackDispatcher.dispatchReceiveShare(callbackId, status);
                break;
            case 43:
                LoginSessionManager.onLoginCompleted(result);
                break;
            case 44:
                LoginSessionManager.onLoginStarted();
                break;
            case 45:
                LoginSessionManager.onLoginRequested(result);
                break;
            case 46:
                LoginSessionManager.notifyFavoriteSync();
                break;
            case 47:
                LoginSessionManager.onLogoutSucceeded();
                break;
            case 48:
                LoginSessionManager.clearSyncOnAccountChange(result);
                break;
            case 56:
                LoginSessionManager.updateUserPortrait(result);
                break;
            case 60:
                SessionHandler.update(result);
                break;
            case 61:
                SessionHandler.clear();
                break;
            case 66:
                LoginCallbackDispatcher.dispatchLoginWithToast(callbackId, status, result);
                break;
            case 70:
                LoginCallbackDispatcher.dispatchLoginListener(callbackId, status, result);
                break;
            default:
                break;
        }
    }

}
