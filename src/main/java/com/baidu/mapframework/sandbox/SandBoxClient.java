package com.baidu.mapframework.sandbox;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app-side client the sandbox service calls back: results of asynchronous commands
 * (command, callback id, status, result) and plain intent commands (e.g. 72: sandbox ready).
 */
public interface SandBoxClient extends IInterface {

    Bundle onCallBack(int command, long callbackId, int status, Bundle result) throws RemoteException;

    void handleIntent(int command, Intent resource) throws RemoteException;

    abstract class Stub extends Binder implements SandBoxClient {

        private static final String DESCRIPTOR = "com.baidu.mapframework.sandbox.SandBoxClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SandBoxClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SandBoxClient ? (SandBoxClient) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
