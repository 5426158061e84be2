// Stand-in for Firebase Messaging: a push as FCM delivers it, its data the string pairs the sender set.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        // This stub copies every key, while FCM's getData leaves out its own reserved keys, such
        // as those starting with google.
        for (String key : bundle.keySet()) data.put(key, bundle.getString(key));
        return data;
    }
}
