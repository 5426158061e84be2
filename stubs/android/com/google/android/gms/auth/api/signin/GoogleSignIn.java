// Stand-in for Google Sign-In (play-services-auth): a sign-in service is not rebuilt here. The sign-in intent
// carries the stand-in's answer, and reading the result back gives the test account's token, or the failure
// (cancelled by default) that a test set with answerWithFailure.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String EXTRA_ID_TOKEN = "idToken";
    static final String EXTRA_STATUS = "statusCode";
    static final String TEST_ACCOUNT_TOKEN = "google-test-account";

    private static Integer failure;

    /** Makes the next sign-ins fail with this status code; null makes them succeed again. */
    public static void answerWithFailure(Integer statusCode) {
        failure = statusCode;
    }

    /**
     * Both getClient forms ignore the options here, while in play-services-auth the options decide
     * what the sign-in asks for.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    static Intent answer(Intent intent) {
        return failure == null ? intent.putExtra(EXTRA_ID_TOKEN, TEST_ACCOUNT_TOKEN) : intent.putExtra(EXTRA_STATUS, (int) failure);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID_TOKEN)) {
            int code = data == null ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    : data.getIntExtra(EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
            return Tasks.forException(new ApiException(new Status(code)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
