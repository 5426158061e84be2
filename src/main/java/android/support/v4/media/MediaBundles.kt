/*
 * Static one-line helpers that build a Bundle or HashMap from key–value pairs, join strings and
 * numbers, hand an array element to a callback as UInt, restore a Canvas and forward messages to
 * loggers. The methods share no state. The ones that take a StringBuilder change the caller's
 * builder and return its whole content, not just the part they appended.
 */
package android.support.v4.media

import android.graphics.Canvas
import android.os.Bundle
import com.anythink.expressad.foundation.h.LogUtil
import com.google.android.gms.measurement.internal.zzge
import kotlin.jvm.internal.InlineMarker

object MediaBundles {
    @JvmStatic
    fun a(
        key: String?,
        value: String?,
    ): Bundle =
        Bundle()
            .apply { putString(key, value) }

    /**
     * The element's bits are read as unsigned before boxing, so -1 reaches function as 4294967295;
     * an index outside the array throws.
     */
    @JvmStatic
    fun b(array: IntArray, index: Int, function: Function1<Any?, Any?>): Any? = function.invoke(array[index].toUInt())

    @JvmStatic
    fun c(
        prefix: String?,
        number: Int,
        suffix: String?,
    ): String = prefix + number + suffix

    @JvmStatic
    fun d(
        first: String?,
        second: String?,
    ): String = first + second

    /**
     * Characters from start up to end (exclusive) are replaced and suffix is then appended, so
     * "abcdef" with 1, 3, "Z" and '!' gives "aZdef!".
     */
    @JvmStatic
    fun e(
        builder: StringBuilder,
        start: Int,
        end: Int,
        replacement: String,
        suffix: Char,
    ): String =
        builder.replace(start, end, replacement)
            .append(suffix).toString()

    @JvmStatic
    fun f(
        builder: StringBuilder,
        first: String?,
        second: String?,
    ): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun g(
        builder: StringBuilder,
        first: String?,
        second: String?,
        third: String?,
    ): String {
        builder.append(first).append(second).append(third)

        return builder.toString()
    }

    /**
     * If both keys are equal, the second put overwrites the first, so the map holds one entry with
     * secondValue.
     */
    @JvmStatic
    fun h(
        firstKey: String?,
        firstValue: String?,
        secondKey: String?,
        secondValue: String?,
    ): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()

        map[firstKey] = firstValue
        map[secondKey] = secondValue

        return map
    }

    @JvmStatic
    fun i(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
        InlineMarker.finallyStart(startMarker)
        canvas.restoreToCount(saveCount)
        InlineMarker.finallyEnd(endMarker)
    }

    @JvmStatic
    fun j(
        source: zzge,
        message: String?,
    ) {
        source.zzay().zzj().zza(message)
    }

    @JvmStatic
    fun k(
        value: String?,
        prefix: String,
        tag: String?,
    ) {
        LogUtil.d(tag, prefix.plus(value.toString()))
    }
}
