/*
 * Static helpers for the current time, an SDK lookup by app key, per-element callbacks, string and
 * builder joining, null checks that return an iterator, log output and three small numeric
 * formulas. The helpers that take a builder or buffer change it in place.
 */
package android.support.v4.media

import androidx.fragment.app.Fragment
import com.anythink.core.common.b.SdkContext
import com.google.android.gms.measurement.internal.zzge
import com.mbridge.msdk.foundation.tools.LogUtil
import java.util.Date
import kotlin.jvm.internal.Intrinsics

object MediaText {
    @JvmStatic
    fun d(): Long = Date().time

    @JvmStatic
    fun e(): com.anythink.expressad.foundation.g.d.b_2? =
        com.anythink.expressad.foundation.g.d.b_2.a(SdkContext.getInstance().appKey)

    /**
     * The char at index is boxed and passed to function; an index outside the sequence throws.
     */
    @JvmStatic
    fun f(sequence: CharSequence, index: Int, function: Function1<Any?, Any?>): Any? = function.invoke(sequence[index])

    @JvmStatic
    fun g(
        capacity: Int,
        text: String?,
        number: Int,
    ): String {
        return StringBuilder(capacity).append(text).append(number).toString()
    }

    @JvmStatic
    fun h(
        text: String?,
        number: Int,
    ): String = text + number

    @JvmStatic
    fun i(
        prefix: String?,
        value: Long,
        suffix: String?,
    ): String = prefix + value + suffix

    @JvmStatic
    fun j(
        prefix: String?,
        fragment: Fragment?,
        suffix: String?,
    ): String = prefix + fragment + suffix

    @JvmStatic
    fun k(
        builder: StringBuilder,
        value: Any?,
        suffix: String?,
    ): String {
        builder.append(value)
        builder.append(suffix)

        return builder.toString()
    }

    @JvmStatic
    fun l(
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        fifth: String?,
    ): StringBuilder =
        StringBuilder()
            .append(first).append(second).append(third).append(fourth).append(fifth)

    /**
     * first and second go onto builder, then the builder's full text is appended to buffer. A new
     * builder holding initial is returned, while the passed builder keeps its text. For example,
     * builder "a", "b", "c", buffer "x" and initial "z" leave buffer as "xabc" and return "z".
     */
    @JvmStatic
    fun m(
        builder: StringBuilder,
        first: String?,
        second: String?,
        buffer: StringBuffer,
        initial: String,
    ): StringBuilder {
        builder.append(first)

        builder.append(second)

        buffer.append(builder.toString())

        return StringBuilder(initial)
    }

    /**
     * function is used only in the null check; it is not called.
     */
    @JvmStatic
    fun n(
        iterable: Iterable<*>?,
        iterableName: String,
        function: Function1<*, *>?,
        functionName: String,
    ): Iterator<*> {
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return iterable!!.iterator()
    }

    @JvmStatic
    fun o(source: zzge, message: String?) {
        source.zzay().zzd().zza(message)
    }

    /**
     * Class.name gives the binary name, so a nested class appears with a $ separator, as in
     * "a.B$C".
     */
    @JvmStatic
    fun p(
        type: Class<*>,
        builder: StringBuilder,
        suffix: String?,
    ) {
        builder.append(type.name).append(suffix)
    }

    @JvmStatic
    fun q(
        prefix: String?,
        error: Throwable?,
        tag: String?,
    ) {
        LogUtil.e(tag, prefix + error)
    }

    @JvmStatic
    fun r(
        builder: StringBuilder,
        first: String?,
        separator: Char,
        second: String?,
    ) {
        builder.append(first).append(separator).append(second)
    }

    /**
     * angle is in radians, so a(PI / 2, 2.0, 1.0) is 3.0.
     */
    @JvmStatic
    fun a(
        angle: Double,
        scale: Double,
        offset: Double,
    ): Double = Math.sin(angle) * scale + offset

    /**
     * Int arithmetic wraps on overflow; b(2, 3, 4, 100) is 100 - 5 * 4 = 80.
     */
    @JvmStatic
    fun b(
        first: Int,
        second: Int,
        factor: Int,
        total: Int,
    ): Int =
        total - (first + second) * factor

    /**
     * "ab".hashCode() is 97 * 31 + 98 = 3105, so c("ab", 1, 2) is 6212; large results wrap.
     */
    @JvmStatic
    fun c(
        text: String,
        offset: Int,
        factor: Int,
    ): Int = (text.hashCode() + offset) * factor
}
