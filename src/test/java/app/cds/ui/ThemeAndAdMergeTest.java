/*
 * Checks two Presenter rules on a screen connected through Pos. The theme test feeds
 * applyThemeColor a table of POS theme names, with a DARK or other CDS theme, and reads back
 * themeColor, backgroundColor and textColor. The merge test runs three ad lists in turn through
 * one Presenter by calling AdLoadTask.onPostExecute directly. Each merge therefore starts from the
 * adVersions, URL lists and adapters the previous merge left behind. Every merge must end with
 * loadingAds false and an UPDATE_CDS_ADS reply to the POS.
 */
package app.cds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.lansario.lingacds.Pos;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screen and ad jobs rest on: theme colours and the merge of each new ad list. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndAdMergeTest {
    private HttpServer server;
    private String base;

    /** Pictures the slider asks for go to this test's own server, which has none (404). */
    @Before
    public void startEmptyServer() throws Exception {
        // Port 0 asks the system for any free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.start();
        // Uses the port actually bound, so ad paths such as "/a.png" become base + "/a.png" in the
        // Presenter's URL lists.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void eachPosThemeMapsToItsColourAndOnlyDarkGivesTheDarkScheme() throws Exception {
        Presenter presenter = Pos.connected("{\"screenInit\":true}").presenter();
        // Matching is case-sensitive: "Red" and the empty name both fall to the default #1b7ba2.
        // With "DARK" as the CDS theme, every row must also give the #121212 background and white
        // text.
        String[][] themes = {
            {"emerald", "#1dcc63"}, {"green", "#1dcc63"}, {"aqua", "#1b93cd"}, {"blue", "#1b93cd"},
            {"safron", "#cc1d1d"}, {"red", "#cc1d1d"}, {"dark", "#e7008e"}, {"Red", "#1b7ba2"}, {"", "#1b7ba2"},
        };
        for (String[] theme : themes) {
            presenter.applyThemeColor(theme[0], "DARK");
            assertEquals(theme[0], Color.parseColor(theme[1]), presenter.themeColor);
            assertEquals(Color.parseColor("#121212"), presenter.backgroundColor);
            assertEquals(Color.WHITE, presenter.textColor);
        }
        // Only the exact string "DARK" gives the dark scheme; lowercase "dark" and the empty
        // string both give a white background and black text.
        for (String light : new String[] {"LIGHT", "dark", ""}) {
            presenter.applyThemeColor("red", light);
            assertEquals(light, Color.WHITE, presenter.backgroundColor);
            assertEquals(light, Color.BLACK, presenter.textColor);
        }
    }

    @Test
    public void eachAdListAddsNewImagesUpdatesNewerVersionsAndDropsMissingOnes() throws Exception {
        Pos pos = Pos.connected("{\"screenInit\":true,\"hideOrderScreen\":true}");
        Presenter presenter = pos.presenter();

        // Three entries: a screensaver, a promotion, and "off" with no image. adCount counts all
        // three, while mainAdapter holds only the two with an image.
        load(pos, ad("a", "Screensaver", 1), ad("b", "Promotion", 1),
                "\"off\":{\"selectedAdType\":\"Promotion\",\"imageData\":{\"imageAvailable\":false}}");
        assertEquals(3, presenter.adCount);
        assertEquals(2, presenter.mainAdapter.getCount());
        assertEquals(Arrays.asList(base + "/a.png"), presenter.screensaverUrls);
        assertEquals(Arrays.asList(base + "/b.png"), presenter.promoUrls);
        assertEquals(1, presenter.idleSliderAdapter.getCount());
        assertEquals(1, presenter.orderSliderAdapter.getCount());
        assertTrue(Presenter.sliderReady);

        // b is gone, a has a newer picture, c is new; screensavers alone fill both sliders.
        load(pos, ad("a", "Screensaver", 2), ad("c", "screensaver-night", 1));
        // After this list, b is removed, a moves from version 1 to 2, and c arrives under the type
        // "screensaver-night".
        assertEquals(new HashSet<>(Arrays.asList(base + "/a.png", base + "/c.png")), presenter.adVersions.keySet());
        assertEquals(2, (int) presenter.adVersions.get(base + "/a.png"));
        assertEquals(2, presenter.mainAdapter.getCount());
        assertEquals(presenter.screensaverUrls, presenter.promoUrls);
        assertEquals(2, presenter.orderSliderAdapter.getCount());

        // Nothing new: c is dropped and the POS is still told the ads are synced.
        load(pos, ad("a", "Promotion", 2));
        // a is now listed as a Promotion at the same version 2, yet the check below expects it
        // still in screensaverUrls.
        assertEquals(new HashSet<>(Arrays.asList(base + "/a.png")), presenter.adVersions.keySet());
        assertEquals(1, presenter.mainAdapter.getCount());
        assertEquals(Arrays.asList(base + "/a.png"), presenter.screensaverUrls);
    }

    /**
     * Builds one JSON member, not a whole object. For example, ad("a", "Screensaver", 1) gives
     * "a":{..."imageUrl":"/a.png","imageVersion":1}; the path is relative and is joined to
     * serverURL.
     */
    private String ad(String key, String type, int version) {
        return "\"" + key + "\":{\"selectedAdType\":\"" + type + "\",\"imageData\":{\"imageAvailable\":true,"
                + "\"imageUrl\":\"/" + key + ".png\",\"imageVersion\":" + version + "}}";
    }

    /** Merges one ad list; each merge ends its load and tells the POS the ads are synced. */
    private void load(Pos pos, String... ads) throws Exception {
        Presenter presenter = pos.presenter();
        // Points the service's ads callback at the Pos callback binder, so the UPDATE_CDS_ADS
        // reply lands in pos.replies.
        pos.service.adsCallback = RemoteCallback.RemoteCallbackStub.asInterface(pos.callback.asBinder());
        // Cleared so that lastReply can only be the reply from this merge.
        pos.replies.clear();
        String list = "{\"Advertisements\":{" + String.join(",", ads) + "}}";
        // Marks a load as in flight, so the assertFalse below proves the merge itself ends it.
        presenter.loadingAds = true;
        // The response carries the list as a quoted JSON string rather than an object, and
        // onPostExecute runs here without any fetch.
        presenter.new AdLoadTask().onPostExecute(new JSONObject().put("response", JSONObject.quote(list))
                .put("serverURL", base).put("token", "t").put("deviceId", "d").put("licenseKey", "k"));
        // Lets the work the merge queued run before the checks.
        Pos.idle();
        assertFalse(presenter.loadingAds);
        assertEquals("UPDATE_CDS_ADS", pos.lastReply().getString("type"));
    }
}
