/*
 * Runs the advertisement jobs against a local HTTP server. The server returns the ad list at /ads
 * and an 8×8 blue PNG for any path under /img/. syncCdsAdvertisements, given a config that points
 * at this server, loads the list and replies UPDATE_CDS_ADS. updateCdsAdvertisements then shows
 * the idle area: the slider when ads are on, the banner when they are off. The list field is read
 * on each /ads request, so a test can change it between syncs.
 */
package com.lansario.lingacds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The advertisement jobs against an ad server on 127.0.0.1: sync the list, then show the slider. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    private HttpServer server;
    private String base;
    /**
     * The ad list body; the /ads handler reads this field on every request, not once at startup.
     */
    private String list;

    @Before
    public void startAdServer() throws IOException {
        list = "{\"Advertisements\":{\"a\":{\"selectedAdType\":\"Screensaver\","
                + "\"imageData\":{\"imageAvailable\":true,\"imageUrl\":\"/img/a.png\",\"imageVersion\":1}}}}";
        // A solid blue 8×8 bitmap, so any pixel of the downloaded picture can be checked against
        // Color.BLUE.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the blue survives encoding.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // The body is the list quoted as a JSON string, encoded in UTF-8.
        server.createContext("/ads", exchange -> send(exchange, JSONObject.quote(list).getBytes(StandardCharsets.UTF_8)));
        // Every path under /img/ gets the same picture, so a.png and b.png both load.
        server.createContext("/img/", exchange -> send(exchange, png.toByteArray()));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopAdServer() {
        server.stop(0);
    }

    @Test
    public void syncedAdsRepliesUpdateAndShowTheSliderWithThePicture() throws Exception {
        Pos pos = Pos.connected("{\"screenInit\":true,\"hideOrderScreen\":true}");
        pos.remote.syncCdsAdvertisements(adConfig(true), pos.callback);
        // The load runs off the main thread, so the test polls until the POS reply arrives.
        Pos.await(() -> !pos.replies.isEmpty());
        assertEquals("UPDATE_CDS_ADS", pos.lastReply().getString("type"));
        assertTrue(pos.lastReply().getBoolean("appAvailable"));

        pos.remote.updateCdsAdvertisements("{\"fromOrderScreen\":false}", pos.callback);
        Pos.idle();
        // The banner is hidden while the slider shows the ads.
        assertEquals(View.GONE, pos.view("lingaBanner").getVisibility());
        // The blue pixel proves the slider shows the picture fetched from the server.
        assertEquals(Color.BLUE, shownPicture(pos).getPixel(0, 0));
    }

    @Test
    public void adsTurnedOffShowTheBanner() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a load that should not start would finish at once
        Pos pos = Pos.connected("{\"screenInit\":true,\"hideOrderScreen\":true}");
        pos.remote.syncCdsAdvertisements(adConfig(false), pos.callback);
        Pos.idle();
        pos.remote.updateCdsAdvertisements("{\"fromOrderScreen\":false}", pos.callback);
        Pos.idle();
        // With ads off, the slider background is hidden and the banner shown.
        assertEquals(View.GONE, pos.view("orderSlideBg").getVisibility());
        assertEquals(View.VISIBLE, pos.view("lingaBanner").getVisibility());
    }

    @Test
    public void adsOnWithoutParamsEndTheLoad() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Pos pos = Pos.connected("{\"screenInit\":true,\"hideOrderScreen\":true}");
        // Ads are turned on, but there are no params to fetch from; the load must still end.
        pos.remote.syncCdsAdvertisements("{\"showAdvertisements\":true}", pos.callback);
        Pos.idle();
        assertFalse(pos.presenter().loadingAds);
    }

    @Test
    public void adsTurnedOffWhileShownComeBackWhenTurnedOnAgain() throws Exception {
        Pos pos = showAds();
        pos.remote.syncCdsAdvertisements(adConfig(false), pos.callback);
        Pos.idle();
        // Turning ads off while the slider is shown brings back the banner.
        assertEquals(View.VISIBLE, pos.view("lingaBanner").getVisibility());

        turnAdsOnAndSeeThePicture(pos);
    }

    @Test
    public void adsTurnedOffWhileShownThenOnWithAnotherPictureShowIt() throws Exception {
        Pos pos = showAds();
        pos.remote.syncCdsAdvertisements(adConfig(false), pos.callback);
        Pos.idle();
        // Changes the image path before ads come back, so the next /ads fetch names b.png and the
        // slider must load the new URL.
        list = list.replace("/img/a.png", "/img/b.png");
        turnAdsOnAndSeeThePicture(pos);
    }

    /** The picture on the slider's page once it has loaded; fails when the slider shows none. */
    private static Bitmap shownPicture(Pos pos) throws Exception {
        // The slider's background must be visible before the picture is looked for.
        assertEquals(View.VISIBLE, pos.view("orderSlideBg").getVisibility());
        View slider = pos.view("sliderView");
        // The picture loads asynchronously, so this polls until the page's image view holds a
        // BitmapDrawable.
        Pos.await(() -> slider.findViewById(R.id.image) instanceof ImageView
                && ((ImageView) slider.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) ((ImageView) slider.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    private Pos showAds() throws Exception {
        // Ads are on from the first connect in this config.
        Pos pos = Pos.connected("{\"screenInit\":true,\"hideOrderScreen\":true,\"showAdvertisements\":true}");
        turnAdsOnAndSeeThePicture(pos);
        return pos;
    }

    /** Syncs ads on, waits for the POS reply, shows the idle area and checks that the picture loads. */
    private void turnAdsOnAndSeeThePicture(Pos pos) throws Exception {
        // Cleared so the await below waits for this sync's reply, not an earlier one.
        pos.replies.clear();
        pos.remote.syncCdsAdvertisements(adConfig(true), pos.callback);
        Pos.await(() -> !pos.replies.isEmpty());
        pos.remote.updateCdsAdvertisements("{\"fromOrderScreen\":false}", pos.callback);
        Pos.idle();
        shownPicture(pos);
    }

    private String adConfig(boolean showAdvertisements) throws Exception {
        // params.url is where the list is fetched from; serverUrl is joined to relative image
        // paths such as "/img/a.png".
        return new JSONObject().put("showAdvertisements", showAdvertisements).put("posTheme", "blue")
                .put("params", new JSONObject().put("url", base + "/ads").put("serverUrl", base)).toString();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws IOException {
        // Status 200 with the exact body length as the content length.
        exchange.sendResponseHeaders(200, body.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
