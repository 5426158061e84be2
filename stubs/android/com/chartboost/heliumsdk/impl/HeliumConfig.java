/*
 * Stand-in for the Helium SDK's HeliumConfig (no registry serves the SDK): the SDK settings the config request
 * answers with. Keys: load_timeout (s, default 10), bidder_info (default false), bid (settings of the auction).
 */
package com.chartboost.heliumsdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class HeliumConfig {
    /** Set when the last parse failed. */
    public static Error parseError;
    public static JSONObject bidConfig = new JSONObject();
    public static boolean bidderInfoEnabled;

    public static void parse(String json) {
        try {
            JSONObject config = new JSONObject(json);
            PartnerController.timeOutSeconds = config.optLong("load_timeout", 10);
            bidderInfoEnabled = config.optBoolean("bidder_info");
            JSONObject bid = config.optJSONObject("bid");
            bidConfig = bid == null ? new JSONObject() : bid;
            parseError = null;
        } catch (JSONException e) {
            parseError = new Error("Config parse failure: " + e.getMessage());
        }
    }
}
