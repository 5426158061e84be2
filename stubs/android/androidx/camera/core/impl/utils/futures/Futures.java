// Stand-in for CameraX's internal futures helper (its obfuscated member is not in the served artifacts).
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import concurrent.PendingFuture;

public final class Futures {
    private Futures() {
    }

    /** The completer gets the future's result (or its failure) once it is done; returns the debug tag. */
    public static Object a(PendingFuture<?> future, CallbackToFutureAdapter.Completer<Object> completer) {
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (Exception e) {
                completer.setException(e.getCause() != null ? e.getCause() : e);
            }
        }, Runnable::run);
        return "Futures.a[" + future + "]";
    }
}
