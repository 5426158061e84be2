/*
 * Exercises the messages tab and the IM services behind it against the test backend and an RTM
 * network that a second client can join. Setup signs in as the user the server returns from
 * "v1/user/mine" and stores the consent flag. Teardown releases any peer client and waits for the
 * IM logout, so every test starts logged out. Messages arrive either over RTM from a peer client
 * or straight through MessageService.onPeerMessage. The tab is read through its conversation
 * adapter and laid-out rows, where position 0 is the official header and conversations start at
 * position 1.
 */
package com.cb.sayhiimkit

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.db.IMDatabase
import com.cb.rtm.im.db.IMUserDbManager
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.cb.sayhihomeui.activity.MainActivity
import com.cb.sayhiimkit.adapter.ConversationAdapter
import com.cb.sayhiimkit.dialog.ClearConversationDialog
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhiimkit.ui.LikeActivity
import com.cb.sayhiimkit.ui.LikeMeFragment
import com.cb.sayhiimkit.ui.MessageFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.library.common.base.BottomOptionDialog
import com.net.httpworker.BackendTest
import config.AppConfig
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import model.Conversation
import network.ServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import testing.AppHost
import usercallback.UserCallback
import userconfig.UserConfig
import usermodel.UserEntity

@RunWith(RobolectricTestRunner::class)
class MessagesTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val session = PreferencesHolder.getInstance()
    private val users get() = IMCore.getService(UserService::class.java)
    private val conversations get() = IMCore.getService(ConversationService::class.java)
    private lateinit var me: String
    /**
     * Set by peer() and released in signOut; it stays null in tests that never join RTM.
     */
    private var peer: RtmClient? = null

    @Before
    fun signedIn() {
        AppHost.start()
        me = post("v1/user/mine", JsonObject())["data"].asJsonObject["user"].asJsonObject["id"].asString
        session.userId = me
        // Stored so a launched MainActivity does not stop at the consent dialog.
        session.store.put("show_service_privacy", true)
    }

    @After
    fun signOut() {
        peer?.release()
        users.logout()
        // Logout finishes asynchronously, hence the wait before the next test starts.
        waitFor { !users.isLogin() }
    }

    /** Runs an RTM call of the stand-in and gives its error code (0 on success). */
    private fun rtm(call: (ResultCallback<Void>) -> Unit): Int = await { done ->
        call(object : ResultCallback<Void> {
            // Success is handed to await as 0 and a failure as its RTM error code, so callers
            // compare a single Int.
            override fun onSuccess(responseInfo: Void?) = done(0)
            override fun onFailure(errorInfo: ErrorInfo) = done(errorInfo.errorCode)
        })
    }.also { ShadowLooper.idleMainLooper() }

    /** A peer on the RTM network that sends text messages to this user. */
    private fun peer(id: String): RtmClient = RtmClient.createInstance(app, AppConfig.appId.toString(), null)
        .also { client -> peer = client; assertEquals(0, rtm { client.login("t", id, it) }) }

    /**
     * Builds the same JSON the services generate for a text from that sender to this user and
     * wraps it as an RTM message. What the peer sends then has the shape received() hands in
     * directly.
     */
    private fun RtmClient.message(from: String, text: String) = createMessage(Gson().toJson(IMCore.getService(MessageService::class.java)
        .generateIMMessage(from, me, TextMessage().apply { message_content = text })))

    private fun RtmClient.say(from: String, text: String): Int = rtm { sendMessageToPeer(me, message(from, text), null, it) }

    /** A message from a peer, through the services as the RTM listener hands it in. */
    private fun received(from: String, text: String) = Thread.sleep(2).also {
        // Goes past the RTM transport straight into onPeerMessage. The 2 ms pause before it keeps
        // messages from successive calls from being generated in the same millisecond.
        IMCore.getService(MessageService::class.java).onPeerMessage(from, Gson().toJson(
            IMCore.getService(MessageService::class.java).generateIMMessage(from, me, TextMessage().apply { message_content = text })))
    }

    /**
     * Hosts the fragment alone in a plain activity and commits synchronously, so nothing from
     * MainActivity takes part.
     */
    private fun messagesTab(): MessageFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MessageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private val MessageFragment.list get() = requireView().findViewById<RecyclerView>(R.id.rv_conversation)

    /** The user ids of the conversation rows, top first. */
    private fun MessageFragment.rows(): List<String?> =
        ((list.adapter as ConcatAdapter).adapters[1] as ConversationAdapter).list.map { it.userId }

    private fun MessageFragment.row(position: Int): View {
        // Measuring and laying out at 1080 by 8000 pixels makes the list bind holders for every
        // row that fits. Position 0 is the header, so row(1) shows the conversation rows()[0]
        // names.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun storedMessages(): Int = IMDatabase.get().rawQuery("SELECT COUNT(*) FROM messages", null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun imLogsInWhenTheMainScreenStartsSignedInAndLogsOut() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { users.isLogin() }
        // Only MainActivity started the login here, and the IM user is the signed-in user id.
        assertEquals(me, users.getLoginUserId())
        val anchor = peer("101")
        assertEquals(0, anchor.say("101", "hello"))

        users.logout()
        waitFor { !users.isLogin() }
        assertEquals("", users.getLoginUserId())
        // Once logged out, the same send no longer returns 0; the test pins the code it gets to 3.
        assertEquals(3, anchor.say("101", "still there?"))
    }

    @Test
    fun incomingMessageIsStoredAndPutsItsConversationOnTopWithTheUnreadBadgeUntilOpened() {
        // Logged in by hand, since this test never launches MainActivity.
        users.login(me, session.token)
        waitFor { users.isLogin() }
        val tab = messagesTab()
        val mia = peer("101")
        assertEquals(0, mia.say("101", "hi"))
        // The message from 102 comes after the one from 101, so 102's conversation is on top.
        received("102", "hola")
        waitFor { tab.row(1).text(R.id.tv_message) == "hola" }
        assertEquals(listOf("102", "101"), tab.rows())

        // Sends 98 more from 101 with no callback. Counting from 0, the last text is "message 97";
        // 101 now holds 99 messages and 102 one, making 100 stored.
        repeat(98) { mia.sendMessageToPeer(me, mia.message("101", "message $it"), null, null) }
        waitFor { tab.row(1).text(R.id.tv_message) == "message 97" }
        assertEquals(listOf("101", "102"), tab.rows())
        assertEquals(100, storedMessages())
        // 99 unread messages show as "99+", while 102's single one shows as "1".
        assertEquals("99+", tab.row(1).text(R.id.tv_new_count))
        assertEquals("1", tab.row(2).text(R.id.tv_new_count))

        tab.row(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.INVISIBLE, tab.row(1).findViewById<View>(R.id.tv_new_count).visibility)
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChattingActivity::class.java.name, chat.component!!.className)
        assertEquals("101", chat.getStringExtra("peerId"))
        // The badge of 101 is gone, so the total unread count left is 1, the message from 102.
        assertEquals(1, await<Int> { done -> conversations.getUnReadCount("", object : callback.CountCallback { override fun onCount(count: Int) = done(count) }) })
    }

    @Test
    fun rowsShowTheUserFromTheStoreOrTheServerAndRefreshOldOnes() {
        fun cached(id: String, name: String, age: Long) = IMUserDbManager.saveOrUpdateUser(UserEntity().apply {
            this.id = id; nickname = name; extrasJson = "{\"onlineStatus\":3}"; updateTime = System.currentTimeMillis() - age
        })
        // cached() writes a user whose updateTime lies age milliseconds in the past. 102 is
        // written now, 103 just over five minutes ago (301 000 ms), and 101 not at all.
        cached("102", "Fresh", 0)
        cached("103", "Stale", 301_000)
        received("101", "a")
        received("102", "b")
        // Received in this order, the rows read 103, 102, 101. Row 2 is 102 from the store and row
        // 3 is 101 from the server.
        received("103", "c")
        val tab = messagesTab()
        waitFor { tab.rows().size == 3 }
        assertEquals("Fresh", tab.row(2).text(R.id.tv_name))
        waitFor { tab.row(3).text(R.id.tv_name) == "Mia" }
        assertEquals(R.drawable.ic_point_online, shadowOf(tab.row(3).findViewById<ImageView>(R.id.online_status_img).drawable).createdFromResId)
        assertEquals("Mia", IMUserDbManager.getUserById("101")!!.nickname)
        // 103's old entry is fetched again and overwritten, while the fresh 102 entry is left as
        // it was.
        waitFor { IMUserDbManager.getUserById("103")!!.nickname == "Aisha" }
        assertEquals("Fresh", IMUserDbManager.getUserById("102")!!.nickname)
    }

    @Test
    fun aRowReboundBeforeItsUserArrivesShowsTheNewConversationsUser() {
        IMUserDbManager.saveOrUpdateUser(UserEntity().apply { id = "102"; nickname = "Fresh"; updateTime = System.currentTimeMillis() })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ConversationAdapter(activity, null)
        adapter.addAll(listOf("101", "102").map { id -> Conversation().apply { userId = id } })
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        // The row is recycled for the stored user while the first one is still being fetched.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        waitFor { IMUserDbManager.getUserById("101") != null }
        // Gives the late result for 101 time to post, then runs it. The holder must still show the
        // user of the conversation it was bound to last.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals("Fresh", holder.itemView.text(R.id.tv_name))
    }

    @Test
    fun configuredCacheTimeDecidesWhenAStoredUserIsFetchedAgain() {
        // Restored to the default UserConfig in finally, so the other tests keep the usual cache
        // time.
        users.setupUserConfig(UserConfig(3600))
        try {
            IMUserDbManager.saveOrUpdateUser(UserEntity().apply { id = "103"; nickname = "Kept"; updateTime = System.currentTimeMillis() - 400_000 })
            // The cached entry is handed back even though it is 400 000 ms old.
            val shown = await<UserEntity?> { done -> users.getUserInfo("103", object : UserCallback { override fun onCompleted(user: UserEntity?) = done(user) }) }
            assertEquals("Kept", shown!!.nickname)
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            // Still unchanged after a pause, so with a cache time of 3600 no fetch replaced this
            // entry.
            assertEquals("Kept", IMUserDbManager.getUserById("103")!!.nickname)
        } finally {
            users.setupUserConfig(UserConfig())
        }
    }

    @Test
    fun failedUserRequestKeepsTheCachedOrEmptyRow() {
        // An updateTime of 1 makes this entry as old as can be, so it is due to be fetched again.
        IMUserDbManager.saveOrUpdateUser(UserEntity().apply { id = "103"; nickname = "Stale"; updateTime = 1 })
        received("103", "c")
        received("999", "unknown to the server")
        AppConfig.apiBaseUrl = "http://127.0.0.1:1"
        // A new ServiceFactory is made after the base URL changes, so later requests use that base
        // and fail.
        ServiceFactory.instance = ServiceFactory()
        val tab = messagesTab()
        waitFor { tab.rows().size == 2 }
        // Lays out the list so both rows bind and start their user requests before the pause.
        tab.row(2)
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        // Row 1 is 999, which neither store nor server supplied, so its name is empty. The failed
        // requests leave the stored 103 entry alone and store nothing for 999.
        assertEquals("", tab.row(1).text(R.id.tv_name))
        assertEquals("Stale", tab.row(2).text(R.id.tv_name))
        assertEquals("Stale", IMUserDbManager.getUserById("103")!!.nickname)
        assertNull(IMUserDbManager.getUserById("999"))
    }

    @Test
    fun officialConversationIsOnlyTheHeaderLongPressDeletesAndClearEmptiesTheList() {
        received(MessageFragment.OFFICIAL_ID, "welcome")
        received("101", "a")
        received("102", "b")
        val tab = messagesTab()
        waitFor { tab.rows().size == 2 && tab.row(0).text(R.id.tv_message) == "welcome" }
        // Official messages only feed the header, so the list holds just 102 and 101.
        assertEquals(listOf("102", "101"), tab.rows())
        received(MessageFragment.OFFICIAL_ID, "news")
        waitFor { tab.row(0).text(R.id.tv_message) == "news" }
        assertEquals(listOf("102", "101"), tab.rows())
        val fm = tab.requireActivity().supportFragmentManager

        // Row 2 is 101. The first option of the long-press dialog deletes its conversation and its
        // one message, leaving 3 of the 4 stored.
        tab.row(2).performLongClick()
        val options = fm.findFragmentByTag("BottomOptionDialog") as BottomOptionDialog
        (options.requireView().findViewById<android.view.ViewGroup>(R.id.ll_options).getChildAt(0)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.delete), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("102"), tab.rows())
        assertEquals(3, storedMessages())

        // Clearing through the confirm dialog empties the list and removes every stored message,
        // the official ones included.
        tab.requireView().findViewById<View>(R.id.tv_clear).performClick()
        (fm.findFragmentByTag("ClearConversationDialog") as ClearConversationDialog).requireView().findViewById<View>(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<String>(), tab.rows())
        assertEquals(0, storedMessages())
    }

    @Test
    fun aMessageReadInTheOpenChatLeavesNoUnreadBadgeWhenTheChatIsLeft() {
        received("101", "a")
        val tab = messagesTab()
        waitFor { tab.rows() == listOf("101") }
        tab.row(1).performClick()
        // The chat is built from the intent the row click queued, so it opens on 101.
        val chat = Robolectric.buildActivity(ChattingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        received("101", "b")
        waitFor { chat.get().adapter.itemCount == 2 }
        chat.get().findViewById<View>(R.id.iv_back).performClick()
        // The chat's lifecycle is run to its end so the tab sees it closed before the row is read.
        chat.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertEquals("b", tab.row(1).text(R.id.tv_message))
        assertEquals(View.INVISIBLE, tab.row(1).findViewById<View>(R.id.tv_new_count).visibility)
        assertEquals(0, await<Int> { done -> conversations.getUnReadCount("101", object : callback.CountCallback { override fun onCount(count: Int) = done(count) }) })
    }

    @Test
    fun likesEntryListsWhoLikedTheUserAndOfficialEntryOpensItsChat() {
        received(MessageFragment.OFFICIAL_ID, "welcome")
        val tab = messagesTab()
        waitFor { tab.row(0).text(R.id.tv_message) == "welcome" }
        // The header's likes entry opens LikeActivity, whose LikeMeFragment lists the three users
        // the server returns.
        tab.row(0).findViewById<View>(R.id.like_layout).performClick()
        val likes = shadowOf(app).nextStartedActivity
        assertEquals(LikeActivity::class.java.name, likes.component!!.className)
        val screen = Robolectric.buildActivity(LikeActivity::class.java, likes).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.fl_likes) as LikeMeFragment
        waitFor { fragment.adapter.itemCount == 3 }
        assertEquals("Aisha", fragment.adapter.list[0].nickname)

        // The header's official entry opens the chat with the official id.
        tab.row(0).findViewById<View>(R.id.office_layout).performClick()
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ChattingActivity::class.java.name, chat.component!!.className)
        assertEquals(MessageFragment.OFFICIAL_ID, chat.getStringExtra("peerId"))
    }
}
