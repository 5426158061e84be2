// Stand-in for Firebase Crashlytics (the served AAR lacks these members): keeps the native component's provider once it is available.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public Provider<?> provider;

    public static void a(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) { proxy.provider = provider; }
}
