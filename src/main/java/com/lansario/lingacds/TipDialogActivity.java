/*
 * Shows a tip dialog for a sale amount where the user picks one of up to four preset tips, chooses
 * no tip, or types a custom tip on a number pad, and then reports the choice in a broadcast with
 * the action "SEND_DATA_TO_POS". showTipDialog acts as a toggle: it builds and wires the dialog
 * when none exists, and otherwise closes the one that is showing. The card listeners call
 * updateTipAmount and initializeCardView, which share selectedTip, previousSelectedView and
 * previousSelectedPosition to track the highlighted card. On the custom path, updateCustomTip
 * opens the number pad and numberPadClickEventListener wires its keys to updateCustomTipAmount,
 * which turns the shared customTip digit string into formattedAmount. The dialog reference is
 * static, so every instance shares it; the continue buttons, a cancel and a second showTipDialog
 * call clear it so that a new dialog can open.
 */
package com.lansario.lingacds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import java.math.BigDecimal;
import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It extends Activity, but the dialogs are built on the Context passed to showTipDialog; the
 * instance holds the selection state and the lifecycle hooks at the end.
 */
public class TipDialogActivity extends Activity {

    /**
     * Because this is static, every instance and every getInstance caller shares one dialog; null
     * means no tip dialog exists, and showTipDialog builds a new one only while it is null.
     */
    static AlertDialog alertDialog = null;
    /**
     * The preset tip object chosen on a card, or null for no tip; the main continue button sends
     * its displayTip, or an empty string when this is null.
     */
    JSONObject selectedTip;
    /**
     * The card last highlighted. It is reset to null on each showTipDialog call and whenever the
     * code closes the dialog, which keeps initializeCardView away from the cards of an earlier
     * dialog.
     */
    private View previousSelectedView = null;
    /**
     * Index 0 to 3 of the last highlighted card, or -1 before any card is chosen; it is not reset
     * between dialogs, so it is only read together with previousSelectedView.
     */
    private  int previousSelectedPosition = -1;
    private static TipDialogActivity activity = null;
    /**
     * The fill of a selected card; the next two are the unselected card fill and the grey text
     * color that initializeCardView restores.
     */
    private final int LINGA_THEME_COLOR = Color.parseColor("#e7008e");
    private final int LINGA_BORDER_COLOR = Color.parseColor("#E7E9EB");
    private final int LINGA_TEXT_COLOR_GREY = Color.parseColor("#828282");
    /**
     * The digit string typed on the number pad, starting from "0"; each key appends to it, and
     * updateCustomTipAmount reads it as a whole number of cents.
     */
    String customTip = "0";
    /**
     * The last custom amount as text with two decimals, such as "1.25"; the number pad continue
     * button sends it as the data extra.
     */
    String formattedAmount = "";

    /**
     * Creates the instance on the first call and returns that same object on every later call,
     * because it is held in a static field.
     */
    public static TipDialogActivity getInstance()
    {
        if(activity == null)
        {
            activity = new TipDialogActivity();
        }
        return activity;
    }

    /**
     * The first branch needs alertDialog to be null, so calling this again while a dialog is open
     * closes that dialog instead of replacing it. resultPayload is only handed on to the custom
     * tip button.
     */
    public void showTipDialog(Context context, ViewGroup viewGroup, JSONObject payload, JSONObject resultPayload) {
        try {

            previousSelectedView = null;
            if(payload != null && payload.has("payAmount") && alertDialog == null) {

                // A new dialog starts without a tip chosen
                selectedTip = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(LayoutInflater.from(context).inflate(R.layout.main_tip_page, viewGroup, false));
                alertDialog = builder.create();
                // Touches outside the dialog do not close it, so the dialog ends only through a
                // button or the back key.
                alertDialog.setCanceledOnTouchOutside(false);
                // The back key cancels the dialog; the reference is cleared then as well.
                alertDialog.setOnCancelListener(dialog -> alertDialog = null);
                alertDialog.show();

                // Any of these views may be missing from the layout, so every use below checks for
                // null first.
                TextView totalView = alertDialog.findViewById(R.id.tip_total_amount);
                TextView saleTotalView = alertDialog.findViewById(R.id.tip_sale_total);
                TextView totalInputText = alertDialog.findViewById(R.id.tip_total_input);
                // payAmount is always present here because the branch requires it. tipZeroValue
                // and tips fall back to "0.00" and an empty array, and an empty array leaves all
                // four cards showing their layout text.
                String saleAmount = payload.has("payAmount") ? payload.getString("payAmount") : "0.00";
                String tipZeroValue = payload.has("tipZeroValue") ? payload.getString("tipZeroValue") : "0.00";
                JSONArray tips = payload.has("tips") ? payload.getJSONArray("tips") : new JSONArray();

                updateTipsOnCardView(tips, payload, alertDialog);
                updateTotal(saleAmount, totalView);
                if(saleTotalView != null) {
                    // String arguments are inserted unchanged, so a payAmount of "20.00" shows as
                    // "20.00 + Tip", and the next block shows "20.00 + 0.00" when tipZeroValue is
                    // "0.00".
                    saleTotalView.setText(MessageFormat.format("{0} + Tip", saleAmount));
                }
                if(totalInputText != null) {
                    totalInputText.setText(MessageFormat.format("{0} + {1}", saleAmount, tipZeroValue));
                }
                Button continueBtn = alertDialog.findViewById(R.id.tip_continue_btn);
                if(continueBtn != null) {
                    continueBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed and the shared references are cleared before
                            // anything is sent, so the next showTipDialog call can build a new
                            // dialog even if reading displayTip throws.
                            alertDialog.dismiss();
                            previousSelectedView = null;
                            alertDialog = null;
                            try {
                                // With no card chosen, or after the no tip button, the data extra
                                // is an empty string; a selected tip without displayTip throws
                                // here, and the catch skips the broadcast.
                                String data = selectedTip != null ? selectedTip.getString("displayTip") : "";
                                Intent intent = new Intent();
                                // The custom path in numberPadClickEventListener uses the same
                                // action and action extra, and only that path adds isCustom.
                                intent.setAction("SEND_DATA_TO_POS");
                                intent.putExtra("action", "SEND_TIP_DATA_TO_POS");
                                intent.putExtra("data", data);
                                context.sendBroadcast(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                Button noTipButton = alertDialog.findViewById(R.id.no_tip_button);
                if(noTipButton != null) {
                    noTipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the choice and restores the plain sale amount in the total
                            // and the "sale + tipZeroValue" line. initializeCardView greys the
                            // highlighted card, and because previousSelectedView still points to
                            // it, a later card click only greys it again.
                            selectedTip = null;
                            updateTotal(saleAmount, totalView);
                            initializeCardView();
                            if(totalInputText != null) {
                                totalInputText.setText(MessageFormat.format("{0} + {1}", saleAmount, tipZeroValue));
                            }
                        }
                    });
                }

                Button customBtn = alertDialog.findViewById(R.id.custom_button);
                if(customBtn != null) {
                    customBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the number pad as a second dialog on top of the tip dialog,
                            // which stays open until the custom amount is confirmed.
                            updateCustomTip(context, resultPayload, viewGroup);
                        }
                    });
                }
            }else if(alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                previousSelectedView = null;
                alertDialog = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A setter that accepts a null view, shared by the first display, the no tip button and
     * updateTipAmount.
     */
    void updateTotal(String totalSaleAmnt, TextView totalAmountView) {
        if(totalAmountView != null) {
            totalAmountView.setText(totalSaleAmnt);
        }
    }

    /**
     * payload here is the resultPayload from showTipDialog. customTip and formattedAmount are
     * reset before the first updateCustomTipAmount call, so each opening starts at 0.00: the call
     * appends "0" to "0", which gives "00", shows "0.00" and sets formattedAmount to "0.00".
     */
    void updateCustomTip(Context context, JSONObject payload, ViewGroup viewGroup) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.linga_numberpad, viewGroup, false));
        AlertDialog numberPadDialog = builder.create();
        numberPadDialog.setCanceledOnTouchOutside(false);
        numberPadDialog.show();
        customTip = "0";
        formattedAmount = "";
        updateCustomTipAmount("0", numberPadDialog);

        // The close key dismisses only the number pad; the tip dialog, its highlighted card and
        // selectedTip stay as they were, and nothing is broadcast.
        Button exitNumberPadBtn = numberPadDialog.findViewById(R.id.numberpad_close);
        if(exitNumberPadBtn != null) {
            exitNumberPadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    numberPadDialog.dismiss();
                }
            });
        }
        numberPadClickEventListener(numberPadDialog, context);
    }

    /**
     * Listeners are attached only when all thirteen keys exist in the layout; if any one of them
     * is missing, none of the keys respond.
     */
    void numberPadClickEventListener(AlertDialog numberPadDialog, Context context) {

        if(numberPadDialog != null) {

            Button button1 = numberPadDialog.findViewById(R.id.number_pad_1);
            Button button2 = numberPadDialog.findViewById(R.id.number_pad_2);
            Button button3 = numberPadDialog.findViewById(R.id.number_pad_3);
            Button button4 = numberPadDialog.findViewById(R.id.number_pad_4);
            Button button5 = numberPadDialog.findViewById(R.id.number_pad_5);
            Button button6 = numberPadDialog.findViewById(R.id.number_pad_6);
            Button button7 = numberPadDialog.findViewById(R.id.number_pad_7);
            Button button8 = numberPadDialog.findViewById(R.id.number_pad_8);
            Button button9 = numberPadDialog.findViewById(R.id.number_pad_9);
            Button button0 = numberPadDialog.findViewById(R.id.number_pad_0);
            Button button00 = numberPadDialog.findViewById(R.id.number_pad_dual_zero);
            Button buttonClear = numberPadDialog.findViewById(R.id.number_pad_clear);
            Button continueBtn = numberPadDialog.findViewById(R.id.number_pad_continue_btn);

            if (button1 != null &&
                    button0 != null &&
                    button2 != null &&
                    button3 != null &&
                    button4 != null &&
                    button5 != null &&
                    button6 != null &&
                    button7 != null &&
                    button8 != null &&
                    button9 != null &&
                    buttonClear != null &&
                    continueBtn != null &&
                    button00 != null) {

                // Each digit key appends its digit to customTip, which moves the amount one place
                // left: starting from "00" (0.00), pressing 1, 2 and 5 gives "00125", shown as
                // "1.25".
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("1",numberPadDialog);
                    }
                });

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("2",numberPadDialog);
                    }
                });

                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("3",numberPadDialog);
                    }
                });

                button4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("4",numberPadDialog);
                    }
                });

                button5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("5", numberPadDialog);
                    }
                });

                button6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("6",numberPadDialog);
                    }
                });

                button7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("7",numberPadDialog);
                    }
                });

                button8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("8",numberPadDialog);
                    }
                });

                button9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("9", numberPadDialog);
                    }
                });

                button0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("0",numberPadDialog);
                    }
                });

                // Setting customTip to "0" and then appending "0" gives "00", so clear shows 0.00
                // and sets formattedAmount to "0.00".
                buttonClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customTip = "0";
                        updateCustomTipAmount("0",numberPadDialog);
                    }
                });

                // Appends two zeros, which multiplies the amount by 100: "00125" (1.25) becomes
                // "0012500" (125.00).
                button00.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCustomTipAmount("00", numberPadDialog);
                    }
                });

                continueBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the number pad and, if it is still open, the tip dialog, and
                        // clears the shared references so that a later showTipDialog can open a
                        // new dialog.
                        numberPadDialog.dismiss();
                        if(alertDialog != null) {
                            alertDialog.dismiss();
                            previousSelectedView = null;
                            alertDialog = null;
                        }

                        Intent intent = new Intent();
                        intent.setAction("SEND_DATA_TO_POS");
                        intent.putExtra("action", "SEND_TIP_DATA_TO_POS");
                        // formattedAmount holds the last displayed amount, at least "0.00" because
                        // opening the pad sets it; isCustom marks the value as a typed amount and
                        // not a preset displayTip.
                        intent.putExtra("data", formattedAmount);
                        intent.putExtra("isCustom", true);
                        if(context != null) {
                            context.sendBroadcast(intent);
                        }
                        // This leaves customTip empty; updateCustomTip sets it back to "0" before
                        // the pad is used again.
                        customTip = "";
                    }
                });
            }
        }
    }

    /**
     * Appends the key text, removes any "$", "," or "." characters, and reads the rest as a whole
     * number of cents. For example, "0" plus "7" gives "07", which is read as 7, set to 7.00 and
     * divided by 100 to give 0.07. The division keeps the scale of 2, and a whole number divided
     * by 100 fits in two decimals, so nothing is rounded away. The text view and formattedAmount
     * receive the same string.
     */
    void updateCustomTipAmount(String tipInput, AlertDialog numberPadDialog) {
        customTip = customTip + tipInput;
        TextView tipTextView = numberPadDialog.findViewById(R.id.custom_tip_total_input);
        // Keeps new BigDecimal from parsing an empty string; when the combined string is empty,
        // the display and formattedAmount keep their values.
        if(customTip.isEmpty()) {
            return;
        }
        String digits = customTip.replaceAll("[$,.]", "");
        BigDecimal customTipBigDecimal = new BigDecimal(digits).setScale(2, BigDecimal.ROUND_FLOOR);
        customTipBigDecimal = customTipBigDecimal.divide(new BigDecimal(100), 3);

        if(tipTextView != null) {
            tipTextView.setText(customTipBigDecimal.toString());
        }

        formattedAmount = customTipBigDecimal.toString();
    }

    /**
     * Needs all four card views; if any one is missing, nothing is filled or wired. It resets
     * every card to the unselected fill and writes the percentage and display tip of the first
     * four array entries into the matching cards, ignoring any further entries. It then gives each
     * card a click listener that selects the tip at that card's index.
     */
    void updateTipsOnCardView(JSONArray tipsJSONArrayList, JSONObject payload, AlertDialog alertDialog) {

        CardView cardView9 = alertDialog.findViewById(R.id.card_view_1);
        CardView cardView12 = alertDialog.findViewById(R.id.card_view_2);
        CardView cardView16 = alertDialog.findViewById(R.id.card_view_3);
        CardView cardView20 = alertDialog.findViewById(R.id.card_view_4);
        if(cardView9 != null && cardView12 != null && cardView16 != null && cardView20 != null) {
            cardView9.setBackgroundColor(LINGA_BORDER_COLOR);
            cardView12.setBackgroundColor(LINGA_BORDER_COLOR);
            cardView16.setBackgroundColor(LINGA_BORDER_COLOR);
            cardView20.setBackgroundColor(LINGA_BORDER_COLOR);

            for (int i = 0; i < tipsJSONArrayList.length(); i++) {
                try {

                    // A failing entry, such as an element that is not an object, is printed and
                    // skipped while the other cards are still filled; TipView returns "" for
                    // missing keys, so a card can show empty text.
                    JSONObject jsonObject = tipsJSONArrayList.getJSONObject(i);
                    TipView tipView = new TipView(jsonObject);

                    if (i == 0) {
                        String tipValue = tipView.getDisplayTip();
                        String percentValue = tipView.getTipPercentage();
                        TextView textViewPercent = alertDialog.findViewById(R.id.tip_percentage_1);
                        TextView textViewTipAmount = alertDialog.findViewById(R.id.tip_amount_1);
                        if (textViewPercent != null) {
                            textViewPercent.setText(percentValue);
                        }
                        if (textViewTipAmount != null) {
                            textViewTipAmount.setText(tipValue);
                        }
                    } else if (i == 1) {
                        String tipValue = tipView.getDisplayTip();
                        String percentValue = tipView.getTipPercentage();
                        TextView textViewPercent = alertDialog.findViewById(R.id.tip_percentage_2);
                        TextView textViewTipAmount = alertDialog.findViewById(R.id.tip_amount_2);
                        if (textViewPercent != null) {
                            textViewPercent.setText(percentValue);
                        }
                        if (textViewTipAmount != null) {
                            textViewTipAmount.setText(tipValue);
                        }
                    } else if (i == 2) {
                        String tipValue = tipView.getDisplayTip();
                        String percentValue = tipView.getTipPercentage();
                        TextView textViewPercent = alertDialog.findViewById(R.id.tip_percentage_3);
                        TextView textViewTipAmount = alertDialog.findViewById(R.id.tip_amount_3);
                        if (textViewPercent != null) {
                            textViewPercent.setText(percentValue);
                        }
                        if (textViewTipAmount != null) {
                            textViewTipAmount.setText(tipValue);
                        }
                    } else if (i == 3) {
                        String tipValue = tipView.getDisplayTip();
                        String percentValue = tipView.getTipPercentage();
                        TextView textViewPercent = alertDialog.findViewById(R.id.tip_percentage_4);
                        TextView textViewTipAmount = alertDialog.findViewById(R.id.tip_amount_4);
                        if (textViewPercent != null) {
                            textViewPercent.setText(percentValue);
                        }
                        if (textViewTipAmount != null) {
                            textViewTipAmount.setText(tipValue);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Each card click follows one order: update the totals, highlight this card with white
            // text on the theme color, grey the previous card if it is a different one, then
            // record this card. The grey step must run before previousSelectedView is overwritten,
            // or it would grey the card just highlighted. If the array has no entry at this index,
            // selectedTip and the totals keep their values while the card is still highlighted.
            cardView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTipAmount(tipsJSONArrayList, 0, alertDialog, payload);
                    v.setBackgroundColor(LINGA_THEME_COLOR);
                    TextView tipPercentage1 = v.findViewById(R.id.tip_percentage_1);
                    tipPercentage1.setTextColor(Color.WHITE);
                    TextView tipAmount1 = v.findViewById(R.id.tip_amount_1);
                    tipAmount1.setTextColor(Color.WHITE);

                    if(previousSelectedPosition != -1 && previousSelectedPosition != 0 && previousSelectedView != null) {
                        initializeCardView();
                    }

                    previousSelectedPosition = 0;
                    previousSelectedView = v;
                }
            });

            // Same order as the first card, with index 1 and the second card's text views; the
            // next two listeners do the same for indexes 2 and 3.
            cardView12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTipAmount(tipsJSONArrayList, 1, alertDialog, payload);
                    v.setBackgroundColor(LINGA_THEME_COLOR);
                    TextView tipPercentage2 = v.findViewById(R.id.tip_percentage_2);
                    tipPercentage2.setTextColor(Color.WHITE);
                    TextView tipAmount2 = v.findViewById(R.id.tip_amount_2);
                    tipAmount2.setTextColor(Color.WHITE);

                    if(previousSelectedPosition != -1 && 1 != previousSelectedPosition && previousSelectedView != null) {
                        initializeCardView();
                    }

                    previousSelectedPosition  = 1;
                    previousSelectedView = v;
                }
            });

            cardView16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTipAmount(tipsJSONArrayList, 2, alertDialog, payload);
                    v.setBackgroundColor(LINGA_THEME_COLOR);
                    TextView tipPercentage3 = v.findViewById(R.id.tip_percentage_3);
                    tipPercentage3.setTextColor(Color.WHITE);
                    TextView tipAmount3 = v.findViewById(R.id.tip_amount_3);
                    tipAmount3.setTextColor(Color.WHITE);

                    if(previousSelectedPosition != -1 && 2 != previousSelectedPosition && previousSelectedView != null) {
                        initializeCardView();
                    }

                    previousSelectedPosition = 2;
                    previousSelectedView = v;
                }
            });

            cardView20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTipAmount(tipsJSONArrayList, 3, alertDialog, payload);
                    v.setBackgroundColor(LINGA_THEME_COLOR);
                    TextView tipPercentage4 = v.findViewById(R.id.tip_percentage_4);
                    tipPercentage4.setTextColor(Color.WHITE);
                    TextView tipAmount4 = v.findViewById(R.id.tip_amount_4);
                    tipAmount4.setTextColor(Color.WHITE);

                    if(previousSelectedPosition != -1 && 3 != previousSelectedPosition && previousSelectedView != null) {
                        initializeCardView();
                    }

                    previousSelectedPosition = 3;
                    previousSelectedView = v;
                }
            });
        }
    }

    /**
     * Makes the tip at position the current choice: tip_total_amount gets totalWithTip and
     * tip_total_input gets "sale + tip". With payAmount "20.00", displayTip "3.00" and
     * totalWithTip "23.00", the views show "23.00" and "20.00 + 3.00". Missing keys fall back to
     * "0.00"; any exception is printed, and if it comes from getJSONObject, selectedTip keeps its
     * earlier value.
     */
    void updateTipAmount(JSONArray tipsArray, int position, AlertDialog alertDialog, JSONObject payload) {
        try {

            TextView totalInputView = alertDialog.findViewById(R.id.tip_total_amount);
            TextView totalAmountView = alertDialog.findViewById(R.id.tip_total_input);
            selectedTip = tipsArray.getJSONObject(position);
            String totalWithTip = selectedTip.has("totalWithTip") ? selectedTip.getString("totalWithTip") : "0.00";
            String displayTip = selectedTip.has("displayTip") ? selectedTip.getString("displayTip") : "0.00";

            updateTotal(totalWithTip, totalInputView);

            if(totalAmountView != null) {
                String saleAmount = payload.has("payAmount") ? payload.getString("payAmount") : "0.00";
                totalAmountView.setText(MessageFormat.format("{0} + {1}", saleAmount, displayTip));
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the previously highlighted card to the unselected fill and grey text, and the switch
     * picks the text view ids for its position. Nothing happens until a card is chosen in the
     * current dialog, because previousSelectedView is null until then.
     */
    void initializeCardView() {
        if(previousSelectedPosition != -1 && previousSelectedView != null) {
            previousSelectedView.setBackgroundColor(LINGA_BORDER_COLOR);
            switch (previousSelectedPosition) {
                case 0:
                    TextView tipPercentage1 = previousSelectedView.findViewById(R.id.tip_percentage_1);
                    tipPercentage1.setTextColor(LINGA_TEXT_COLOR_GREY);
                    TextView tipAmount1 = previousSelectedView.findViewById(R.id.tip_amount_1);
                    tipAmount1.setTextColor(LINGA_TEXT_COLOR_GREY);
                    break;
                case 1:
                    TextView tipPercentage2 = previousSelectedView.findViewById(R.id.tip_percentage_2);
                    tipPercentage2.setTextColor(LINGA_TEXT_COLOR_GREY);
                    TextView tipAmount2 = previousSelectedView.findViewById(R.id.tip_amount_2);
                    tipAmount2.setTextColor(LINGA_TEXT_COLOR_GREY);
                    break;
                case 2:
                    TextView tipPercentage3 = previousSelectedView.findViewById(R.id.tip_percentage_3);
                    tipPercentage3.setTextColor(LINGA_TEXT_COLOR_GREY);
                    TextView tipAmount3 = previousSelectedView.findViewById(R.id.tip_amount_3);
                    tipAmount3.setTextColor(LINGA_TEXT_COLOR_GREY);
                    break;
                case 3:
                    TextView tipPercentage4 = previousSelectedView.findViewById(R.id.tip_percentage_4);
                    tipPercentage4.setTextColor(LINGA_TEXT_COLOR_GREY);
                    TextView tipAmount4 = previousSelectedView.findViewById(R.id.tip_amount_4);
                    tipAmount4.setTextColor(LINGA_TEXT_COLOR_GREY);
                    break;
            }
        }
    }

    /**
     * Closes the shared dialog if it is on screen before the normal teardown; onBackPressed below
     * does the same before the default back handling.
     */
    @Override
    protected void onDestroy() {
        if(alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onBackPressed();
    }
}
