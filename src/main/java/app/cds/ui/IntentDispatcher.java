/*
 * Turns a broadcast intent into a JSON reply to one of RemoteService's callbacks, chosen by the
 * intent's action extra. Tip, donation and signature cases reply only when tipCallback is set.
 * Receipt cases use receiptCallback, and several of them clear it after one reply. Customer cases
 * use customerCallback, and the ads case uses adsCallback and then clears it. The loader and
 * spinner cases build no reply and post tasks to the service's handler instead. Any exception,
 * including one from a missing action extra, is caught and printed.
 */
package app.cds.ui;

import android.content.Intent;

import com.lansario.lingacds.RemoteService;
import com.lansario.lingacds.RemoteService.Receiver;

import org.json.JSONObject;

public final class IntentDispatcher implements Runnable{
    public final RemoteService.Receiver receiver;
    public final Intent intent;


    @Override
    public final void run() {
        try {
            // The meaning of data depends on the case: a tip value, a submitted receipt value, a
            // phone number, a name or a signature image string. It is null when the extra is
            // absent.
            String data = intent.getStringExtra("data");
            String action = intent.getStringExtra("action");
            // Both flags default to false when their extras are missing, and only the
            // SEND_TIP_DATA_TO_POS case reads them.
            boolean isCustom = intent.getBooleanExtra("isCustom", false);
            boolean closeTip = intent.getBooleanExtra("closeTip", false);

            // A null action makes this switch throw NullPointerException, which the catch below
            // handles; an unmatched action sends nothing.
            switch (action) {

                // displayTip is the raw data string. The sign key is left out entirely when its
                // extra is absent, so it is never sent as null.
                case "SEND_TIP_DATA_TO_POS":
                    if (receiver.service.tipCallback != null) {
                        String sign = intent.getStringExtra("sign");
                        JSONObject response = new JSONObject();
                        response.put("success", true);
                        response.put("displayTip", data);
                        response.put("fromTip", true);
                        response.put("isCustomTip", isCustom);
                        response.put("closeTip", closeTip);

                        if (sign != null) {
                            response.put("sign", sign);
                        }

                        receiver.service.sendToCallback(receiver.service.tipCallback, response.toString());

                    }
                    break;

                // isDonated comes from the amount: 2.5 gives true, and a missing amount defaults
                // to 0.0, which gives false. A null donation type becomes an empty selectionType.
                case "SEND_DONATION_DATA_TO_POS":
                    if (receiver.service.tipCallback != null) {
                        boolean closeDonation = intent.getBooleanExtra("closeDonation", false);
                        double donationAmount = intent.getDoubleExtra("donationAmount", 0.0);
                        String donationType = intent.getStringExtra("donationType");

                        JSONObject response = new JSONObject();
                        response.put("success", true);
                        response.put("fromDonation", true);
                        response.put("isDonated", donationAmount > 0);
                        response.put("donationAmount", donationAmount);
                        response.put("selectionType", donationType != null ? donationType : "");
                        response.put("closeDonation", closeDonation);

                        receiver.service.sendToCallback(receiver.service.tipCallback, response.toString());

                    }
                    break;

                // In this auto-sync reply, amount and type stay strings, while
                // SEND_DONATION_DATA_TO_POS sends a double; nulls become empty strings.
                case "SYNC_DONATION_FROM_CDS":
                    if (receiver.service.tipCallback != null) {
                        String donationAmount = intent.getStringExtra("selectedDonationAmount");
                        String donationType = intent.getStringExtra("selectedDonationType");

                        JSONObject response = new JSONObject();
                        response.put("success", true);
                        response.put("fromDonation", true);
                        response.put("isAutoSync", true);
                        response.put("selectedDonationAmount", donationAmount != null ? donationAmount : "");
                        response.put("selectedDonationType", donationType != null ? donationType : "");
                        receiver.service.sendToCallback(receiver.service.tipCallback, response.toString());
                    }
                    break;

                // The email, text and print submissions each use receiptCallback once and then
                // null it. Any later receipt reply therefore depends on a callback being set
                // again.
                case "SEND_EMAIL_ID_TO_POS":
                    JSONObject response = new JSONObject();
                    response.put("success", true);
                    response.put("data", data);
                    response.put("receiptType", "SUBMIT_EMAIL_RECEIPT");
                    receiver.service.sendToCallback(receiver.service.receiptCallback, response.toString());
                    receiver.service.receiptCallback = null;
                    break;

                case "SEND_MOB_NO_TO_POS":
                    JSONObject mobileResponse = new JSONObject();
                    mobileResponse.put("success", true);
                    mobileResponse.put("data", data);
                    mobileResponse.put("receiptType", "SUBMIT_TEXT_RECEIPT");
                    receiver.service.sendToCallback(receiver.service.receiptCallback, mobileResponse.toString());
                    receiver.service.receiptCallback = null;
                    break;

                case "PRINT_TO_POS":
                    JSONObject printResponse = new JSONObject();
                    printResponse.put("success", true);
                    printResponse.put("data", data);
                    printResponse.put("receiptType", "PRINT_RECEIPT");
                    receiver.service.sendToCallback(receiver.service.receiptCallback, printResponse.toString());
                    receiver.service.receiptCallback = null;
                    break;

                // Unlike the three submission cases above, NO_RECEIPT leaves receiptCallback set.
                case "NOT_PRINT_TO_POS":
                    JSONObject resPrint = new JSONObject();
                    resPrint.put("success", true);
                    resPrint.put("data", data);
                    resPrint.put("receiptType", "NO_RECEIPT");
                    receiver.service.sendToCallback(receiver.service.receiptCallback, resPrint.toString());
                    break;

                // The customer cases reply on customerCallback, and none of them clears it.
                case "CUSTOMER_NUMBER_CHECK":
                    JSONObject resCust = new JSONObject();
                    resCust.put("success", true);
                    resCust.put("phoneNumber", data);
                    resCust.put("type", "CUSTOMER_NUMBER_CHECK");
                    receiver.service.sendToCallback(receiver.service.customerCallback, resCust.toString());
                    break;

                // Here data holds the name, and the phone number arrives in its own extra.
                case "CDS_CUSTOMER_SAVE":
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("success", true);
                    String phone = intent.getStringExtra("phoneNumber");
                    jsonObject.put("name", data);
                    jsonObject.put("phoneNumber", phone);
                    jsonObject.put("type", "CDS_CUSTOMER_SAVE");

                    receiver.service.sendToCallback(receiver.service.customerCallback, jsonObject.toString());
                    break;

                // This reply carries only its type, with no success key. The action name matches
                // the extra that CustomerCloseClick broadcasts.
                case "CDS_CUSTOMER_CLOSE":
                    JSONObject close_resCust = new JSONObject();
                    close_resCust.put("type", "CDS_CUSTOMER_CLOSE");
                    receiver.service.sendToCallback(receiver.service.customerCallback, close_resCust.toString());
                    break;

                // The ads reply is one-shot, because adsCallback is nulled right after sending.
                case "UPDATE_CDS_ADS":
                    JSONObject json = new JSONObject();
                    json.put("type", "UPDATE_CDS_ADS");
                    json.put("appAvailable", true);

                    receiver.service.sendToCallback(receiver.service.adsCallback, json.toString());
                    receiver.service.adsCallback = null;
                    break;

                // Selection notices carry only the chosen receipt type, with no success or data,
                // and they keep receiptCallback set.
                case "TEXT_RECEIPT_SELECTED":
                    JSONObject respTextRec = new JSONObject();
                    respTextRec.put("receiptType", "TEXT_RECEIPT_SELECTED");
                    receiver.service.sendToCallback(receiver.service.receiptCallback, respTextRec.toString());
                    break;

                case "EMAIL_RECEIPT_SELECTED":
                    JSONObject respEmailRec = new JSONObject();
                    respEmailRec.put("receiptType", "EMAIL_RECEIPT_SELECTED");
                    receiver.service.sendToCallback(receiver.service.receiptCallback, respEmailRec.toString());
                    break;
                // Back presses reuse the TEXT or EMAIL selected receiptType and differ only by the
                // back flag, which defaults to false. The braces scope the local names to this
                // case.
                case "TEXT_BACK_SELECTED":{
                    JSONObject backSelectedJsonObject = new JSONObject();
                    boolean backSelectedData = intent.getBooleanExtra("back",false);
                    backSelectedJsonObject.put("receiptType", "TEXT_RECEIPT_SELECTED");
                    backSelectedJsonObject.put("back",backSelectedData);
                    receiver.service.sendToCallback(receiver.service.receiptCallback, backSelectedJsonObject.toString());
                    break;
                }
                case "EMAIL_BACK_SELECTED":{
                    JSONObject backEmailSelectedJsonObject = new JSONObject();
                    boolean backEmailSelectedData = intent.getBooleanExtra("back",false);
                    backEmailSelectedJsonObject.put("receiptType", "EMAIL_RECEIPT_SELECTED");
                    backEmailSelectedJsonObject.put("back",backEmailSelectedData);
                    receiver.service.sendToCallback(receiver.service.receiptCallback, backEmailSelectedJsonObject.toString());
                    break;
                }
                // OpenTipTask runs on the handler and posts an OpenTipRunnable in turn, so the
                // loader opens only after a second pass through the handler.
                case "OPEN_TIP_LOADER":
                    receiver.service.handler.post(new OpenTipTask(receiver, action));
                    break;

                case "CLOSE_TIP_LOADER":
                    JSONObject closeTipObj = new JSONObject();
                    receiver.service.handler.post(new CloseTipTask(receiver));
                    break;

                case "CDS_SHOW_SPINNER":
                    receiver.service.handler.post(new ShowSpinnerTask(receiver, action));
                    break;

                // Sends the same displayTip payload as SEND_TIP_DATA_TO_POS, flagged isAutoSync
                // and without isCustomTip, closeTip or sign.
                case "SYNC_TIP_FROM_CDS":
                    if (receiver.service.tipCallback != null) {
                        JSONObject tipSyncResponse = new JSONObject();
                        tipSyncResponse.put("success", true);
                        tipSyncResponse.put("displayTip", data);
                        tipSyncResponse.put("fromTip", true);
                        tipSyncResponse.put("isAutoSync", true);
                        receiver.service.sendToCallback(receiver.service.tipCallback, tipSyncResponse.toString());
                    }
                    break;

                // The signature reply carries only the isSignatureSync flag and the image string
                // from data, with no success key.
                case "SYNC_SIGNATURE_FROM_CDS":
                    if (receiver.service.tipCallback != null) {
                        JSONObject signatureSyncResponse = new JSONObject();
                        signatureSyncResponse.put("isSignatureSync", true);
                        signatureSyncResponse.put("signatureImage", data);
                        receiver.service.sendToCallback(receiver.service.tipCallback, signatureSyncResponse.toString());
                    }
                    break;
            }
        } catch (Exception e) {
            // Errors are only printed, and no failure reply goes to any callback.
            e.printStackTrace();
        }
    }

    public IntentDispatcher(Receiver receiver,Intent intent) {
        this.receiver=receiver;
        this.intent=intent;
    }
}
