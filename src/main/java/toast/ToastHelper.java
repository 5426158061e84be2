package toast;

import android.widget.Toast;

import androidx.annotation.StringRes;

import app.url.AppContextHolder;

/**
 * Short toasts with the application context.
 */
public final class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public static ToastHelper get() {
        return INSTANCE;
    }

    public static ToastHelper instance() {
        return INSTANCE;
    }

    public void show(@StringRes int res) {
        show(AppContextHolder.context.getString(res));
    }

    public void show(CharSequence text) {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
