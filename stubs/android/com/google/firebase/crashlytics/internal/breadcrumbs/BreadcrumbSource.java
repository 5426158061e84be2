// Stand-in for Firebase Crashlytics (the served AAR lacks these members): a source of breadcrumbs.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
