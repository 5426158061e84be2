// Stand-in for Firebase Messaging (the served AAR lacks these members; no push service here): a broadcast's task has no further result.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class FcmBroadcastProcessor {
    public static Object d(Context context, Intent intent, Task<?> task) { return null; }
}
