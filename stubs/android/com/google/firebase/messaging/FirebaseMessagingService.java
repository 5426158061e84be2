// Stand-in for Firebase Messaging (the served AAR's EnhancedIntentService cannot stand beside the one here; no push
// service here): FCM hands the app's service each new token and each push as a RemoteMessage.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends EnhancedIntentService {
    public void onMessageReceived(RemoteMessage message) { }

    public void onNewToken(String token) { }

    @Override
    public final IBinder onBind(Intent intent) { return null; }
}
