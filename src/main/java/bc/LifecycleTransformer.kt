/*
 * An RxJava transformer, used through compose, that gives any stream the same threading and
 * lifecycle binding as BaseModel.request.
 */
package bc

import androidx.lifecycle.LifecycleOwner
import com.library.common.http.RxLifeCycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a request on an I/O thread and answers on the main thread, until the owner is destroyed: after that
 * nothing is delivered. A null owner binds to nothing.
 */
class LifecycleTransformer<T>(private val owner: LifecycleOwner?) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val stream = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Without an owner the stream only switches threads.
        val lifecycle = owner?.lifecycle ?: return stream
        val provider = RxLifeCycleProvider(lifecycle)
        // The stream completes on DESTROY; doFinally then removes the provider from the lifecycle
        // so it stops observing.
        return stream.compose(provider.bindUntilEvent<T>(ActivityEvent.DESTROY))
            .doFinally { lifecycle.removeObserver(provider) }
    }
}
