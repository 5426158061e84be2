// Stand-in for the Facebook SDK's logging behaviours (see AppEventsLogger); none is named by the app.
package com.facebook;

public enum LoggingBehavior {
}
