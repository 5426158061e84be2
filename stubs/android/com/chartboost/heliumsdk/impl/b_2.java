// Stand-in for the Helium SDK: the ad manager's callbacks under their obfuscated names. Unreached by the app: does nothing.
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.domain.Ad;

public class b_2 {
    public static void a(HeliumBannerAdListener listener, a_2 event) { }
    public static void a(HeliumBannerAdListener listener, a0_2 event) { }
    public static void a(HeliumBannerAdListener listener, e event) { }
    public static void a(HeliumBannerAdListener listener, l_2 event) { }
    public static void a(HeliumBannerAdListener listener, w0_2 event) { }
    public static void a(Ad ad, w0_2 event) { }
    public static void b(HeliumBannerAdListener listener, HeliumAd ad) { }
    public static void d(Ad ad, a0_2 event) { }
    public static void d(b_2 manager, HeliumAd ad) { }
}
