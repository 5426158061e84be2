// Stand-in for the Facebook SDK's state (internal): whether its crash shield reports what it catches.
package sdk;

public final class SdkState {
    public static boolean fensaTixEnabled;

    private SdkState() {
    }

    public static boolean isFensaTixEnabled() {
        return fensaTixEnabled;
    }
}
