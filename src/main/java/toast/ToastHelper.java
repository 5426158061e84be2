/*
 * A stateless singleton reached through three equivalent accessors. show builds a new short toast
 * from the application context on each call. fixToast patches a given toast's internal handler
 * through reflection.
 */
package toast;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import java.lang.reflect.Field;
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

    /** On Android 7.1 a toast shown after its window is gone throws; its handler then drops that error. */
    public static void fixToast(Toast toast) {
        // On any other SDK level the method returns at once and leaves the toast unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return;
        try {
            // If these private fields are absent, the outer catch leaves the toast as it was.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            // The replacement handler runs on the original's looper and forwards every message to
            // it, so the only change is that dispatch now catches the error.
            handlerField.set(tn, new Handler(handler.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        handler.dispatchMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public void show(@StringRes int res) {
        show(AppContextHolder.context.getString(res));
    }

    public void show(CharSequence text) {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }
}
