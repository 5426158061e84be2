// Stand-in for Firebase Crashlytics (the served AAR lacks these members): keeps the breadcrumb handler registered with it.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

public class AnalyticsDeferredProxy {
    public BreadcrumbHandler breadcrumbHandler;

    public static void c(AnalyticsDeferredProxy proxy, BreadcrumbHandler handler) { proxy.breadcrumbHandler = handler; }
}
