// Stand-in for Firebase Crashlytics (the served AAR lacks these members): a finished task releases the latch that waits for it.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;

public final class Utils {
    public static Object c(CountDownLatch latch, Task<?> task) { latch.countDown(); return null; }
}
