/*
 * Builds a POST to the event log endpoint carrying one log entry. The constructor fixes the URL
 * and stores the event details. prepare fills the body with the app and auction ids and a
 * timestamp, plus a nested log object. That object holds the logging level, SDK version, latest
 * latency measurements, the event's source, action, partner and any error. prepare reads
 * HeliumSdk, LogController and PartnerController statics when it runs, so the body reflects their
 * values at that moment.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONObject;

/**
 * Request that posts an event log to the Helium server.
 */
public class EventLogRequest extends HeliumRequest {

    /** The event log endpoint on the Helium host that the HeliumGlobals.baseUrl setting names. */
    public static String url() {
        // Produces baseUrl/v2/event/logs, reading HeliumGlobals.baseUrl on each call.
        return String.format("%s/%s/%s",
            HeliumGlobals.baseUrl,
            "v2",
            "event/logs");
    }

    public final String auctionId;
    public final String source;
    public final String action;
    public final String partner;
    public final String partnerVersion;
    public final HeliumAdError error;

    public EventLogRequest(
            RequestListener listener,
            String auctionId,
            String source,
            String action,
            String partner,
            String partnerVersion,
            HeliumAdError error
    ) {
        super(listener, url(), "POST");
        this.auctionId = auctionId;
        this.source = source;
        this.action = action;
        this.partner = partner;
        this.partnerVersion = partnerVersion;
        this.error = error;
    }

    @Override
    public void prepare() {
        // A null app id or auction id is sent as an empty string, so both keys are always in the
        // body.
        addBodyParam(this.body, "app_id", HeliumSdk.getAppId() == null ? "" : HeliumSdk.getAppId());
        addBodyParam(this.body, "auction_id", this.auctionId == null ? "" : this.auctionId);
        // Whole seconds, truncated by integer division; for example 5999 ms gives 5.
        addBodyParam(this.body, "timestamp", (System.currentTimeMillis() / 1000));

        JSONObject log = new JSONObject();
        addBodyParam(log, "logging_level", LogController.level);
        addBodyParam(log, "helium_version", HeliumSdk.getVersion() != null ? HeliumSdk.getVersion() : "");
        // Copies the static map as it stands now, which is the set from the last completed bidder
        // info update.
        addBodyParam(log, "latency_measurements", new JSONObject(PartnerController.latencyMeasurements));
        addBodyParam(log, "source", this.source);
        addBodyParam(log, "action", this.action);
        addBodyParam(log, "partner", this.partner);
        addBodyParam(log, "partner_version", this.partnerVersion);
        HeliumAdError error = this.error;
        // error_code and error_message are added only when an error was given.
        if (error != null) {
            addBodyParam(log, "error_code", error.code);
            addBodyParam(log, "error_message", this.error.message);
        }

        addBodyParam(this.body, "log", log);
    }
}
