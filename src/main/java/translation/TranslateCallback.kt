/*
 * onSuccess always receives a non-null text; onFailure carries no reason.
 */
package translation

/**
 * The result of a translation, on the thread that made it.
 */
interface TranslateCallback {
    fun onSuccess(text: String)

    fun onFailure()
}
