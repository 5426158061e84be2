// Stand-in for the Facebook SDK's state (internal): whether its crash shield reports what it catches.
package sdk;

public final class SdkState {
    public static boolean crashShieldEnabled;

    private SdkState() {
    }

    public static boolean isCrashShieldEnabled() {
        return crashShieldEnabled;
    }
}
