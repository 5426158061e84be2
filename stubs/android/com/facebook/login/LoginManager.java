// Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt here). logIn starts the login screen for
// a result; the stand-in's answer travels in that intent: the test account's token, or a cancellation once a
// test asked for it with answerWithCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "access_token";
    private static final LoginManager INSTANCE = new LoginManager();
    private static boolean cancel;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static void answerWithCancel(boolean cancelNext) {
        cancel = cancelNext;
    }

    /**
     * This stub ignores the callback manager and keeps one callback on the shared instance, so a
     * later registration replaces the earlier one; the Facebook SDK registers the callback with
     * the given manager instead.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        if (!cancel) intent.putExtra(EXTRA_TOKEN, "facebook-test-account");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return false;
        if (resultCode == Activity.RESULT_CANCELED || data == null || !data.hasExtra(EXTRA_TOKEN)) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
        } else {
            callback.onError(new FacebookException("login failed: " + resultCode));
        }
        return true;
    }
}
