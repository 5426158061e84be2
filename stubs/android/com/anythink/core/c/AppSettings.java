// Stand-in for the AnyThink ad SDK internals (obfuscated; see ATSDK): the settings of one app.
package com.anythink.core.c;

public class AppSettings {
}
