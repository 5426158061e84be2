/*
 * Static helpers for unsigned addition, app-settings lookup, string joining, regex replacement,
 * log output through Android Log and SDK loggers, and reading a boolean flag. The methods that
 * take a builder append to the caller's builder, so it keeps the added text after the call.
 */
package android.support.v4.media

import android.util.Log
import com.anythink.expressad.foundation.h.LogUtil
import com.applovin.impl.sdk.Logger
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object MediaLog {
    /**
     * amount is read as unsigned and the sum wraps modulo 2^32, so a(5u, -1) is 4u and a(0u, -1)
     * is 4294967295u.
     */
    @JvmStatic
    fun a(value: UInt, amount: Int): UInt = value + amount.toUInt()

    @JvmStatic
    fun b(settings: com.mbridge.msdk.c.AppSettingsStore): com.mbridge.msdk.c.AppSettings? =
        settings.settingsFor(com.mbridge.msdk.foundation.controller.SdkController.getInstance().appId)

    @JvmStatic
    fun c(
        first: String?,
        second: String?,
        third: String?,
    ): String = first + second + third

    /**
     * Every match of pattern in text is replaced by the builder's whole content after number is
     * appended: builder "id=", number 7, text "a?b?" and pattern "\\?" give "aid=7bid=7". A $ or
     * backslash in the builder is read as a group reference or an escape.
     */
    @JvmStatic
    fun d(
        builder: StringBuilder,
        number: Int,
        text: String,
        pattern: String,
    ): String {
        builder.append(number)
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
        logger: Logger,
        tag: String?,
    ) {
        logger.d(tag, prefix + suffix)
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
        LogUtil.d(tag, builder.append(error.message).toString())
    }

    @JvmStatic
    fun k(
        field: Flags.BooleanFlagField,
        flags: Int,
        expression: String,
    ): Boolean {
        val value = field.get(flags)
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }
}
