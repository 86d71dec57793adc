/*
 * Drives a customer-facing screen on a secondary display. It shows the running order with its
 * totals, cycles advertisement images in a slider, and walks the customer through tip, donation,
 * receipt, email, mobile-number and customer-number screens, sending each choice back as a
 * "SEND_DATA_TO_POS" broadcast. Each show method swaps the whole content view, so any later view
 * lookup only finds views of the layout now in place. The public fields carry the state that
 * screens, the listener classes and later payloads share. Ad configs flow from handleAdConfig into
 * AdLoadTask, whose background request and main-thread result handling rebuild the slider adapters
 * and then release the loadingAds guard through processPendingPayload, which replays at most one
 * config that arrived meanwhile.
 */
package app.cds.ui;

import android.app.Presentation;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lansario.lingacds.ColorSelector;
import com.lansario.lingacds.ProgressBarView;
import com.lansario.lingacds.R;
import com.lansario.lingacds.SliderAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import app.util.text.TextHelpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Presenter extends Presentation {

    /**
     * Static, so one flag serves every Presenter instance. setAdUrls sets it once a batch of new
     * ad URLs reaches the main adapter, and stopAds clears it. startAdSlider does nothing while it
     * is false, and showIdleScreen uses it to choose between replaying the last ad config and
     * restarting the slider.
     */
    public static boolean sliderReady = false;
    /**
     * Rebuilt in place on each successful ad load from the "Advertisements" entries whose
     * selectedAdType contains "screensaver"; the idle slider adapter is built from a copy of this
     * list. When one of the two lists comes back empty it receives the other's URLs, so both
     * sliders have pages whenever any image exists.
     */
    public final List<String> screensaverUrls = new ArrayList<>();
    /**
     * Holds every other image URL of the last ad load and feeds the order-screen slider adapter;
     * stopAds empties it along with screensaverUrls.
     */
    public final List<String> promoUrls = new ArrayList<>();
    /**
     * Read from each main-screen payload. When it is false and no order slide is shown,
     * updateMainScreen forces the banner views back after starting the idle slider.
     */
    public boolean showIdleState = true;
    /**
     * Bound by startAdSlider while the order screen is not shown; orderSliderAdapter takes its
     * place while it is. Both are replaced as a pair on every parsed ad response and set to null
     * by stopAds.
     */
    public SliderAdapter idleSliderAdapter;
    public SliderAdapter orderSliderAdapter;
    /**
     * backgroundColor and textColor start as the dark pair and are overwritten by
     * applyColorScheme. Order rows, labels and dividers read them as they are painted, so a scheme
     * change only shows on views painted afterwards.
     */
    public int backgroundColor = Color.parseColor("#121212");
    public int textColor = Color.parseColor("#FFFFFF");
    /**
     * Fixed color used only by showTipRow, so the tip row keeps the same color whatever the POS
     * theme.
     */
    public final int accentColor = Color.parseColor("#e7008e");
    /**
     * Set to null by hideProgressLoader; a new SignatureView tries to draw the pad into it when it
     * is not null.
     */
    public Bitmap signatureBitmap;
    public Button selectedTipButton;
    /**
     * displayTip text of the chosen tip, sent as-is by sendTipData; an empty string means no tip.
     * handlePayload and hideProgressLoader clear it so a new check does not inherit the previous
     * choice.
     */
    public String selectedTip = "";
    /**
     * Kept from the last tip screen that had tips enabled, so updateTipButtons can match a
     * returned displayTip against the first four titles.
     */
    public JSONArray tipsArray;
    public SliderView sliderView;
    /**
     * Digit string of the custom tip pad, read as cents: updateCustomTip turns "1234" into 12.34.
     * The starting value "0" keeps the first parse from facing an empty string.
     */
    public String customTipDigits = "0";
    /**
     * -1 means no preset tip is selected. showTipScreen resets the totals only in that state, and
     * clearSelectedTip repaints the selected button only when it is not -1.
     */
    public int selectedTipIndex = -1;
    public String formattedTipDisplay = "";
    /**
     * Set from the payload by the tip and donation screens (default "$") and used by every
     * currency formatter here. Until one of those screens runs it is empty, and
     * updateCustomDonation then falls back to "$".
     */
    public String currencySymbol = "";
    public String checkTotalLabel = "Total";
    /**
     * Last payload passed to handlePayload. showMainScreen rebuilds the main screen from it, or
     * shows the default screen while it is null.
     */
    public JSONObject initialPayload;
    /**
     * selectedDonationText, selectedDonationAmount and selectedDonationType describe the current
     * donation choice and change together: selectDonation sets all three and resetDonationState
     * clears all three. showDonationScreen enables the continue button only while the text is
     * non-empty.
     */
    public String selectedDonationText = "";
    public double selectedDonationAmount = 0.0;
    public String selectedDonationType = "";
    public Button selectedDonationButton;
    /**
     * Digit string of the custom donation pad, read as cents in the same way as customTipDigits:
     * "250" becomes 2.50.
     */
    public String customDonationDigits = "0";
    public String formattedDonationDisplay = "";
    /**
     * Amount parsed by the most recent updateCustomDonation call, in currency units; the same
     * value is sent to the POS as a "custom" sync on every key.
     */
    public double customDonationValue = 0.0;
    public String donationTotalLabel = "Total";
    /**
     * Check amount text from the donation payload, shown before the " + " in the donation total
     * line. It is kept here so selection changes can redraw that line without the payload.
     */
    public String payAmount = "0.00";
    /**
     * Button color of the donation screen. It is 0 until showDonationScreen runs; after that
     * clearSelectedDonation and restoreDonationSelection paint with it.
     */
    public int donationColor = 0;
    /**
     * Up to three {value, display} objects from the last donation payload.
     * restoreDonationSelection compares a returned amount with these values to find which button
     * to highlight.
     */
    public JSONArray fixedDonationAmounts = new JSONArray();
    /**
     * roundUpAmount and roundUpDisplay keep the payload's round-up value and label, so
     * restoreDonationSelection can reselect the round-up button with the same text and amount.
     */
    public double roundUpAmount = 0.0;
    public String roundUpDisplay = "";
    /**
     * The payload's totalPayAmount divided by 100, e.g. 1250 becomes 12.5. updateDonationTotal
     * adds the donation to it for the grand total line.
     */
    public double totalPayAmount = 0.0;

    /**
     * Digits typed on the customer number screen. appendPhoneDigit adds a digit only while the
     * length is at most 16, showCustomerNameScreen displays it, and showMainScreen and
     * showCustomerSuccessScreen clear it.
     */
    public String customerNumber = "";
    /**
     * Number typed on the mobile-receipt screen. It is seeded from the payload's customerNumber
     * when that screen opens and cleared when the email screen's back button is pressed.
     */
    public String mobileNumberInput = "";
    /**
     * Applied to the country-code field. filter drops an insertion when its whole text occurs as a
     * run inside the symbol string: typing "#" or "N" returns "" and the character is discarded,
     * while returning null keeps the input unchanged. The test is on the whole inserted text, so a
     * pasted "()" is dropped as well.
     */
    public final InputFilter phoneInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source != null) {
                String input = "~#^|$%&*!N,.()/;";
                if (input.contains("" + source)) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Painted on buttons, titles and outlines of every screen. applyThemeColor replaces it from
     * the POS theme name, and screens built before that call keep the old color.
     */
    public int themeColor = Color.parseColor("#e7008e");
    /**
     * True while the order list is visible. startAdSlider picks orderSliderAdapter when it is
     * true, and updateOrderScreen and updateOrderTotals paint their rows only when it is true. The
     * tip and receipt screens set it to false because they replace that layout.
     */
    public boolean orderScreenShown = false;
    /**
     * hasPendingPayload and pendingPayload form a one-slot queue for ad configs that arrive while
     * loadingAds is true. A newer config overwrites an older queued one, so only the latest is
     * replayed.
     */
    public boolean hasPendingPayload = false;
    /**
     * Set by handleAdConfig when it starts a config, and cleared only by processPendingPayload,
     * which every completion path of an ad load reaches.
     */
    public boolean loadingAds = false;
    public JSONObject pendingPayload = null;
    public List<String> newAdUrls;
    /**
     * Every config passed to handleAdConfig, kept even when it only gets queued. showIdleScreen
     * replays it when ads were counted before but the slider is not ready.
     */
    public JSONObject lastAdPayload = null;
    /**
     * Consumed once by onCreate and then set to null, so a payload given to the constructor is
     * applied one time.
     */
    public JSONObject startupPayload;
    public Context context;
    /**
     * Created by the first setAdUrls call and given new URLs by later ones. onPostExecute calls
     * removeImages and updateImages on it only for URLs already in adVersions, and such entries
     * are first added in a run that also has new URLs and so reaches setAdUrls. stopAds clears
     * both together.
     */
    public SliderAdapter mainAdapter;
    /**
     * orderScreenData and remoteOrderData are the last payloads of updateOrderScreen and
     * updateOrderTotals. showMainScreen replays them after reloading the layout, so the order
     * comes back after a trip through another screen.
     */
    public JSONObject orderScreenData;
    /**
     * Taken from the "loyalty" and "customer" objects of the latest order-screen payload (null
     * when absent). Both updateOrderScreen and updateOrderTotals read them to decide which loyalty
     * rows and welcome card to show.
     */
    public JSONObject loyaltyData = null;
    public JSONObject customerData = null;
    public JSONObject remoteOrderData;
    /**
     * Number of entries under "Advertisements" in the last parsed response, counting ads without
     * an image too; showIdleScreen replays the last config only when it is above zero.
     */
    public int adCount = 0;

    /**
     * Maps each full image URL to the imageVersion last seen. An absent key means the URL is new,
     * a higher version marks it as changed, and keys missing from a newer response are removed.
     */
    public final Map<String, Integer> adVersions = new HashMap<>();
    /**
     * Pruned to the URLs of the latest response alongside adVersions; on a load without new URLs,
     * a change in its key set restarts the slider.
     */
    public final Map<String, Bitmap> adBitmaps = new HashMap<>();


    /**
     * Fetches the ad list on a background thread and applies it on the main thread. Its result
     * object bundles the response body with token, licenseKey, deviceId and serverURL, so
     * onPostExecute and buildAdParams can build image requests with the same credentials.
     */
    public class AdLoadTask extends AsyncTask<JSONObject, Void, JSONObject> {

        /**
         * Sends one GET built from params[0].params and returns the bundled result only for a 2xx
         * status. A missing url, a non-2xx status or an IOException returns null, while a
         * JSONException while reading the fields is rethrown unchecked.
         */
        @Override
        public JSONObject doInBackground(JSONObject... params) {

            JSONObject messageObj = params[0];
            // A new client is made for each load; nothing here reuses it afterwards.
            OkHttpClient client = new OkHttpClient();


            try {

                // If "params" is missing, muObj is empty, so there is no URL and the load ends
                // with a null result.
                JSONObject muObj = messageObj.has("params") ? messageObj.getJSONObject("params") : new JSONObject();
                // serverUrl becomes the prefix of every image URL. When it is absent, the null put
                // under "serverURL" removes that key, optString then yields "", and image URLs are
                // used exactly as the server gives them.
                String adsUrl = muObj.has("url") ? muObj.getString("url") : null;
                String serverUrl = muObj.has("serverUrl") ? muObj.getString("serverUrl") : null;
                if (adsUrl != null) {

                    // Absent fields are sent as empty query values rather than left out, so the
                    // query always carries all seven names.
                    String token = muObj.has("token") ? muObj.getString("token") : "";
                    String version = muObj.has("version") ? muObj.getString("version") : "";
                    String customerJsonVersion = muObj.has("customerJsonVersion") ? muObj.getString("customerJsonVersion") : "";
                    String deviceId = muObj.has("deviceId") ? muObj.getString("deviceId") : "";
                    String licenseKey = muObj.has("licenseKey") ? muObj.getString("licenseKey") : "";
                    String deviceName = muObj.has("deviceName") ? muObj.getString("deviceName") : "";
                    String iPadAppVersion = muObj.has("iPadAppVersion") ? muObj.getString("iPadAppVersion") : "";
                    // HttpUrl.parse only gives a URL when adsUrl parses successfully. A malformed
                    // URL gives null here, and the newBuilder() call then fails.
                    HttpUrl.Builder requestBuilder = HttpUrl.parse(adsUrl).newBuilder();

                    // HttpUrl.Builder percent-encodes each value, so tokens or device names with
                    // spaces or symbols need no escaping here.
                    requestBuilder.addQueryParameter("token", token);
                    requestBuilder.addQueryParameter("version", version);
                    requestBuilder.addQueryParameter("customerJsonVersion", customerJsonVersion);
                    requestBuilder.addQueryParameter("deviceId", deviceId);
                    requestBuilder.addQueryParameter("licenseKey", licenseKey);
                    requestBuilder.addQueryParameter("deviceName", deviceName);
                    requestBuilder.addQueryParameter("iPadAppVersion", iPadAppVersion);

                    String url = requestBuilder.build().toString();
                    Request.Builder request = new Request.Builder();
                    request.url(url);
                    // The header is sent twice: once set, and once added as a second value.
                    request.header("X-Requested-With", "Mobile");
                    request.addHeader("X-Requested-With", "Mobile");
                    Response response;
                    // Send the request and handle the response
                    try {
                        response = client.newCall(request.build()).execute();
                        int code = response.code();
                        // Any status from 200 through 299 counts as success; every other status
                        // falls through to close the response and return null.
                        if (code >= 200 && code < 300) {
                            JSONObject responseObj = new JSONObject();
                            // The body is read to a string here on the background thread, because
                            // onPostExecute runs on the main thread, where network reads are not
                            // allowed.
                            responseObj.put("response", response.body().string());
                            responseObj.put("token", token);
                            responseObj.put("licenseKey", licenseKey);
                            responseObj.put("deviceId", deviceId);
                            responseObj.put("serverURL", serverUrl);
                            return responseObj;
                        }
                        response.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Runs on the main thread with doInBackground's result. The null path, the JSONException
         * path and both branches at the end all reach processPendingPayload, directly or through
         * setAdUrls, so loadingAds is cleared on each of them. A missing or malformed
         * "Advertisements" object changes nothing else.
         */
        @Override
        public void onPostExecute(JSONObject response) {
            if (response != null) {
                try {
                    // A result without "response" gives an empty string, which JSONTokener cannot
                    // read, so it lands in the JSONException branch.
                    String res = response.has("response") ? response.getString("response") : "";
                    // The body arrives as a JSON string literal that wraps the real object, so it
                    // is read as that literal first. For example, "{\"A\":1}" becomes {"A":1},
                    // and an escaped quote or backslash inside a value stays.
                    String jsonString = new JSONTokener(res).nextValue().toString();

                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONObject adsObject;
                    Iterator<String> keys;
                    // A missing "Advertisements" object throws here and skips every change below.
                    adsObject = jsonObject.getJSONObject("Advertisements");
                    keys = adsObject.keys();
                    adCount = adsObject.length();
                    // Collect URLs for new and updated images
                    List<String> newUrls = new ArrayList<>();
                    List<String> updatedUrls = new ArrayList<>();
                    List<String> screensaverUrlsList = new ArrayList<>();
                    List<String> promoUrlsList = new ArrayList<>();

                    // Every image URL of this response, new or unchanged; anything in adVersions
                    // outside this set is stale once the loop ends.
                    Set<String> updatedVersionKeys = new HashSet<>();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        // A missing "imageData" object throws and aborts the whole update, not
                        // just this ad.
                        JSONObject adDetails = adsObject.getJSONObject(key);
                        JSONObject imageData = adDetails.getJSONObject("imageData");

                        // Ads without an available image are counted in adCount but add no URL to
                        // any list.
                        if (imageData.optBoolean("imageAvailable", false)) {
                            String imageUrl = imageData.getString("imageUrl");
                            // Example: serverURL "S" and imageUrl "P" give "SP". This string is
                            // the key in adVersions and the page URL in the adapters, so the same
                            // image under a different server prefix counts as a new URL.
                            String fullUrl = response.optString("serverURL", "") + imageUrl;
                            // A missing imageVersion counts as 1; previousVersion -1 marks a URL
                            // not seen since the last stopAds.
                            int newVersion = imageData.optInt("imageVersion", 1);
                            int previousVersion = adVersions.getOrDefault(fullUrl, -1);
                            updatedVersionKeys.add(fullUrl);

                            String selectedAdType = adDetails.optString("selectedAdType", "");
                            // The type match ignores case and looks for a substring, so
                            // "Screensaver" and "fullscreensaver" both go to the idle list. Any
                            // other value, including an empty one, goes to the promo list.
                            boolean isScreensaver = selectedAdType.toLowerCase().contains("screensaver");

                            if (isScreensaver) {
                                screensaverUrlsList.add(fullUrl);
                            } else {
                                promoUrlsList.add(fullUrl);
                            }

                            // Trace for one URL: first seen with version 3, it goes to newUrls and
                            // 3 is stored. A later response with 3 changes nothing, 4 goes to
                            // updatedUrls and stores 4, and 2 is ignored while 3 stays stored.
                            if (previousVersion == -1) {
                                // First time we see this URL → new image
                                newUrls.add(fullUrl);
                                adVersions.put(fullUrl, newVersion);
                            } else if (newVersion > previousVersion) {
                                // Version increased → image changed
                                updatedUrls.add(fullUrl);
                                adVersions.put(fullUrl, newVersion);
                            }
                        }
                    }

                    // Example: two screensaver images and no promo images give both lists the same
                    // two URLs. With both lists empty, both stay empty and startAdSlider finds no
                    // pages.
                    if (!screensaverUrlsList.isEmpty() && promoUrlsList.isEmpty()) {
                        promoUrlsList.addAll(screensaverUrlsList);
                    } else if (!promoUrlsList.isEmpty() && screensaverUrlsList.isEmpty()) {
                        screensaverUrlsList.addAll(promoUrlsList);
                    }

                    // The public lists are final, so they are refilled in place.
                    screensaverUrls.clear();
                    screensaverUrls.addAll(screensaverUrlsList);
                    promoUrls.clear();
                    promoUrls.addAll(promoUrlsList);

                    Map<String, String> mainHeaders = new HashMap<>();
                    mainHeaders.put("X-Requested-With", "Mobile");

                    // Both adapters get the same header map and credentials. Each receives its own
                    // copy of the URL list, so clearing screensaverUrls or promoUrls later does
                    // not change an adapter's pages.
                    Map<String, String> mainParams = buildAdParams(response);
                    idleSliderAdapter = new SliderAdapter(new ArrayList<>(screensaverUrls), mainHeaders, mainParams, context);
                    orderSliderAdapter = new SliderAdapter(new ArrayList<>(promoUrls), mainHeaders, mainParams, context);
                    // Binds the fresh idle or order adapter at once. Before the first setAdUrls
                    // call sliderReady is false, and this binds nothing.
                    startAdSlider();

                    // Stale URLs are the ones kept in adVersions but absent from this response;
                    // e.g. stored {A, B, C} against a response with {A, C} removes B from
                    // adVersions and from the main adapter.
                    Set<String> outdatedKeys = new HashSet<>(adVersions.keySet());
                    outdatedKeys.removeAll(updatedVersionKeys);

                    for (String outdated : outdatedKeys) {
                        adVersions.remove(outdated);
                    }

                    if (!outdatedKeys.isEmpty()) {
                        mainAdapter.removeImages(new ArrayList<>(outdatedKeys));
                    }

                    if (!updatedUrls.isEmpty()) {
                        // The cache is cleared so that URLs whose version went up are fetched
                        // again; the adapter then refreshes its pages.
                        mainAdapter.updateImages(new ArrayList<>(updatedUrls));
                    }

                    // With no new URLs, both maps are trimmed to this response's URLs, and the
                    // slider is rebound only when that trim removed something. The POS is then
                    // told the ads are synced, and the queued config, if any, is released.
                    if (newUrls.isEmpty()) {
                        boolean changed1 = adVersions.keySet().retainAll(updatedVersionKeys);
                        boolean changed2 = adBitmaps.keySet().retainAll(updatedVersionKeys);
                        if (changed1 || changed2) {
                            startAdSlider();
                        }
                        sendAdsUpdate();
                        processPendingPayload();
                        return;
                    } else {
                        // Hand the new image URLs to the main adapter
                        Map<String, String> ad_headers = new HashMap<>();
                        ad_headers.put("X-Requested-With", "Mobile");
                        Map<String, String> ad_params = buildAdParams(response);

                        // setAdUrls also sends the sync notice and releases the queued config, so
                        // both branches finish the same way.
                        setAdUrls(newUrls, ad_headers, ad_params);
                    }
                } catch (JSONException e) {
                    // Releasing the queue here matters: without it loadingAds would stay true and
                    // every later config would only be queued.
                    processPendingPayload();
                    e.printStackTrace();
                }
            } else {
                processPendingPayload();
            }
        }
    }


    /**
     * The display is the one the presentation appears on. fallbackPayload is only stored here and
     * is applied in onCreate, after the content view exists.
     */
    public Presenter(Context outerContext, Display display, JSONObject fallbackPayload) {
        super(outerContext, display);
        this.context = outerContext;
        this.startupPayload = fallbackPayload;
    }

    /**
     * Replaces the button background with an unfilled rounded rectangle: 10 px corners and a 1 px
     * stroke in the given color.
     */
    public void setRoundedOutline(Button button, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(10);
        gd.setStroke(1, strokeColor);
        button.setBackground(gd);
    }


    /**
     * Replaces the current screen with the alert layout and adds a title, the message and a Done
     * button in code. The Done button gets the id R.id.alert_done before it is looked up by that
     * id, and its listener receives the message, context and payload.
     */
    public void showAlert(Context context, String message, JSONObject payload) {
        // Inflate the layout using its resource ID
        setContentView(R.layout.alert_view);

        // Find the content container
        LinearLayout contentContainer = findViewById(R.id.alert_content);

        // Create and configure the title view
        TextView cardViewTitleView = new TextView(context);
        cardViewTitleView.setText(R.string.error);
        cardViewTitleView.setTextSize(30);
        cardViewTitleView.setTextColor(themeColor);
        cardViewTitleView.setGravity(Gravity.CENTER);
        contentContainer.addView(cardViewTitleView);
        // setOutlineStroke swaps the container's background for a 1 px outline with square
        // corners.
        setOutlineStroke(contentContainer, themeColor);

        // Create and configure the message view
        TextView cardViewTextView = new TextView(context);
        cardViewTextView.setText(message);
        cardViewTextView.setTextSize(25);
        cardViewTextView.setGravity(4);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.setMargins(20, 40, 20, 40);
        cardViewTextView.setLayoutParams(textLayoutParams);
        contentContainer.addView(cardViewTextView);

        // Create and configure the Done button
        Button doneButton = new Button(context);
        doneButton.setText(R.string.done1);
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setTextColor(Color.WHITE);
        doneButton.setId(R.id.alert_done); // Set button ID
        doneButton.setAllCaps(false);
        doneButton.setBackgroundColor(themeColor);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                400, // Width in pixels
                LinearLayout.LayoutParams.WRAP_CONTENT // Height adjusts to content
        );
        params.setMargins(20, 40, 20, 40);

        contentContainer.addView(doneButton, params);

        Button button = findViewById(R.id.alert_done);
        if (button != null) {
            button.setOnClickListener(new ValidationErrorClickListener(this, message, context, payload));
        }
    }

    /**
     * Shows the email entry screen prefilled with the payload's customerMail; an absent key leaves
     * the field empty. Back returns to the receipt screen. Done validates the typed text and
     * either sends it to the POS and shows the email thank-you screen, or replaces the screen with
     * an alert.
     */
    public final void showCustomerEmailScreen(Context context, JSONObject payload) throws JSONException {
        setContentView(R.layout.cds_customer_email);
        Button custEmailBackBtn = findViewById(R.id.cus_mail_back);
        TextView custEmail = findViewById(R.id.textView4);
        custEmail.setTextColor(themeColor);
        EditText custEmailText = findViewById(R.id.customer_emailid);

        String customerMail = payload.has("customerMail") ? payload.getString("customerMail") : null;
        custEmailText.setText(customerMail);
        Button emailDoneBtn = findViewById(R.id.email_done);
        custEmailBackBtn.setTextColor(themeColor);
        // RectButtonBackground and ColorSelector style it from themeColor like the other action
        // buttons.
        emailDoneBtn.setBackground(new RectButtonBackground(themeColor));
        emailDoneBtn.setTextColor(ColorSelector.createColorStateList(themeColor));
        TextView emailPaidAmt = findViewById(R.id.emailPaidAmt);
        String paidAmount = payload.has("paidAmount") ? payload.getString("paidAmount") : null;
        emailPaidAmt.setText("Paid :" + paidAmount);
        emailPaidAmt.setTextColor(themeColor);

        custEmailBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobileNumberInput is cleared so a later mobile screen starts from the payload's
                // number. The POS is told about the back step before the receipt screen is redrawn
                // from the same payload.
                mobileNumberInput = "";
                try {
                    Intent intent = new Intent();
                    intent.setAction("SEND_DATA_TO_POS");
                    intent.putExtra("action", "EMAIL_BACK_SELECTED");
                    intent.putExtra("back", true);
                    context.sendBroadcast(intent);
                    showReceiptScreen(payload);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        emailDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The field is looked up again at click time, so the text checked is what the
                    // customer typed, not the prefill.
                    EditText custEmailText = findViewById(R.id.customer_emailid);

                    String customerMail = custEmailText.getText().toString();

                    // Local part: one or more runs of word characters and the listed symbols,
                    // joined by single dots. Domain: one or more labels of letters, digits and
                    // hyphens, each followed by a dot, then a final label of 2 to 6 letters. Two
                    // dots in a row, a one-letter final label or a seven-letter final label all
                    // fail.
                    String emailRegex = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$";
                    Matcher matcher = Pattern.compile(emailRegex).matcher(customerMail);
                    boolean isValidEmail = matcher.matches();
                    // matches() checks the whole string, so text with a leading or trailing space
                    // is rejected.
                    if (isValidEmail) {
                        Intent intent = new Intent();
                        intent.setAction("SEND_DATA_TO_POS");
                        intent.putExtra("data", customerMail);
                        intent.putExtra("action", "SEND_EMAIL_ID_TO_POS");
                        context.sendBroadcast(intent);
                        showThankYouScreen(payload, "email");
                    } else {
                        showAlert(context, "Enter a valid email address", payload);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the mobile-number screen with a keypad. The number starts from the payload's
     * customerNumber and the country code from countryPhoneCode or a built-in default. The themed
     * keypad and its listeners are wired only when all thirteen buttons exist.
     */
    public final void showCustomerMobileScreen(Context context, JSONObject payload) throws JSONException {
        setContentView(R.layout.cds_customer_mobile);
        Button custMobBackBtn = findViewById(R.id.cus_num_back);
        TextView textPaidAmt = findViewById(R.id.textPaidAmt);
        EditText textCC = findViewById(R.id.countrycode);
        TextView textView7 = findViewById(R.id.textView7);

        LinearLayout numberpad_amount = findViewById(R.id.numberpad_amount);
        LinearLayout linear_number = findViewById(R.id.linear_number);
        TextView custMobileText = findViewById(R.id.textView6);

        textCC.setFilters(new InputFilter[]{phoneInputFilter});
        String countryPhoneCode = payload.has("countryPhoneCode") ? payload.getString("countryPhoneCode") : "+91";
        // isNull is true for an absent key and for an explicit JSON null, so both give an empty
        // number instead of the text "null".
        String custMobileNumber = !payload.isNull("customerNumber") ? payload.getString("customerNumber") : "";
        TextView phoneNoVal = findViewById(R.id.phone_no_val);
        phoneNoVal.setText(custMobileNumber);

        // Seeds the field that the keypad extends, so typing continues from the shown number.
        mobileNumberInput = custMobileNumber;
        textCC.setText(countryPhoneCode);

        String paidAmount = payload.has("paidAmount") ? payload.getString("paidAmount") : null;
        textPaidAmt.setText("Paid :" + paidAmount);
        numberpad_amount.setBackgroundColor(Color.WHITE);

        setOutlineStroke(numberpad_amount, themeColor);
        linear_number.setBackgroundColor(Color.WHITE);
        setOutlineStroke(linear_number, themeColor);

        custMobBackBtn.setTextColor(themeColor);
        textPaidAmt.setTextColor(themeColor);
        textView7.setTextColor(themeColor);

        Button doneButton = findViewById(R.id.doneButtonMessage);
        Button btn1 = findViewById(R.id.cus_num_button1);
        Button btn2 = findViewById(R.id.cus_num_button2);
        Button btn3 = findViewById(R.id.cus_num_button3);
        Button btn4 = findViewById(R.id.cus_num_button4);
        Button btn5 = findViewById(R.id.cus_num_button5);
        Button btn6 = findViewById(R.id.cus_num_button6);
        Button btn7 = findViewById(R.id.cus_num_button7);
        Button btn8 = findViewById(R.id.cus_num_button8);
        Button btn9 = findViewById(R.id.cus_num_button9);
        Button btn0 = findViewById(R.id.cus_num_button0);
        Button btnClear = findViewById(R.id.buttonclear);
        Button btnBackspace = findViewById(R.id.buttonclearone);

        // If any of the thirteen buttons is missing, the screen is still shown, but none of them
        // gets a listener.
        if (btn1 != null && btn0 != null && btn2 != null && btn3 != null && btn4 != null && btn5 != null && btn6 != null && btn7 != null && btn8 != null && btn9 != null && btnClear != null && btnBackspace != null && doneButton != null) {
            btn1.setBackground(new PillButtonBackground(themeColor));
            btn2.setBackground(new PillButtonBackground(themeColor));
            btn3.setBackground(new PillButtonBackground(themeColor));
            btn4.setBackground(new PillButtonBackground(themeColor));
            btn5.setBackground(new PillButtonBackground(themeColor));
            btn6.setBackground(new PillButtonBackground(themeColor));
            btn7.setBackground(new PillButtonBackground(themeColor));
            btn8.setBackground(new PillButtonBackground(themeColor));
            btn9.setBackground(new PillButtonBackground(themeColor));
            btn0.setBackground(new PillButtonBackground(themeColor));
            btnClear.setBackground(new PillButtonBackground(themeColor));
            btnBackspace.setBackground(new PillButtonBackground(themeColor));
            doneButton.setBackground(new RectButtonBackground(themeColor));
            btn1.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn2.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn3.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn4.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn5.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn6.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn7.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn8.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn9.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn0.setTextColor(ColorSelector.createColorStateList(themeColor));
            btnClear.setTextColor(ColorSelector.createColorStateList(themeColor));
            doneButton.setTextColor(ColorSelector.createColorStateList(themeColor));

            // Digit listeners receive the country-code field; appendPhoneDigit, which takes that
            // field, clears its focus on the mobile path.
            btn1.setOnClickListener(new MobileKeyOneListener(this, textCC));
            btn2.setOnClickListener(new MobileKeyTwoListener(this, textCC));
            btn3.setOnClickListener(new MobileKeyThreeListener(this, textCC));
            btn4.setOnClickListener(new MobileKeyFourListener(this, textCC));
            btn5.setOnClickListener(new MobileKeyFiveListener(this, textCC));
            btn6.setOnClickListener(new MobileKeySixListener(this, textCC));
            btn7.setOnClickListener(new MobileKeySevenListener(this, textCC));
            btn8.setOnClickListener(new MobileKeyEightListener(this, textCC));
            btn9.setOnClickListener(new MobileKeyNineListener(this, textCC));
            btn0.setOnClickListener(new MobileKeyZeroListener(this, textCC));
            // Clear gets the number view, while backspace gets the country-code field.
            btnClear.setOnClickListener(new MobileClearListener(this, phoneNoVal));
            btnBackspace.setOnClickListener(new MobileBackspaceListener(this, textCC));
            custMobBackBtn.setOnClickListener(new TextBackListener(this, context, payload));
            doneButton.setOnClickListener(new SendMobileListener(this, phoneNoVal, textCC, context, payload));
        }
    }

    /**
     * Shows the closing screen after a receipt choice. Its message is picked from thankYouType,
     * and the close button, when present, gets ThanksCloseClickListener.
     */
    public final void showThankYouScreen(JSONObject payload, String thankYouType) throws JSONException {
        setContentView(R.layout.thanks_screen_view);
        Button closeButton = findViewById(R.id.closeButton);
        TextView thanksPaidAmt = findViewById(R.id.thanksPaidAmt);
        TextView successtext = findViewById(R.id.successtext);
        TextView valuableText = findViewById(R.id.valuable_text);
        thanksPaidAmt.setTextColor(themeColor);
        valuableText.setTextColor(themeColor);
        successtext.setTextColor(themeColor);
        String successMsg;
        // "print", "noprint" and "sms" have their own messages. Every other value, including
        // "email" and a differently cased "SMS", gets the email message.
        switch (thankYouType) {
            case "print":
                successMsg = "Your receipt has been printed.";
                break;
            case "noprint":
                successMsg = "Please come again.";
                break;
            case "sms":
                successMsg = "Your receipt has been sent via text message.";
                break;
            default:
                successMsg = "Your receipt has been sent via email.";
        }
        String paidAmount = payload.has("paidAmount") ? payload.getString("paidAmount") : null;
        thanksPaidAmt.setText("Paid :" + paidAmount);
        thanksPaidAmt.setTextColor(themeColor);
        successtext.setText(successMsg);

        if (closeButton != null) {
            closeButton.setOnClickListener(new ThanksCloseClickListener(this));
        }
    }

    /**
     * Shows the customer-name screen with the number collected earlier in customerNumber. The four
     * listeners are attached only when the close button exists; previous and submit are styled
     * either way.
     */
    public void showCustomerNameScreen(Context context, JSONObject payload) {
        setContentView(R.layout.customer_name_view);
        TextView phoneNum = findViewById(R.id.customer_num);
        phoneNum.setText(customerNumber);
        Button previous = findViewById(R.id.previous);
        Button submit = findViewById(R.id.cus_name_submit);
        Button closeDialog = findViewById(R.id.cus_name_closeButton);
        Button skip = findViewById(R.id.skip);
        TextView textView3 = findViewById(R.id.textView3);

        textView3.setTextColor(themeColor);
        previous.setBackground(new PillButtonBackground(themeColor));
        submit.setBackground(new PillButtonBackground(themeColor));

        if (closeDialog != null) {
            previous.setOnClickListener(new CustomerNameBackListener(this, context, payload));
            submit.setOnClickListener(new CustomerNameListener(this, context, payload));
            skip.setOnClickListener(new SaveCustomerListener(this, context, payload));
            closeDialog.setOnClickListener(new CustomerNameCloseListener(this));
        }
    }

    /**
     * Shows the customer-number prompt and keypad. Prompt and discount text come from the payload
     * with line breaks removed. The keypad, submit and close listeners are attached only when the
     * twelve keypad buttons exist.
     */
    public final void showCustomerNumberScreen(Context context, JSONObject payload) {
        setContentView(R.layout.customer_number_view);

        String cdsGetNumberText = null;
        String cdsDiscountText = null;
        TextView getNumberText = findViewById(R.id.getNumberText);
        TextView cus_discount = findViewById(R.id.cus_discountText);

        try {
            // Example: an absent prompt, or one that is only "\r\n", ends as the default question,
            // since removing the breaks leaves an empty string.
            cdsGetNumberText = payload.has("cdsGetNumberText") ? payload.getString("cdsGetNumberText") : "Can I Get Your Number?";
            cdsGetNumberText = cdsGetNumberText.replace("\n", "").replace("\r", "");
            if (cdsGetNumberText.equals("")) cdsGetNumberText = "Can I Get Your Number?";
            cdsDiscountText = payload.has("cdsDiscountText") ? payload.getString("cdsDiscountText") : null;
            // An absent discount text shows "0.00". A JSONException before this point leaves both
            // strings null, which setText shows as empty.
            cdsDiscountText = cdsDiscountText != null ? cdsDiscountText.replace("\n", "").replace("\r", "") : "0.00";

        } catch (JSONException e) {
            e.printStackTrace();
        }

        getNumberText.setText(cdsGetNumberText);
        cus_discount.setText(cdsDiscountText);
        getNumberText.setTextColor(themeColor);

        // A previously entered number is restored when the screen is shown again.
        if (!customerNumber.isEmpty()) {
            TextView phoneNum = findViewById(R.id.cus_phn_no);
            phoneNum.setText(customerNumber);
        }

        EditText countrycode = findViewById(R.id.countrycode);
        Button btn1 = findViewById(R.id.cus_button1);
        Button btn2 = findViewById(R.id.cus_button2);
        Button btn3 = findViewById(R.id.cus_button3);
        Button btn4 = findViewById(R.id.cus_button4);
        Button btn5 = findViewById(R.id.cus_button5);
        Button btn6 = findViewById(R.id.cus_button6);
        Button btn7 = findViewById(R.id.cus_button7);
        Button btn8 = findViewById(R.id.cus_button8);
        Button btn9 = findViewById(R.id.cus_button9);
        Button btn0 = findViewById(R.id.cus_button0);
        Button btnClear = findViewById(R.id.cus_buttonclear);
        Button btnBackspace = findViewById(R.id.cus_buttonclearone);
        Button submit = findViewById(R.id.cus_submit);
        Button closeDialog = findViewById(R.id.cus_num_closeButton);

        if (btn1 != null && btn0 != null && btn2 != null && btn3 != null && btn4 != null && btn5 != null && btn6 != null && btn7 != null && btn8 != null && btn9 != null && btnClear != null && btnBackspace != null) {
            btn1.setBackground(new PillButtonBackground(themeColor));
            btn2.setBackground(new PillButtonBackground(themeColor));
            btn3.setBackground(new PillButtonBackground(themeColor));
            btn4.setBackground(new PillButtonBackground(themeColor));
            btn5.setBackground(new PillButtonBackground(themeColor));
            btn6.setBackground(new PillButtonBackground(themeColor));
            btn7.setBackground(new PillButtonBackground(themeColor));
            btn8.setBackground(new PillButtonBackground(themeColor));
            btn9.setBackground(new PillButtonBackground(themeColor));
            btn0.setBackground(new PillButtonBackground(themeColor));
            btnClear.setBackground(new PillButtonBackground(themeColor));
            submit.setBackground(new PillButtonBackground(themeColor));
            btn1.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn2.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn3.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn4.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn5.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn6.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn7.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn8.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn9.setTextColor(ColorSelector.createColorStateList(themeColor));
            btn0.setTextColor(ColorSelector.createColorStateList(themeColor));

            btn1.setOnClickListener(new CustomerKeyOneListener(this, countrycode));
            btn2.setOnClickListener(new CustomerKeyTwoListener(this, countrycode));
            btn3.setOnClickListener(new CustomerKeyThreeListener(this, countrycode));
            btn4.setOnClickListener(new CustomerKeyFourListener(this, countrycode));
            btn5.setOnClickListener(new CustomerKeyFiveListener(this, countrycode));
            btn6.setOnClickListener(new CustomerKeySixListener(this, countrycode));
            btn7.setOnClickListener(new CustomerKeySevenListener(this, countrycode));
            btn8.setOnClickListener(new CustomerKeyEightListener(this, countrycode));
            btn9.setOnClickListener(new CustomerKeyNineListener(this, countrycode));
            btn0.setOnClickListener(new CustomerKeyZeroListener(this, countrycode));
            btnClear.setOnClickListener(new CustomerClearListener(this, countrycode));
            btnBackspace.setOnClickListener(new CustomerBackspaceListener(this, countrycode));
            submit.setOnClickListener(new CustomerNumberListener(this, context, payload));
            closeDialog.setOnClickListener(new CustomerCloseClick(this, context));
        }
    }

    /**
     * Shows the loyalty success screen. customerNumber is cleared first so the next number entry
     * starts empty. An absent cdsLoyaltyText keeps the layout's own text, while an absent
     * storeName empties the store line.
     */
    public final void showCustomerSuccessScreen(JSONObject payload) throws JSONException {
        customerNumber = "";
        setContentView(R.layout.customer_succcess_view);
        Button submit = findViewById(R.id.cus_success_submitButton);
        Button closeDialog = findViewById(R.id.cus_success_closeButton);
        TextView valuableText1 = findViewById(R.id.valuable_text);
        TextView storeName = findViewById(R.id.storeNametext);
        TextView loyaltyText = findViewById(R.id.loyaltyText);
        valuableText1.setTextColor(themeColor);
        storeName.setTextColor(themeColor);
        loyaltyText.setTextColor(themeColor);

        String storeNamestr = payload.has("storeName") ? payload.getString("storeName") : null;
        String cdsLoyaltyText = payload.has("cdsLoyaltyText") ? payload.getString("cdsLoyaltyText") : null;

        storeName.setText(storeNamestr);
        if (cdsLoyaltyText != null) loyaltyText.setText(cdsLoyaltyText);
        submit.setBackground(new PillButtonBackground(themeColor));
        if (closeDialog != null) {
            submit.setOnClickListener(new CustomerSuccessDoneListener(this));
            closeDialog.setOnClickListener(new CustomerSuccessCloseListener(this));
        }
    }

    /**
     * Builds the donation screen and stores its settings in fields (currency, totals, color, fixed
     * amounts, round-up), so the button listeners and restoreDonationSelection can redraw without
     * the payload. The screen starts with no selection: the total line shows payAmount plus zero
     * and the continue button is disabled.
     */
    public final void showDonationScreen(JSONObject payload, Context context) throws JSONException {
        setContentView(R.layout.donation_view);
        currencySymbol = payload.has("currencySymbol") ? payload.getString("currencySymbol") : "$";
        donationTotalLabel = payload.has("checkTotal") ? payload.getString("checkTotal") : "Total";
        String donationPayAmount = payload.has("payAmount") ? payload.getString("payAmount") : "0.00";
        payAmount = donationPayAmount;
        // totalPayAmount arrives in cents; 1999 becomes 19.99.
        int totalPayAmountCents = payload.optInt("totalPayAmount", 0);
        totalPayAmount = totalPayAmountCents / 100.0;

        // Read later by formatCurrency; an absent object makes every donation amount use the plain
        // symbol-plus-digits form.
        currencyOptions = payload.has("currencyOptions") ? payload.getJSONObject("currencyOptions") : null;

        // An absent or JSON-null donationConfig becomes an empty object, so each optString below
        // falls back to its default.
        JSONObject donationData = payload.has("donationConfig") && !payload.isNull("donationConfig") ?
                payload.getJSONObject("donationConfig") : new JSONObject();

        String causeName = donationData.optString("name", "Animal Refuge Center (ARC)");
        String causeDescription = donationData.optString("description", "An organization dedicated to caring for all owner surrendered cats and dogs.");
        String logoUrl = payload.optString("logoUrl", "");
        String token = payload.optString("token", "");
        String deviceId = payload.optString("deviceId", "");
        String licenseKey = payload.optString("licenseKey", "");
        // An empty color keeps themeColor. A value that Color.parseColor rejects throws
        // IllegalArgumentException, which is ignored, so themeColor also stays.
        String buttonColorHex = donationData.optString("buttonColor", "");
        int buttonColor = themeColor;
        if (buttonColorHex != null && !buttonColorHex.isEmpty()) {
            try {
                buttonColor = Color.parseColor(buttonColorHex);
            } catch (IllegalArgumentException ignored) {
            }
        }
        boolean roundUp = payload.optBoolean("roundUpEnabled", false);
        double roundUpAmt = payload.optDouble("roundUpAmount", 0.0);
        String roundUpDisp = payload.optString("roundUpDisplay", "");
        JSONArray fixedAmounts = payload.has("fixedDonationAmounts") ? payload.getJSONArray("fixedDonationAmounts") : new JSONArray();
        donationColor = buttonColor;
        fixedDonationAmounts = fixedAmounts;
        roundUpAmount = roundUpAmt;
        roundUpDisplay = roundUpDisp;

        ((TextView) findViewById(R.id.donation_total_amt)).setTextColor(themeColor);
        ((TextView) findViewById(R.id.donation_cause_name)).setText(causeName);
        ((TextView) findViewById(R.id.donation_description)).setText(causeDescription);

        ImageView logoView = findViewById(R.id.donation_logo);
        // Credentials are added as query parameters only when non-empty, but the Authorization
        // header is always sent, as "Bearer " with nothing after it when the token is empty.
        if (!logoUrl.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(logoUrl).buildUpon();
            if (!token.isEmpty()) uriBuilder.appendQueryParameter("token", token);
            if (!deviceId.isEmpty()) uriBuilder.appendQueryParameter("deviceId", deviceId);
            if (!licenseKey.isEmpty()) uriBuilder.appendQueryParameter("licenseKey", licenseKey);
            String finalUrl = uriBuilder.toString();

            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            headersBuilder.addHeader("X-Requested-With", "Mobile");
            headersBuilder.addHeader("Authorization", "Bearer " + token);
            LazyHeaders headers = headersBuilder.build();
            GlideUrl glideUrl = new GlideUrl(finalUrl, headers);
            Glide.with(context)
                    .load(glideUrl)
                    .listener(
                            new RequestListener<Drawable>() {
                                // Both callbacks return false, so Glide still completes the
                                // request itself: it sets the image on success, and its usual
                                // failure handling runs after the log line.
                                @Override
                                public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Log.e("DonationLogo", "Failed to load donation logo from " + logoUrl, error);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = resource;
                                    return false;
                                }
                            })
                    .into(logoView);
        } else {
            Log.i("DonationLogo", "No donation logo URL in payload (imageAvailable/imageUrl missing or empty)");
        }

        // The selection is reset before the totals are drawn, so a reopened screen never shows an
        // old choice highlighted.
        selectedDonationButton = null;
        resetDonationState();
        updateDonationTotal(findViewById(R.id.donation_selected_total), donationPayAmount, 0.0);

        Button roundUpButton = findViewById(R.id.round_up_donation);
        // The round-up button is hidden when roundUpEnabled is false; restoreDonationSelection
        // checks this visibility before restoring a round-up choice.
        roundUpButton.setVisibility(roundUp ? View.VISIBLE : View.GONE);
        roundUpButton.setText("Round up   + " + roundUpDisplay);
        roundUpButton.setBackground(new RectButtonBackground(buttonColor));
        roundUpButton.setTextColor(ColorSelector.createColorStateList(buttonColor));
        roundUpButton.setOnClickListener(new RoundButtonListener(this, roundUpButton, roundUpDisplay, buttonColor, roundUpAmt));

        Button amount1 = findViewById(R.id.donation_amount_1);
        Button amount2 = findViewById(R.id.donation_amount_2);
        Button amount3 = findViewById(R.id.donation_amount_3);

        Button[] amountButtons = {amount1, amount2, amount3};
        // Only the first three fixed amounts get buttons. Further entries are ignored, and buttons
        // without an entry are hidden; e.g. two entries hide the third button. A non-object entry
        // gives value 0 and an empty label.
        for (int index = 0; index < amountButtons.length; index++) {
            Button amountButton = amountButtons[index];
            if (index < fixedAmounts.length()) {
                JSONObject amountData = fixedAmounts.optJSONObject(index);
                double amountValue = amountData != null ? amountData.optDouble("value", 0.0) : 0.0;
                String amountDisplay = amountData != null ? amountData.optString("display", "") : "";
                amountButton.setVisibility(View.VISIBLE);
                amountButton.setText(amountDisplay);
                amountButton.setBackground(new RectButtonBackground(buttonColor));
                amountButton.setTextColor(ColorSelector.createColorStateList(buttonColor));
                amountButton.setOnClickListener(new SuggestedButtonListener(this, amountButton, amountDisplay, buttonColor, amountValue));
            } else {
                amountButton.setVisibility(View.GONE);
            }
        }

        Button customId = findViewById(R.id.custom_donation);
        customId.setTextColor(themeColor);
        // The custom pad gets the currency options and the total still in cents, not the divided
        // totalPayAmount field.
        customId.setOnClickListener(new DonationPadOpenListener(this, context, payload, currencyOptions, totalPayAmountCents));

        Button continueButton = findViewById(R.id.donation_continue_button);
        // selectedDonationText was just cleared by resetDonationState, so the continue button
        // starts disabled here.
        styleContinueButton(continueButton, !selectedDonationText.isEmpty(), buttonColor);
        continueButton.setOnClickListener(new DonationContinueListener(this, context));

        Button noThanksButton = findViewById(R.id.no_thanks_button);
        noThanksButton.setBackground(new RectButtonBackground(buttonColor).buildColoredRect(buttonColor));
        noThanksButton.setTextColor(Color.WHITE);
        noThanksButton.setOnClickListener(new ReturnToPosClickListener(this, context));

        Button closeButton = findViewById(R.id.donation_closeButton);
        if (closeButton != null) closeButton.setOnClickListener(new DonationCloseListener(this, context));

        Button backButton = findViewById(R.id.donation_back_button);
        if (backButton != null)
            backButton.setOnClickListener(new DonationBackListener(this, context));
    }

    /**
     * Clears the not-touchable flag, then either hands over to the donation screen when
     * donationEnabled is set or builds the tip screen. autoAdvance is true only with tips on and
     * signature off, and then the process button is hidden. Tips on with signature on keeps it
     * visible, and so does tips off.
     */
    public void showTipScreen(JSONObject payload) throws JSONException {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        orderScreenShown = false;
        boolean donationEnabled = payload.optBoolean("donationEnabled", false);
        if (donationEnabled) {
            showDonationScreen(payload, context);
        } else {
            Context currentContext = context;
            Boolean isSignatureEnabled = payload.optBoolean("isSignatureEnabled", false);
            boolean tipEnabled = payload.optBoolean("tipEnabled", false);
            boolean autoAdvance = tipEnabled && !isSignatureEnabled;
            setContentView(R.layout.new_tip_view);

            // The signature pad is a SignatureView filling the pad layout. A clear button is added
            // at the bottom right of the root layout with the id that setupSignatureClear looks
            // for.
            if (isSignatureEnabled) {
                RelativeLayout signRootLayout = findViewById(R.id.signature_pad_view);
                LinearLayout signPadLayout = findViewById(R.id.signature_pad_new);
                TextView signLabel = findViewById(R.id.txt_Sign);
                signLabel.setVisibility(View.VISIBLE);
                SignatureView signatureView = new SignatureView(currentContext, null);
                signatureView.setBackgroundColor(Color.WHITE);
                signPadLayout.addView(signatureView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                signPadLayout.setOrientation(LinearLayout.VERTICAL);
                signPadLayout.setGravity(Gravity.START);

                Button clearButton = new Button(currentContext);
                clearButton.setText("clear");
                clearButton.setGravity(Gravity.CENTER);
                clearButton.setTextColor(themeColor);
                clearButton.setId(R.id.button_sign_clear);
                clearButton.setAllCaps(false);
                clearButton.setBackgroundColor(Color.WHITE);
                RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                clearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                signRootLayout.addView(clearButton, clearParams);
                // setupSignatureClear runs again at the end for every tip screen; when no clear
                // button was added, that second call only tints the label.
                setupSignatureClear();
            }

            TextView payAmtText = findViewById(R.id.tipPayAmt);
            currencySymbol = payload.has("currencySymbol") ? payload.getString("currencySymbol") : "$";
            checkTotalLabel = payload.has("checkTotal") ? payload.getString("checkTotal") : "Total";
            String checkAmount = payload.has("payAmount") ? payload.getString("payAmount") : "0.00";
            payAmtText.setText(checkTotalLabel + ": " + checkAmount);
            payAmtText.setTextColor(themeColor);

            // This local holds the payload's total in cents as given and shadows the
            // totalPayAmount field, which this method leaves unchanged; it is passed on to the
            // custom tip pad.
            int totalPayAmount = payload.optInt("totalPayAmount", 0);
            String tipZeroValue = payload.has("tipZeroValue") ? payload.getString("tipZeroValue") : "0.00";
            JSONArray tipsArray = payload.has("tips") ? payload.getJSONArray("tips") : new JSONArray();
            JSONObject currencyOpts = payload.has("currencyOptions") ? payload.getJSONObject("currencyOptions") : null;

            if (tipEnabled) {
                this.tipsArray = tipsArray;
                Button tip1Button = findViewById(R.id.new_card_view_1);
                Button tip2Button = findViewById(R.id.new_card_view_2);
                Button tip3Button = findViewById(R.id.new_card_view_3);
                Button tip4Button = findViewById(R.id.new_card_view_4);
                Button noTipButton = findViewById(R.id.no_tip);

                // The four preset buttons are styled and wired only when all four exist. Each gets
                // its own background drawable, and these drawables are handed to the listeners
                // below.
                if (tip1Button != null && tip2Button != null && tip3Button != null && tip4Button != null) {
                    RectButtonBackground bg1 = new RectButtonBackground(themeColor);
                    tip1Button.setBackground(bg1);
                    RectButtonBackground bg2 = new RectButtonBackground(themeColor);
                    tip2Button.setBackground(bg2);
                    RectButtonBackground bg3 = new RectButtonBackground(themeColor);
                    tip3Button.setBackground(bg3);
                    RectButtonBackground bg4 = new RectButtonBackground(themeColor);
                    tip4Button.setBackground(bg4);
                    RectButtonBackground bg5 = new RectButtonBackground(themeColor);
                    noTipButton.setBackground(bg5);

                    ColorStateList tc1 = ColorSelector.createColorStateList(themeColor);
                    tip1Button.setTextColor(tc1);
                    ColorStateList tc2 = ColorSelector.createColorStateList(themeColor);
                    tip2Button.setTextColor(tc2);
                    ColorStateList tc3 = ColorSelector.createColorStateList(themeColor);
                    tip3Button.setTextColor(tc3);
                    ColorStateList tc4 = ColorSelector.createColorStateList(themeColor);
                    tip4Button.setTextColor(tc4);
                    ColorStateList tc5 = ColorSelector.createColorStateList(themeColor);
                    noTipButton.setTextColor(tc5);

                    // Only indexes 0 to 3 fill a button; later entries are skipped. A missing
                    // displayTip or tipPercentage prints its stack trace and leaves that part
                    // empty. For example, displayTip "$3.00" with tipPercentage "15%" shows
                    // "$3.00" in bold over "15%" in small text.
                    for (int i = 0; i < tipsArray.length(); i++) {
                        try {
                            JSONObject tipItem = tipsArray.getJSONObject(i);
                            if (i == 0) {
                                String dt1;
                                try {
                                    dt1 = tipItem.getString("displayTip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dt1 = "";
                                }
                                String tp1 = "";
                                try {
                                    tp1 = tipItem.getString("tipPercentage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tip1Button.setText(Html.fromHtml("<strong>" + dt1 + "</strong><br><small>" + tp1 + "</small>"));
                                // The size is in raw pixels, so it does not scale with the display
                                // density.
                                tip1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                            } else if (i == 1) {
                                String dt2;
                                try {
                                    dt2 = tipItem.getString("displayTip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dt2 = "";
                                }
                                String tp2 = "";
                                try {
                                    tp2 = tipItem.getString("tipPercentage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tip2Button.setText(Html.fromHtml("<strong>" + dt2 + "</strong><br><small>" + tp2 + "</small>"));
                                tip2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                            } else if (i == 2) {
                                String dt3;
                                try {
                                    dt3 = tipItem.getString("displayTip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dt3 = "";
                                }
                                String tp3 = "";
                                try {
                                    tp3 = tipItem.getString("tipPercentage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tip3Button.setText(Html.fromHtml("<strong>" + dt3 + "</strong><br><small>" + tp3 + "</small>"));
                                tip3Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                            } else if (i == 3) {
                                String dt4;
                                try {
                                    dt4 = tipItem.getString("displayTip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dt4 = "";
                                }
                                String tp4 = "";
                                try {
                                    tp4 = tipItem.getString("tipPercentage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tip4Button.setText(Html.fromHtml("<strong>" + dt4 + "</strong><br><small>" + tp4 + "</small>"));
                                tip4Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Listener names count from zero, so the first button gets
                    // TipZeroClickListener. Each listener receives its own button, the other three
                    // preset buttons and the no-tip button with their drawables and text color
                    // lists, the tips, the payload and autoAdvance.
                    tip1Button.setOnClickListener(new TipZeroClickListener(this, tipsArray, payload, tip1Button, bg1, tip2Button, bg2, tip3Button, bg3, tip4Button, bg4, noTipButton, bg5, tc2, tc3, tc4, tc5, autoAdvance));
                    tip2Button.setOnClickListener(new TipOneClickListener(this, tipsArray, payload, tip2Button, bg1, tip1Button, tip3Button, bg3, tip4Button, bg4, noTipButton, bg5, tc1, tc3, tc4, tc5, autoAdvance));
                    tip3Button.setOnClickListener(new TipTwoClickListener(this, tipsArray, payload, tip3Button, bg1, tip1Button, tip2Button, bg2, tip4Button, bg4, noTipButton, bg5, tc1, tc2, tc4, tc5, autoAdvance));
                    tip4Button.setOnClickListener(new TipThreeClickListener(this, tipsArray, payload, tip4Button, bg1, tip1Button, tip2Button, bg2, tip3Button, bg3, noTipButton, bg5, tc1, tc2, tc3, tc5, autoAdvance));
                }

                // Totals are reset only while no preset tip is selected, so redrawing the screen
                // keeps a selected tip's totals. The reset shows the check amount plus
                // tipZeroValue in the input line.
                if (selectedTipIndex == -1) updateTipAmounts(checkAmount, checkAmount, tipZeroValue);
            } else {
                // With tips off, the grid, custom and no-tip buttons are made INVISIBLE, which
                // keeps their layout space. The process button below stays visible, since
                // autoAdvance is false.
                GridLayout tipsGridLayout = findViewById(R.id.tips);
                tipsGridLayout.setVisibility(View.INVISIBLE);
                Button customTipButton = findViewById(R.id.custom_tip);
                Button noTipButton = findViewById(R.id.no_tip);
                customTipButton.setVisibility(View.INVISIBLE);
                noTipButton.setVisibility(View.INVISIBLE);
                customTipButton.setBackground(new RectButtonBackground(themeColor));
                customTipButton.setTextColor(ColorSelector.createColorStateList(themeColor));
            }

            Button processButton = findViewById(R.id.tip_process_button);
            processButton.setBackground(new RectButtonBackground(themeColor));
            processButton.setTextColor(ColorSelector.createColorStateList(themeColor));
            processButton.setVisibility(autoAdvance ? View.GONE : View.VISIBLE);
            processButton.setOnClickListener(new SignatureSendClickListener(this, isSignatureEnabled, currentContext));

            // The no-tip button is restyled and wired on both branches, so with tips off it is
            // invisible but still has a listener.
            Button noTipButton = findViewById(R.id.no_tip);
            RectButtonBackground noTipBg = new RectButtonBackground(themeColor);
            noTipButton.setBackground(noTipBg);
            noTipButton.setTextColor(ColorSelector.createColorStateList(themeColor));
            noTipButton.setOnClickListener(new NoTipClickListener(this, checkAmount, tipZeroValue, noTipButton, noTipBg, autoAdvance, currentContext));

            Button customTipButton = findViewById(R.id.custom_tip);
            customTipButton.setBackground(new RectButtonBackground(themeColor));
            customTipButton.setTextColor(ColorSelector.createColorStateList(themeColor));
            customTipButton.setText("Custom Tip");
            customTipButton.setOnClickListener(new TipPadOpenListener(this, isSignatureEnabled, currentContext, payload, currencyOpts, totalPayAmount, autoAdvance));

            Button closeButton = findViewById(R.id.tip_closeButton);
            if (closeButton != null) {
                closeButton.setOnClickListener(new TipCloseClickListener(this, currentContext));
            }
            setupSignatureClear();
        }
    }

    /**
     * Adds a spinner overlay on top of the current screen and makes the window ignore touches
     * until hideProgressLoader, or a screen that clears the flag, runs. The message picks the
     * caption case-insensitively; any other value leaves it blank.
     */
    public void showProgressLoader(String message) {
        ViewGroup rootLayout = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and added to the content root, so hideProgressLoader can find
        // the circle and remove its parent, the overlay root.
        View progressBar = inflater.inflate(R.layout.custom_progressbar, null);
        ImageView progressImage = progressBar.findViewById(R.id.progress_image);
        ProgressBarView progressCircle = progressBar.findViewById(R.id.progress_circle);
        TextView progressText = progressBar.findViewById(R.id.progress_text);

        // Posted before the overlay is added; the runnable runs on a later pass of the main loop,
        // after this method has returned.
        getWindow().getDecorView().post(new RemoveOverlayRunnable(this));

        // The image tint list needs API 21; on older versions the image and circle keep their
        // default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressImage.setImageTintList(ColorStateList.valueOf(themeColor));
            progressCircle.setProgressColor(themeColor);
            progressCircle.setStrokeWidth(4f);
        }

        if ("OPEN_TIP_LOADER".equalsIgnoreCase(message))
            progressText.setText("Waiting for Manager Approval...");
        else if ("CDS_SHOW_SPINNER".equalsIgnoreCase(message))
            progressText.setText("Connecting to processor, please do not remove the card");
        else progressText.setText("");

        rootLayout.addView(progressBar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // IdleRunnable.INSTANCE runs about one second later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(IdleRunnable.INSTANCE, 1000);
    }

    /**
     * Entry point for ad configs. The payload is always kept in lastAdPayload. While a load is
     * running it only takes the single pending slot; e.g. configs B and C arriving during load A
     * leave only C to replay. Otherwise it sets loadingAds, applies the theme, rebuilds the main
     * screen, and either starts AdLoadTask or, with ads off, releases the queue and tears the
     * slider down.
     */
    public void handleAdConfig(JSONObject payload) {
        try {
            lastAdPayload = payload;

            if (loadingAds) {
                hasPendingPayload = true;
                pendingPayload = payload;
            } else {
                loadingAds = true;

                String posTheme = payload.has("posTheme") ? payload.getString("posTheme") : "";
                String cdsTheme = payload.has("cdsTheme") ? payload.getString("cdsTheme") : "DARK";
                boolean showAdvertisements = payload.optBoolean("showAdvertisements", false);
                boolean hasOrderScreen = payload.optBoolean("fromOrderScreen", false);

                applyThemeColor(posTheme, cdsTheme);
                // true tells showMainScreen not to reapply the theme from initialPayload, so the
                // colors just applied stay.
                showMainScreen(true);

                if (showAdvertisements) {
                    new AdLoadTask().execute(payload);
                } else {
                    // With ads off, the queued config, if any, is handled first; stopAds then
                    // runs, with hasOrderScreen choosing the banner state.
                    processPendingPayload();
                    stopAds(hasOrderScreen);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps the POS theme name to themeColor. Names are matched exactly and case-sensitively, and
     * pairs such as "emerald" and "green" share a color. Any other name, including "", gets the
     * default; the CDS scheme is then applied from cdsTheme.
     */
    public void applyThemeColor(String posTheme, String cdsTheme) {
        String color;
        switch (posTheme) {
            case "emerald":
                color = "#1dcc63";
                break;
            case "aqua":
                color = "#1b93cd";
                break;
            case "safron":
                color = "#cc1d1d";
                break;
            case "green":
                color = "#1dcc63";
                break;
            case "red":
                color = "#cc1d1d";
                break;
            case "blue":
                color = "#1b93cd";
                break;
            case "dark":
                color = "#e7008e";
                break;
            default:
                color = "#1b7ba2";
        }
        themeColor = Color.parseColor(color);
        applyColorScheme(cdsTheme);
    }


    /**
     * Only the exact string "DARK" selects the dark pair; "dark" or any other value selects the
     * light pair.
     */
    public void applyColorScheme(String cdsTheme) {
        if (cdsTheme.equals("DARK")) {
            backgroundColor = Color.parseColor("#121212");
            textColor = Color.parseColor("#FFFFFF");
        } else {
            backgroundColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#000000");
        }
    }

    /**
     * Binds and starts the adapter matching the current screen: idle while the order screen is
     * hidden, order otherwise. The slider view is looked up again because setContentView may have
     * replaced it. An adapter with no pages is treated as missing, so the slider keeps whatever it
     * had.
     */
    public void startAdSlider() {
        if (sliderReady) {
            sliderView = findViewById(R.id.sliderView);
            SliderAdapter sliderAdapter = !orderScreenShown ? idleSliderAdapter : orderSliderAdapter;
            if (sliderAdapter != null && sliderAdapter.getCount() <= 0) {
                sliderAdapter = null;
            }
            if (sliderView != null && sliderAdapter != null) {
                sliderView.setSliderAdapter(sliderAdapter);
                sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                sliderView.setIndicatorAnimation(IndicatorAnimationType.DROP);
                // Restart the automatic cycling of the slider
                sliderView.startAutoCycle();
            }
        }
    }

    // Re-applies the donation selection carried in the payload to the donation screen.
    public void restoreDonationSelection(JSONObject payload) {
        // The amount arrives in cents: 500 becomes 5.0.
        String donationType = payload.optString("selectedDonationType", "");
        double donationAmount = payload.optDouble("selectedDonationAmount", 0.0) / 100.0;
        int index = 0;
        // An empty type, or an amount of zero or less, clears the selection and redraws the empty
        // totals below.
        if (donationType != null && !donationType.isEmpty() && !(donationAmount <= 0.0)) {
            Button roundUpButton = findViewById(R.id.round_up_donation);
            Button[] amountButtons = {findViewById(R.id.donation_amount_1),
                    findViewById(R.id.donation_amount_2),
                    findViewById(R.id.donation_amount_3)};
            // A "round" choice is restored only while the round-up button is visible; otherwise
            // the type falls through to the last branch and is shown as a custom amount.
            if ("round".equals(donationType) && roundUpButton != null && roundUpButton.getVisibility() == View.VISIBLE) {
                selectDonation(roundUpButton, roundUpDisplay, donationColor, roundUpAmount, "round", false);
            } else if ("suggested".equals(donationType)) {
                // Example: amount 5.0 against fixed values 2, 5 and 10 highlights the second
                // button; the 0.005 tolerance absorbs rounding from the cents division. With no
                // match the loop ends and the method returns with the screen unchanged.
                for (; index < 3 && index < fixedDonationAmounts.length(); index++) {
                    JSONObject amountData = fixedDonationAmounts.optJSONObject(index);
                    double amountValue = amountData != null ? amountData.optDouble("value", 0.0) : 0.0;
                    if (amountButtons[index] != null && Math.abs(amountValue - donationAmount) < 0.005) {
                        String amountDisplay = amountData.optString("display", "");
                        // sendAmount is false, so restoring a choice that came from the POS sends
                        // no sync broadcast.
                        selectDonation(amountButtons[index], amountDisplay, donationColor, donationAmount, "suggested", false);
                        return;
                    }
                }
            } else {
                clearSelectedDonation();
                // Example: 2.5 with "$" shows "$2.5", and 3.0 shows "$3", through amountToString.
                selectedDonationText = currencySymbol + amountToString(donationAmount);
                selectedDonationAmount = donationAmount;
                selectedDonationType = "custom";
                updateDonationTotal(findViewById(R.id.donation_selected_total), payAmount, donationAmount);
                styleContinueButton(findViewById(R.id.donation_continue_button), true, donationColor);
            }
            return;
        }
        clearSelectedDonation();
        resetDonationState();
        updateDonationTotal(findViewById(R.id.donation_selected_total), payAmount, 0.0);
        styleContinueButton(findViewById(R.id.donation_continue_button), false, donationColor);
    }

    /**
     * Repaints the highlighted preset tip in its normal style and forgets the button;
     * selectedTipIndex is left as it is.
     */
    public void clearSelectedTip() {
        if (selectedTipIndex != -1 && selectedTipButton != null) {
            selectedTipButton.setBackgroundColor(Color.WHITE);
            selectedTipButton.setTextColor(themeColor);
            RectButtonBackground bg = new RectButtonBackground(themeColor);
            selectedTipButton.setBackground(bg);
            ColorStateList tc = ColorSelector.createColorStateList(themeColor);
            selectedTipButton.setTextColor(tc);
            selectedTipButton = null;
        }
    }

    /**
     * Clears the not-touchable flag. It then either returns to the main screen when
     * closeReceiptScreen is set, or shows the four receipt choices (text, email, print, none)
     * styled with themeColor and greets the customer by name.
     */
    public void showReceiptScreen(JSONObject payload) throws JSONException {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (payload.optBoolean("closeReceiptScreen", false))
            showMainScreen(false);
        else {
            orderScreenShown = false;
            Context currentContext = context;
            setContentView(R.layout.cds_receipt_screen);
            Button btnText = findViewById(R.id.text_receipt);
            Button btnEmail = findViewById(R.id.email_receipt);
            Button btnPrint = findViewById(R.id.print_receipt);
            Button btnNo = findViewById(R.id.no_receipt);
            TextView textView2 = findViewById(R.id.textView2);

            // Compound drawable tints need API 23; earlier versions keep the icons' own colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnText.setCompoundDrawableTintList(ColorStateList.valueOf(themeColor));
            }
            btnText.setTextColor(themeColor);
            setRoundedOutline(btnText, themeColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnEmail.setCompoundDrawableTintList(ColorStateList.valueOf(themeColor));
            }
            btnEmail.setTextColor(themeColor);
            setRoundedOutline(btnEmail, themeColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnPrint.setCompoundDrawableTintList(ColorStateList.valueOf(themeColor));
            }
            btnPrint.setTextColor(themeColor);
            setRoundedOutline(btnPrint, themeColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnNo.setCompoundDrawableTintList(ColorStateList.valueOf(themeColor));
            }
            btnNo.setTextColor(themeColor);
            setRoundedOutline(btnNo, themeColor);

            TextView paidAmtText = findViewById(R.id.paidAmt);
            TextView cusNameText = findViewById(R.id.cus_name_receipt);
            String customerName = payload.has("customerName") ? payload.getString("customerName") : "";
            String paidAmountStr = payload.has("paidAmount") ? payload.getString("paidAmount") : "";
            paidAmtText.setText("Paid : " + paidAmountStr);
            paidAmtText.setTextColor(themeColor);
            textView2.setTextColor(themeColor);
            cusNameText.setTextColor(themeColor);
            cusNameText.setText("Hello " + customerName + ",");
            btnText.setOnClickListener(new TextReceiptClickListener(this, currentContext, payload));
            btnEmail.setOnClickListener(new EmailReceiptListener(this, currentContext, payload));
            btnPrint.setOnClickListener(new PrintClickListener(this, currentContext, payload));
            btnNo.setOnClickListener(new NoPrintClickListener(this, currentContext, payload));
        }
    }

    /**
     * Clears the tip and donation choice and records the payload as initialPayload for later
     * main-screen rebuilds. The main screen is redrawn now only when showMainPage or screenInit is
     * true.
     */
    public void handlePayload(JSONObject payload) {
        selectedTip = "";
        resetDonationState();
        try {
            initialPayload = payload;
            boolean showMainPage = payload.optBoolean("showMainPage", false);
            boolean screenInit = payload.optBoolean("screenInit", false);
            if (showMainPage || screenInit) {
                showMainScreen(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the three tip total views when they exist in the current layout. Example: payStr
     * "$20.00" and tipZeroVal "$3.00" give "$20.00 + $3.00" in the input line, and totalStr
     * "$23.00" goes into the total view and after the label, e.g. "Total: $23.00".
     */
    public void updateTipAmounts(String totalStr, String payStr, String tipZeroVal) {
        TextView tipTotalView = findViewById(R.id.tip_total_amount);
        TextView tipPayAmtView = findViewById(R.id.tipPayAmt);
        TextView tipTotalInput = findViewById(R.id.tip_total_input);

        if (tipTotalInput != null) {
            tipTotalInput.setText(MessageFormat.format("{0} + {1}", payStr, tipZeroVal));
            tipTotalInput.setTextColor(themeColor);
        }
        if (tipTotalView != null) {
            tipTotalView.setText(totalStr);
        }
        if (tipPayAmtView != null) {
            tipPayAmtView.setText(checkTotalLabel + ": " + totalStr);
        }
    }

    /**
     * Adds one key to customTipDigits and shows the result as an amount. The digits are read as
     * cents: "1234" becomes 1234.00, divided by 100 with the scale of 2 kept, giving 12.34; "5"
     * gives 0.05. The display changes only when the payload has both separators.
     */
    public void updateCustomTip(String digit, JSONObject payload) {
        customTipDigits = TextHelpers.appendBoth(new StringBuilder(), customTipDigits, digit);
        TextView customTipTotal = findViewById(R.id.custom_tip_total_input);

        if (customTipDigits.isEmpty()) return;

        // $, comma and period are stripped, so an already formatted string still parses as a whole
        // number of cents.
        String rawAmount = customTipDigits.replaceAll("[$,.]", "");
        BigDecimal tipAmount = new BigDecimal(rawAmount)
                .setScale(2, BigDecimal.ROUND_FLOOR)
                .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);

        try {

            String thousandSeparator = null, decimalSeparator = null;

            if (payload.has("thousandSeparator")) {
                thousandSeparator = payload.getString("thousandSeparator");
            }

            if (payload.has("decimalSeparator")) {
                decimalSeparator = payload.getString("decimalSeparator");
            }

            // Only the first character of each separator is used. The currency pattern, including
            // where the symbol goes, comes from the default locale; e.g. separators "." and ","
            // turn 1234.56 into "$1.234,56" on an en-US device.
            if (thousandSeparator != null && decimalSeparator != null) {
                // Set separators in DecimalFormatSymbols
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                // Create custom DecimalFormatSymbols for thousand and decimal separators
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setCurrencySymbol(currencySymbol);
                symbols.setGroupingSeparator(thousandSeparator.charAt(0)); // Set thousand separator
                symbols.setDecimalSeparator(decimalSeparator.charAt(0));
                symbols.setMonetaryDecimalSeparator(decimalSeparator.charAt(0));
                ((DecimalFormat) numberFormat).setDecimalFormatSymbols(symbols);
                formattedTipDisplay = numberFormat.format(tipAmount);

                customTipTotal.setText(formattedTipDisplay);
                System.out.println(formattedTipDisplay);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same digit handling as updateCustomTip, but the display is always updated, falling back to
     * symbol plus plain digits ("$" when no symbol is set); e.g. "250" shows "$2.50". Every key
     * also stores the value and syncs it to the POS as a "custom" donation.
     */
    public void updateCustomDonation(String digit, JSONObject payload) {
        customDonationDigits = TextHelpers.appendBoth(new StringBuilder(), customDonationDigits, digit);
        // The donation pad reuses the custom tip pad's total view id.
        TextView customDonationTotal = findViewById(R.id.custom_tip_total_input);

        if (customDonationDigits.isEmpty()) return;

        String rawAmount = customDonationDigits.replaceAll("[$,.]", "");
        BigDecimal amount = new BigDecimal(rawAmount)
                .setScale(2, BigDecimal.ROUND_FLOOR)
                .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);

        try {
            String thousandSeparator = null, decimalSeparator = null;

            if (payload != null) {
                if (payload.has("thousandSeparator")) {
                    thousandSeparator = payload.getString("thousandSeparator");
                }

                if (payload.has("decimalSeparator")) {
                    decimalSeparator = payload.getString("decimalSeparator");
                }
            }

            if (thousandSeparator != null && decimalSeparator != null) {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setCurrencySymbol(currencySymbol);
                symbols.setGroupingSeparator(thousandSeparator.charAt(0));
                symbols.setDecimalSeparator(decimalSeparator.charAt(0));
                symbols.setMonetaryDecimalSeparator(decimalSeparator.charAt(0));
                ((DecimalFormat) numberFormat).setDecimalFormatSymbols(symbols);
                formattedDonationDisplay = numberFormat.format(amount);
            } else {
                formattedDonationDisplay = (currencySymbol.isEmpty() ? "$" : currencySymbol)
                        + amount.toPlainString();
            }

            customDonationValue = amount.doubleValue();
            customDonationTotal.setText(formattedDonationDisplay);
            sendDonationSync(customDonationValue, "custom");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both lookups are null-checked, so this can run on any layout.
     */
    public void hideBanners() {
        LinearLayout cloudBanner = findViewById(R.id.cloudBanner);
        if (cloudBanner != null) cloudBanner.setVisibility(View.GONE);
        LinearLayout lingaBanner = findViewById(R.id.lingaBanner);
        if (lingaBanner != null) lingaBanner.setVisibility(View.GONE);
    }

    /**
     * Credentials for image requests, taken from the AdLoadTask result; absent values become empty
     * strings.
     */
    public Map<String, String> buildAdParams(JSONObject response) {
        String token = response.optString("token", "");
        String deviceId = response.optString("deviceId", "");
        String licenseKey = response.optString("licenseKey", "");

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("licenseKey", licenseKey);
        params.put("deviceId", deviceId);
        return params;
    }

    /**
     * Writes two lines. The first is initialTotal, " + ", the formatted donation and the donation
     * label. The second is donationTotalLabel with totalPayAmount plus the donation; e.g. 20.0 +
     * 2.5 with "$" and no separators gives "Total: $22.50".
     */
    public final void updateDonationTotal(TextView donationTotalView, String initialTotal, double donationAmount) {
        if (donationTotalView != null) {
            StringBuilder donationText = TextHelpers.concatBuilder(initialTotal, " + ");
            donationText.append(formatCurrency(donationAmount));
            donationText.append(" ");
            donationText
                    .append(context.getString(R.string.donation_label));
            donationTotalView.setText(donationText.toString());
        }

        TextView donationTotalAmountView = findViewById(R.id.donation_total_amt);
        if (donationTotalAmountView != null) {
            double newTotal = totalPayAmount + donationAmount;
            donationTotalAmountView.setText(donationTotalLabel + ": " + formatCurrency(newTotal));
        }
    }

    /**
     * Tints the signature hint label and wires the clear button when one exists; the label must
     * exist in the current layout.
     */
    public void setupSignatureClear() {
        Button clearButton = findViewById(R.id.button_sign_clear);
        TextView signLabel = findViewById(R.id.txt_Sign);
        signLabel.setTextColor(themeColor);
        if (clearButton != null) {
            clearButton.setOnClickListener(new SignaturePadResetClickListener(this, signLabel));
        }
    }

    /**
     * Appends one digit to either mobileNumberInput or customerNumber. Both accept a digit only
     * while the current length is at most 16, so a 16-character number can still grow once more.
     * On the mobile path focus is first cleared from the country-code field.
     */
    public void appendPhoneDigit(String digit, Boolean isMobile, EditText countrycode) {
        if (isMobile) {
            if (countrycode != null) countrycode.clearFocus();
            if (mobileNumberInput.length() > 16) return;
            mobileNumberInput = TextHelpers.appendBoth(new StringBuilder(), mobileNumberInput, digit);
            TextView mobileNumberText = findViewById(R.id.phone_no_val);
            mobileNumberText.setText(mobileNumberInput);
            return;
        }
        if (customerNumber.length() > 16) return;
        customerNumber = TextHelpers.appendBoth(new StringBuilder(), customerNumber, digit);
        TextView customerNumberText = findViewById(R.id.cus_phn_no);
        // The customer view may be missing when the number screen is not the current layout; the
        // stored number still changes.
        if (customerNumberText == null) return;
        customerNumberText.setText(customerNumber);
    }


    /**
     * Hides cloudBanner, shows the other banner and hides the order slide, which also stops the
     * slider's cycling. Both banner views must exist here.
     */
    public void showLingaBanner() {
        LinearLayout cloudBanner = findViewById(R.id.cloudBanner);
        cloudBanner.setVisibility(View.GONE);
        LinearLayout banner = findViewById(R.id.lingaBanner);
        banner.setVisibility(View.VISIBLE);
        hideOrderSlide();
    }

    /**
     * Hides the slide container and stops cycling. The adapters and sliderReady stay, so
     * startAdSlider can resume later.
     */
    public void hideOrderSlide() {
        LinearLayout orderSlideBg = findViewById(R.id.orderSlideBg);
        orderSlideBg.setVisibility(View.GONE);
        if (sliderView != null) sliderView.stopAutoCycle();
    }

    /**
     * Removes the spinner overlay added by showProgressLoader, makes the window touchable again,
     * and drops the tip and signature state.
     */
    public void hideProgressLoader() {
        // The overlay root is the circle's parent and is removed whole. When no overlay is
        // present, only the flag and state are reset, so extra calls do no harm.
        ViewGroup rootLayout = findViewById(android.R.id.content);
        ProgressBarView progressCircle = rootLayout.findViewById(R.id.progress_circle);
        if (progressCircle != null) {
            View parent = (View) progressCircle.getParent();
            if (parent != null) {
                rootLayout.removeView(parent);
            }
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        selectedTip = "";
        selectedTipIndex = -1;
        selectedTipButton = null;
        signatureBitmap = null;
    }

    /**
     * Paints the totals table of the order screen from payload strings, choosing cash, card or
     * combined columns by showCashAndCardPrice and showCardPriceOnly, and keeps the payload for
     * replay. Amount fields are read with optInt and only tested for being above zero; the shown
     * text comes from the matching "...Str" field. Missing required strings such as ticketNo throw
     * JSONException to the caller.
     */
    public void updateOrderTotals(JSONObject payload, boolean updateColors) throws JSONException {
        Log.i("RemoteService", String.valueOf(backgroundColor));
        remoteOrderData = payload;
        // initOrderScreen reveals the order layout and, unless updateColors is true, applies the
        // payload's scheme before anything is painted.
        if (payload.optBoolean("initOrderScreen", false)) {
            LinearLayout orderLayout = findViewById(R.id.orders);
            orderLayout.setVisibility(View.VISIBLE);
            orderScreenShown = true;
            String cdsTheme = null;
            if (payload.has("cdsTheme")) {
                cdsTheme = payload.getString("cdsTheme");
            }
            if (!updateColors && cdsTheme != null) {
                applyColorScheme(cdsTheme);
            }
        }

        boolean cashAndCardPrice = payload.optBoolean("showCashAndCardPrice", false);
        boolean cardPriceOnly = payload.optBoolean("showCardPriceOnly", false);

        // Nothing below runs unless the order screen is visible; the payload is still stored for
        // showMainScreen.
        if (orderScreenShown) {
            RelativeLayout headerLayout = findViewById(R.id.header);
            headerLayout.setBackgroundColor(backgroundColor);

            TextView ticketNo = findViewById(R.id.checkno);
            ticketNo.setText(payload.getString("ticketNo"));
            ticketNo.setTextColor(textColor);

            TextView customerName = findViewById(R.id.customerName);

            customerName.setText(payload.getString("customerName"));
            customerName.setTextColor(textColor);

            boolean showLoyalty = this.loyaltyData != null && this.loyaltyData.optBoolean("showLoyalty", false);
            String redemptionType = "";
            JSONObject loyaltyRedemption = this.loyaltyData != null ? this.loyaltyData.optJSONObject("loyaltyRedemption") : null;
            if (loyaltyRedemption != null) {
                redemptionType = loyaltyRedemption.optString("redemptionType", "");
            }
            boolean isItemRedemption = "item".equals(redemptionType);

            // With item-based loyalty shown, the name appears on the welcome card that
            // updateOrderScreen fills, so it is hidden here.
            customerName.setVisibility((isItemRedemption && showLoyalty) ? View.GONE : View.VISIBLE);

            TextView businessDate = findViewById(R.id.date);
            businessDate.setText(payload.getString("businessDate"));
            businessDate.setTextColor(textColor);

            TextView orderTotal = findViewById(R.id.total);
            // In either dual-price mode the single header total is hidden; the column totals below
            // take its place.
            if (cashAndCardPrice || cardPriceOnly) {
                orderTotal.setVisibility(View.GONE);
            } else {
                orderTotal.setText(payload.getString("totalCheckAmountStr"));
                orderTotal.setTextColor(textColor);
                orderTotal.setBackgroundColor(backgroundColor);
                orderTotal.setVisibility(View.VISIBLE);
            }

            TableRow subtotalRow = findViewById(R.id.subtotalRow);

            subtotalRow.setBackgroundColor(backgroundColor);

            TableRow discountRow = findViewById(R.id.discountRow);
            discountRow.setBackgroundColor(backgroundColor);

            TableRow paidRow = findViewById(R.id.paidamountRow);
            paidRow.setBackgroundColor(backgroundColor);

            TableRow totalRow = findViewById(R.id.totalRow);
            totalRow.setBackgroundColor(backgroundColor);

            TextView subtotalLabel = findViewById(R.id.subtotalText);
            subtotalLabel.setTextColor(textColor);

            TextView taxLabel = findViewById(R.id.taxText);
            taxLabel.setTextColor(textColor);

            TextView discountLabel = findViewById(R.id.discountText);
            discountLabel.setTextColor(textColor);

            TextView paidLabel = findViewById(R.id.paidamountText);
            paidLabel.setTextColor(textColor);

            TextView totalLabel = findViewById(R.id.totalText);
            totalLabel.setTextColor(textColor);

            TextView subtotal = findViewById(R.id.subtotal);
            // Card-only pricing shows the card subtotal in the main column; otherwise the cash
            // subtotal is shown.
            String subtotalKey = cardPriceOnly ? "cardSubTotalStr" : "subTotalStr";
            subtotal.setText(payload.optString(subtotalKey, ""));
            subtotal.setTextColor(textColor);

            TableRow cashCardTotalRow = findViewById(R.id.cashCardTotalHeaderRow);
            TableRow footerCashCardLabelRow2 = findViewById(R.id.footerCashCardLabelRow);
            // The footer label row is hidden whenever this runs, whatever the pricing mode.
            if (footerCashCardLabelRow2 != null) {
                footerCashCardLabelRow2.setVisibility(View.GONE);
            }

            if (cashAndCardPrice || cardPriceOnly) {
                String cashTotalVal = payload.has("cashTotalStr") ? payload.getString("cashTotalStr") : "0.00";
                String cardTotalVal = payload.has("cardTotalStr") ? payload.getString("cardTotalStr") : "0.00";
                String cashLabelStr = TextHelpers.concatStrings("Cash: ", cashTotalVal);
                String cardLabelStr = TextHelpers.concatStrings("Card: ", cardTotalVal);

                TextView cashTotalText = findViewById(R.id.cash_column_total);
                TextView cardTotalText = findViewById(R.id.card_column_total);

                cashTotalText.setText(cashLabelStr);
                cashTotalText.setTextColor(textColor);
                cardTotalText.setText(cardLabelStr);
                cardTotalText.setTextColor(textColor);

                GradientDrawable cashBorder = new GradientDrawable();
                cashBorder.setShape(GradientDrawable.RECTANGLE);
                // The stroke width is 1.5 dp in pixels, truncated: density 2.0 gives 3 px and
                // density 1.5 gives 2 px.
                cashBorder.setStroke((int) (1.5f * getResources().getDisplayMetrics().density), textColor);
                cashBorder.setColor(android.graphics.Color.TRANSPARENT);
                cashTotalText.setBackground(cashBorder);

                GradientDrawable cardBorder = new GradientDrawable();
                cardBorder.setShape(GradientDrawable.RECTANGLE);
                cardBorder.setStroke((int) (1.5f * getResources().getDisplayMetrics().density), textColor);
                cardBorder.setColor(android.graphics.Color.TRANSPARENT);
                cardTotalText.setBackground(cardBorder);

                cashCardTotalRow.setVisibility(View.VISIBLE);
                cashCardTotalRow.setBackgroundColor(backgroundColor);
            } else {
                if (cashCardTotalRow != null) {
                    cashCardTotalRow.setVisibility(View.GONE);
                }
            }

            TextView cardSubtotal = findViewById(R.id.card_subtotal);
            if (cashAndCardPrice) {
                cardSubtotal.setText(payload.has("cardSubTotalStr") ? payload.getString("cardSubTotalStr") : "0.00");
                cardSubtotal.setTextColor(textColor);
                cardSubtotal.setVisibility(View.VISIBLE);
            } else {
                if (cardSubtotal != null) cardSubtotal.setVisibility(View.GONE);
            }

            // Example: a cashSubtotal of 0, or none at all, hides the row even if cashSubtotalStr
            // is present.
            int cashSubtotal = payload.optInt("cashSubtotal", 0);
            TableRow cashSubtotalRow = findViewById(R.id.cash_Subtotal_row);

            if (cashSubtotal > 0) {
                String cashSubtotalStr = payload.has("cashSubtotalStr") ? payload.getString("cashSubtotalStr") : "0.00";

                TextView cashSubtotalLabel = findViewById(R.id.cash_subtotal_text);
                TextView cashSubtotalVal = findViewById(R.id.cash_subtotal_amount);

                cashSubtotalLabel.setTextColor(textColor);
                cashSubtotalVal.setTextColor(textColor);
                cashSubtotalVal.setText(cashSubtotalStr);

                cashSubtotalRow.setVisibility(View.VISIBLE);
                cashSubtotalRow.setBackgroundColor(backgroundColor);
            } else {
                if (cashSubtotalRow != null) cashSubtotalRow.setVisibility(View.GONE);
            }

            int totalDiscountAmount = payload.optInt("totalDiscountAmount", 0);
            if (totalDiscountAmount > 0) {
                TextView discount = findViewById(R.id.discount);
                // When a discount exists, totalDiscountAmountStr is required, and its absence
                // throws.
                discount.setText(payload.getString("totalDiscountAmountStr"));
                discount.setTextColor(textColor);
                discountRow.setVisibility(View.VISIBLE);

                TextView cardDiscount = findViewById(R.id.card_discount);
                if (cashAndCardPrice) {
                    cardDiscount.setText(payload.has("cardDiscountAmountStr") ? payload.getString("cardDiscountAmountStr") : payload.getString("totalDiscountAmountStr"));
                    cardDiscount.setTextColor(textColor);
                    cardDiscount.setVisibility(View.VISIBLE);
                } else {
                    if (cardDiscount != null) cardDiscount.setVisibility(View.GONE);
                }
            } else {
                discountRow.setVisibility(View.GONE);
            }

            int gratuityTotal = payload.optInt("gratuityTotalAmount", 0);
            TableRow gratuityRow = findViewById(R.id.gratuityRow);

            if (gratuityTotal > 0) {
                String gratuityStr = payload.has("gratuityTotalAmountStr") ? payload.getString("gratuityTotalAmountStr") : "0.00";

                TextView gratuityLabel = findViewById(R.id.gratuity);
                TextView gratuityText = findViewById(R.id.gratuityText);
                String gratuityTextStr = payload.optString("gratuityLabel", "");
                // An empty or absent gratuityLabel falls back to the string resource.
                if (TextUtils.isEmpty(gratuityTextStr)) {
                    gratuityText.setText(R.string.gratuity);
                } else {
                    gratuityText.setText(gratuityTextStr);
                }

                gratuityText.setTextColor(textColor);
                gratuityLabel.setTextColor(textColor);
                gratuityLabel.setText(gratuityStr);
                gratuityRow.setVisibility(View.VISIBLE);
                gratuityRow.setBackgroundColor(backgroundColor);

                TextView cardGratuity = findViewById(R.id.card_gratuity);
                if (cashAndCardPrice) {
                    cardGratuity.setText(payload.has("cardGratuityAmountStr") ? payload.getString("cardGratuityAmountStr") : gratuityStr);
                    cardGratuity.setTextColor(textColor);
                    cardGratuity.setVisibility(View.VISIBLE);
                } else {
                    if (cardGratuity != null) cardGratuity.setVisibility(View.GONE);
                }
            } else {
                if (gratuityRow != null) gratuityRow.setVisibility(View.GONE);
            }

            int surchargeAmount = payload.optInt("surchargeAmount", 0);
            TableRow surchargeRow = findViewById(R.id.surchargeRow);

            if (surchargeAmount > 0) {
                String surchargeTitle = payload.has("surchargeName") ? payload.getString("surchargeName") : "Surcharge";
                String surchargeStr = payload.has("surchargeAmountStr") ? payload.getString("surchargeAmountStr") : "0.00";

                TextView surchargeText = findViewById(R.id.surchargeText);
                TextView surchargeAmt = findViewById(R.id.surcharge);

                surchargeText.setTextColor(textColor);
                surchargeText.setText(surchargeTitle);
                surchargeAmt.setTextColor(textColor);
                surchargeAmt.setText(surchargeStr);

                surchargeRow.setVisibility(View.VISIBLE);
                surchargeRow.setBackgroundColor(backgroundColor);

                TextView cardSurchargeView = findViewById(R.id.card_surcharge);
                if (cashAndCardPrice) {
                    cardSurchargeView.setText(surchargeStr);
                    cardSurchargeView.setTextColor(textColor);
                    cardSurchargeView.setVisibility(View.VISIBLE);
                } else {
                    if (cardSurchargeView != null) cardSurchargeView.setVisibility(View.GONE);
                }
            } else {
                if (surchargeRow != null) surchargeRow.setVisibility(View.GONE);
            }

            boolean isTaxExempt = payload.optBoolean("taxExempt", false);
            if (isTaxExempt) {
                TableRow taxRow = findViewById(R.id.taxRow);
                taxRow.setVisibility(View.GONE);
            } else {

                TextView orderTax = findViewById(R.id.tax);
                String taxKey = cardPriceOnly ? "cardTaxAmountStr" : "totalTaxAmountStr";
                orderTax.setText(payload.optString(taxKey, ""));
                orderTax.setTextColor(textColor);
                TableRow taxRow = findViewById(R.id.taxRow);
                taxRow.setVisibility(View.VISIBLE);
                taxRow.setBackgroundColor(backgroundColor);

                TextView cardTax = findViewById(R.id.card_tax);
                if (cashAndCardPrice) {
                    cardTax.setText(payload.has("cardTaxAmountStr") ? payload.getString("cardTaxAmountStr") : payload.getString("totalTaxAmountStr"));
                    cardTax.setTextColor(textColor);
                    cardTax.setVisibility(View.VISIBLE);
                } else {
                    if (cardTax != null) cardTax.setVisibility(View.GONE);
                }
            }

            boolean cashOptionEnabled = payload.optBoolean("cashOptionEnabled", false);
            TableRow cashOptionRow = findViewById(R.id.cash_option_row);

            // The cash option row is hidden in both dual-price modes, whatever cashOptionEnabled
            // says.
            if (cashAndCardPrice || cardPriceOnly) {
                if (cashOptionRow != null) cashOptionRow.setVisibility(View.GONE);
            } else {
                if (cashOptionEnabled) {
                    String cashOption = payload.has("cashOption") ? payload.getString("cashOption") : "0.00";
                    TextView cashOptionText = findViewById(R.id.cash_option_amount);
                    TextView cashOptionLabel = findViewById(R.id.cash_option_text);
                    cashOptionLabel.setTextColor(textColor);
                    cashOptionText.setTextColor(textColor);
                    cashOptionText.setText(cashOption);

                    cashOptionRow.setVisibility(View.VISIBLE);
                    cashOptionRow.setBackgroundColor(backgroundColor);
                } else {
                    if (cashOptionRow != null) cashOptionRow.setVisibility(View.GONE);
                }
            }

            // The overall-total row is hidden whenever this runs; the flag only changes which
            // string fills the total line below.
            boolean overAllTotal = payload.optBoolean("overAllTotal", false);
            TableRow overAllTotalRow = findViewById(R.id.over_all_total_row);
            if (overAllTotalRow != null) overAllTotalRow.setVisibility(View.GONE);

            int dualPriceAmount = payload.optInt("dualPriceAmount", 0);
            TableRow dualPriceRow = findViewById(R.id.dualPriceAmountRow);

            if (dualPriceAmount > 0) {
                String dualPriceTitle = payload.has("dualPriceName") ? payload.getString("dualPriceName") : "Dual Price";
                String dualPriceStr = payload.has("dualPriceAmountStr") ? payload.getString("dualPriceAmountStr") : "0.00";

                TextView dualPriceText = findViewById(R.id.dualPriceAmountText);
                TextView dualPriceAmt = findViewById(R.id.dual_Price_Amount);

                dualPriceText.setTextColor(textColor);
                dualPriceText.setText(dualPriceTitle);

                dualPriceAmt.setTextColor(textColor);
                dualPriceAmt.setText(dualPriceStr);

                dualPriceRow.setVisibility(View.VISIBLE);
                dualPriceRow.setBackgroundColor(backgroundColor);
            } else {
                if (dualPriceRow != null) dualPriceRow.setVisibility(View.GONE);
            }

            int tipAmount = payload.optInt("totalPaymentTip", 0);
            if (tipAmount > 0) {
                String tipAmountStr = payload.getString("totalPaymentTipStr");
                showTipRow(true, tipAmountStr);
            } else showTipRow(false, "0");


            int donationAmount = payload.optInt("totalPaymentDonation", 0);
            if (donationAmount > 0) {
                String donationAmountStr = payload.getString("totalPaymentDonationStr");
                showDonationRow(true, donationAmountStr);
            } else showDonationRow(false, "0");

            TextView orderTotal1 = findViewById(R.id.total1);
            String totalValToDisplay = "";
            // Non-retail totals, in order: overAllTotalStr when present and either overAllTotal is
            // set or a donation exists, then cashTotalStr in combined mode, cardTotalStr in
            // card-only mode, else totalCheckAmountStr. Example: a 200-cent donation with
            // overAllTotalStr present shows that string even when overAllTotal is false. Retail
            // checks always show totalCheckAmountStr.
            if (!payload.optBoolean("isRetail", false)) {
                if ((overAllTotal || donationAmount > 0) && payload.has("overAllTotalStr")) {
                    totalValToDisplay = payload.optString("overAllTotalStr", "");
                } else if (cashAndCardPrice) {
                    totalValToDisplay = payload.optString("cashTotalStr", "");
                } else if (cardPriceOnly) {
                    totalValToDisplay = payload.optString("cardTotalStr", "");
                } else {
                    totalValToDisplay = payload.optString("totalCheckAmountStr", "");
                }
            } else {
                totalValToDisplay = payload.optString("totalCheckAmountStr", "");
            }
            orderTotal1.setText(totalValToDisplay);
            orderTotal1.setTextColor(textColor);

            TextView cardTotal = findViewById(R.id.card_total);
            if (cashAndCardPrice) {
                String cardTotalStr = "0.00";
                if ((overAllTotal || donationAmount > 0) && payload.has("overAllTotalStr")) {
                    cardTotalStr = payload.optString("overAllTotalStr", "0.00");
                } else if (payload.has("cardTotalStr")) {
                    cardTotalStr = payload.getString("cardTotalStr");
                }
                cardTotal.setText(cardTotalStr);
                cardTotal.setTextColor(textColor);
                cardTotal.setVisibility(View.VISIBLE);
            } else {
                if (cardTotal != null) cardTotal.setVisibility(View.GONE);
            }

            TextView paidAmount = findViewById(R.id.paidamount);
            String paidValToDisplay = payload.getString("paidAmountStr");

            boolean isDonationEnabled = payload.optBoolean("isDonationEnabled", false);
            boolean isDonationAmountAvailable = payload.optInt("donationAmount", 0) > 0;

            // The donation is appended to the paid text only with donations on, a donation amount
            // above zero, overAllTotal set and single-column pricing. donationAmountStr is tried
            // first, then totalPaymentDonationStr; an empty result leaves the paid text alone.
            if (isDonationEnabled && isDonationAmountAvailable && overAllTotal && !cashAndCardPrice && !cardPriceOnly) {
                String donAmtStr = payload.optString("donationAmountStr", "");
                if (donAmtStr.isEmpty()) {
                    donAmtStr = payload.optString("totalPaymentDonationStr", "");
                }
                if (!donAmtStr.isEmpty()) {
                    paidValToDisplay = TextHelpers.concatThree(paidValToDisplay, " + ", donAmtStr);
                }
            }
            paidAmount.setText(paidValToDisplay);
            paidAmount.setTextColor(textColor);

            TextView cardPaidAmount = findViewById(R.id.card_paid_amount);
            if (cashAndCardPrice) {
                cardPaidAmount.setText(payload.getString("paidAmountStr"));
                cardPaidAmount.setTextColor(textColor);
                cardPaidAmount.setVisibility(View.VISIBLE);
            } else {
                if (cardPaidAmount != null) cardPaidAmount.setVisibility(View.GONE);
            }

            TableRow loyaltyBalanceRow = findViewById(R.id.loyaltyBalanceRow);
            TableRow totalPointsRow = findViewById(R.id.totalPointsRow);
            TableRow loyaltyRow = findViewById(R.id.redeemedLoyaltyRow);
            TableRow pointsBalanceRow = findViewById(R.id.pointsBalanceRow);

            // The loyalty rows are handled only when the balance row exists. Point-based loyalty
            // shows balance and total points, item-based loyalty shows the redeemed count and
            // points balance, and anything else hides all four rows.
            if (loyaltyBalanceRow != null) {
                showLoyalty = this.loyaltyData != null && this.loyaltyData.optBoolean("showLoyalty", false);
                redemptionType = "";
                loyaltyRedemption = this.loyaltyData != null ? this.loyaltyData.optJSONObject("loyaltyRedemption") : null;
                if (loyaltyRedemption != null) {
                    redemptionType = loyaltyRedemption.optString("redemptionType", "");
                }
                boolean isPointBased = "point".equals(redemptionType);
                boolean isItemBased = "item".equals(redemptionType);

                if (showLoyalty && isPointBased) {
                    String loyaltyBalance = this.loyaltyData.optString("loyaltyBalance", "0.00");
                    int totalPoints = this.loyaltyData.optInt("totalPoints", 0);

                    TextView balanceLabel = findViewById(R.id.loyaltyBalanceText);
                    TextView balanceValue = findViewById(R.id.loyaltyBalanceAmount);
                    TextView pointsLabel = findViewById(R.id.totalPointsText);
                    TextView pointsValue = findViewById(R.id.totalPointsAmount);

                    if (balanceLabel != null) balanceLabel.setTextColor(textColor);
                    if (balanceValue != null) {
                        balanceValue.setText(loyaltyBalance);
                        balanceValue.setTextColor(textColor);
                    }
                    if (pointsLabel != null) pointsLabel.setTextColor(textColor);
                    if (pointsValue != null) {
                        pointsValue.setText(String.valueOf(totalPoints));
                        pointsValue.setTextColor(textColor);
                    }

                    loyaltyBalanceRow.setVisibility(View.VISIBLE);
                    loyaltyBalanceRow.setBackgroundColor(backgroundColor);

                    totalPointsRow.setVisibility(View.VISIBLE);
                    totalPointsRow.setBackgroundColor(backgroundColor);

                    if (loyaltyRow != null) loyaltyRow.setVisibility(View.GONE);
                    if (pointsBalanceRow != null) pointsBalanceRow.setVisibility(View.GONE);
                } else if (showLoyalty && isItemBased) {
                    int redeemedLoyalty = this.loyaltyData.optInt("redeemedLoyalty", 0);
                    int pointsBalance = this.loyaltyData.optInt("pointsBalance", 0);

                    TextView redeemedLabel = findViewById(R.id.redeemedLoyaltyText);
                    TextView redeemedValue = findViewById(R.id.redeemedLoyaltyAmount);
                    TextView pointsLabel = findViewById(R.id.pointsBalanceText);
                    TextView pointsValue = findViewById(R.id.pointsBalanceAmount);

                    if (redeemedLabel != null) redeemedLabel.setTextColor(textColor);
                    if (redeemedValue != null) {
                        redeemedValue.setText(String.valueOf(redeemedLoyalty));
                        redeemedValue.setTextColor(textColor);
                    }
                    if (pointsLabel != null) pointsLabel.setTextColor(textColor);
                    if (pointsValue != null) {
                        pointsValue.setText(String.valueOf(pointsBalance));
                        pointsValue.setTextColor(textColor);
                    }

                    loyaltyBalanceRow.setVisibility(View.GONE);
                    if (totalPointsRow != null) totalPointsRow.setVisibility(View.GONE);

                    loyaltyRow.setVisibility(View.VISIBLE);
                    loyaltyRow.setBackgroundColor(backgroundColor);

                    pointsBalanceRow.setVisibility(View.VISIBLE);
                    pointsBalanceRow.setBackgroundColor(backgroundColor);
                } else {
                    loyaltyBalanceRow.setVisibility(View.GONE);
                    if (totalPointsRow != null) totalPointsRow.setVisibility(View.GONE);
                    if (loyaltyRow != null) loyaltyRow.setVisibility(View.GONE);
                    if (pointsBalanceRow != null) pointsBalanceRow.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Redraws the tip totals and highlight from a returned selection. An empty displayTip means no
     * tip: both totals become payAmount, the tip part is currencySymbol with "0.00", and the
     * no-tip button is filled. Otherwise the first of the first four tips whose displayTip equals
     * the title exactly is filled; e.g. titles "$2", "$3", "$3" with "$3" fill only the second
     * button.
     */
    public void updateTipButtons(JSONObject response) {
        String buttonTitle = response.optString("displayTip", "");
        String totalWithTipStr = response.optString("totalWithTip", "");
        String payAmtStr = response.optString("payAmount", "");
        if (buttonTitle.isEmpty()) {
            updateTipAmounts(payAmtStr, payAmtStr, TextHelpers.appendBoth(new StringBuilder(), currencySymbol, "0.00"));
        } else {
            updateTipAmounts(totalWithTipStr, payAmtStr, buttonTitle);
        }
        Button tipButton1 = findViewById(R.id.new_card_view_1);
        Button tipButton2 = findViewById(R.id.new_card_view_2);
        Button tipButton3 = findViewById(R.id.new_card_view_3);
        Button tipButton4 = findViewById(R.id.new_card_view_4);
        Button noTipButton = findViewById(R.id.no_tip);

        // All four presets and the no-tip button are reset first, so at most one button ends up
        // filled; the tc color list is shared by all of them.
        if (tipButton1 != null) {
            RectButtonBackground bg1 = new RectButtonBackground(themeColor);
            RectButtonBackground bg2 = new RectButtonBackground(themeColor);
            RectButtonBackground bg3 = new RectButtonBackground(themeColor);
            RectButtonBackground bg4 = new RectButtonBackground(themeColor);
            RectButtonBackground bgNo = new RectButtonBackground(themeColor);

            ColorStateList tc = ColorSelector.createColorStateList(themeColor);
            tipButton1.setBackground(bg1);
            tipButton1.setTextColor(tc);
            tipButton2.setBackground(bg2);
            tipButton2.setTextColor(tc);
            tipButton3.setBackground(bg3);
            tipButton3.setTextColor(tc);
            tipButton4.setBackground(bg4);
            tipButton4.setTextColor(tc);
            if (noTipButton != null) {
                noTipButton.setBackground(bgNo);
                noTipButton.setTextColor(tc);
            }

            if (buttonTitle.isEmpty()) {
                if (noTipButton != null) {
                    noTipButton.setBackground(bgNo.buildColoredRect(themeColor));
                    noTipButton.setTextColor(Color.WHITE);
                }
            } else if (tipsArray != null) {
                for (int i = 0; i < tipsArray.length() && i < 4; i++) {
                    try {
                        JSONObject item = tipsArray.getJSONObject(i);
                        String title = item.optString("displayTip", "");
                        if (buttonTitle.equals(title)) {
                            Button btn = (i == 0) ? tipButton1 : (i == 1) ? tipButton2 : (i == 2) ? tipButton3 : tipButton4;
                            RectButtonBackground coloredBg = (i == 0) ? bg1 : (i == 1) ? bg2 : (i == 2) ? bg3 : bg4;
                            btn.setBackground(coloredBg.buildColoredRect(themeColor));
                            btn.setTextColor(Color.WHITE);
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Tells the POS the ad set has been applied; nothing is sent when context is null.
     */
    public void sendAdsUpdate() {
        Intent adUpdateIntent = new Intent();
        adUpdateIntent.setAction("SEND_DATA_TO_POS");
        adUpdateIntent.putExtra("data", "synced");
        adUpdateIntent.putExtra("action", "UPDATE_CDS_ADS");
        if (context != null) context.sendBroadcast(adUpdateIntent);
    }

    /**
     * Clears loadingAds, then replays the queued config once. The flag is cleared before the
     * replay so that handleAdConfig starts the config instead of queuing it again; pendingPayload
     * is nulled after the call returns.
     */
    public void processPendingPayload() {
        loadingAds = false;
        if (hasPendingPayload && pendingPayload != null) {
            hasPendingPayload = false;
            handleAdConfig(pendingPayload);
            pendingPayload = null;
        }
    }


    // Adds the new ad URLs to the main adapter and restarts the slider
    public void setAdUrls(List<String> urls, Map<String, String> customHeaders, Map<String, String> customParams) {
        newAdUrls = urls;
        // sliderReady is set before startAdSlider, so the idle or order adapter gets bound now;
        // startAdSlider never binds mainAdapter itself.
        sliderReady = true;
        // The first batch fixes mainAdapter's headers and params; later batches pass only the
        // URLs.
        if (mainAdapter == null) {
            mainAdapter = new SliderAdapter(urls, customHeaders, customParams, context);
        } else {
            mainAdapter.loadImages(urls);
        }
        startAdSlider();
        sendAdsUpdate();
        processPendingPayload();
    }




    /**
     * Brings back the idle view. While the slider is not ready, it either replays the last ad
     * config (when ads were counted) or hides the slide and sets the banners by hasOrderScreen.
     * When ready, it shows the slide container if the slider is off screen and restarts the
     * slider. Exceptions are printed and swallowed.
     */
    public void showIdleScreen(boolean hasOrderScreen) {
        try {
            if (!sliderReady) {
                // The replay goes through handleAdConfig, so during a running load the config only
                // takes the pending slot.
                if (adCount > 0 && lastAdPayload != null) {
                    handleAdConfig(lastAdPayload);
                } else {
                    hideOrderSlide();
                    if (hasOrderScreen) hideBanners();
                    else showLingaBanner();
                }
            } else {
                if (sliderView == null || !sliderView.isShown()) {
                    LinearLayout orderSlideBg = findViewById(R.id.orderSlideBg);
                    if (orderSlideBg != null && !orderSlideBg.isShown())
                        orderSlideBg.setVisibility(View.VISIBLE);
                    hideBanners();
                }
                startAdSlider();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the main layout, makes it touchable, shows the default state and applies the
     * constructor's payload once; setting it to null keeps a later onCreate from replaying it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cds_main);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        showDefaultScreen();
        if (startupPayload != null) {
            handlePayload(startupPayload);
            startupPayload = null;
        }
    }

    /**
     * Default idle state: order list, slide and cloud banner hidden, the other banner shown. It
     * needs the cds_main views in place, so it must follow setContentView(R.layout.cds_main).
     */
    public void showDefaultScreen() {
        LinearLayout orderLayout = findViewById(R.id.orders);
        orderLayout.setVisibility(View.GONE);
        orderScreenShown = false;

        LinearLayout orderSlideBg = findViewById(R.id.orderSlideBg);
        orderSlideBg.setVisibility(View.GONE);

        LinearLayout cloudBanner = findViewById(R.id.cloudBanner);
        cloudBanner.setVisibility(View.GONE);

        LinearLayout banner = findViewById(R.id.lingaBanner);
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the order list and loyalty welcome card from an order payload, and stores the
     * payload with its loyalty and customer objects for later replays. The column header follows
     * the pricing mode. The list and card are built only while the order screen is shown, which
     * initOrderScreen turns on.
     */
    public void updateOrderScreen(JSONObject payload, boolean updateColors) throws JSONException {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        orderScreenData = payload;
        this.loyaltyData = payload.optJSONObject("loyalty");
        this.customerData = payload.optJSONObject("customer");
        boolean initOrderScreen = payload.optBoolean("initOrderScreen", false);
        String cdsTheme = payload.has("cdsTheme") ? payload.getString("cdsTheme") : null;

        boolean cashAndCardPrice = payload.optBoolean("showCashAndCardPrice", false);
        boolean cardPriceOnly = payload.optBoolean("showCardPriceOnly", false);

        LinearLayout headerLayout = findViewById(R.id.cashCardHeaderRow);
        TextView txtCash = findViewById(R.id.txt_Cash);
        TextView txtCard = findViewById(R.id.txt_Card);

        if (cashAndCardPrice) {
            if (headerLayout != null) headerLayout.setVisibility(View.VISIBLE);
            if (txtCash != null) {
                txtCash.setText("Cash");
                txtCash.setTextColor(this.textColor);
                txtCash.setVisibility(View.VISIBLE);
            }
            if (txtCard != null) {
                txtCard.setText("Card");
                txtCard.setTextColor(this.textColor);
                txtCard.setVisibility(View.VISIBLE);
            }
        } else if (cardPriceOnly) {
            if (headerLayout != null) headerLayout.setVisibility(View.VISIBLE);
            if (txtCash != null) txtCash.setVisibility(View.INVISIBLE);
            if (txtCard != null) {
                txtCard.setText("COST");
                txtCard.setTextColor(this.textColor);
                txtCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (headerLayout != null) headerLayout.setVisibility(View.GONE);
        }

        if (initOrderScreen) {
            LinearLayout orderLayout = findViewById(R.id.orders);
            orderLayout.setVisibility(View.VISIBLE);
            orderScreenShown = true;
            // Colors change only when the caller has not already applied them; showMainScreen
            // passes true after handleAdConfig has set the theme.
            if (!updateColors && cdsTheme != null) applyColorScheme(cdsTheme);
        }

        if (orderScreenShown) {

            LinearLayout loyaltyCard = findViewById(R.id.loyaltyWelcomeCard);

            if (loyaltyCard != null) {
                boolean showLoyalty = this.loyaltyData != null && this.loyaltyData.optBoolean("showLoyalty", false);
                String redemptionType = "";
                JSONObject loyaltyRedemption = this.loyaltyData != null ? this.loyaltyData.optJSONObject("loyaltyRedemption") : null;
                if (loyaltyRedemption != null) {
                    redemptionType = loyaltyRedemption.optString("redemptionType", "");
                }
                boolean isVirtualLoyalty = "item".equals(redemptionType);

                // The card appears only for item-based loyalty with showLoyalty set and a customer
                // object; every other case hides it.
                if (showLoyalty && isVirtualLoyalty && this.customerData != null) {
                    String customerName = this.customerData.optString("name", "");
                    int pointsBalance = this.loyaltyData.optInt("pointsBalance", 0);
                    String customLoyaltyName = "";
                    JSONObject lr = this.loyaltyData.optJSONObject("loyaltyRedemption");
                    if (lr != null) {
                        customLoyaltyName = lr.optString("customLoyaltyName", "");
                    }

                    int white = android.graphics.Color.parseColor("#FFFFFF");
                    int lightGray = android.graphics.Color.parseColor("#dcdcdc");

                    TextView titleText = findViewById(R.id.loyaltyWelcomeTitle);
                    TextView subtitleText = findViewById(R.id.loyaltyWelcomeSubtitle);
                    TextView pointsLabel = findViewById(R.id.loyaltyStarsBalanceLabel);
                    TextView pointsValue = findViewById(R.id.loyaltyPointsBalanceValue);
                    ImageView iconImage = findViewById(R.id.loyaltyIconImage);

                    String welcomeTitle = "Welcome, " + customerName;
                    if (titleText != null) {
                        titleText.setText(welcomeTitle);
                        titleText.setTextColor(white);
                    }

                    if (subtitleText != null) {
                        subtitleText.setTextColor(lightGray);
                    }

                    if (pointsValue != null) {
                        pointsValue.setText(String.valueOf(pointsBalance));
                        pointsValue.setTextColor(white);
                    }

                    String balanceLabelText = "Points Balance";
                    // Example: "coin" gives "Coins Balance" and the coin icon. "point" keeps
                    // "Points Balance" but has its own icon, and any other name keeps "Points
                    // Balance" and hides the icon.
                    switch (customLoyaltyName) {
                        case "star":
                            balanceLabelText = "Stars Balance";
                            break;
                        case "coin":
                            balanceLabelText = "Coins Balance";
                            break;
                        case "silver":
                            balanceLabelText = "Silver Balance";
                            break;
                        case "gold":
                            balanceLabelText = "Gold Balance";
                            break;
                    }
                    if (pointsLabel != null) {
                        pointsLabel.setText(balanceLabelText);
                        pointsLabel.setTextColor(lightGray);
                    }

                    if (iconImage != null) {
                        int resId = 0;
                        switch (customLoyaltyName) {
                            case "star":
                                resId = R.drawable.ic_loyalty_stars;
                                break;
                            case "coin":
                                resId = R.drawable.ic_loyalty_coins;
                                break;
                            case "silver":
                                resId = R.drawable.ic_loyalty_silver;
                                break;
                            case "gold":
                                resId = R.drawable.ic_loyalty_gold;
                                break;
                            case "point":
                                resId = R.drawable.ic_loyalty_points;
                                break;
                        }
                        if (resId != 0) {
                            iconImage.setImageResource(resId);
                            iconImage.setVisibility(View.VISIBLE);
                        } else {
                            iconImage.setVisibility(View.GONE);
                        }
                    }

                    loyaltyCard.setVisibility(View.VISIBLE);
                } else {
                    loyaltyCard.setVisibility(View.GONE);
                }
            }

            ArrayList<ItemData> items = new ArrayList<>();
            JSONArray orders = payload.has("orders") ? payload.getJSONArray("orders") : new JSONArray();
            // Each item is parsed in its own try, so an item missing name, qty, total or modifiers
            // is skipped and the rest still show.
            for (int index = 0; index < orders.length(); index++) {
                try {
                    JSONObject orderItem = orders.getJSONObject(index);
                    boolean isHalfHalf = orderItem.has("isHalfAndHalfMenuItem") && orderItem.getBoolean("isHalfAndHalfMenuItem");
                    String displayCacheMoney = orderItem.getString("total");
                    // The cash total falls back to "total", and the card total falls back to the
                    // cash total; card-only mode shows the card total. Example: an item with total
                    // "5.00", no cashTotalStr and cardTotal "5.20" shows "5.00", or "5.20" in
                    // card-only mode.
                    String cashTotal = orderItem.optString("cashTotalStr", orderItem.optString("total", ""));
                    String cardTotal = orderItem.optString("cardTotal", cashTotal);

                    String itemTotal = cashTotal;

                    if (cashAndCardPrice) {
                        itemTotal = orderItem.optString("cashTotalStr", itemTotal);
                    }
                    if (cardPriceOnly) {
                        itemTotal = cardTotal;
                    }

                    // A half-and-half item whose total is exactly "0.00" shows no price in either
                    // column.
                    if (isHalfHalf && displayCacheMoney.equals("0.00")) {
                        itemTotal = "";
                        cardTotal = "";
                    }

                    String itemName = orderItem.getString("name");
                    String itemQuantity = orderItem.getString("qty");
                    boolean isVoid = orderItem.optBoolean("void", false);
                    JSONArray modifiers = orderItem.getJSONArray("modifiers");

                    items.add(new ItemData(itemName, itemQuantity, itemTotal, isVoid, modifiers, cardTotal));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            MenuItemAdapter adapter = new MenuItemAdapter(context,
                    R.layout.adapter_view_layout, items, cdsTheme, cashAndCardPrice, cardPriceOnly);
            ListView listView = findViewById(R.id.listview);
            if (listView != null) {
                listView.setAdapter(adapter);
                // Scrolls so the last item is visible; with no items the index is -1.
                listView.setSelection(adapter.getCount() + -1);
            }
        }
    }

    /**
     * Sets the main screen from a payload. With showOrderSlide the order layout is shown and the
     * column header follows the pricing mode; otherwise the order layout is hidden. The slider or
     * banners then follow showAdvertisements and showIdleState. updateColors true skips reapplying
     * the theme.
     */
    public void updateMainScreen(JSONObject payload, boolean showOrderSlide, boolean updateColors) throws JSONException {
        if (showOrderSlide) {
            if (!updateColors) {
                String cdsTheme = payload.has("cdsTheme") ? payload.getString("cdsTheme") : "DARK";
                String posTheme = payload.has("posTheme") ? payload.getString("posTheme") : "";
                applyThemeColor(posTheme, cdsTheme);
            }
            // The order slide takes the place of both banners while orders are shown.
            hideBanners();

            boolean cashAndCardPrice = payload.optBoolean("showCashAndCardPrice", false);
            boolean cardPriceOnly = payload.optBoolean("showCardPriceOnly", false);

            TableRow footerCashCardLabelRow = findViewById(R.id.footerCashCardLabelRow);
            if (footerCashCardLabelRow != null) footerCashCardLabelRow.setVisibility(View.GONE);

            LinearLayout headerLayout = findViewById(R.id.cashCardHeaderRow);
            TextView txtCash = findViewById(R.id.txt_Cash);
            TextView txtCard = findViewById(R.id.txt_Card);
            TextView dividerLine = findViewById(R.id.dividerLine);

            if (dividerLine != null) {
                dividerLine.setBackgroundColor(textColor);
            }

            if (cashAndCardPrice) {
                if (headerLayout != null) headerLayout.setVisibility(View.VISIBLE);
                if (txtCash != null) {
                    txtCash.setText("Cash");
                    txtCash.setTextColor(textColor);
                    txtCash.setVisibility(View.VISIBLE);
                }
                if (txtCard != null) {
                    txtCard.setText("Card");
                    txtCard.setTextColor(textColor);
                    txtCard.setVisibility(View.VISIBLE);
                }
            } else if (cardPriceOnly) {
                if (headerLayout != null) headerLayout.setVisibility(View.VISIBLE);
                if (txtCash != null) txtCash.setVisibility(View.INVISIBLE);
                if (txtCard != null) {
                    txtCard.setText("COST");
                    txtCard.setTextColor(textColor);
                    txtCard.setVisibility(View.VISIBLE);
                }
            } else {
                if (headerLayout != null) headerLayout.setVisibility(View.GONE);
            }

            TextView textFooterCash = findViewById(R.id.footer_cash_label);
            TextView textFooterCard = findViewById(R.id.footer_card_label);

            if (textFooterCash != null) {
                textFooterCash.setTextColor(textColor);
            }
            if (textFooterCard != null) {
                textFooterCard.setTextColor(textColor);
            }

            // dividerLine2 is required in this branch; dividerLine and the header views are
            // optional.
            TextView dividerLine2 = findViewById(R.id.dividerLine2);
            dividerLine2.setBackgroundColor(textColor);

            LinearLayout orderLayout = findViewById(R.id.orders);
            orderLayout.setVisibility(View.VISIBLE);
            orderLayout.setBackgroundColor(backgroundColor);
            orderScreenShown = true;
        } else {
            LinearLayout orderLayout = findViewById(R.id.orders);
            orderLayout.setVisibility(View.GONE);
            orderScreenShown = false;
        }

        boolean showAdvertisements = payload.optBoolean("showAdvertisements", false);
        showIdleState = payload.optBoolean("showIdleState", true);

        if (showAdvertisements) {
            showIdleScreen(showOrderSlide);
            // With ads on, no order slide and showIdleState false, the banners are forced back
            // after showIdleScreen has run.
            if (!showOrderSlide && !showIdleState) {
                ((LinearLayout) findViewById(R.id.cloudBanner)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.lingaBanner)).setVisibility(View.VISIBLE);
            }
        } else {
            hideOrderSlide();
            if (showOrderSlide) hideBanners();
            else showLingaBanner();
        }
    }

    /**
     * Resets tip, donation and customer-number state, reloads the main layout and rebuilds it from
     * initialPayload, then replays the stored order list and totals unless hideOrderScreen is set.
     * triggerIdleLogic is passed on as updateColors, so true keeps the current colors. Any
     * exception is printed, and the screen stays as far as it got.
     */
    public void showMainScreen(boolean triggerIdleLogic) {
        try {
            selectedTipIndex = -1;
            selectedTipButton = null;
            selectedDonationButton = null;
            resetDonationState();
            customerNumber = "";

            // A fresh view tree: sliderView and other earlier lookups now refer to detached views
            // until they are looked up again.
            setContentView(R.layout.cds_main);

            if (initialPayload != null) {
                boolean hideOrderScreen = initialPayload.optBoolean("hideOrderScreen", false);
                JSONObject payloadToUse = initialPayload;

                if (!hideOrderScreen) {
                    JSONObject sourceToUse = null;

                    // Carry the latest cash/card price flag over into a copy of the initial payload
                    if (orderScreenData != null && orderScreenData.has("showCashAndCardPrice")) {
                        // Example: initialPayload without the flag and orderScreenData with
                        // showCashAndCardPrice true give a copy that has it true. initialPayload
                        // itself stays unchanged, because the flag is written into a copy made
                        // from its JSON text.
                        sourceToUse = orderScreenData;
                    } else if (remoteOrderData != null && remoteOrderData.has("showCashAndCardPrice")) {
                        sourceToUse = remoteOrderData;
                    }

                    if (sourceToUse != null) {
                        try {
                            boolean hasCash = sourceToUse.optBoolean("showCashAndCardPrice", false);
                            payloadToUse = new JSONObject(initialPayload.toString());
                            payloadToUse.put("showCashAndCardPrice", hasCash);
                        } catch (Exception ignored) {
                        }
                    }
                }

                // The main screen must be set first. It shows the order layout and sets
                // orderScreenShown, which updateOrderScreen and updateOrderTotals require before
                // they paint.
                updateMainScreen(payloadToUse, !hideOrderScreen, triggerIdleLogic);
                if (!hideOrderScreen) {
                    if (orderScreenData != null)
                        updateOrderScreen(orderScreenData, triggerIdleLogic);
                    if (remoteOrderData != null)
                        updateOrderTotals(remoteOrderData, triggerIdleLogic);
                }
            } else {
                showDefaultScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tears down the ad slider and its adapters, then restores the banner state
    public final void stopAds(boolean triggerIdleLogic) {
        // Acts only while the slider is on screen; otherwise every field below stays as it is.
        if (sliderView != null && sliderView.isShown()) {
            // Clearing sliderReady makes showIdleScreen replay the last config next time instead
            // of restarting a slider that has no adapters.
            sliderReady = false;
            sliderView.destroyDrawingCache();
            sliderView.stopAutoCycle();
            sliderView = null;

            // The cached versions go with the adapter, so the next load adds every image anew.
            adVersions.clear();
            mainAdapter = null;
            idleSliderAdapter = null;
            orderSliderAdapter = null;
            screensaverUrls.clear();
            promoUrls.clear();

            hideOrderSlide();

            // false shows the fallback banner; true hides both banners.
            if (!triggerIdleLogic) showLingaBanner();
            else hideBanners();
        }
    }

    /**
     * Broadcasts the current donation choice. The amount goes through amountToString, so 5.0 is
     * sent as "5" and 2.5 as "2.5"; a null type is sent as "". A failed send is logged.
     */
    public final void sendDonationSync(double amount, String donationType) {
        Intent intent = new Intent();
        intent.putExtra("action", "SYNC_DONATION_FROM_CDS");
        intent.putExtra("selectedDonationAmount", amountToString(amount));
        intent.putExtra("selectedDonationType", donationType == null ? "" : donationType);
        try {
            intent.setAction("SEND_DATA_TO_POS");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.v("log_tag", e.toString());
        }
    }

    /**
     * Sends the final donation decision with the amount as a double extra. Null texts become "",
     * and closeDonationScreen is passed as "closeDonation".
     */
    public final void sendDonationData(Context context, String data, double donationAmount, String donationType, boolean closeDonationScreen) {
        Intent intent = new Intent();
        intent.putExtra("action", "SEND_DONATION_DATA_TO_POS");
        intent.putExtra("data", data == null ? "" : data);
        intent.putExtra("donationAmount", donationAmount);
        intent.putExtra("donationType", donationType == null ? "" : donationType);
        intent.putExtra("closeDonation", closeDonationScreen);
        try {
            intent.setAction("SEND_DATA_TO_POS");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.v("log_tag", e.toString());
        }
    }

    public final void returnToMainScreenSafely() {
        showMainScreen(false);
    }

    /**
     * Cancels with an empty donation: the local choice is cleared, the POS gets amount 0 and an
     * empty type, and the main screen is rebuilt.
     */
    public final void cancelCustomerFlow(Context context, boolean closeDonationScreen) {
        selectedDonationButton = null;
        resetDonationState();
        sendDonationData(context, "", 0.0, "", closeDonationScreen);
        returnToMainScreenSafely();
    }

    public final void resetDonationState() {
        selectedDonationText = "";
        selectedDonationAmount = 0.0;
        selectedDonationType = "";
    }

    /**
     * Enabled buttons get a filled rectangle in the donation color with white text; disabled ones
     * get a light gray filled rectangle with gray text. A null button is ignored.
     */
    public final void styleContinueButton(Button continueButton, boolean isEnabled, int donationColor) {
        if (continueButton == null) return;
        continueButton.setEnabled(isEnabled);
        if (isEnabled) {
            continueButton.setBackground(
                    new RectButtonBackground(donationColor)
                            .buildColoredRect(donationColor));
            continueButton.setTextColor(Color.WHITE);
        } else {
            GradientDrawable disabledBg = new GradientDrawable();
            disabledBg.setShape(GradientDrawable.RECTANGLE);
            disabledBg.setCornerRadius(10);
            disabledBg.setColor(Color.parseColor("#EEEEEE"));
            disabledBg.setStroke(1, Color.parseColor("#EEEEEE"));
            continueButton.setBackground(disabledBg);
            continueButton.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Only one donation button is highlighted at a time, because the previous one is repainted
     * first. The three selection fields and the total lines are updated, the POS is synced only
     * when sendAmount is true, and continue is enabled.
     */
    public final void selectDonation(Button donationButton, String donationText, int donationColor, double donationAmount, String donationType, boolean sendAmount) {
        clearSelectedDonation();
        donationButton.setBackground(new RectButtonBackground(donationColor).buildColoredRect(donationColor));
        donationButton.setTextColor(Color.WHITE);
        selectedDonationButton = donationButton;
        selectedDonationText = donationText;
        selectedDonationAmount = donationAmount;
        selectedDonationType = donationType;
        updateDonationTotal(findViewById(R.id.donation_selected_total), payAmount, donationAmount);
        if (sendAmount) sendDonationSync(donationAmount, donationType);
        Button donationContinueButton = findViewById(R.id.donation_continue_button);
        styleContinueButton(donationContinueButton, true, donationColor);
    }

    /**
     * Repaints the highlighted donation button in its outlined style with donationColor and
     * forgets it; nothing happens when none is highlighted.
     */
    public final void clearSelectedDonation() {
        if (selectedDonationButton != null) {
            selectedDonationButton.setBackground(new RectButtonBackground(donationColor));
            selectedDonationButton.setTextColor(ColorSelector.createColorStateList(donationColor));
            selectedDonationButton = null;
        }
    }

    /**
     * Rounds half up to two places: 2.345 gives 2.35 and 2.344 gives 2.34. With both separators in
     * currencyOptions, the default locale's currency pattern is used with those separators and
     * currencySymbol. Otherwise the result is the symbol followed by the plain digits, e.g.
     * "$22.50".
     */
    public final String formatCurrency(double amount) {
        BigDecimal bigDecimal = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        try {
            String thousandSeparator = null, decimalSeparator = null;
            if (currencyOptions != null && currencyOptions.has("thousandSeparator")) {
                thousandSeparator = currencyOptions.getString("thousandSeparator");
            }
            if (currencyOptions != null && currencyOptions.has("decimalSeparator")) {
                decimalSeparator = currencyOptions.getString("decimalSeparator");
            }
            if (thousandSeparator != null && decimalSeparator != null) {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setCurrencySymbol(currencySymbol);
                symbols.setGroupingSeparator(thousandSeparator.charAt(0));
                symbols.setDecimalSeparator(decimalSeparator.charAt(0));
                symbols.setMonetaryDecimalSeparator(decimalSeparator.charAt(0));
                ((DecimalFormat) numberFormat).setDecimalFormatSymbols(symbols);
                return numberFormat.format(bigDecimal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currencySymbol + bigDecimal.toPlainString();
    }

    /**
     * Set by showDonationScreen from the payload and read only by formatCurrency; null means plain
     * formatting.
     */
    public JSONObject currencyOptions;

    /**
     * Stores the chosen tip's displayTip and redraws the totals from that tip's totalWithTip. An
     * index outside tipsArray throws inside the try, so nothing changes. A missing totalWithTip or
     * displayTip shows "0.00".
     */
    public void selectTip(JSONArray tipsArray, int index, JSONObject payload) {
        try {
            JSONObject tipItem = tipsArray.getJSONObject(index);
            selectedTip = (tipItem != null && tipItem.has("displayTip")) ? tipItem.getString("displayTip") : "";

            String totalWith = null, display = null;
            if (tipItem != null) {
                totalWith = tipItem.has("totalWithTip") ? tipItem.getString("totalWithTip") : "0.00";
                display = tipItem.has("displayTip") ? tipItem.getString("displayTip") : "0.00";
            }
            updateTipAmounts(totalWith, payload.has("payAmount") ? payload.getString("payAmount") : "0.00", display);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends selectedTip as it stands, so an empty string reports no tip; failures are logged.
     */
    public final void sendTipData(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "SEND_TIP_DATA_TO_POS");
            intent.putExtra("data", selectedTip);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.v("log_tag", e.toString());
        }
    }

    /**
     * Whole numbers lose the ".0": 5.0 gives "5" and 5.25 gives "5.25". Infinity is excluded from
     * the whole-number test and prints as "Infinity"; NaN never equals its floor and prints as
     * "NaN".
     */
    public final String amountToString(double amount) {
        return (amount == Math.floor(amount) && !Double.isInfinite(amount))
                ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    /**
     * Sends action and data to the POS; null data becomes "".
     */
    public final void sendPosBroadcast(String action, String data) {
        Intent intent = new Intent("SEND_DATA_TO_POS");
        intent.putExtra("action", action);
        intent.putExtra("data", data == null ? "" : data);
        context.sendBroadcast(intent);
    }

    /**
     * Reads inputValue as cents: "1999" gives 19.99. With both separators in the payload, it
     * returns the formatted currency; otherwise it returns inputValue unchanged, still as raw
     * digits. A non-numeric input throws NumberFormatException to the caller.
     */
    public String formatAmount(String inputValue, JSONObject payload) {
        BigDecimal bigDecimal = new BigDecimal(inputValue)
                .setScale(2, BigDecimal.ROUND_FLOOR)
                .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
        try {
            String thousandSeparator = null, decimalSeparator = null;
            if (payload.has("thousandSeparator")) {
                thousandSeparator = payload.getString("thousandSeparator");
            }
            if (payload.has("decimalSeparator")) {
                decimalSeparator = payload.getString("decimalSeparator");
            }
            if (thousandSeparator != null && decimalSeparator != null) {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setCurrencySymbol(currencySymbol);
                symbols.setGroupingSeparator(thousandSeparator.charAt(0));
                symbols.setDecimalSeparator(decimalSeparator.charAt(0));
                symbols.setMonetaryDecimalSeparator(decimalSeparator.charAt(0));
                ((DecimalFormat) numberFormat).setDecimalFormatSymbols(symbols);
                return numberFormat.format(bigDecimal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inputValue;
    }

    /**
     * Draws a 1 px outline with no fill and square corners, replacing any background.
     */
    public void setOutlineStroke(LinearLayout linearLayout, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(1, strokeColor);
        linearLayout.setBackground(gradientDrawable);
    }

    /**
     * The tip row uses accentColor while the other rows use textColor; hiding it needs only the
     * row.
     */
    public void showTipRow(boolean show, String tipAmount) {
        if (show) {
            TextView tipAmountTextView = findViewById(R.id.tipAmount);
            TextView tipTextView = findViewById(R.id.tipText);
            tipTextView.setTextColor(accentColor);
            tipAmountTextView.setText(tipAmount);
            tipAmountTextView.setTextColor(accentColor);
            TableRow tipRow = findViewById(R.id.tip_amount_row);
            tipRow.setVisibility(View.VISIBLE);

            tipRow.setBackgroundColor(backgroundColor);
        } else {
            TableRow tipRow = findViewById(R.id.tip_amount_row);
            tipRow.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showTipRow but paints in textColor.
     */
    public void showDonationRow(boolean show, String donationAmount) {
        if (show) {
            TextView donationAmountTextView = findViewById(R.id.donationRowAmount);
            TextView donationTextView = findViewById(R.id.donationRowText);
            donationTextView.setTextColor(textColor);
            donationAmountTextView.setText(donationAmount);
            donationAmountTextView.setTextColor(textColor);
            TableRow donationRow = findViewById(R.id.donation_amount_row);
            donationRow.setVisibility(View.VISIBLE);
            donationRow.setBackgroundColor(backgroundColor);
        } else {
            TableRow donationRow = findViewById(R.id.donation_amount_row);
            donationRow.setVisibility(View.GONE);
        }
    }

    /**
     * Drawing surface for the signature. Strokes accumulate in one Path, and each touch
     * invalidates only the area around the new segment. As an inner class it reads themeColor and
     * signatureBitmap from the enclosing Presenter.
     */
    public class SignatureView extends View {

        /**
         * Previous touch point, used with the current one to seed the dirty rectangle.
         */
        public float lastX, lastY;
        public TextView hintView;
        public Paint strokePaint = new Paint();
        public Path strokePath = new Path();
        public final RectF dirtyRect = new RectF();
        public final Presenter owner = Presenter.this;
        /**
         * The hint is hidden on the first touch only.
         */
        public boolean hintHidden = false;

        /**
         * attrs is accepted, but null is passed on. The paint draws 5 px black anti-aliased
         * strokes with round joins.
         */
        public SignatureView(Context context, AttributeSet attrs) {
            super(context, null);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(5.0F);

            LinearLayout signaturePadLayout = findViewById(R.id.signature_pad_new);

            if (signatureBitmap != null) {
                try {
                    Canvas padCanvas = new Canvas(signatureBitmap);
                    signaturePadLayout.draw(padCanvas);
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * Grows dirtyRect to include the point. resetDirty leaves left at most right and top at
         * most bottom, so a point can extend at most one side on each axis, which the else-if
         * relies on.
         */
        public final void expandDirty(float x, float y) {
            if (x < dirtyRect.left) {
                dirtyRect.left = x;
            } else if (x > dirtyRect.right) {
                dirtyRect.right = x;
            }

            if (y < dirtyRect.top) {
                dirtyRect.top = y;
            } else if (y > dirtyRect.bottom) {
                dirtyRect.bottom = y;
            }
        }

        /**
         * Starts the rectangle as the box spanned by the previous and current points.
         */
        public final void resetDirty(float touchX, float touchY) {
            dirtyRect.left = Math.min(lastX, touchX);
            dirtyRect.right = Math.max(lastX, touchX);
            dirtyRect.top = Math.min(lastY, touchY);
            dirtyRect.bottom = Math.max(lastY, touchY);
        }

        /**
         * The hint is looked up from the root view because the view reaches its siblings only
         * after it has been attached.
         */
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            View rootView = getRootView();
            hintView = rootView.findViewById(R.id.txt_Sign);
            if (hintView != null) {
                hintView.setTextColor(themeColor);
            }
        }

        /**
         * Redraws the whole path each time; the dirty region limits only what the system repaints.
         */
        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawPath(strokePath, strokePaint);
        }

        /**
         * DOWN starts a new subpath at the finger, kept in the same Path as earlier strokes. MOVE
         * and UP add any batched historical points and the current one, then invalidate the
         * covered area padded by 2.5 px, half the stroke width. Example: last (10,10) and now
         * (20,15) with no history give invalidate(7, 7, 22, 17). Other actions return false and
         * leave lastX and lastY unchanged.
         */
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();

            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!hintHidden && hintView != null) {
                        hintView.setVisibility(View.GONE);
                        hintHidden = true;
                    }
                    strokePath.moveTo(touchX, touchY);
                    break;

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    resetDirty(touchX, touchY);
                    for (int i = 0; i < motionEvent.getHistorySize(); i++) {
                        float x = motionEvent.getHistoricalX(i);
                        float y = motionEvent.getHistoricalY(i);
                        expandDirty(x, y);
                        strokePath.lineTo(x, y);
                    }
                    strokePath.lineTo(touchX, touchY);
                    if (action == MotionEvent.ACTION_UP) {
                        // On lift the save is posted, so it runs after this event, once the final
                        // segment is in the path.
                        post(new SignatureSaver(this));
                    }
                    invalidate(
                            (int) (dirtyRect.left - 2.5F),
                            (int) (dirtyRect.top - 2.5F),
                            (int) (dirtyRect.right + 2.5F),
                            (int) (dirtyRect.bottom + 2.5F));
                    break;
                default:
                    return false;
            }

            lastX = touchX;
            lastY = touchY;
            return true;
        }
    }
}
