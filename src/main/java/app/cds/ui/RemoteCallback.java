/*
 * Defines a one-method callback that carries a JSON string back across a binder, with a stub whose
 * asInterface turns a received IBinder into something callable. A binder that lives in this
 * process and implements the interface is used directly. Any other binder is wrapped in a proxy
 * that marshals the string into a parcel and sends it as transaction 1.
 */
package app.cds.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void dispatch(String json) throws RemoteException;

    public abstract static class RemoteCallbackStub extends Binder implements RemoteCallback {
        public static final int DEFAULT_CODE = 0;

        public static RemoteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only for a binder in this process
                // registered under this descriptor; a binder from another process yields null and
                // so falls through to the proxy.
                IInterface queryObj = obj.queryLocalInterface("com.lansario.lingacds.IRemoteServiceInterface");
                return (RemoteCallback) (queryObj instanceof RemoteCallback ? (RemoteCallback) queryObj : new RemoteCallbackProxy(obj));
            }
        }

        public static class RemoteCallbackProxy implements RemoteCallback {
            public IBinder remote;

            public RemoteCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void dispatch(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The receiving side has to read the token first and then the string, in the
                    // same order they are written here.
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteServiceInterface");
                    data.writeString(json);
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int defaultCode = RemoteCallbackStub.DEFAULT_CODE;
                    }

                    // readException rethrows any exception that the remote side wrote into its
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain's pool, and they are handed back in
                    // finally even when transact throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
