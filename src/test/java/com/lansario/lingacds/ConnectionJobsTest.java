/*
 * Checks connectCDS on a fresh Pos that is not yet connected. With overlay permission, the display
 * shows and the reply has success true. With canDrawOverlays turned off, no presenter is made and
 * the reply carries success false and the permission message.
 */
package com.lansario.lingacds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ConnectionJobsTest {

    @Test
    public void connectShowsTheDisplayAndRepliesSuccess() throws Exception {
        Pos pos = new Pos();
        pos.remote.connectCDS("CONNECT", pos.callback);
        Pos.idle();
        assertTrue(pos.presenter().isShowing());
        assertTrue(pos.lastReply().getBoolean("success"));
    }

    @Test
    public void connectWithoutOverlayPermissionRepliesTheFailure() throws Exception {
        Pos pos = new Pos();
        // Turned off before connecting, so the service sees the permission missing.
        ShadowSettings.setCanDrawOverlays(false);
        pos.remote.connectCDS("CONNECT", pos.callback);
        Pos.idle();
        assertNull(pos.service.presenter);
        assertFalse(pos.lastReply().getBoolean("success"));
        assertEquals("PLEASE ENABLE MANAGE OVERLAY PERMISSION FROM APP SETTINGS", pos.lastReply().getString("message"));
    }
}
