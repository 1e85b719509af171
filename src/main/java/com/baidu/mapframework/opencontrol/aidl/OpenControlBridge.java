/*
 * Binder interface, in the shape AIDL generates, through which a client sends requests to the
 * service and registers its response callback. The stub runs on the service side and unpacks each
 * incoming transaction into a call of sendRequest or setRespondHandler. The proxy runs on the
 * client side and packs the same arguments into a Parcel. Both sides must agree on the descriptor
 * string and the transaction codes, and the proxy's write order must match the stub's read order.
 */
package com.baidu.mapframework.opencontrol.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenControlBridge extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class OpenControlBridgeStub extends Binder implements OpenControlBridge {
        private static final String DESCRIPTOR = "com.baidu.mapframework.opencontrol.aidl.IOpenControlBridge";

        /**
         * Construct the stub at attach it to the interface.
         */
        public OpenControlBridgeStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.baidu.mapframework.opencontrol.aidl.IOpenControlBridge interface,
         * generating a proxy if needed.
         */
        public static OpenControlBridge asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, the stub itself is returned and calls skip
            // parceling; a remote binder is wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OpenControlBridge))) {
                return ((OpenControlBridge) iin);
            }
            return new OpenControlBridgeProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, so a client can check which interface
                // the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendRequest: {
                    // Throws SecurityException when the caller's interface token is not this
                    // DESCRIPTOR, so a mismatched client fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.sendRequest(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRespondHandler: {
                    data.enforceInterface(DESCRIPTOR);
                    OpenControlHandler _arg0;
                    // A null binder gives a null handler here, which clears the service's handler.
                    _arg0 = OpenControlHandler.OpenControlHandlerStub.asInterface(data.readStrongBinder());
                    this.setRespondHandler(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles the remaining system codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class OpenControlBridgeProxy implements OpenControlBridge {
            private IBinder remote;

            OpenControlBridgeProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void sendRequest(String transaction, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, then transaction and content: the stub's enforceInterface and
                    // its two readString calls consume them in exactly this order.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transaction);
                    _data.writeString(content);
                    // Flags 0 makes the call synchronous: the client thread blocks until the
                    // service's sendRequest returns, and readException rethrows any exception the
                    // stub reported.
                    this.remote.transact(OpenControlBridgeStub.TRANSACTION_sendRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool, so they are recycled even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setRespondHandler(OpenControlHandler handler) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passing null sends a null binder, which the service reads as removing the
                    // handler.
                    _data.writeStrongBinder(((handler != null) ? handler.asBinder() : null));
                    this.remote.transact(OpenControlBridgeStub.TRANSACTION_setRespondHandler, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * These codes must match the client's copy: sendRequest uses the first call code and
         * setRespondHandler the next one.
         */
        static final int TRANSACTION_sendRequest = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_setRespondHandler = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    void sendRequest(String transaction, String content) throws RemoteException;

    void setRespondHandler(OpenControlHandler handler) throws RemoteException;
}
