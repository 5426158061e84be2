/*
 * Static helpers that null-check arguments and measure lengths, look up SDK settings, build a
 * setting key from a duration, fetch a checked list argument, join strings with numbers or
 * booleans, fill maps, and pass errors to loggers or listeners. None keeps state between calls.
 */
package android.support.v4.media

import com.anythink.core.common.b.SdkContext
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.inmobi.media.gj
import com.inmobi.media.hk
import com.mbridge.msdk.foundation.tools.LogUtil
import org.json.JSONException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics

object MediaStrings {
    /**
     * Both arguments are only checked for null, and a failed check names sequenceName or
     * functionName; function is never invoked, and the result is just the length.
     */
    @JvmStatic
    fun a(sequence: CharSequence?, sequenceName: String, function: Function1<*, *>?, functionName: String): Int {
        Intrinsics.checkNotNullParameter(sequence, sequenceName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return sequence!!.length
    }

    /**
     * A null text becomes "null", so b(null, 2) is 6, while b("abc", 1) is 4.
     */
    @JvmStatic
    fun b(text: String?, extra: Int): Int = text.toString().length + extra

    @JvmStatic
    fun c(config: com.anythink.core.c.AppSettingsStore): com.anythink.core.c.AppSettings? =
        config.settingsFor(SdkContext.getInstance().appId)

    /**
     * The duration is turned into milliseconds, so 5 SECONDS gives 5000; TimeUnit caps an
     * overflowing conversion at Long.MAX_VALUE.
     */
    @JvmStatic
    fun d(unit: TimeUnit, duration: Long, key: String?): com.applovin.impl.sdk.d.SettingKey? =
        com.applovin.impl.sdk.d.SettingKey.of(key, unit.toMillis(duration))

    /**
     * The argument count check runs before the element is read, so if that check throws, nothing
     * is returned; an index outside the list throws.
     */
    @JvmStatic
    fun e(command: zzbl, expectedCount: Int, arguments: List<Any?>, index: Int): Any? {
        zzh.zzh(command.name, expectedCount, arguments)

        return arguments[index]
    }

    @JvmStatic
    fun f(number: Int, suffix: String?): String = number.toString() + suffix

    @JvmStatic
    fun g(first: String?, firstNumber: Int, second: String?, secondNumber: Int, third: String?): String =
        first + firstNumber + second + secondNumber + third

    @JvmStatic
    fun h(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String =
        first + second + third + fourth + fifth

    @JvmStatic
    fun i(
        builder: StringBuilder,
        flag: Boolean,
        suffix: String?,
    ): String {
        builder.append(flag)
        builder.append(suffix)

        return builder.toString()
    }

    @JvmStatic
    fun j(
        capacity: Int,
        text: String?,
    ): StringBuilder =
        StringBuilder(capacity).append(text)

    @JvmStatic
    fun k(
        prefix: String?,
        number: Int,
        suffix: String?,
    ): StringBuilder =
        StringBuilder().append(prefix).append(number).append(suffix)

    /**
     * Any earlier value under key is replaced. The returned list is the instance stored in the
     * map, so items added to it can be seen through map.
     */
    @JvmStatic
    fun l(
        map: MutableMap<Any?, Any?>,
        key: Any?,
    ): ArrayList<Any?> {
        val list = ArrayList<Any?>()

        map[key] = list

        return list
    }

    @JvmStatic
    fun m(
        first: Int,
        map: HashMap<String?, Int>,
        firstKey: String?,
        second: Int,
        secondKey: String?,
        third: Int,
        thirdKey: String?,
        fourth: Int,
        fourthKey: String?,
    ) {
        map[firstKey] = first
        map[secondKey] = second
        map[thirdKey] = third
        map[fourthKey] = fourth
    }

    @JvmStatic
    fun n(error: Throwable, builder: StringBuilder, tag: String?) {
        builder.append(error.message)

        LogUtil.d(tag, builder.toString())
    }

    @JvmStatic
    fun o(
        exception: JSONException,
        listener: gj,
    ) {
        listener.a(hk(exception))
    }
}
