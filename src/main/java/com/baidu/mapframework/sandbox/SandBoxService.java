/*
 * Implements the sandbox side of a binder interface. The other process sends numbered commands
 * with a Bundle of arguments under arg1 to arg3, and this class runs them against the account
 * handler, the identity store and the push controller. handleCommand runs a command synchronously
 * and replies with a "result" string and a "status" boolean. handleCommandWithCallback starts a
 * request and returns at once; progress and outcome arrive later through the SandBoxClient set by
 * bindClient, tagged with the same command and callbackId. A Throwable from either path becomes
 * the error bundle (empty result, status false).
 */
package com.baidu.mapframework.sandbox;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.mapframework.sandbox.login.CallbackRegistry;
import com.baidu.mapframework.sandbox.login.WebLoginHandler;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.sandbox.userexperience.UserExperienceInit;
import com.baidu.mapframework.sandbox.identity.IdentityInitializer;
import com.baidu.mapframework.sandbox.push.PushController;
import com.baidu.mapframework.sandbox.web2native.LoginConfigChecker;
import com.baidu.mapframework.sandbox.web2native.EmptyPlaceholder;
import com.baidu.platform.comapi.AppContext;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

public class SandBoxService extends SandBoxServiceApi.Stub {

    /**
     * Serves almost every account command in both the synchronous and the callback paths; each
     * service instance has its own registry.
     */
    private CallbackRegistry accountHandler = new CallbackRegistry();
    private EmptyPlaceholder helper = new EmptyPlaceholder();
    /**
     * Static, so every instance and every getService caller sees the client from the most recent
     * bindClient; it is null until the first bind.
     */
    private static SandBoxClient remoteService;
    /**
     * Backs commands 67 to 69: initialization and the getGid and getNdid lookups all use this one
     * instance.
     */
    private IdentityInitializer sessionStore = new IdentityInitializer();

    /**
     * Catching Throwable, not only Exception, means even Errors raised by the handlers come back
     * as a status-false bundle instead of propagating across the binder.
     */
    @Override
    public Bundle handleCommand(int command, Bundle bundle) throws RemoteException {
        Bundle result = null;
        try {
            result = handleSyncCommand(command, bundle);
        } catch (Throwable e) {
            // any failure is reported to the caller as a failed-status bundle
            result = this.createErrorBundle();
        }
        return result;
    }

    /**
     * The returned bundle only acknowledges the request; success or failure reaches the client
     * later through remoteService.onCallBack with this callbackID.
     */
    @Override
    public Bundle handleCommandWithCallback(final int command, long callbackID, final Bundle bundle) throws RemoteException {
        Bundle result = null;
        try {
            result = handleAsyncCommand(command, callbackID, bundle);
        } catch (Throwable e) {
            result = this.createErrorBundle();
        }
        return result;
    }

    /**
     * Uses the same keys as a normal synchronous reply, so callers can parse failures with the
     * code they use for successes.
     */
    private Bundle createErrorBundle() {
        Bundle bun = new Bundle();
        bun.putString("result", "");
        bun.putBoolean("status", false);
        return bun;
    }

    /**
     * asInterface wraps the raw binder in a SandBoxClient proxy. Rebinding replaces the client for
     * future callbacks and also for already registered listeners, because they read the static
     * field when they fire.
     */
    @Override
    public void bindClient(IBinder client) throws RemoteException {
        remoteService = SandBoxClient.Stub.asInterface(client);
    }

    public static SandBoxClient getService() {
        return remoteService;
    }

    /**
     * Every reply carries both keys. result defaults to the empty string and status to false, so a
     * command that sets neither (7 or 26, for example) answers "" and false. For instance, command
     * 33 with a logged-in user answers result "" and status true. A null bundle only breaks
     * commands that read arguments; the NullPointerException is caught in handleCommand and turned
     * into the error bundle.
     */
    private Bundle handleSyncCommand(int command, Bundle bundle) {
        Bundle resultBundle = new Bundle();

        String result = "";
        boolean status = false;


        switch (command) {
            case 0:
                // Commands 0 and 67 read arg1 as a boolean, and the others read strings. A missing
                // key yields false from getBoolean and null from getString.
                accountHandler.initSapi(bundle.getBoolean("arg1"));
                break;
            case 1:
                // Commands 1 to 3 return the setter's string as result and leave status false.
                result = accountHandler.setKey(bundle.getString("arg1"));
                break;
            case 2:
                result = accountHandler.setDomain(bundle.getString("arg1"));
                break;
            case 3:
                result = accountHandler.setChannelId(bundle.getString("arg1"));
                break;
            case 4:
                result = accountHandler.getRestTk();
                break;
            case 5:
                result = accountHandler.getMobileToken();
                break;
            case 6:
                // Command 6 reports only through status; result stays empty.
                status = accountHandler.sync();
                break;
            case 7:
                accountHandler.clearCache();
                break;
            case 15:
                // Command 15 passes three string arguments, while command 16 passes one string
                // plus the application context to the other login overload.
                status = accountHandler.login(bundle.getString("arg1"), bundle.getString("arg2"), bundle.getString("arg3"));
                break;
            case 16:
                status = accountHandler.login(AppContext.getContext(), bundle.getString("arg1"));
                break;
            case 17:
                status = accountHandler.logout(AppContext.getContext());
                break;
            case 18:
                status = accountHandler.isInitialized();
                break;
            case 21:
                // Command 21 returns the handler's string as result; command 22 runs the toast
                // variant and replies with the defaults.
                result = accountHandler.checkAndLogin(AppContext.getContext());
                break;
            case 22:
                accountHandler.checkAndLoginWithToast(AppContext.getContext());
                break;
            case 26:
                accountHandler.init(AppContext.getContext());
                break;
            case 29:
                PushController.getInstance().startPush();
                break;
            case 30:
                // Command 30 writes the account JSON under arg1 rather than result, so result is
                // still the empty string in its reply.
                resultBundle.putString("arg1", accountHandler.getAccount().toJSONObject().toString());
                break;
            case 32:
                PushController.getInstance().stopPush();
                break;
            case 33:
                status = accountHandler.isLogin();
                break;
            // Commands 35, 41 and 52 only perform lazy setup: initSapi(true) runs only when
            // LoginConfigChecker reports no SAPI configuration, so repeated calls do not
            // initialize again.
            case 35:
                if (!LoginConfigChecker.isSapiConfigured()) {
                    accountHandler.initSapi(true);
                }
                break;
            case 41:
                if (!LoginConfigChecker.isSapiConfigured()) {
                    accountHandler.initSapi(true);
                }
                break;
            case 52:
                if (!LoginConfigChecker.isSapiConfigured()) {
                    accountHandler.initSapi(true);
                }
                break;
            case 55:
                accountHandler.smsLogin();
                break;
            case 57:
                result = accountHandler.getPassword();
                break;
            case 58:
                result = accountHandler.getUserName();
                break;
            case 59:
                result = accountHandler.getDisplayName();
                break;
            case 62:
                result = accountHandler.getBduss(bundle.getString("arg1"));
                break;
            case 63:
                accountHandler.syncOnAccountChange(bundle.getString("arg1"));
                break;
            case 64:
                UserExperienceInit.initUserExperience(AppContext.getContext());
                break;
            case 67:
                // Commands 68 and 69 read from the same sessionStore instance that command 67
                // initializes.
                sessionStore.initialize(bundle.getBoolean("arg1"));
                break;
            case 68:
                result = sessionStore.getGid();
                break;
            case 69:
                result = sessionStore.getNdid();
                break;
            case 75:
                accountHandler.shellLogin(bundle.getString("arg1"));
                break;
            default:
                break;
        }

        // Written after the switch so both keys are present whatever command ran, including
        // unknown ones.
        resultBundle.putString("result", result);
        resultBundle.putBoolean("status", status);

        return resultBundle;
    }

    /**
     * The reply never carries the outcome: status is true for known and unknown commands alike,
     * and only an exception turns the reply into the status-false error bundle in
     * handleCommandWithCallback. Each handler passes the command and callbackId into its callbacks
     * so the client can route the later onCallBack.
     */
    private Bundle handleAsyncCommand(final int command, final long callbackId, Bundle bundle) {
        Bundle result = new Bundle();


        switch (command) {
            case 9:
                requestSapiResponse(command, callbackId, bundle);
                break;
            case 10:
                getDynamicPwd(command, callbackId, bundle);
                break;
            case 11:
                getAccountResponse(command, callbackId, bundle);
                break;
            case 12:
                loginWithSapiCallback(command, callbackId, bundle);
                break;
            case 13:
                loginWithDynamicPwdSms(command, callbackId, bundle);
                break;
            case 14:
                loginWithDynamicPwd(command, callbackId, bundle);
                break;
            case 19:
                getUserInfo(command, callbackId, bundle);
                break;
            case 23:
                registerSilentShareListener(command, callbackId, bundle);
                break;
            case 24:
                registerShareListener(command, callbackId, bundle);
                break;
            // As in the synchronous path, initSapi(true) runs first only when no SAPI
            // configuration is present.
            case 34:
                if (!LoginConfigChecker.isSapiConfigured()) {
                    accountHandler.initSapi(true);
                }
                handleVoidCommand(command, callbackId);
                break;
            case 36:
                handleCallbackBundle(callbackId, bundle);
                break;
            case 37:
                handlePendingCommand(command, callbackId, bundle);
                break;
            case 38:
                handleDeferredCommand(command, callbackId, bundle);
                break;
            case 39:
                handleBundleCommand(command, callbackId, bundle);
                break;
            // Command 42 is the only one here that returns data directly, under walletData next to
            // status.
            case 42:
                if (!LoginConfigChecker.isSapiConfigured()) {
                    accountHandler.initSapi(true);
                }

                String walletdata = getWalletData(command, callbackId);
                result.putString("walletData", walletdata);
                break;
            case 65:
                if (!LoginConfigChecker.isSapiConfigured()) {
                    accountHandler.initSapi(true);
                }
                handleSimpleCommand(command, callbackId);
                break;
            // Commands 66 and 70 hand WebLoginHandler the client as it is at this call, not a
            // later value of the static field.
            case 66:
                WebLoginHandler.handleLogin(remoteService, command, callbackId, bundle);
                break;
            case 70:
                WebLoginHandler.handleBindWidget(remoteService, command, callbackId, bundle);
                break;
            default:
                break;
        }

        // Set last so every command, known or unknown, answers the same way.
        result.putBoolean("status", true);

        return result;
    }

    private void handleSimpleCommand(int command, long callbackId) {

    }

    private String getWalletData(int command, long callbackId) {
        return "";
    }

    private void handleBundleCommand(int command, long callbackId, Bundle bundle) {

    }

    private void handleDeferredCommand(int command, long callbackId, Bundle bundle) {

    }

    private void handlePendingCommand(int command, long callbackId, Bundle bundle) {

    }

    private void handleCallbackBundle(long callbackId, Bundle bundle) {

    }

    private void sendPayResult(int statusCode, String payDesc, int command, long callbackId) {
        Bundle result = new Bundle();
        result.putInt("statusCode", statusCode);
        result.putString("payDesc", payDesc);
        try {
            remoteService.onCallBack(command, callbackId, 0, result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleVoidCommand(int command, long callbackId) {

    }

    /**
     * When the listener fires, it reports status 8 and echoes the original request bundle.
     * SandBoxCallback then dispatches command 24 with only the status.
     */
    private void registerShareListener(final int command, final long callbackId, final Bundle bundle) {
        accountHandler.setReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {
                try {
                    // remoteService is read when the listener fires, not when it was registered,
                    // so a client bound in between receives this callback.
                    remoteService.onCallBack(command, callbackId, 8, bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports status 7 with the request bundle, then unregisters the silent-share listener so
     * later silent shares send nothing for this callbackId. The unregister sits in the same try,
     * so it is skipped if onCallBack throws.
     */
    private void registerSilentShareListener(final int command, final long callbackId, final Bundle bundle) {
        accountHandler.setSilentShareListener(new SapiAccountManager.SilentShareListener() {
            @Override
            public void onSilentShare() {
                try {
                    remoteService.onCallBack(command, callbackId, 7, bundle);
                    SapiAccountManager.unregisterSilentShareListener();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps each SAPI event to a status on the same command and callbackId: 3 on start and 4 on
     * finish, both with empty bundles. Success sends 0, failure 1 and onBdussExpired 5, each with
     * the result converted by SapiBundleUtils. arg1 is the request's only argument.
     */
    private void getUserInfo(final int command, final long callbackId, final Bundle bundle) {
        accountHandler.getUserInfo(new GetUserInfoCallback() {

            @Override
            public void onBdussExpired(SapiResult result) {
                sendBdussExpired((GetUserInfoResult) result);
            }

            @Override
            public void onFailure(SapiResult result) {
                sendFailure((GetUserInfoResult) result);
            }

            @Override
            public void onSuccess(SapiResult result) {
                sendSuccess((GetUserInfoResult) result);

            }

            public void sendBdussExpired(GetUserInfoResult result) {


                try {
                    remoteService.onCallBack(command, callbackId, 5, SapiBundleUtils.userInfoResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void sendSuccess(GetUserInfoResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 0, SapiBundleUtils.userInfoResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            public void sendFailure(GetUserInfoResult result) {

                try {
                    remoteService.onCallBack(command, callbackId, 1, SapiBundleUtils.userInfoResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                try {
                    remoteService.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteService.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }, bundle.getString("arg1"));
    }

    /**
     * Uses the same start (3), finish (4) and success (0) codes as getUserInfo. Failure is 2 and
     * carries only errorCode and errorMsg through buildResultBundle, and beforeSuccess sends 6
     * with the full converted result. arg1 and arg2 follow the callback.
     */
    private void loginWithDynamicPwd(final int command, final long callbackId, final Bundle bundle) {
        accountHandler.dynamicPwdLogin(new DynamicPwdLoginCallback() {

            @Override
            public void onFailure(SapiResult result) {
                sendFailure((DynamicPwdLoginResult) result);
            }

            @Override
            public void onSuccess(SapiResult result) {
                sendSuccess((DynamicPwdLoginResult) result);
            }

            @Override
            public void beforeSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 6, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void sendSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 0, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            public void sendFailure(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 2,
                            buildResultBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                try {
                    remoteService.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteService.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Identical callback mapping to loginWithDynamicPwd but starts dynamicPwdLoginWithSms.
     * Commands 13 and 14 therefore yield the same status codes, and SandBoxCallback routes both to
     * dispatchDynamicPwdLogin.
     */
    private void loginWithDynamicPwdSms(final int command, final long callbackId, final Bundle bundle) {
        accountHandler.dynamicPwdLoginWithSms(new DynamicPwdLoginCallback() {


            @Override
            public void onFailure(SapiResult result) {
                sendFailure((DynamicPwdLoginResult) result);
            }

            @Override
            public void onSuccess(SapiResult result) {
                sendSuccess((DynamicPwdLoginResult) result);

            }

            @Override
            public void beforeSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 6, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            public void sendSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 0, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            public void sendFailure(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 2,
                            buildResultBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                try {
                    remoteService.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteService.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Sends the same start, finish and success codes as the dynamic-password logins, but has no
     * status 6 step. Its failure status 2 carries the whole converted result rather than only
     * errorCode and errorMsg.
     */
    private void loginWithSapiCallback(final int command, final long callbackId, Bundle bundle) {
        accountHandler.sapiLogin(new SapiCallback() {


            @Override
            public void onFailure(SapiResult result) {
                sendFailure((DynamicPwdLoginResult) result);
            }

            @Override
            public void onSuccess(SapiResult result) {
                sendSuccess((DynamicPwdLoginResult) result);

            }


            public void sendSuccess(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 0, SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            public void sendFailure(DynamicPwdLoginResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 2,
                            SapiBundleUtils.dynamicPwdResultToBundle(result));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                try {
                    remoteService.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteService.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Uses the shell SapiCallBack interface, which here has no start or finish events. Success
     * sends 0 with the converted response, a network failure sends 1 with an empty bundle, and a
     * system error sends 2 with the code and an empty errorMsg.
     */
    private void getAccountResponse(final int command, final long callbackId, Bundle bundle) {
        accountHandler.getAccountResponse(new SapiCallBack() {
            @Override
            public void onSuccess(SapiResponse response) {
                sendSuccess((SapiAccountResponse) response);
            }

            public void sendSuccess(SapiAccountResponse response) {
                try {
                    remoteService.onCallBack(command, callbackId, 0, SapiBundleUtils.responseToBundle(response));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkFailed() {
                try {
                    remoteService.onCallBack(command, callbackId, 1, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int errorCode) {
                try {
                    remoteService.onCallBack(command, callbackId, 2,
                            buildResultBundle(errorCode, ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"), bundle.getString("arg2"));
    }

    /**
     * Success (0) and failure (2) both send only errorCode and errorMsg, so the client tells them
     * apart by status alone. Start and finish send 3 and 4 with empty bundles.
     */
    private void getDynamicPwd(final int command, final long callbackId, Bundle bundle) {
        accountHandler.getDynamicPwd(new SapiCallback() {


            @Override
            public void onFailure(SapiResult result) {
                sendFailure((GetDynamicPwdResult) result);
            }

            @Override
            public void onSuccess(SapiResult result) {
                sendSuccess((GetDynamicPwdResult) result);

            }


            public void sendSuccess(GetDynamicPwdResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 0,
                            buildResultBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            public void sendFailure(GetDynamicPwdResult result) {
                try {
                    remoteService.onCallBack(command, callbackId, 2,
                            buildResultBundle(result.getResultCode(), result.getResultMsg()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStart() {
                try {
                    remoteService.onCallBack(command, callbackId, 3, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    remoteService.onCallBack(command, callbackId, 4, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"));
    }

    /**
     * Follows the same statuses as getAccountResponse, but on success forwards only the response's
     * errorCode and errorMsg fields rather than a converted response.
     */
    private void requestSapiResponse(final int command, final long callbackId, Bundle bundle) {
        accountHandler.requestSapiResponse(new SapiCallBack<SapiResponse>() {

            @Override
            public void onNetworkFailed() {
                try {
                    remoteService.onCallBack(command, callbackId, 1, new Bundle());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSystemError(int errorCode) {
                try {
                    remoteService.onCallBack(command, callbackId, 2,
                            buildResultBundle(errorCode, ""));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(SapiResponse result) {
                try {
                    remoteService.onCallBack(command, callbackId, 0,
                            buildResultBundle(result.errorCode, result.errorMsg));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, bundle.getString("arg1"));
    }

    /**
     * Shared reply shape for failures and code-only results. errorMsg is the empty string in the
     * onSystemError paths, where only the integer code is known.
     */
    private Bundle buildResultBundle(int errorCode, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", errorMsg);
        return bundle;
    }

}
