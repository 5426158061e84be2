/*
 * translate queues a CallUiRunnable on the ThreadPool with itself, the text and the callback, then
 * returns at once. Client makes the blocking backend call.
 */
package translation

import app.handlers.CallUiRunnable
import api.ChatService
import com.gitkb.go.translate.Translate
import com.library.common.handler.ThreadPool
import network.RequestParams
import network.ServiceFactory

/**
 * Translates message texts into the app's language through the backend's translation endpoint, off the main thread.
 */
class TextTranslator {
    val client = Client()

    /** The callback hears on the worker thread: the translation, or a failure for no or an empty translation. */
    fun translate(text: String?, callback: TranslateCallback?) {
        ThreadPool.execute(CallUiRunnable(this, text, callback, 2))
    }

    class Client {
        /** A blocking request; no text when the backend turns it down. */
        fun translateText(request: Translate.TranslateTextRequest): Translate.TranslateTextResponse {
            // The shared factory is created on first use if nothing has created it yet.
            if (ServiceFactory.instance == null) ServiceFactory.instance = ServiceFactory()
            val params = RequestParams()
            params.put("text", request.text)
            params.put("target", request.target)
            // blockingFirst waits for the first emission and rethrows a stream error, so a network
            // failure escapes this method as an exception.
            val response = ServiceFactory.instance!!.create(ChatService::class.java).translate(params.build()).blockingFirst()
            // An accepted reply whose data lacks a "text" entry also gives null.
            return Translate.TranslateTextResponse(if (response.isSuccess) response.data?.get("text") else null)
        }
    }
}
