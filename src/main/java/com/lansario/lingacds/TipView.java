/*
 * Wraps one entry of the payload's tips array and reads its fields as strings;
 * updateTipsOnCardView uses it to fill the card text.
 */
package com.lansario.lingacds;

import org.json.JSONException;
import org.json.JSONObject;

public class TipView {

    private JSONObject tips;

    public TipView(JSONObject tips) {
        this.tips = tips;
    }

    /**
     * Each getter reads one key with getString; if the key is missing, the JSONException is
     * printed and the empty string that the getter starts with is returned.
     */
    public String getTipID() {
        String id = "";
        try {
            id = tips.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return id;
    }

    public String getTipPercentage() {
        String tipPercentage = "";
        try {
            tipPercentage = tips.getString("tipPercentage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tipPercentage;
    }

    public String getTipValueStr() {
        String tipValueStr = "";
        try {
            tipValueStr = tips.getString("tipValueStr");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tipValueStr;
    }

    public String getDisplayTip() {
        String tipDisplayTip = "";
        try {
            tipDisplayTip = tips.getString("displayTip");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tipDisplayTip;
    }

    public String getTipValue() {
        String tipValue = "";
        try {
            tipValue = tips.getString("tipValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tipValue;
    }
}
