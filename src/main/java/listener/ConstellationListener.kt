/*
 * Outcome of a constellation load: info, possibly null, or failure.
 */
package listener

import com.net.httpworker.entity.ConstellationInfo

interface ConstellationListener {
    fun onSuccess(info: ConstellationInfo?)
    fun onFailure()
}
