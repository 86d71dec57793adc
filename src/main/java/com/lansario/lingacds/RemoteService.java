package com.lansario.lingacds;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import app.cds.ui.IntentDispatcher;
import app.cds.ui.Presenter;
import app.cds.ui.RemoteCallback;
import app.cds.ui.RemoteServiceStub;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service the POS binds. It shows the Presenter on the presentation display, and the
 * customer's choices come back as SEND_DATA_TO_POS broadcasts that Receiver hands to
 * IntentDispatcher, which replies on the POS callbacks held here.
 */
public class RemoteService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConnectionStatus connectionStatus = new ConnectionStatus();
    public Presenter presenter;
    public RemoteCallback connectCallback;
    public RemoteCallback statusCallback;
    public RemoteCallback paymentCallback;
    public RemoteCallback tipCallback;
    public RemoteCallback receiptCallback;
    public RemoteCallback customerCallback;
    public RemoteCallback adsCallback;
    public RemoteCallback tipLoaderCallback;
    public RemoteCallback closeTipLoaderCallback;
    public RemoteCallback imageCallback;
    public RemoteCallback hideImageCallback;
    private final Receiver receiver = new Receiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter("SEND_DATA_TO_POS"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        try {
            disconnect();
        } catch (IOException e) {
            Log.e("RemoteService", "disconnect failed", e);
        }
        super.onDestroy();
    }

    /** Replies to one POS callback; a callback the POS has not given (or that was used up) is skipped. */
    public void sendToCallback(RemoteCallback callback, String json) throws RemoteException {
        if (callback == null) {
            Log.w("RemoteService", "no POS callback for " + json);
            return;
        }
        callback.dispatch(json);
    }

    /**
     * Puts the Presenter on the presentation display and replies the connect result, or hands the
     * payload to the Presenter already shown.
     */
    public void showPresentation(Context context, JSONObject payload) throws JSONException, RemoteException {
        if (presenter != null) {
            if (payload != null) {
                presenter.handlePayload(payload);
            }
            return;
        }
        Display[] displays = presentationDisplays(context);
        if (displays.length == 0) {
            sendConnectResult(false, "NO CUSTOMER DISPLAY FOUND");
            return;
        }
        presenter = new Presenter(context, displays[0], payload);
        presenter.show();
        sendConnectResult(true, "");
    }

    public boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public void sendConnectResult(boolean success, String message) throws RemoteException {
        try {
            JSONObject result = new JSONObject();
            result.put("success", success);
            result.put("message", message);
            sendToCallback(connectCallback, result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the Presenter off the customer display. */
    public void disconnect() throws IOException {
        if (presenter != null) {
            presenter.dismiss();
            presenter = null;
        }
    }

    /** True while a presentation display is attached. */
    public boolean checkConnection(Context context) {
        return presentationDisplays(context).length > 0;
    }

    /** The customer display is gone: so is the Presenter that was on it. */
    public void onDisconnected() throws IOException {
        disconnect();
    }

    /** The POS disconnected: the display is cleared and its callbacks are dropped. */
    public void reset() throws IOException {
        disconnect();
        connectCallback = statusCallback = paymentCallback = tipCallback = receiptCallback = null;
        customerCallback = adsCallback = tipLoaderCallback = closeTipLoaderCallback = null;
        imageCallback = hideImageCallback = null;
    }

    private static Display[] presentationDisplays(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
    }

    /** Replies the connection status to the onCheckStatus callback. */
    public final class ConnectionStatus {
        public void update(String status) throws RemoteException {
            try {
                sendToCallback(statusCallback, new JSONObject().put("status", status).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The binder the POS gets; RemoteServiceStub answers its transactions. */
    public static class ServiceBinder extends RemoteServiceStub {
        public final RemoteService service;

        public ServiceBinder(RemoteService service) {
            this.service = service;
        }
    }

    /** Turns each SEND_DATA_TO_POS broadcast into a reply on the POS callback it names. */
    public static class Receiver extends BroadcastReceiver {
        public final RemoteService service;

        public Receiver(RemoteService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            new IntentDispatcher(this, intent).run();
        }
    }
}
