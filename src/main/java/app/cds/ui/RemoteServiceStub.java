/*
 * Receives numbered binder transactions from the POS and turns each one into work on the display
 * service. Most cases read a JSON string and then a callback binder. They store the callback in a
 * field of the RemoteService reached through the ServiceBinder cast, and post a task carrying the
 * string to the service's handler, so screen work runs on that handler's thread rather than on the
 * binder thread. The reply is written as soon as the task is posted, so the caller returns before
 * the task runs. The two image cases post to the presenter's window instead, and case 8 resets the
 * service in place.
 */
package app.cds.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.lansario.lingacds.RemoteService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteServiceStub extends Binder implements IInterface {
    /**
     * Registering this object under the descriptor lets a caller in the same process get it back
     * from queryLocalInterface instead of going through transact.
     */
    public RemoteServiceStub() {
        this.attachInterface(this, "com.lansario.lingacds.IRemoteService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each case must read the parcel in the order the client wrote it: the interface token,
        // then the string, then, where there is one, the callback binder.
        switch (code) {
            case 1: {
                // enforceInterface throws SecurityException when the token does not match, so a
                // mismatched parcel is rejected before any payload is read.
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String jsonMessage = data.readString();
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                // The message reaches the handler unparsed, so any JSON error surfaces later
                // inside the task, after this reply has already gone back.
                service.handler.post(new MessageHandlerTask(service, jsonMessage));
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                // The callback is replaced on every call, so a second request overwrites the
                // callback stored by the first.
                service.paymentCallback = callback;
                service.handler.post(new MessageHandlerTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                // Case 3 carries no callback, so only the string is read.
                service.handler.post(new UpdateOrderScreenTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 4:
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                // The string is read and dropped, and nothing beyond the empty reply follows.
                data.readString();
                reply.writeNoException();
                return true;
            case 5: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.handler.post(new UpdateOrderTotalsTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.tipCallback = callback;
                // A null or empty message still replaces tipCallback but posts no task.
                if (message != null && !message.isEmpty()) {
                    boolean shouldAttach = true;
                    try {
                        JSONObject json = new JSONObject(message);
                        // The flag defaults to false, so a payload without it posts the tip
                        // screen. {"reAttachOnly":true} only swaps in the new callback.
                        shouldAttach = !json.optBoolean("reAttachOnly", false);
                    } catch (JSONException e) {
                        // an unparsable payload still triggers the attach
                    }
                    if (shouldAttach) {
                        service.handler.post(new ShowTipScreenTask(service, message));
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.receiptCallback = callback;
                service.handler.post(new ShowReceiptScreenTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 8:
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                // Unlike the posting cases, reset runs synchronously on the binder thread. If it
                // throws, the exception leaves onTransact before writeNoException is reached.
                try {
                    ((RemoteService.ServiceBinder) this).service.reset();
                } catch (IOException e) {
                    // onTransact may declare only RemoteException, so the checked IOException is
                    // wrapped in an unchecked one.
                    throw new RuntimeException(e);
                }
                reply.writeNoException();
                return true;
            case 9: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.customerCallback = callback;
                // The customer callback is stored before the task is posted, so it is already in
                // place when the customer-number screen runs.
                service.handler.post(new ShowCustomerNumberScreenTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.connectCallback = callback;
                // connectCallback is set before ConnectTask is queued, so the task can find it
                // when it runs.
                service.handler.post(new ConnectTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                // Cases 11 and 12 both write adsCallback, so whichever call arrived last owns it.
                service.adsCallback = callback;
                service.handler.post(new AdConfigTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.adsCallback = callback;
                service.handler.post(new ShowIdleScreenTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 13: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                // The string is read only to move the parcel past it to the binder that follows;
                // its value goes unused here and in cases 15 and 17.
                data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.statusCallback = callback;
                // ConnectCheckTask gets no message, only the service whose statusCallback was just
                // set.
                service.handler.post(new ConnectCheckTask(service));
                reply.writeNoException();
                return true;
            }
            case 14: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.tipLoaderCallback = callback;
                Log.i("", "onOpenTipLoader :- " + message);
                // The tip loader callback is stored first, and the message then goes to
                // OpenTipRunnable on the handler.
                service.handler.post(new OpenTipRunnable(service, message));
                reply.writeNoException();
                return true;
            }
            case 15: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.closeTipLoaderCallback = callback;
                // CloseTipRunnable gets no message, only the service holding the new
                // closeTipLoaderCallback.
                service.handler.post(new CloseTipRunnable(service));
                reply.writeNoException();
                return true;
            }
            case 16: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String payload = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                try {
                    RemoteService service = ((RemoteService.ServiceBinder) this).service;
                    service.imageCallback = callback;
                    Presenter presenter = service.presenter;
                    // With no presenter attached, the image callback is still stored and the reply
                    // reports success. The payload is then never parsed, so even malformed JSON
                    // gets no error.
                    if (presenter != null) {
                        // optString falls back to "", so a payload such as {} passes an empty key
                        // on to the overlay runnable.
                        String imageKey = new JSONObject(payload).optString("imageKey", "");
                        View decorView = presenter.getWindow().getDecorView();
                        // Posting to the decor view runs the overlay change on the thread that
                        // owns the window, not on the binder thread.
                        decorView.post(new CreditCardOverlayRunnable(presenter, imageKey));
                    }
                } catch (JSONException e) {
                    // A kind of error the binder can write back to the POS in its reply.
                    throw new IllegalArgumentException(e);
                }
                reply.writeNoException();
                return true;
            }
            case 17: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).service;
                service.hideImageCallback = callback;
                Presenter presenter = service.presenter;
                if (presenter != null) {
                    View decorView = presenter.getWindow().getDecorView();
                    // The hide request is posted the same way, and it too is skipped when no
                    // presenter is attached.
                    decorView.post(new HideCreditCardImageRunnable(presenter));
                }

                reply.writeNoException();
                return true;
            }
            // Binder sends this code to ask for the descriptor. The answer is written without
            // calling enforceInterface, because the query carries no token.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.lansario.lingacds.IRemoteService");
                return true;
            default:
                // Any code not listed goes to Binder.onTransact, which handles the framework's own
                // codes and returns false for the rest.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
