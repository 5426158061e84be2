/*
 * Decodes binary WebSocket frames as protobuf Basic.Message wrappers and routes them by pnValue,
 * while OkHttp connection callbacks feed the abstract onConnectionChanged hook. Open and login
 * replies set WebSocketManager flags under WebSocketManager.lock. Heartbeat and app-state replies
 * are forwarded on the main dispatcher. Error codes become ConnectionStatusEvent posts on
 * EventBus, and push messages carry a JSON body dispatched by event_type. Any pnValue or error
 * code not matched here goes to onUnhandledCode.
 */
package com.cb.websocket

import android.util.Log
import event.ConnectionStatusEvent
import com.cb.report.AnalyticsTracker
import com.google.protobuf.InvalidProtocolBufferException
import com.net.httpworker.repository.ReportRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import toheart.pb.Basic

/**
 * Every callback is final, so subclasses supply behaviour only through onUnhandledCode and
 * onConnectionChanged.
 */
abstract class BaseWebSocketListener : WebSocketListener() {


    final override fun onClosed(webSocket: WebSocket, code: Int, reason: String){
        super.onClosed(webSocket, code, reason)
        // A normal close reports true to the subclass, while onFailure reports false.
        onConnectionChanged(webSocket, true)
    }


    final override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    final override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Log.i("WebSocketManager", "onFailure code :" + t.hashCode())
        Log.i("WebSocketManager", "onFailure message :" + t.message)
        onConnectionChanged(webSocket, false)
    }


    final override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
    }


    final override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // The flag and onConnected run inside one hold of the lock, so code synchronizing on the
        // same lock sees both together.
        synchronized(WebSocketManager.lock) {
            WebSocketManager.isConnected = true
            WebSocketManager.onConnected()
        }
    }


    @Throws(InvalidProtocolBufferException::class, JSONException::class)
    final override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        val bytesBody = bytes.toByteArray()
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which is not caught
        // here and leaves this callback.
        val wrapper = Basic.Message.parseFrom(bytesBody)
        Log.i("WebSocketManager", "onMessage:" + wrapper.pnValue)
        when (wrapper.pnValue) {
            0 -> {
                val body = wrapper.getMsg()
                // Any.unpack throws if the packed payload is not an ErrorResponse.
                val response = body.unpack(Basic.ErrorResponse::class.java)
                when (response.getErrorCodeValue()) {
                    // 1: token invalid, 3: token expired
                    1, 3 -> {
                        // For example, error code 3 makes isLoginFail true and posts state 5202,
                        // while code 1 posts 5201.
                        val isLoginFail = response.getErrorCodeValue() == 3
                        Log.i("WebSocketManager", "onTokenErrorOrExpire:$isLoginFail")
                        val event = ConnectionStatusEvent()
                        event.state =
                            if (isLoginFail) 5202 else 5201
                        EventBus.getDefault().post(event)
                    }

                    4 -> {
                        Log.i("WebSocketManager", "DeviceConflict")
                        val event = ConnectionStatusEvent()
                        event.state = 5203
                        EventBus.getDefault().post(event)
                    }

                    else -> {
                        onUnhandledCode(webSocket, response.getErrorCodeValue())
                    }
                }
            }

            1001 -> {
                // The result is dropped, but unpack still throws on a payload of the wrong type,
                // so the login flags are set only after a matching LoginResponse.
                wrapper.getMsg().unpack(Basic.LoginResponse::class.java)
                Log.i("WebSocketManager", "onLoginSuccess")
                // isLoggedIn is set before both manager callbacks run, and all three steps share
                // one hold of the lock.
                synchronized(WebSocketManager.lock) {
                    WebSocketManager.isLoggedIn = true
                    WebSocketManager.onLoginConfirmed()
                    WebSocketManager.afterLoginConfirmed()
                }
            }

            1002 -> {
                wrapper.getMsg().unpack(Basic.AppShowStateResponse::class.java)
                Log.i("WebSocketManager", "onAppStateSuccess")
                // The call is queued on the main dispatcher and this reader callback returns
                // without waiting for it.
                GlobalScope.launch(Dispatchers.Main) {
                    WebSocketManager.onAppStateSuccess()
                }
            }

            1000 -> {
                wrapper.getMsg().unpack(Basic.HeartBeatResponse::class.java)
                Log.i("WebSocketManager", "onHeartSuccess")
                GlobalScope.launch(Dispatchers.Main) {
                    WebSocketManager.onHeartSuccess()
                }
            }

            1003 -> {
                val pushMessage = wrapper.getMsg().unpack(Basic.PushMessage::class.java)
                val logInfo = pushMessage.getMsg()
                Log.i("WebSocketManager", "onPushDataSuccess:" + logInfo)
                // A null or empty push text stops here, because JSONObject would throw on an empty
                // string.
                if (logInfo.isNullOrEmpty()) {
                    return
                }
                // Malformed JSON throws JSONException, which only the 5001 branch catches.
                val jsonData: JSONObject = JSONObject(logInfo)
                // A missing or non-numeric event_type gives 0, which falls through to the empty
                // else branch.
                val eventType: Int = jsonData.optInt("event_type")
                // 将数据转为 JSONObject
                val dataBody: JSONObject? = jsonData.optJSONObject("data")
                when (eventType) {
                    // Events 1000 and 1001 need this listener to be a WebSocketManager, or the
                    // cast throws. 1000 passes true and 1001 passes false.
                    1000 -> {
                        (this as WebSocketManager).dispatchRoomChange(true, dataBody?.toString())
                    }

                    1001 -> {
                        (this as WebSocketManager).dispatchRoomChange(false, dataBody?.toString())
                    }

                    // Iterating under the list's monitor keeps this loop from interleaving with
                    // other code that locks the same list, and ?. skips null entries.
                    2003 -> synchronized(
                        WebSocketManager.pushCallbacks
                    ) {
                        for (listener in WebSocketManager.pushCallbacks) listener?.onBlackUser(dataBody?.toString())
                    }

                    2005 -> {
                        synchronized(WebSocketManager.pushCallbacks) {
                            for (listener in WebSocketManager.pushCallbacks) listener?.onNotBindPointUser(dataBody?.toString())
                        }
                    }

                    // purchase report: forwards every field of "data"
                    5001 -> try {
                        // optString returns the nested object's text, which is parsed again below.
                        // A missing "data" gives "", so JSONObject throws and the catch below
                        // handles it.
                        val dataText = jsonData.optString("data").toString()
                        val obj = JSONObject(dataText)
                        val iteratorObj: Iterator<String> = obj.keys()
                        // A LinkedHashMap keeps the keys in the order obj.keys() yields them.
                        val maps: MutableMap<String, Any> = LinkedHashMap()
                        // 解析fb_troas_id
                        val fbTroasId = obj.optInt("fb_troas_id")
                        while (iteratorObj.hasNext()) {
                            val key = iteratorObj.next()
                            val value = obj[key]
                            maps[key] = value
                        }
                        AnalyticsTracker.track("purchase_sev", maps)
                        ReportRepo.instance.reportFbTroas(fbTroasId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    else -> {

                    }
                }


            }

            else -> {
                // Unknown pnValue codes are passed to the subclass with the same socket.
                onUnhandledCode(webSocket, wrapper.pnValue)
            }
        }


    }

     /**
      * Receives both unknown pnValue codes and unmatched error codes from ErrorResponse.
      */
     abstract fun onUnhandledCode(webSocket: WebSocket, pnValue: Int)

    /**
     * Called with true from onClosed and false from onFailure, and never from onOpen.
     */
    abstract fun onConnectionChanged(webSocket: WebSocket, state: Boolean)

}
