/*
 * Stands in for the store, sign and calling modules and two of their screens inside ARouter, so
 * the match tab's tests can see what the tab asked of them. Each fake appends a "member:arguments"
 * string to the shared Asked log and keeps any callback it was given, which a test later invokes
 * to act as the other module. OtherModules.install must run before the tab is built, and uninstall
 * puts the replaced router entries back.
 */
package com.cb.sayhimatchui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.cb.router.service.ICallingService
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.router.service.sign.ILookAdDialogCallback
import com.cb.router.service.sign.ISignService
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.library.common.base.BaseNewDialog
import com.library.common.dialogmanager.ActivityController

/** The tab's host screen: the main screen's part that the match tab relies on (it hosts the dialog manager). */
class MatchHost : AppCompatActivity(), ActivityController {
    /**
     * Shows the dialog straight away with this activity rather than queuing it, so tests find it
     * without draining a queue.
     */
    override fun enqueueDialog(dialog: BaseNewDialog, bundle: Bundle?) = dialog.showDialog(this, bundle)

    /**
     * Only logged; the day box test expects "nextDialog" after the treasure box callback refreshes
     * its config.
     */
    override fun showNextDialog() {
        Asked.calls += "nextDialog"
    }
}

/** What the other modules were asked to do, as "member:arguments". */
object Asked {
    /**
     * Kept in call order, with repeats; tests filter it or compare its last entry.
     */
    val calls = mutableListOf<String>()
    /**
     * Lets a test close a store dialog from the store's side through storeCallbacks.last().
     */
    val storeCallbacks = mutableListOf<IStoreCallback>()
    /**
     * Overwritten by every treasure box request, null included.
     */
    var dayBoxCallback: IDayBoxCallback? = null
    var calling = false

    fun reset() {
        calls.clear(); storeCallbacks.clear(); dayBoxCallback = null; calling = false
    }
}

/**
 * Each dialog request is only logged, as a tag and its argument, such as "vip:14".
 */
class FakeStore : IStoreService {
    override fun init(context: Context?) {}
    private fun ask(what: String, callback: IStoreCallback?) {
        Asked.calls += what
        // Null callbacks are skipped, so the two lists need not line up.
        callback?.let { Asked.storeCallbacks += it }
    }
    override fun showVipChargeDialog(context: Context, position: Int, callback: IStoreCallback?) = ask("vip:$position", callback)
    override fun showInsufficientBalanceDialog(context: Context, openAudio: Boolean, callback: IStoreCallback?) = ask("balance:$openAudio", callback)
    override fun showNewUserDialog(context: Context, position: Int, callback: IStoreCallback?) = ask("newUser:$position", callback)
    override fun showPayInsufficientDialog(context: Context, code: String) = ask("payInsufficient:$code", null)
    override fun showFirstChargeVipDialog(context: Context, position: Int, callback: IStoreCallback?) = ask("firstCharge:$position", callback)
    override fun showCoinChargeDialog(context: Context, position: Int, callback: IStoreCallback?) = ask("coin:$position", callback)
    override fun showDiamondWillingDialog(context: Context, position: Int, callback: IStoreCallback?) = ask("willingDiamond:$position", callback)
    override fun showVipWillingDialog(context: Context, position: Int, callback: IStoreCallback?) = ask("willingVip:$position", callback)
}

/**
 * Only showTreasureBoxDialog is logged; the other sign calls leave no trace.
 */
class FakeSign : ISignService {
    override fun init(context: Context?) {}
    override fun showTreasureBoxDialog(
        context: Context?, enable: Boolean, openBox: Boolean, leftSeconds: Long?, totalSeconds: Long?,
        turntableConfig: List<String>?, iDayBoxCallback: IDayBoxCallback?
    ) {
        // For example, enable false, openBox true, 0 and 64800 seconds and a six-entry list give
        // "box:false:true:0:64800:6".
        Asked.calls += "box:$enable:$openBox:$leftSeconds:$totalSeconds:${turntableConfig?.size}"
        Asked.dayBoxCallback = iDayBoxCallback
    }
    override fun showSignDialog(context: Context, autoShow: Boolean) {}
    override fun showDayBoxDialog(
        container: ViewGroup?, enable: Boolean, leftSeconds: Long?, totalSeconds: Long?,
        turntableConfig: List<String>?, iDayBoxCallback: IDayBoxCallback?
    ) {}
    override fun dismissDayBoxDialog() {}
    override fun showViewAdVipDialog(context: Context?, callback: ILookAdDialogCallback?) {}
    override fun showViewAdCoinDialog(context: Context?, callback: ILookAdDialogCallback?) {}
}

class FakeCalling : ICallingService {
    override fun init(context: Context?) {}
    override fun call(source: String?, anchorId: String?) {
        Asked.calls += "call:$source:$anchorId"
    }
    override fun isCalling() = Asked.calling
}

/**
 * Puts the other modules' services and screens into ARouter's tables, the way their generated route tables would.
 */
object OtherModules {
    /**
     * Reflection returns the live static map itself, so every put and remove here changes what
     * ARouter resolves.
     */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name)
        .apply { isAccessible = true }.get(null) as MutableMap<Any, Any>

    /** Each table entry replaced, with the value it had, so that the real modules come back afterwards. */
    private val replaced = mutableListOf<Triple<String, Any, Any?>>()

    private fun put(name: String, key: Any, value: Any) {
        replaced += Triple(name, key, table(name).put(key, value))
    }

    /**
     * Walking the record backwards means a key replaced twice ends with the value it had before
     * the first replacement; a null old value means the key was absent, so it is removed.
     */
    fun uninstall() {
        for ((name, key, old) in replaced.asReversed()) if (old == null) table(name).remove(key) else table(name)[key] = old
        replaced.clear()
    }

    fun install() {
        Asked.reset()
        service("/store/service", IStoreService::class.java, FakeStore::class.java)
        service("/sign/service", ISignService::class.java, FakeSign::class.java)
        service("/call/service", ICallingService::class.java, FakeCalling::class.java)
        for (path in listOf("/im/chat/activity", "/home/anchor/activity")) {
            put("routes", path, RouteMeta.build(RouteType.ACTIVITY, AppCompatActivity::class.java, path,
                path.split('/')[1], null, -1, Int.MIN_VALUE))
        }
    }

    /**
     * Registers the fake under both lookups: by interface name in providersIndex and by path in
     * routes; the group is the first path segment, so "/store/service" gives "store".
     */
    private fun service(path: String, type: Class<*>, impl: Class<*>) {
        val meta = RouteMeta.build(RouteType.PROVIDER, impl, path, path.split('/')[1], null, -1, Int.MIN_VALUE)
        put("providersIndex", type.name, meta)
        put("routes", path, meta)
    }
}
