// Stand-in for Mintegral SDK internals (not served): the settings of one app.
package com.mbridge.msdk.c;

public class AppSettings {
}
