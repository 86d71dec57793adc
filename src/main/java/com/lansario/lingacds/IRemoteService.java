/*
 * Defines a cross-process contract of seventeen void calls and the Binder plumbing for both ends
 * of it. A caller turns an IBinder into this interface with Stub.asInterface, which returns the
 * service object itself when it lives in the same process and otherwise a Proxy. The Proxy writes
 * the interface token, then the String argument and the callback binder where the call has them,
 * into a Parcel and sends it under a fixed transaction code. On the service side Stub.onTransact
 * checks the token, reads the arguments back in the same order, calls the matching abstract method
 * and writes an empty success reply. A fallback implementation, set at most once through
 * setDefaultImpl, takes a call when transact reports it was not handled, and Default is a
 * do-nothing implementation that can fill that role.
 */
package com.lansario.lingacds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Twelve calls take a String plus an IRemoteServiceInterface callback, four take only a String,
 * and disconnectCDS takes nothing; every call returns void and may throw RemoteException when
 * crossing processes.
 */
public interface IRemoteService extends IInterface
{
    /**
     * Service-side base class: a service extends Stub, implements the abstract calls and hands the
     * Stub out as its IBinder; incoming parcels arrive in onTransact, which dispatches them by
     * code to those implementations.
     */
    public static abstract class Stub extends Binder implements com.lansario.lingacds.IRemoteService
    {
        /**
         * Must stay identical to the token string written by the Proxy and checked by
         * enforceInterface, since the two ends reject each other's parcels if they differ.
         */
        private static final String DESCRIPTOR = "com.lansario.lingacds.IRemoteService";
        /**
         * Codes 1 through 17 are each used once; onTransact and the Proxy use the same numbers as
         * literals, so renumbering a constant alone would not move a call and a mismatch between
         * the two ends would route a call to a different method.
         */
        static final int TRANSACTION_connectCDS = 10;
        static final int TRANSACTION_disconnectCDS = 8;
        static final int TRANSACTION_hideCreditCardImage = 17;
        static final int TRANSACTION_onCheckStatus = 13;
        static final int TRANSACTION_onOpenTipLoader = 14;
        static final int TRANSACTION_oncloseTipLoader = 15;
        static final int TRANSACTION_openAddCustomerScreen = 9;
        static final int TRANSACTION_openReceiptScreen = 7;
        static final int TRANSACTION_openTipScreen = 6;
        static final int TRANSACTION_sendDataToCDS = 1;
        static final int TRANSACTION_shareData = 2;
        static final int TRANSACTION_showCreditCardImage = 16;
        static final int TRANSACTION_syncCdsAdvertisements = 11;
        static final int TRANSACTION_updateCdsAdvertisements = 12;
        static final int TRANSACTION_updateDeliveryCharges = 4;
        static final int TRANSACTION_updateOrders = 3;
        static final int TRANSACTION_updatePaymentDetails = 5;
        
        /**
         * Registers this object under the descriptor so that queryLocalInterface on it returns the
         * object itself, which is what lets asInterface skip the Proxy in the same process.
         */
        public Stub()
        {
            this.attachInterface(this, "com.lansario.lingacds.IRemoteService");
        }
        
        /**
         * Returns null for a null binder, the local object when the binder belongs to this
         * process, and otherwise a new Proxy that marshals every call through transact.
         */
        public static com.lansario.lingacds.IRemoteService asInterface(IBinder binder)
        {
            if (binder != null) {
                // Only a Stub in this process answers with a non-null object; for a binder from
                // another process this returns null and the code falls through to the Proxy.
                final IInterface queryLocalInterface = binder.queryLocalInterface("com.lansario.lingacds.IRemoteService");
                if (queryLocalInterface != null && queryLocalInterface instanceof com.lansario.lingacds.IRemoteService) {
                    return (com.lansario.lingacds.IRemoteService)queryLocalInterface;
                }
                // A new Proxy is made on each call here, so two asInterface calls on the same
                // remote binder give two Proxy objects that share one mRemote.
                return new Proxy(binder);
            }
            return null;
        }
        
        /**
         * Returns whatever setDefaultImpl stored, or null if nothing was set or only null was
         * passed.
         */
        public static com.lansario.lingacds.IRemoteService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * The Stub is its own binder, so the object handed to clients and the object receiving
         * transactions are the same instance.
         */
        public IBinder asBinder() {
            return (IBinder)this;
        }
        
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Interface transaction: answer with the descriptor
            if (code == 1598968902) {
                reply.writeString("com.lansario.lingacds.IRemoteService");
                return true;
            }
            // Every case follows one order: check the token, read the arguments in the order the
            // Proxy wrote them, call the method, then mark success; reading in any other order
            // would misread the parcel.
            switch (code) {
                default: {
                    // Codes outside 1 to 17 go to Binder's own handler; a false result there is
                    // what the calling Proxy sees as an unhandled transaction and what sends it to
                    // the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
                case 17: {
                    // Throws if the parcel does not begin with this interface's token, so a parcel
                    // built for another interface never reaches the method.
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    // The String is read before the binder because the Proxy writes them in that
                    // order; the binder is wrapped through
                    // IRemoteServiceInterface.Stub.asInterface before the call.
                    this.hideCreditCardImage(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    // Reached only when the method returns normally; if it throws, this line is
                    // skipped and the exception leaves onTransact instead.
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.showCreditCardImage(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.oncloseTipLoader(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.onOpenTipLoader(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.onCheckStatus(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.updateCdsAdvertisements(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.syncCdsAdvertisements(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.connectCDS(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.openAddCustomerScreen(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Code 8 carries no arguments, so nothing is read after the token.
                case 8: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.disconnectCDS();
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.openReceiptScreen(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.openTipScreen(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Codes 5, 4, 3 and 1 carry only a String; no binder is read because the Proxy
                // writes none for them.
                case 5: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.updatePaymentDetails(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.updateDeliveryCharges(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.updateOrders(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.shareData(data.readString(), com.lansario.lingacds.IRemoteServiceInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.lansario.lingacds.IRemoteService");
                    this.sendDataToCDS(data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
        }
        
        /**
         * Sets the process-wide fallback once: the first call with a non-null impl stores it and
         * returns true, a null impl stores nothing and returns false so a later call can still
         * succeed, and any call after a successful one throws IllegalStateException whatever its
         * argument.
         */
        public static boolean setDefaultImpl(final com.lansario.lingacds.IRemoteService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        
        private static class Proxy implements com.lansario.lingacds.IRemoteService
        {
            /**
             * One slot for the whole process, shared by every Proxy; written by setDefaultImpl and
             * read through getDefaultImpl.
             */
            public static com.lansario.lingacds.IRemoteService sDefaultImpl;
            /**
             * The remote binder every call is sent through; asBinder hands it back so the Proxy
             * can be passed on or compared as that binder.
             */
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            /**
             * Sends code 10. The same steps are used by every other Proxy method below, differing
             * only in code and arguments.
             */
            public void connectCDS(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                // Both parcels come from a shared pool and must go back through recycle, which the
                // finally block does even when transact or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first because the receiving onTransact checks it
                    // before reading anything else.
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    // A null callback is sent as a null binder rather than skipped, so the String
                    // and binder slots keep their positions for the reader.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes the call synchronous, blocking until the remote onTransact
                    // returns. When transact returns false and a default implementation exists,
                    // the call is repeated on it with the same arguments; when transact returns
                    // false with no default set, the code still goes on to readException.
                    if (!this.mRemote.transact(10, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().connectCDS(value, callback);
                    }
                    else {
                        // Returns normally when the service wrote writeNoException, and rethrows
                        // on this side an exception the service recorded in the reply.
                        reply.readException();
                    }
                }
                finally {
                    // The reply is recycled before the request; both happen after any delegation
                    // to the default implementation has finished.
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 8 with only the interface token, matching the case that reads no
             * arguments.
             */
            public void disconnectCDS() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    // The default implementation, if any, receives a no-argument disconnectCDS
                    // when the transaction is not handled.
                    if (!this.mRemote.transact(8, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().disconnectCDS();
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Returns the same descriptor the Stub attaches and the parcels carry, naming the
             * interface this Proxy speaks.
             */
            public String getInterfaceDescriptor() {
                return "com.lansario.lingacds.IRemoteService";
            }
            
            /**
             * Sends code 17 with the String and the callback binder, and returns only after the
             * service's hideCreditCardImage has run or thrown.
             */
            public void hideCreditCardImage(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(17, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().hideCreditCardImage(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 13 with the String and callback binder; the service reads them as
             * onCheckStatus arguments in that order.
             */
            public void onCheckStatus(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(13, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().onCheckStatus(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 14 with the String and callback binder.
             */
            public void onOpenTipLoader(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(14, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().onOpenTipLoader(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 9 with the String and callback binder.
             */
            public void openAddCustomerScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(9, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().openAddCustomerScreen(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 7 with the String and callback binder.
             */
            public void openReceiptScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(7, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().openReceiptScreen(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 6 with the String and callback binder.
             */
            public void openTipScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(6, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().openTipScreen(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 15 with the String and callback binder; the lower-case c in the name must
             * match the interface declaration exactly.
             */
            public void oncloseTipLoader(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(15, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().oncloseTipLoader(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 1 with the String alone; no binder slot is written, so the service side
             * must not read one for this code.
             */
            public void sendDataToCDS(final String value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    if (!this.mRemote.transact(1, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().sendDataToCDS(value);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 2 with the String and callback binder.
             */
            public void shareData(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(2, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().shareData(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 16 with the String and callback binder, pairing with hideCreditCardImage
             * on code 17.
             */
            public void showCreditCardImage(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(16, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().showCreditCardImage(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 11 with the String and callback binder.
             */
            public void syncCdsAdvertisements(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(11, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().syncCdsAdvertisements(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 12 with the String and callback binder.
             */
            public void updateCdsAdvertisements(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(12, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().updateCdsAdvertisements(value, callback);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 4 with the String alone.
             */
            public void updateDeliveryCharges(final String value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    if (!this.mRemote.transact(4, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().updateDeliveryCharges(value);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 3 with the String alone.
             */
            public void updateOrders(final String value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    if (!this.mRemote.transact(3, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().updateOrders(value);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * Sends code 5 with the String alone; like the other String-only calls, the delegation
             * to the default implementation passes just that String.
             */
            public void updatePaymentDetails(final String value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.lansario.lingacds.IRemoteService");
                    data.writeString(value);
                    if (!this.mRemote.transact(5, data, reply, 0) && com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl() != null) {
                        com.lansario.lingacds.IRemoteService.Stub.getDefaultImpl().updatePaymentDetails(value);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
    
    /**
     * Implementation in which every call returns at once without doing anything or throwing, so
     * passing it to setDefaultImpl makes unhandled transactions silently do nothing.
     */
    public static class Default implements com.lansario.lingacds.IRemoteService
    {
        /**
         * Returns null rather than a binder, so this object can be called directly but not sent
         * through a Parcel as a live service.
         */
        public IBinder asBinder() {
            return null;
        }
        
        /**
         * Ignores both arguments, including a null callback; the remaining empty methods behave
         * the same way for their own arguments.
         */
        public void connectCDS(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void disconnectCDS() throws RemoteException {
        }
        
        public void hideCreditCardImage(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void onCheckStatus(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void onOpenTipLoader(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void oncloseTipLoader(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void openAddCustomerScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void openReceiptScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void openTipScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void sendDataToCDS(final String value) throws RemoteException {
        }
        
        public void shareData(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void showCreditCardImage(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void syncCdsAdvertisements(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void updateCdsAdvertisements(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException {
        }
        
        public void updateDeliveryCharges(final String value) throws RemoteException {
        }
        
        public void updateOrders(final String value) throws RemoteException {
        }
        
        public void updatePaymentDetails(final String value) throws RemoteException {
        }
    }
    
    /**
     * Reaches the service as transaction 10, carrying the String and the callback binder.
     */
    public void connectCDS(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    /**
     * Reaches the service as transaction 8 and is the only call with no arguments at all.
     */
    public void disconnectCDS() throws RemoteException;
    
    /**
     * Transaction 17; the String is read first, then the callback binder.
     */
    public void hideCreditCardImage(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void onCheckStatus(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void onOpenTipLoader(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    /**
     * Transaction 9; openReceiptScreen and openTipScreen below use 7 and 6 with the same
     * String-then-callback layout.
     */
    public void openAddCustomerScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void openReceiptScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void openTipScreen(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void oncloseTipLoader(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    /**
     * Transaction 1, carrying only the String; sendDataToCDS, updateDeliveryCharges, updateOrders
     * and updatePaymentDetails are the four calls without a callback.
     */
    public void sendDataToCDS(final String value) throws RemoteException;
    
    public void shareData(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void showCreditCardImage(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    /**
     * Transactions 11 and 12 go to this call and updateCdsAdvertisements below, both with a String
     * and a callback.
     */
    public void syncCdsAdvertisements(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void updateCdsAdvertisements(final String value, final com.lansario.lingacds.IRemoteServiceInterface callback) throws RemoteException;
    
    public void updateDeliveryCharges(final String value) throws RemoteException;
    
    public void updateOrders(final String value) throws RemoteException;
    
    /**
     * Transaction 5, the last String-only call; adding a method here needs a new unused code and
     * matching cases in onTransact, the Proxy and Default.
     */
    public void updatePaymentDetails(final String value) throws RemoteException;
}
