/*
 * Defines a one-method Binder interface that carries a single string, named order, between
 * processes, in the shape of AIDL-generated code. A receiving side extends Stub and implements
 * onResponse. A sending side turns an IBinder into the interface with asInterface: it gets the
 * local object when that object lives in the same process, and a Proxy otherwise. The Proxy writes
 * the descriptor token and the string into a Parcel and sends transaction code 1, which
 * Stub.onTransact checks, unpacks and hands to onResponse. A process-wide default implementation
 * can be registered once, and the Proxy uses it when the remote side does not handle the
 * transaction.
 */
package com.lansario.lingacds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceInterface extends IInterface {
    void onResponse(String order) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceInterface {
        private static final String DESCRIPTOR = "com.lansario.lingacds.IRemoteServiceInterface";
        /**
         * Must equal the code the Proxy passes to transact, which is the literal 1; changing one
         * without the other sends incoming calls to the default branch of onTransact.
         */
        static final int TRANSACTION_onResponse = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object directly, so local callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A null binder gives null, and a local match is cast and returned. Anything else
                // is wrapped in a Proxy, so each call on it becomes a transaction.
                return iInterface instanceof IRemoteServiceInterface ? (IRemoteServiceInterface) iInterface : new Stub.Proxy(binder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onResponse: {
                    // Throws SecurityException if the caller's interface token does not match
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onResponse(_arg0);
                    reply.writeNoException();
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static boolean setDefaultImpl(IRemoteServiceInterface impl) {
            // The default can be set only once per process. A null impl leaves it unset and
            // returns false, so a later call may still set it.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteServiceInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IRemoteServiceInterface {
            public static IRemoteServiceInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onResponse(String order) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lansario.lingacds.IRemoteServiceInterface");
                    _data.writeString(order);
                    // Flags 0 make this a blocking two-way call. transact returns false when the
                    // remote side does not handle the code; only then, and only with a default
                    // set, is the call rerouted locally and the reply skipped.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && IRemoteServiceInterface.Stub.getDefaultImpl() != null) {
                        IRemoteServiceInterface.Stub.getDefaultImpl().onResponse(order);
                        return;
                    }

                    // Rethrows any exception the remote side wrote in place of writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including the early return
                    // and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.lansario.lingacds.IRemoteServiceInterface";
            }
        }
    }

    /**
     * A no-op implementation whose asBinder returns null, usable as the argument to
     * setDefaultImpl.
     */
    class Default implements IRemoteServiceInterface {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        public void onResponse(String order) throws RemoteException {
        }
    }
}
