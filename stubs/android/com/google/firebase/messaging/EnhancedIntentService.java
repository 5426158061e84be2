// Stand-in for Firebase Messaging (the served AAR lacks these members; no push service here): the message service; a finished task needs nothing more.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

public abstract class EnhancedIntentService extends Service {
    public static void a(EnhancedIntentService service, Intent intent, Task<?> task) { }
}
