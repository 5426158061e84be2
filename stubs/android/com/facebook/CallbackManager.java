// Stand-in for the Facebook SDK's callback manager (a sign-in service, not rebuilt here): it hands the login
// screen's activity result to the callback registered with LoginManager.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }
}
