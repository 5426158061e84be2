/*
 * Builds the web and API URLs the app opens. Every URL depends on the app id from AppConfig.
 * Request URLs carry the app id, the app key and the session token from PreferencesHolder as query
 * parameters. The token is read on each call, so a changed token appears in the next URL built.
 * Legal page URLs come from fixed tables keyed by app id, with a fallback for ids not listed. The
 * JvmName annotation names the class that Java callers use to reach these functions.
 */
@file:JvmName("ServiceUrls")

package app.url

import config.AppConfig
import prefs.PreferencesHolder

fun appendAuthParams(url: String): String =
    "$url?app_id=${AppConfig.appId}&app_key=${AppConfig.appKey}&token=${PreferencesHolder.get().token}"

/**
 * Uses the same auth parameters as appendAuthParams, then adds payment, product id and source as
 * payment, id and page_location, inserted as given without escaping.
 */
fun getTransactionUrl(payment: String, productId: String, source: String): String {
    return "${AppConfig.h5BaseUrl}/h5/payment/transaction" +
            "?app_id=${AppConfig.appId}&app_key=${AppConfig.appKey}&token=${PreferencesHolder.get().token}" +
            "&payment=$payment&id=$productId&page_location=$source"
}

/**
 * The orders endpoint sits on the API host, not the H5 host, with the same three auth parameters.
 */
fun getOrdersUrl(): String =
    "${AppConfig.apiBaseUrl}/v1/payment/orders?app_id=${AppConfig.appId}&app_key=${AppConfig.appKey}&token=${PreferencesHolder.get().token}"

/**
 * Ids 4 and 5 share one page; any id not listed, such as 21, gets the echo-app default terms page.
 */
fun getTermsUrl(): String = when (AppConfig.appId) {
    4, 5 -> "http://docs.delta-app.example/main/terms.html"
    7 -> "https://docs.bravo-app.example/site/terms.html"
    31 -> "http://docs.golf-app.example/terms.html"
    25 -> "http://docs.foxtrot-app.example/termspro.html"
    22 -> "http://docs.foxtrot-app.example/terms.html"
    28 -> "http://docs.foxtrot-app.example/termslite.html"
    1 -> "http://docs.alpha-app.example/terms.html"
    10 -> "http://docs.alpha-app.example/termspro.html"
    12 -> "https://docs.charlie-app.example/web/terms.html"
    24 -> "http://docs.echo-app.example/termspro.html"
    29 -> "http://docs.echo-app.example/termslite.html"
    32 -> "http://docs.hotel-app.example/terms.html"
    43 -> "http://docs.hotel-app.example/proterms.html"
    44 -> "http://docs.hotel-app.example/liteterms.html"
    34 -> "http://docs.india-app.example/h5/User_terms"
    35 -> "http://docs.india-app.example/h5/User_termspro"
    38 -> "http://docs.juliet-app.example/proterms.html"
    39 -> "http://docs.juliet-app.example/liteterms.html"
    40 -> "http://docs.kilo-app.example/terms.html"
    41 -> "http://docs.kilo-app.example/pro/terms.html"
    42 -> "http://docs.kilo-app.example/lite/terms.html"
    45 -> "http://docs.lima-app.example/terms.html"
    46 -> "http://docs.lima-app.example/proterms.html"
    47 -> "http://docs.lima-app.example/liteterms.html"
    48 -> "http://docs.delta-app.example/terms.html"
    49 -> "http://docs.delta-app.example/liteterms.html"
    51 -> "http://docs.mike-app.example/terms.html"
    52 -> "http://docs.mike-app.example/proterms.html"
    53 -> "http://docs.mike-app.example/liteterms.html"
    else -> "http://docs.echo-app.example/terms.html"
}

/**
 * Follows getTermsUrl's table but also lists id 21, and its fallback uses https where the terms
 * fallback uses http.
 */
fun getPrivacyPolicyUrl(): String = when (AppConfig.appId) {
    4, 5 -> "http://docs.delta-app.example/main/privacy.html"
    7 -> "https://docs.bravo-app.example/site/privacy.html"
    31 -> "http://docs.golf-app.example/h5/privacy.html"
    25 -> "http://docs.foxtrot-app.example/privacypro.html"
    22 -> "http://docs.foxtrot-app.example/privacy.html"
    28 -> "http://docs.foxtrot-app.example/privacyLite.html"
    1 -> "http://docs.alpha-app.example/privacy_policy"
    10 -> "http://docs.alpha-app.example/privacypro_policy"
    12 -> "https://docs.charlie-app.example/web/privacy.html"
    24 -> "http://docs.echo-app.example/privacypro.html"
    29 -> "http://docs.echo-app.example/privacylite.html"
    21 -> "http://docs.echo-app.example/privacy.html"
    34 -> "http://docs.india-app.example/h5/privacy.html"
    35 -> "http://docs.india-app.example/h5/privacypro.html"
    38 -> "http://docs.juliet-app.example/h5/proprivacy.html"
    39 -> "http://docs.juliet-app.example/h5/liteprivacy.html"
    40 -> "http://docs.kilo-app.example/privacy.html"
    41 -> "http://docs.kilo-app.example/pro/privacy.html"
    42 -> "http://docs.kilo-app.example/lite/privacy.html"
    32 -> "http://docs.hotel-app.example/privacy.html"
    43 -> "http://docs.hotel-app.example/proprivacy.html"
    44 -> "http://docs.hotel-app.example/liteprivacy.html"
    45 -> "http://docs.lima-app.example/privacy.html"
    46 -> "http://docs.lima-app.example/proprivacy.html"
    47 -> "http://docs.lima-app.example/liteprivacy.html"
    48 -> "http://docs.delta-app.example/privacy.html"
    49 -> "http://docs.delta-app.example/liteprivacy.html"
    51 -> "http://docs.mike-app.example/privacy.html"
    52 -> "http://docs.mike-app.example/proprivacy.html"
    53 -> "http://docs.mike-app.example/liteprivacy.html"
    else -> "https://docs.echo-app.example/privacy.html"
}
