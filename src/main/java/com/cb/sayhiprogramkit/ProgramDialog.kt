/*
 * Bottom sheet listing an anchor's programs with their prices. initData shows the programs handed
 * in, or asks the server for the anchor's list when none were given. Tapping a row opens an
 * UnlockProDialog whose unlock action calls order. order posts the anchor, program and channel,
 * then branches on the returned charge: an error toast, the coin store when coins fall short, or
 * success, which tells callback and closes. All fields must be set before the sheet is shown.
 */
package com.cb.sayhiprogramkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.HttpCallback
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.IProgramCallback
import com.cb.sayhicallkit.R
import com.cb.sayhigiftkit.NamePriceAdapter
import com.library.common.base.BaseBottomDialog
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallCharge
import com.net.httpworker.entity.ProgramBean
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.model.CallModel
import network.RequestParams

/**
 * An anchor's programs (given, or loaded from the server); choosing one asks to unlock it, and unlocking orders it
 * on the server, which charges it. Without the coins the store dialog is offered.
 */
class ProgramDialog : BaseBottomDialog() {
    var anchorId: String? = null
    var programs: List<ProgramBean>? = null
    var channelName: String? = null
    var fromChat = false
    var callback: IProgramCallback? = null
    private val model = CallModel()
    /**
     * Each row tap builds a fresh unlock dialog, so order runs only from its unlock action and
     * never straight from the list.
     */
    val adapter = NamePriceAdapter<ProgramBean>({ it.name }, { it.price }) { program ->
        UnlockProDialog().also { it.program = program; it.onUnlock = { order(program) } }.showDialog(context, null)
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_program, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        view?.findViewById<RecyclerView>(R.id.rvPrograms)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProgramDialog.adapter
        }
    }

    override fun initData() {
        // An empty list counts as none and falls through to the request. The return leaves
        // initData once the given list is shown.
        programs?.takeIf { it.isNotEmpty() }?.let {
            adapter.items = it
            return
        }
        val params = RequestParams()
        // toIntOrNull turns a null or non-numeric id, for example "a1", into null.
        params.put("anchor_id", anchorId?.toIntOrNull())
        model.request(model.getService().loadPrograms(params.build()), object : HttpCallback<ProgramList>() {
            override fun onSuccess(response: BaseResponse<ProgramList>) {
                // isAdded guards against a reply that arrives after the sheet is gone. A missing
                // list shows as an empty one.
                if (response.isSuccess && isAdded) adapter.items = response.data?.list.orEmpty()
            }
        })
    }

    fun order(program: ProgramBean) {
        // order does nothing when the sheet is detached. The captured context serves the reply's
        // toasts and the store dialog.
        val context = context ?: return
        val params = RequestParams()
        params.put("anchor_id", anchorId?.toIntOrNull())
        params.put("program_id", program.id)
        // This is null when the sheet was opened outside a call.
        params.put("channel_name", channelName)
        model.request(model.getService().orderProgram(params.build()), object : HttpCallback<CallCharge>() {
            override fun onSuccess(response: BaseResponse<CallCharge>) {
                val charge = response.data
                when {
                    !response.isSuccess || charge == null -> Toast.makeText(context, response.errorMsg, Toast.LENGTH_SHORT).show()
                    // The store dialog opens on top and this sheet stays open, so the program can
                    // be ordered again after a top-up.
                    !charge.enough -> StoreServiceProvider.showCoinChargeDialog(context, STORE_POSITION, null)
                    else -> {
                        Toast.makeText(context, context.getString(R.string.program_ordered, program.name), Toast.LENGTH_SHORT).show()
                        callback?.onProgramSelected(program)
                        dismissDialog()
                    }
                }
            }
        })
    }

    companion object {
        private const val STORE_POSITION = 8
    }
}
