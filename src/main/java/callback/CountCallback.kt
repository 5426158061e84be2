/*
 * Callback that receives a single integer count through onCount.
 */
package callback

interface CountCallback {
    fun onCount(count: Int)
}
