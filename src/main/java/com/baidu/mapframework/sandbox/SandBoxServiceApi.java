package com.baidu.mapframework.sandbox;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The sandbox service's binder interface: numbered commands with an argument bundle, answered
 * with a result bundle ("result", "status"); asynchronous commands answer later through the
 * client bound with bindClient. The sandbox runs in the app's process, so the binder handed to
 * the connection is the service object itself.
 */
public interface SandBoxServiceApi extends IInterface {

    Bundle handleCommand(int command, Bundle bundle) throws RemoteException;

    Bundle handleCommandWithCallback(int command, long callbackID, Bundle bundle) throws RemoteException;

    void bindClient(IBinder client) throws RemoteException;

    abstract class Stub extends Binder implements SandBoxServiceApi {

        private static final String DESCRIPTOR = "com.baidu.mapframework.sandbox.SandBoxServiceApi";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SandBoxServiceApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SandBoxServiceApi ? (SandBoxServiceApi) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
