/*
 * Provides recording doubles of the call, gift and program router services and a way to register
 * them with ARouter for one test. ChatModules.install clears the record and writes each double's
 * RouteMeta into the Warehouse maps "providersIndex" and "routes" by reflection, remembering what
 * each key held. uninstall writes those old entries back. The doubles only append a string to
 * ChatAsked.calls, which ChatTest compares after tapping the chat's buttons.
 */
package com.cb.sayhiimkit.chat

import com.net.httpworker.entity.ProgramBean
import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cb.router.service.ICallingService
import com.cb.router.service.IGiftCallback
import com.cb.router.service.IGiftService
import com.cb.router.service.IProgramCallback
import com.cb.router.service.IProgramService

/** What the call, gift and program modules were asked to do, as "member:arguments". */
object ChatAsked {
    /**
     * Shared across tests and emptied by install(). Null arguments appear as "null", as in
     * "program:101:null:true:null".
     */
    val calls = mutableListOf<String>()
}

class ChatCalling : ICallingService {
    override fun init(context: Context?) {}
    override fun call(source: String?, anchorId: String?) {
        ChatAsked.calls += "call:$source:$anchorId"
    }
    /**
     * Always reports no call in progress.
     */
    override fun isCalling() = false
}

class ChatGifts : IGiftService {
    override fun init(context: Context?) {}
    override fun showGiftDialog(context: Context, callback: IGiftCallback?) {
        ChatAsked.calls += "gift"
    }
}

class ChatPrograms : IProgramService {
    override fun init(context: Context?) {}
    override fun showProgramDialog(context: Context, anchorId: String?, programs: List<ProgramBean>?, fromChat: Boolean,
                                   callback: IProgramCallback?) {
        ChatAsked.calls += "program:$anchorId:$programs:$fromChat:$callback"
    }
    /**
     * The in-call variant records nothing.
     */
    override fun showProgramDialogInCall(context: Context, anchorId: String?, programs: List<ProgramBean>?,
                                         channelName: String?, fromChat: Boolean, callback: IProgramCallback?) {}
}

/** Puts the three services into ARouter's tables and takes them out again with what was there before. */
object ChatModules {
    /**
     * Reads a static map field of ARouter's Warehouse by its name.
     */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name)
        .apply { isAccessible = true }.get(null) as MutableMap<Any, Any>

    private val replaced = mutableListOf<Triple<String, Any, Any?>>()

    private fun put(name: String, key: Any, value: Any) {
        // MutableMap.put returns what the key held before, or null, which is what uninstall needs
        // to undo it.
        replaced += Triple(name, key, table(name).put(key, value))
    }

    fun install() {
        ChatAsked.calls.clear()
        service("/call/service", ICallingService::class.java, ChatCalling::class.java)
        service("/gift/service", IGiftService::class.java, ChatGifts::class.java)
        service("/program/service", IProgramService::class.java, ChatPrograms::class.java)
    }

    fun uninstall() {
        // Walked backwards so a key set twice ends with the value from before the first set. A
        // null old value means the key was absent, so it is removed.
        for ((name, key, old) in replaced.asReversed()) if (old == null) table(name).remove(key) else table(name)[key] = old
        replaced.clear()
    }

    private fun service(path: String, type: Class<*>, impl: Class<*>) {
        // The group is the first path segment: "/call/service" splits into "", "call" and
        // "service", giving "call".
        val meta = RouteMeta.build(RouteType.PROVIDER, impl, path, path.split('/')[1], null, -1, Int.MIN_VALUE)
        put("providersIndex", type.name, meta)
        put("routes", path, meta)
    }
}
