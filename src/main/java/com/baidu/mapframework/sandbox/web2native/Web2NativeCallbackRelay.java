/*
 * Forwards SAPI web-to-native login callbacks to SandBoxService as onCallBack calls tagged with
 * the command and callback id given at construction. Each event sends a status number and a bundle
 * holding the result message under MESSAGE_KEY. Success sends 17; failure, expired BDUSS and empty
 * BDUSS send 18; start sends 19 with an empty bundle; onFinish sends nothing. A RemoteException is
 * printed and that event is dropped.
 */
package com.baidu.mapframework.sandbox.web2native;

import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.mapframework.sandbox.SandBoxService;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

public class Web2NativeCallbackRelay extends Web2NativeLoginCallback {
    /**
     * The command and callback id stay fixed for the relay's lifetime and are passed unchanged in
     * every onCallBack call.
     */
    private int command;
    private long callbackId;

    public static final String MESSAGE_KEY = "MESSAGE";

    /**
     * Each SapiResult override casts to Web2NativeLoginResult, so it throws ClassCastException if
     * given any other result type.
     */
    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        handleBdussExpired((Web2NativeLoginResult) sapiResult);
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        handleFailure((Web2NativeLoginResult) sapiResult);
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        handleSuccess((Web2NativeLoginResult) sapiResult);
    }

    public Web2NativeCallbackRelay(int command, long callbackId) {
        this.command = command;
        this.callbackId = callbackId;
    }

    @Override
    public void onBdussEmpty(Web2NativeLoginResult web2NativeLoginResult) {
        Bundle messageBundle = new Bundle();
        messageBundle.putString(MESSAGE_KEY, web2NativeLoginResult.getResultMsg());
        try {
            SandBoxService.getService().onCallBack(command, callbackId, 18, messageBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            SandBoxService.getService().onCallBack(command, callbackId, 19, new Bundle());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    public void handleBdussExpired(Web2NativeLoginResult web2NativeLoginResult) {
        Bundle messageBundle = new Bundle();
        messageBundle.putString(MESSAGE_KEY, web2NativeLoginResult.getResultMsg());
        try {
            SandBoxService.getService().onCallBack(command, callbackId, 18, messageBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void handleSuccess(Web2NativeLoginResult web2NativeLoginResult) {
        Bundle messageBundle = new Bundle();
        messageBundle.putString(MESSAGE_KEY, web2NativeLoginResult.getResultMsg());
        try {
            SandBoxService.getService().onCallBack(command, callbackId, 17, messageBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void handleFailure(Web2NativeLoginResult web2NativeLoginResult) {
        Bundle messageBundle = new Bundle();
        messageBundle.putString(MESSAGE_KEY, web2NativeLoginResult.getResultMsg());
        try {
            SandBoxService.getService().onCallBack(command, callbackId, 18, messageBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
