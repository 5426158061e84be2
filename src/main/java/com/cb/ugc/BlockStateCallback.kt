/*
 * Forwards a block-state result to the default EventBus as a ConnectionStatusEvent with code 9015;
 * null results are dropped.
 */
package com.cb.ugc

import event.ConnectionStatusEvent

import com.net.httpworker.entity.Block
import com.net.httpworker.model.UserModel

import org.greenrobot.eventbus.EventBus

class BlockStateCallback : UserModel.BlockCallback {
    override fun onResult(result: Block?) {
        result?.let {
            EventBus.getDefault()
                    .post(ConnectionStatusEvent(9015, it))
        }
    }

}
