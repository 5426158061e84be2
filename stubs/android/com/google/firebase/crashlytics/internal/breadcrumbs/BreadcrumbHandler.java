// Stand-in for Firebase Crashlytics (the served AAR lacks these members): takes breadcrumbs.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
