// Stand-in for the Chartboost SDK internals (obfuscated): a part and its event. Unreached by the app: does nothing.
package com.chartboost.sdk.impl;

import android.content.Context;

public class m0_2 {
    public static void a(m0_2 target, l_2 data, Context context) { }
}
