/*
 * Records objects whose code threw while enabled, and logs the throwable when the SDK's crash
 * shield is also on; isShielded tells callers whether an object was recorded.
 */
package app.crashshield

import com.facebook.LoggingBehavior
import com.facebook.internal.instrument.InstrumentData
import exceptions.ExceptionLogger
import sdk.LoggingSettings
import sdk.SdkState
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

object CrashShieldHandler {

    /**
     * Weak keys: an entry disappears once its object is garbage-collected, so the set never keeps
     * objects alive.
     */
    @JvmField
    val reportedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    /**
     * Off by default; while false, report records nothing, so isShielded stays false for new
     * objects.
     */
    @JvmField
    var enabled = false

    @JvmStatic
    fun report(e: Throwable?, o: Any) {
        if (!enabled) return
        reportedObjects.add(o)
        // static read that loads the logging settings class
        val behaviors: HashSet<LoggingBehavior> = LoggingSettings.enabledBehaviors
        // The object is already recorded even when this check fails; only the logging depends on
        // it.
        if (SdkState.isCrashShieldEnabled()) {
            ExceptionLogger.log(e)
            InstrumentData(e, InstrumentData.Type.CrashShield).d()
        }
    }

    @JvmStatic
    fun isShielded(o: Any): Boolean {
        // Membership follows the object's equals and hashCode, as WeakHashMap does; a collected
        // object is no longer found.
        return reportedObjects.contains(o)
    }
}
