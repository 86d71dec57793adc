/*
 * Drives the service's Receiver by sending SEND_DATA_TO_POS broadcasts that carry an action extra.
 * It records every reply that reaches the four POS callbacks it installs. Before each broadcast,
 * giveCallbacks puts fresh recording callbacks into the service's public fields by reflection.
 * Each reply is compared with the expected JSON, and the field is checked afterwards to see
 * whether that action used the callback up. The second test checks that unknown or missing
 * actions, and callbacks set to null, produce no reply.
 */
package app.cds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.lansario.lingacds.IRemoteServiceInterface;
import com.lansario.lingacds.Pos;
import com.lansario.lingacds.RemoteService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply each SEND_DATA_TO_POS broadcast gives the POS, and on which of its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class IntentDispatcherTest {
    /**
     * Only these four fields are replaced and watched; the service's other callbacks are never set
     * here.
     */
    private static final String[] CALLBACKS = {"tipCallback", "receiptCallback", "customerCallback", "adsCallback"};

    /**
     * The expected replies use relaxed JSON, with unquoted keys and single quotes, which
     * JSONObject accepts. Rows without extras show the defaults: a donation with no extras replies
     * isDonated false, amount 0 and an empty selectionType. Only the email, text number, print and
     * ads rows expect their callback to be cleared.
     */
    @Test
    public void eachActionRepliesOnTheCallbackItNamesAndOneShotCallbacksAreCleared() throws Exception {
        // action, extras, callback, expected reply, whether the callback is used up
        Object[][] table = {
            {"SEND_TIP_DATA_TO_POS", extras("data", "$2.00", "isCustom", true, "closeTip", true, "sign", "SIG"), "tipCallback",
                "{success:true,displayTip:'$2.00',fromTip:true,isCustomTip:true,closeTip:true,sign:'SIG'}", false},
            {"SEND_TIP_DATA_TO_POS", extras("data", "$1.00"), "tipCallback",
                "{success:true,displayTip:'$1.00',fromTip:true,isCustomTip:false,closeTip:false}", false},
            {"SEND_DONATION_DATA_TO_POS", extras("donationAmount", 0.01, "donationType", "ROUND_UP", "closeDonation", true), "tipCallback",
                "{success:true,fromDonation:true,isDonated:true,donationAmount:0.01,selectionType:'ROUND_UP',closeDonation:true}", false},
            {"SEND_DONATION_DATA_TO_POS", extras(), "tipCallback",
                "{success:true,fromDonation:true,isDonated:false,donationAmount:0,selectionType:'',closeDonation:false}", false},
            {"SYNC_DONATION_FROM_CDS", extras("selectedDonationAmount", "5", "selectedDonationType", "FIXED"), "tipCallback",
                "{success:true,fromDonation:true,isAutoSync:true,selectedDonationAmount:'5',selectedDonationType:'FIXED'}", false},
            {"SEND_EMAIL_ID_TO_POS", extras("data", "a@b.co"), "receiptCallback",
                "{success:true,data:'a@b.co',receiptType:'SUBMIT_EMAIL_RECEIPT'}", true},
            {"SEND_MOB_NO_TO_POS", extras("data", "5551234"), "receiptCallback",
                "{success:true,data:'5551234',receiptType:'SUBMIT_TEXT_RECEIPT'}", true},
            {"PRINT_TO_POS", extras("data", "print"), "receiptCallback", "{success:true,data:'print',receiptType:'PRINT_RECEIPT'}", true},
            {"NOT_PRINT_TO_POS", extras("data", "no"), "receiptCallback", "{success:true,data:'no',receiptType:'NO_RECEIPT'}", false},
            {"CUSTOMER_NUMBER_CHECK", extras("data", "5551234"), "customerCallback",
                "{success:true,phoneNumber:'5551234',type:'CUSTOMER_NUMBER_CHECK'}", false},
            {"CDS_CUSTOMER_SAVE", extras("data", "Ann", "phoneNumber", "5551234"), "customerCallback",
                "{success:true,name:'Ann',phoneNumber:'5551234',type:'CDS_CUSTOMER_SAVE'}", false},
            {"CDS_CUSTOMER_CLOSE", extras(), "customerCallback", "{type:'CDS_CUSTOMER_CLOSE'}", false},
            {"UPDATE_CDS_ADS", extras("data", "synced"), "adsCallback", "{type:'UPDATE_CDS_ADS',appAvailable:true}", true},
            {"TEXT_RECEIPT_SELECTED", extras(), "receiptCallback", "{receiptType:'TEXT_RECEIPT_SELECTED'}", false},
            {"EMAIL_RECEIPT_SELECTED", extras(), "receiptCallback", "{receiptType:'EMAIL_RECEIPT_SELECTED'}", false},
            {"TEXT_BACK_SELECTED", extras("back", true), "receiptCallback", "{receiptType:'TEXT_RECEIPT_SELECTED',back:true}", false},
            {"EMAIL_BACK_SELECTED", extras(), "receiptCallback", "{receiptType:'EMAIL_RECEIPT_SELECTED',back:false}", false},
            {"SYNC_TIP_FROM_CDS", extras("data", "$3.00"), "tipCallback",
                "{success:true,displayTip:'$3.00',fromTip:true,isAutoSync:true}", false},
            {"SYNC_SIGNATURE_FROM_CDS", extras("data", "iVBOR"), "tipCallback", "{isSignatureSync:true,signatureImage:'iVBOR'}", false},
        };
        // One Pos, and so one service, serves every row without connecting a presentation.
        Pos pos = new Pos();
        for (Object[] row : table) {
            // New callbacks for every row refill any field an earlier row used up and keep replies
            // from carrying over between rows.
            Map<String, List<JSONObject>> replies = giveCallbacks(pos.service);
            broadcast(pos, (String) row[0], (Bundle) row[1]);
            for (String callback : CALLBACKS) {
                List<JSONObject> got = replies.get(callback);
                // Any callback other than the one the row names must receive nothing.
                if (!callback.equals(row[2])) {
                    assertTrue(row[0] + " replied on " + callback, got.isEmpty());
                    continue;
                }
                assertEquals(row[0] + " replies", 1, got.size());
                assertSameJson((String) row[0], new JSONObject((String) row[3]), got.get(0));
                // The field is read back by name to see whether the dispatch cleared it.
                Object left = RemoteService.class.getField(callback).get(pos.service);
                if ((Boolean) row[4]) {
                    assertNull(row[0] + " leaves " + callback, left);
                } else {
                    assertNotNull(row[0] + " clears " + callback, left);
                }
            }
        }
    }

    @Test
    public void unknownOrMissingActionsAndAbsentCallbacksGiveNoReply() throws Exception {
        Pos pos = new Pos();
        Map<String, List<JSONObject>> replies = giveCallbacks(pos.service);
        // Covers an action no one handles, and then a broadcast with no action extra at all.
        broadcast(pos, "NO_SUCH_ACTION", extras("data", "x"));
        broadcast(pos, null, extras("data", "x"));
        // With these fields null, sendToCallback only logs, so even known actions leave no reply.
        pos.service.tipCallback = null;
        pos.service.receiptCallback = null;
        broadcast(pos, "SEND_TIP_DATA_TO_POS", extras("data", "$1.00"));
        broadcast(pos, "PRINT_TO_POS", extras("data", "print"));
        for (String callback : CALLBACKS) {
            assertTrue(callback + " got " + replies.get(callback), replies.get(callback).isEmpty());
        }
    }

    private static Map<String, List<JSONObject>> giveCallbacks(RemoteService service) throws Exception {
        Map<String, List<JSONObject>> replies = new LinkedHashMap<>();
        for (String name : CALLBACKS) {
            List<JSONObject> got = new ArrayList<>();
            replies.put(name, got);
            // Each reply is parsed as JSON; a reply that does not parse fails the test through
            // AssertionError.
            IRemoteServiceInterface.Stub callback = new IRemoteServiceInterface.Stub() {
                @Override
                public void onResponse(String reply) {
                    try {
                        got.add(new JSONObject(reply));
                    } catch (Exception e) {
                        throw new AssertionError(reply, e);
                    }
                }
            };
            // The stub's binder is wrapped as a RemoteCallback, the type the service's fields
            // hold, so replies on that field are recorded in got.
            RemoteService.class.getField(name).set(service, RemoteCallback.RemoteCallbackStub.asInterface(callback.asBinder()));
        }
        return replies;
    }

    /** Sends the broadcast the customer display sends, which the service's receiver dispatches. */
    private static void broadcast(Pos pos, String action, Bundle extras) {
        Intent intent = new Intent("SEND_DATA_TO_POS").putExtras(extras);
        // A null action leaves the key out, which is the missing-action case.
        if (action != null) {
            intent.putExtra("action", action);
        }
        pos.service.sendBroadcast(intent);
        // Idling lets the receiver run before anything is asserted.
        Pos.idle();
    }

    /**
     * Arguments alternate between key and value. A Boolean or Double value is stored with its own
     * type; any other value is cast to String, so an Integer would fail the cast.
     */
    private static Bundle extras(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Boolean) {
                bundle.putBoolean((String) pairs[i], (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble((String) pairs[i], (Double) value);
            } else {
                bundle.putString((String) pairs[i], (String) value);
            }
        }
        return bundle;
    }

    private static void assertSameJson(String action, JSONObject expected, JSONObject actual) throws Exception {
        Set<String> keys = new HashSet<>();
        actual.keys().forEachRemaining(keys::add);
        Set<String> expectedKeys = new HashSet<>();
        expected.keys().forEachRemaining(expectedKeys::add);
        // The key sets must match exactly, so an extra or missing key in a reply fails.
        assertEquals(action + " keys", expectedKeys, keys);
        for (String key : expectedKeys) {
            Object want = expected.get(key);
            Object got = actual.get(key);
            // Numbers are compared as doubles with zero tolerance, so an expected 0 matches a
            // reply of 0.0.
            if (want instanceof Number) {
                assertEquals(action + " " + key, ((Number) want).doubleValue(), ((Number) got).doubleValue(), 0);
            } else {
                assertEquals(action + " " + key, want, got);
            }
        }
    }
}
