/*
 * Drives ChattingActivity against the test backend, with the router's call, gift and program
 * services swapped for the recording doubles of ChatModules in each test. mia() logs the IM in and
 * joins RTM as 101 with a listener that keeps every text it receives, so a sent message can be
 * checked on the receiving side. History is seeded through insertMessage with messages built by
 * message(). The chat is then opened on a peer id and read through its adapter and laid-out rows.
 * Teardown uninstalls the doubles, releases the peer and waits for the IM logout.
 */
package com.cb.sayhiimkit.chat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import callback.ListCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.db.IMMessageDbManager
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.cb.sayhiimkit.R
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhistoreui.vip.VipPurchaseActivity
import com.cb.sayhiweb.WebActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.luck.picture.lib.entity.LocalMedia
import com.net.httpworker.BackendTest
import config.AppConfig
import im.IMMessage
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import prefs.PreferencesHolder
import testing.AppHost
import util.AgeCalculator
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ChatTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val session = PreferencesHolder.getInstance()
    private val users get() = IMCore.getService(UserService::class.java)
    private val messages get() = IMCore.getService(MessageService::class.java)
    private lateinit var me: String
    private var peer: RtmClient? = null
    /**
     * A concurrent list, since the RTM listener appends to it while the test thread polls it.
     */
    private val heard = CopyOnWriteArrayList<String>()

    @Before
    fun signedIn() {
        AppHost.start()
        me = post("v1/user/mine", JsonObject())["data"].asJsonObject["user"].asJsonObject["id"].asString
        session.userId = me
        // Installed before any chat opens so its buttons reach the doubles; it is undone first in
        // signOut.
        ChatModules.install()
    }

    @After
    fun signOut() {
        ChatModules.uninstall()
        peer?.release()
        users.logout()
        waitFor { !users.isLogin() }
    }

    /** The IM logged in, and the anchor 101 on the RTM network, hearing what is sent to her. */
    private fun mia() {
        users.login(me, session.token)
        waitFor { users.isLogin() }
        // The listener keeps only each message's text, which is the JSON of the IMMessage sent.
        val client = RtmClient.createInstance(app, AppConfig.appId.toString(), object : RtmClientListener {
            override fun onConnectionStateChanged(state: Int, reason: Int) {}
            override fun onMessageReceived(message: RtmMessage, peerId: String) {
                heard += message.text
            }
        })
        peer = client
        // The login result is awaited as 0 or the RTM error code, and only 0 lets the test go on.
        val code = await<Int> { done ->
            client.login("t", "101", object : ResultCallback<Void> {
                override fun onSuccess(responseInfo: Void?) = done(0)
                override fun onFailure(errorInfo: ErrorInfo) = done(errorInfo.errorCode)
            })
        }
        assertEquals(0, code)
    }

    private fun message(from: String, type: Int = IMMessage.TEXT, content: Any = TextMessage().apply { message_content = "hello" }) =
        messages.generateIMMessage(from, me, TextMessage()).apply {
            // The generated message gets the requested type and content serialized by Gson, so a
            // map works as content for official types.
            this.type = type
            this.content = Gson().toJson(content)
            // Seeded history counts as delivered.
            status = Status.SUCCESS
        }

    private fun text(value: String) = TextMessage().apply { message_content = value }

    private fun chat(peerId: String): ChattingActivity {
        val chat = Robolectric.buildActivity(ChattingActivity::class.java,
            Intent(app, ChattingActivity::class.java).putExtra("peerId", peerId)).setup().get()
        // Idled so work posted during setup has run before the test reads the chat.
        ShadowLooper.idleMainLooper()
        return chat
    }

    /**
     * Uses the same layout step as the messages tab, but the chat has no header, so position 0 is
     * the oldest message.
     */
    private fun ChattingActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_chat)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ChattingActivity.send(text: String) {
        findViewById<EditText>(R.id.et_input).setText(text)
        findViewById<View>(R.id.tv_send).performClick()
    }

    /** Opens a dialog of the chat with the view and taps the button in it. */
    private fun ChattingActivity.tapIn(opener: Int, tag: String, button: Int) {
        // Each tap opens the dialog again, and the check at the end requires the button to have
        // dismissed it.
        findViewById<View>(opener).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.requireView().findViewById<View>(button).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun chatShowsTheStoredHistoryAndASentTextIsListedOnTheRightStoredSentAndPutIntoTheConversation() {
        mia()
        messages.insertMessage(message("101"), false)
        val chat = chat("101")
        waitFor { chat.adapter.itemCount == 1 }
        assertEquals("hello", chat.row(0).text(R.id.tv_content))

        // Blank input is not sent, so the count stays 1.
        chat.send("  ")
        assertEquals(1, chat.adapter.itemCount)

        chat.send("hi Mia")
        assertEquals(2, chat.adapter.itemCount)
        assertEquals("", chat.findViewById<EditText>(R.id.et_input).text.toString())
        // Waits until the peer has heard the message and the list entry has turned SUCCESS.
        waitFor { heard.isNotEmpty() && chat.adapter.list[1].status == Status.SUCCESS }
        // Received rows stay left to right and sent rows are mirrored to right to left, which puts
        // them on the right.
        assertEquals(View.LAYOUT_DIRECTION_LTR, chat.row(0).layoutDirection)
        assertEquals(View.LAYOUT_DIRECTION_RTL, chat.row(1).layoutDirection)
        assertEquals("hi Mia", (Gson().fromJson(heard[0], IMMessage::class.java).getCustom() as TextMessage).message_content)
        // Stored in order, and the conversation's last message becomes the sent text.
        assertEquals(listOf("hello", "hi Mia"), IMMessageDbManager.query(me, "101").map { it.summary() })
        val conversations = await<List<Conversation>> { done ->
            IMCore.getService(ConversationService::class.java).getConversationList(object : ListCallback {
                override fun onList(list: List<Conversation>) = done(list)
            })
        }
        assertEquals("hi Mia", conversations.single { it.userId == "101" }.lastMessage)
    }

    @Test
    fun aMessageFromThePeerAppearsInTheOpenChatAtOnceAndOneFromAnotherDoesNot() {
        val chat = chat("101")
        // Only the message from the open chat's peer is listed; the one from 102 is not.
        messages.onPeerMessage("102", Gson().toJson(messages.generateIMMessage("102", me, text("not for this chat"))))
        messages.onPeerMessage("101", Gson().toJson(messages.generateIMMessage("101", me, text("are you there?"))))
        waitFor { chat.adapter.itemCount == 1 }
        assertEquals("are you there?", chat.row(0).text(R.id.tv_content))
    }

    @Test
    fun translateShowsTheTranslationAndAFailedOneLeavesTheMessageAsItWas() {
        messages.insertMessage(message("101"), false)
        // The second message is blank and one millisecond later, so it sorts after the first.
        messages.insertMessage(message("101", content = text(" ")).apply { time += 1 }, false)
        val chat = chat("101")
        waitFor { chat.adapter.itemCount == 2 }

        chat.row(0).findViewById<View>(R.id.tv_translate).performClick()
        waitFor { chat.row(0).findViewById<View>(R.id.tv_translation).visibility == View.VISIBLE }
        // The translation comes back prefixed with the language from AgeCalculator, and the
        // original text stays.
        assertEquals("[${AgeCalculator.language}] hello", chat.row(0).text(R.id.tv_translation))
        assertEquals("hello", chat.row(0).text(R.id.tv_content))

        chat.row(1).findViewById<View>(R.id.tv_translate).performClick()
        // Gives the blank message's translation time to fail. It leaves the row as it was and adds
        // no entry, so only the first translation is kept.
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, chat.row(1).findViewById<View>(R.id.tv_translation).visibility)
        assertEquals(View.VISIBLE, chat.row(1).findViewById<View>(R.id.tv_translate).visibility)
        assertEquals(1, chat.adapter.translations.size)
    }

    @Test
    fun aPickedImageIsSentAsAMediaMessageAndTappingItOpensThePreview() {
        val chat = chat("101")
        chat.tapIn(R.id.iv_more, "MessageMoreFuncDialog", R.id.tv_photo)
        val request = shadowOf(chat).nextStartedActivityForResult
        // A four-byte file is handed back as the result of the picker request the photo button
        // started.
        val file = File(app.filesDir, "beach.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ShadowLooper.idleMainLooper()

        val sent = chat.adapter.list.single()
        assertEquals(IMMessage.MEDIA, sent.type)
        val media = sent.getCustom() as LocalMedia
        // The media message points at a file with the same bytes.
        assertTrue(File(media.realPath).readBytes().contentEquals(byteArrayOf(1, 2, 3, 4)))
        assertEquals(IMMessage.MEDIA, IMMessageDbManager.query(me, "101").single().type)

        chat.row(0).findViewById<View>(R.id.iv_media).performClick()
        // Tapping the image shows a preview dialog holding iv_preview.
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.isShowing)
        assertNotNull(preview.findViewById(R.id.iv_preview))
    }

    @Test
    fun moreFunctionsAndIntimacyActionsCallSendGiftsAndOpenProgramsForThePeer() {
        val chat = chat("101")
        chat.tapIn(R.id.iv_more, "MessageMoreFuncDialog", R.id.tv_video_call)
        chat.tapIn(R.id.iv_more, "MessageMoreFuncDialog", R.id.tv_gift)
        chat.tapIn(R.id.iv_more, "MessageMoreFuncDialog", R.id.tv_program)
        // Each button of the more-functions dialog asks the matching service for peer 101, with
        // source "im_msg_page" and fromChat true.
        assertEquals(listOf("call:im_msg_page:101", "gift", "program:101:null:true:null"), ChatAsked.calls)

        ChatAsked.calls.clear()
        for (button in listOf(R.id.tv_video_call, R.id.tv_program, R.id.tv_chat, R.id.tv_gift)) {
            // Of the four intimacy buttons, tv_chat records nothing, so three entries remain, in
            // tap order.
            chat.tapIn(R.id.iv_intimacy, "IntimacyExplainDialog", button)
        }
        assertEquals(listOf("call:im_msg_page:101", "program:101:null:true:null", "gift"), ChatAsked.calls)
    }

    @Test
    fun officialVipAndPayActivityMessagesOpenTheVipPageAndTheActivity() {
        // Official messages from "1" carry a map as content. The pay-activity one also carries a
        // url and is one millisecond later.
        messages.insertMessage(message("1", IMMessage.OFFICIAL_VIP, mapOf("content" to "Become VIP today")), false)
        messages.insertMessage(message("1", IMMessage.OFFICIAL_PAY_ACTIVITY,
            mapOf("content" to "Double coins", "url" to "http://127.0.0.1/activity")).apply { time += 1 }, false)
        val chat = chat("1")
        waitFor { chat.adapter.itemCount == 2 }
        assertEquals("Become VIP today", chat.row(0).text(R.id.tv_content))

        chat.row(0).findViewById<View>(R.id.tv_action).performClick()
        // The VIP action opens VipPurchaseActivity, and the pay-activity action opens WebActivity
        // with the message's url.
        assertEquals(VipPurchaseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        chat.row(1).findViewById<View>(R.id.tv_action).performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals("http://127.0.0.1/activity", page.getStringExtra("url"))
    }
}
