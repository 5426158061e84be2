package android.support.v4.media

import android.util.Log
import com.anythink.expressad.foundation.h.n_2
import com.applovin.impl.sdk.w_2
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object MediaLog {
    @JvmStatic
    fun a(value: UInt, amount: Int): UInt = value + amount.toUInt()

    @JvmStatic
    fun b(settings: com.mbridge.msdk.c.b_2): com.mbridge.msdk.c.a_2? =
        settings.b(com.mbridge.msdk.foundation.controller.a_2.d().g())

    @JvmStatic
    fun c(
        first: String?,
        second: String?,
        third: String?,
    ): String = first + second + third

    @JvmStatic
    fun d(
        builder: StringBuilder,
        number: Int,
        text: String,
        pattern: String,
    ): String {
        builder.append(number)
        // number is appended first; pattern is compiled as a regex on every call, and in the
        // builder text used as replacement, $ and backslash are special.
        return text.replace(pattern.toRegex(), builder.toString())
    }

    @JvmStatic
    fun e(
        builder: StringBuilder,
        text: String?,
        suffix: Char,
    ): String =
        builder.append(text).append(suffix).toString()

    @JvmStatic
    fun f(
        prefix: String?,
        suffix: String?,
        logger: w_2,
        tag: String?,
    ) {
        logger.b(tag, prefix + suffix)
    }

    @JvmStatic
    fun g(
        prefix: String?,
        suffix: String?,
        tag: String?,
    ) {
        Log.w(tag, prefix + suffix)
    }

    @JvmStatic
    fun h(
        builder: StringBuilder,
        text: String?,
        tag: String?,
    ) {
        // builder is changed in place, so the caller's builder keeps the logged text.
        Log.i(tag, builder.append(text).toString())
    }

    @JvmStatic
    fun i(
        builder: StringBuilder,
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
    ) {
        builder.append(first).append(second).append(third).append(fourth)
    }

    @JvmStatic
    fun j(
        error: Throwable,
        builder: StringBuilder,
        tag: String?,
    ) {
        n_2.a(tag, builder.append(error.message).toString())
    }

    @JvmStatic
    fun k(
        field: Flags.BooleanFlagField,
        flags: Int,
        expression: String,
    ): Boolean {
        // If the lookup yields null, this throws with expression in the message instead of failing
        // later on unboxing.
        val value = field.get(flags)
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }
}
