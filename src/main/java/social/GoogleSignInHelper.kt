/*
 * The sign-in client is built once and then reused, and its options ask for the user's email as
 * well as the id token.
 */
package social

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Google sign-in asking for an id token; its result comes back under request code 9001.
 */
object GoogleSignInHelper {
    const val REQUEST_CODE = 9001

    private var client: GoogleSignInClient? = null

    @JvmStatic
    fun getClient(context: Context): GoogleSignInClient? {
        // Created on the first call with that call's context; later calls return the same client
        // whatever context they pass.
        if (client == null) {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.packageName).requestEmail().build()
            client = GoogleSignIn.getClient(context, options)
        }
        return client
    }
}
