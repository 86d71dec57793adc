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
    public RemoteServiceStub() {
        this.attachInterface(this, "com.lansario.lingacds.IRemoteService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String jsonMessage = data.readString();
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.handler.post(new MessageHandlerTask(service, jsonMessage));
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.paymentCallback = callback;
                service.handler.post(new MessageHandlerTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.handler.post(new ApplyPayloadTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 4:
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                data.readString();
                reply.writeNoException();
                return true;
            case 5: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.handler.post(new ApplyPayloadAltTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.tipCallback = callback;
                if (message != null && !message.isEmpty()) {
                    boolean shouldAttach = true;
                    try {
                        JSONObject json = new JSONObject(message);
                        shouldAttach = !json.optBoolean("reAttachOnly", false);
                    } catch (JSONException e) {
                        // an unparsable payload still triggers the attach
                    }
                    if (shouldAttach) {
                        RemoteService attachService = ((RemoteService.ServiceBinder) this).this$0;
                        attachService.handler.post(new ApplyJsonTask(attachService, message));
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.receiptCallback = callback;
                service.handler.post(new ShowTipJsonTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 8:
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                try {
                    ((RemoteService.ServiceBinder) this).this$0.reset();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                reply.writeNoException();
                return true;
            case 9: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.customerCallback = callback;
                service.handler.post(new ShowScreenTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.connectCallback = callback;
                service.handler.post(new ConnectTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.adsCallback = callback;
                service.handler.post(new ResponseRunnable(service, message));
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.adsCallback = callback;
                service.handler.post(new ApplyOrderScreenTask(service, message));
                reply.writeNoException();
                return true;
            }
            case 13: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.statusCallback = callback;
                service.handler.post(new ConnectCheckTask(service));
                reply.writeNoException();
                return true;
            }
            case 14: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String message = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.tipLoaderCallback = callback;
                Log.i("", "onOpenTipLoader :- " + message);
                service = ((RemoteService.ServiceBinder) this).this$0;
                service.handler.post(new OpenTipRunnable(service, message));
                reply.writeNoException();
                return true;
            }
            case 15: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.closeTipLoaderCallback = callback;
                service.handler.post(new CloseTipRunnable(service));
                reply.writeNoException();
                return true;
            }
            case 16: {
                data.enforceInterface("com.lansario.lingacds.IRemoteService");
                String payload = data.readString();
                RemoteCallback callback = RemoteCallback.RemoteCallbackStub.asInterface(data.readStrongBinder());
                try {
                    RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                    service.imageCallback = callback;
                    Presenter presenter = service.presenter;
                    if (presenter != null) {
                        String imageKey = new JSONObject(payload).optString("imageKey", "");
                        View decorView = presenter.getWindow().getDecorView();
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
                RemoteService service = ((RemoteService.ServiceBinder) this).this$0;
                service.hideImageCallback = callback;
                Presenter presenter = service.presenter;
                if (presenter != null) {
                    View decorView = presenter.getWindow().getDecorView();
                    decorView.post(new RemoveOverlayStrictRunnable(presenter));
                }

                reply.writeNoException();
                return true;
            }
            case 1598968902:
                reply.writeString("com.lansario.lingacds.IRemoteService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
