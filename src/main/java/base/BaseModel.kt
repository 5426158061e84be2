/*
 * Base class for the models, whose one request method subscribes a response stream with thread
 * switching, lifecycle binding and an optional observer.
 */
package base

import androidx.lifecycle.Lifecycle
import com.library.common.http.BaseResponse
import com.library.common.http.RxLifeCycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the models' requests: on an I/O thread, with the response delivered on the main thread, and
 * nothing delivered once the given lifecycle is destroyed. A null lifecycle binds to nothing.
 */
open class BaseModel {

    @Suppress("UNCHECKED_CAST")
    fun request(observable: Observable<out BaseResponse<*>>?, lifecycle: Lifecycle?, callback: Observer<*>?) {
        // Nothing happens for a null stream or an already destroyed lifecycle, and no callback is
        // told.
        if (observable == null || lifecycle?.currentState == Lifecycle.State.DESTROYED) return
        // The unchecked cast lets one subscribe path serve every response type.
        var stream = (observable as Observable<BaseResponse<*>>)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (lifecycle != null) {
            // The provider observes the lifecycle; doFinally removes it when the stream ends,
            // fails or is disposed, so it doesn't outlive the request.
            val provider = RxLifeCycleProvider(lifecycle)
            stream = stream.compose(provider.bindUntilEvent<BaseResponse<*>>(ActivityEvent.DESTROY))
                .doFinally { lifecycle.removeObserver(provider) }
        }
        // Without a callback, the empty error handler keeps errors from reaching RxJava's global
        // handler.
        if (callback == null) stream.subscribe({}, {}) else stream.subscribe(callback as Observer<Any?>)
    }
}
