// Stand-in for play-services-auth's sign-in client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return GoogleSignIn.answer(new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"));
    }
}
