/*
 * Checks once whether the remote service is connected. If it is, a connect task is posted to the
 * service's handler; if not, the service's disconnect callback runs. Either way, the result is
 * then written to the service's connection status.
 */
package app.cds.ui;

import android.os.RemoteException;

import com.lansario.lingacds.RemoteService;

import java.io.IOException;

public class ConnectCheckTask implements Runnable {
    public final RemoteService service;

    public ConnectCheckTask(RemoteService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            boolean connected = service.checkConnection(service.getApplicationContext());
            if (connected) {
                service.handler.post(new ConnectTask(service, "CONNECT"));
            } else {
                service.onDisconnected();
            }
            // Both branches reach this line, so the status is updated after the connect task is
            // posted or after the disconnect callback returns.
            service.connectionStatus.update(connected ? "CONNECTED" : "DISCONNETED");
        } catch (IOException | RemoteException e) {
            // run cannot declare checked exceptions, so an I/O or remote failure is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
