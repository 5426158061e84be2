/*
 * Two Java-callable static helpers.
 */
package android.support.v4.media

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Outlined helpers: a text builder, and the switch of a timer stream to the main thread (its ticks drive views).
 */
object MediaRx {
    /**
     * A null text gives an empty builder.
     */
    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = StringBuilder(text ?: "")

    /**
     * Only the downstream moves to the main thread; where the source itself runs is unchanged.
     */
    @JvmStatic
    fun <T : Any> onMainThread(observable: Observable<T>): Observable<T> = observable.observeOn(AndroidSchedulers.mainThread())
}
