package com.lansario.lingacds;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Display;
import android.view.View;

import app.cds.ui.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * Test helper that drives the customer display the way the POS does: through IRemoteService on
 * RemoteService's binder, with a callback that collects the replies, and taps on the shown views.
 */
public class Pos {
    public final RemoteService service;
    public final IRemoteService remote;
    public final List<JSONObject> replies = new ArrayList<>();
    public final IRemoteServiceInterface callback = new IRemoteServiceInterface.Stub() {
        @Override
        public void onResponse(String reply) {
            try {
                replies.add(new JSONObject(reply));
            } catch (JSONException e) {
                throw new AssertionError(reply, e);
            }
        }
    };

    /** A customer display is attached and the overlay permission is granted. */
    public Pos() {
        Presenter.sliderReady = false;
        ShadowDisplayManager.addDisplay("w1024dp-h768dp", Display.TYPE_EXTERNAL);
        ShadowSettings.setCanDrawOverlays(true);
        service = Robolectric.buildService(RemoteService.class).create().get();
        remote = IRemoteService.Stub.asInterface(service.onBind(new Intent()));
    }

    /** Connects, then shows the main screen with the given screen data. */
    public static Pos connected(String screenData) throws Exception {
        Pos pos = new Pos();
        pos.remote.connectCDS("CONNECT", pos.callback);
        idle();
        pos.remote.sendDataToCDS(screenData);
        idle();
        pos.replies.clear();
        return pos;
    }

    public Presenter presenter() {
        assertNotNull("no customer display shown", service.presenter);
        return service.presenter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = service.getResources().getIdentifier(idName, "id", service.getPackageName());
        assertTrue("no id " + idName, id != 0);
        return (T) presenter().findViewById(id);
    }

    public void tap(String idName) {
        View view = view(idName);
        assertNotNull(idName + " is not on the screen", view);
        view.performClick();
        idle();
    }

    /** Taps a pad key per digit: "cus_button" with "12" taps cus_button1, then cus_button2. */
    public void tapDigits(String keyPrefix, String digits) {
        for (char digit : digits.toCharArray()) {
            tap(keyPrefix + digit);
        }
    }

    public JSONObject lastReply() {
        assertTrue("no reply from the customer display", !replies.isEmpty());
        return replies.get(replies.size() - 1);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds, for loads that run off the main thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }
}
