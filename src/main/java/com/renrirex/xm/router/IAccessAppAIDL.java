/*
 * Defines a single cross-process call, openApp, which takes an app ID and a parameter string and
 * runs over an Android Binder. A caller turns a received IBinder into this interface with
 * Stub.asInterface. Inside the same process it gets the Stub object directly; otherwise it gets a
 * Proxy that writes the interface token and both strings into a Parcel and sends them with
 * transact. On the receiving side, Stub.onTransact checks the token, reads the strings back in the
 * same order and calls the implementer's openApp. Default is a no-op implementation. A
 * process-wide default, set once through setDefaultImpl, takes over when the remote does not
 * handle the call.
 */
package com.renrirex.xm.router;

import android.os.IBinder;

public interface IAccessAppAIDL extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IAccessAppAIDL {
        private static final String DESCRIPTOR = "com.renrirex.xm.router.IAccessAppAIDL";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the stub under DESCRIPTOR lets queryLocalInterface find it, so
            // same-process callers skip marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.renrirex.xm.router.IAccessAppAIDL interface,
         * generating a proxy if needed.
         */
        public static IAccessAppAIDL asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAccessAppAIDL))) {
                return ((IAccessAppAIDL) iin);
            }
            return new IAccessAppAIDL.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // INTERFACE_TRANSACTION asks which interface this binder serves, and the reply is
                // the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_openApp: {
                    // Throws SecurityException if the caller's token does not match DESCRIPTOR,
                    // which Proxy writes before the arguments.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.openApp(_arg0, _arg1);
                    // Writing no exception here is what lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IAccessAppAIDL {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void openApp(java.lang.String appID, java.lang.String param) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(param);
                    // Flags 0 makes this a blocking two-way call. transact returns false when the
                    // remote does not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openApp, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().openApp(appID, param);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both parcels come from a shared pool, so they are recycled in finally even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IAccessAppAIDL sDefaultImpl;
        }

        static final int TRANSACTION_openApp = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Once a default is set, any further call throws IllegalStateException. Passing null
         * before then returns false and sets nothing.
         */
        public static boolean setDefaultImpl(IAccessAppAIDL impl) {
            if (IAccessAppAIDL.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IAccessAppAIDL.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAccessAppAIDL getDefaultImpl() {
            return IAccessAppAIDL.Stub.Proxy.sDefaultImpl;
        }
    }

    void openApp(java.lang.String appID, java.lang.String param) throws android.os.RemoteException;

    class Default implements IAccessAppAIDL {
        @Override
        public void openApp(java.lang.String appID, java.lang.String param) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
