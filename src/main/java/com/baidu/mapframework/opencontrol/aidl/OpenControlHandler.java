/*
 * Binder callback interface, in the shape AIDL generates, that a client implements so the service
 * can push each response back to it. The client extends the stub and passes it through
 * setRespondHandler. On the service side, asInterface wraps the received binder in a proxy whose
 * onResponse parcels the transaction id and content and sends them to the client's stub. That stub
 * unpacks them and calls its own onResponse.
 */
package com.baidu.mapframework.opencontrol.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenControlHandler extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class OpenControlHandlerStub extends Binder implements OpenControlHandler {
        private static final String DESCRIPTOR = "com.baidu.mapframework.opencontrol.aidl.IOpenControlHandler";

        /**
         * Construct the stub at attach it to the interface.
         */
        public OpenControlHandlerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.baidu.mapframework.opencontrol.aidl.IOpenControlHandler interface,
         * generating a proxy if needed.
         */
        public static OpenControlHandler asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process yields the handler object itself, so onResponse is
            // then a direct call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OpenControlHandler))) {
                return ((OpenControlHandler) iin);
            }
            return new OpenControlHandlerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // Rejects a call whose interface token is not this DESCRIPTOR by throwing
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onResponse(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class OpenControlHandlerProxy implements OpenControlHandler {
            private IBinder remote;

            OpenControlHandlerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onResponse(String transaction, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order the stub reads them: transaction id first, then
                    // content.
                    _data.writeString(transaction);
                    _data.writeString(content);
                    // Flags 0 makes this a blocking call, so the service thread waits until the
                    // client's onResponse returns; a dead client surfaces as a RemoteException.
                    this.remote
                            .transact(OpenControlHandlerStub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both pooled parcels are returned even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * This is the only call code, and the client's and service's copies must agree.
         */
        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION);
    }

    void onResponse(String transaction, String content) throws RemoteException;
}
