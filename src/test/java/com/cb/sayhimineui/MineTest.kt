/*
 * Walks the mine tab, the settings screen, the about screen and the chat card screen against the
 * test backend and a store fake that logs its calls. Each test builds its screen with Robolectric,
 * taps views and reads the next started intent, the preferences store or the store's logged calls.
 * The logout test also reads the backend's private session map by reflection to check the push
 * token.
 */
package com.cb.sayhimineui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.sayhiimkit.ui.HistoryRecordActivity
import com.cb.sayhiimkit.ui.VideoRecommendActivity
import com.cb.sayhiloginui.LoginActivity
import com.cb.sayhimineui.activity.AboutActivity
import com.cb.sayhimineui.activity.CallLogsActivity
import com.cb.sayhimineui.activity.ChatCardActivity
import com.cb.sayhimineui.activity.SettingActivity
import com.cb.sayhiugcui.BlackListActivity
import com.cb.sayhiugcui.ProfileActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest : MineTestBase() {
    /**
     * A getter, so each read goes to the current store instance.
     */
    private val prefs get() = PreferencesHolder.getInstance().store

    @Test
    fun mineTabShowsTheUserFromTheServerAndOpensEachEntry() {
        // Saved on the server before the tab opens; the same text is expected later in the
        // profile's introduction.
        post("v1/user/profile/update", JsonObject().apply { addProperty("type", 3); addProperty("value", "Loves hiking") })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built from its route, the way the main screen gets it.
        val fragment = ARouter.getInstance().build("/mine/fragment").navigation() as MineFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val page = fragment.requireView()
        val id = userId()
        // The tab counts as loaded once the server's guest name appears.
        waitFor { page.findViewById<TextView>(R.id.tv_name).text == "Guest $id" }
        assertEquals("ID: $id", page.findViewById<TextView>(R.id.tv_user_id).text)
        assertEquals("20", page.findViewById<TextView>(R.id.tv_coins).text)
        assertEquals("2", page.findViewById<TextView>(R.id.tv_card_num).text)

        page.tap(R.id.ll_call_logs)
        assertEquals(CallLogsActivity::class.java.name, nextStarted().component!!.className)
        page.tap(R.id.ll_chat_card)
        // The chat card screen gets the card count the tab showed, as a string.
        assertEquals("2", nextStarted().getStringExtra("card_num"))
        page.tap(R.id.ll_video_history)
        assertEquals(HistoryRecordActivity::class.java.name, nextStarted().component!!.className)
        page.tap(R.id.ll_video_recommend)
        assertEquals(VideoRecommendActivity::class.java.name, nextStarted().component!!.className)
        page.tap(R.id.ll_settings)
        assertEquals(SettingActivity::class.java.name, nextStarted().component!!.className)
        page.tap(R.id.iv_avatar)
        val opened = nextStarted()
        assertEquals(ProfileActivity::class.java.name, opened.component!!.className)
        // The profile shows what the tab loaded: no birthday yet (age 23 then), the introduction and the city.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, opened).setup().get().window.decorView
        assertEquals(listOf("23", "Loves hiking", "Manila"), listOf(com.cb.sayhiugcui.R.id.tv_age, com.cb.sayhiugcui.R.id.tv_introduction,
            com.cb.sayhiugcui.R.id.tv_location).map { profile.findViewById<TextView>(it).text.toString() })
        page.tap(R.id.ll_account_info)
        assertNotNull(host.dialog("AccountDialog"))
        page.tap(R.id.ll_coins)
        assertEquals(listOf("coins:5"), store.calls)
    }

    @Test
    fun settingsOpenAboutRateAndDoNotDisturb() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val page = settings.window.decorView
        page.tap(R.id.ll_about)
        assertEquals(AboutActivity::class.java.name, nextStarted().component!!.className)
        page.tap(R.id.ll_blacklist)
        assertEquals(BlackListActivity::class.java.name, nextStarted().component!!.className)

        page.tap(R.id.ll_rate)
        // Rating goes through a dialog whose button starts an ACTION_VIEW intent.
        settings.dialog("RateAppDialog")!!.requireView().tap(R.id.tv_rate)
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)

        page.tap(R.id.ll_do_not_disturb)
        val dnd = settings.dialog("DoNotDisturbDialog")!!
        // Toggles the option in the dialog, then confirm saves it and dismisses.
        dnd.requireView().tap(R.id.ll_setting)
        dnd.requireView().tap(R.id.tv_confirm)
        assertTrue(prefs.getBoolean("do_not_disturb", false))
        assertFalse(dnd.isAdded)
    }

    @Test
    fun logoutKeepsOnlyTheKeptKeysBlanksThePushTokenAndOpensLoginAsANewTask() {
        val token = PreferencesHolder.getInstance().token
        // nickname is set only to be cleared; the other four keys are ones logout keeps.
        prefs.put("nickname", "Ann")
        prefs.put("is_show_discover", true)
        prefs.put("msged_anchor_ids", "101,102")
        prefs.put("called_anchor_ids", "103")
        prefs.put("videoed_anchor_ids", "104")
        // Registers a push token for this session so logout's change to it can be seen.
        post("v1/user/fcm-token", JsonObject().apply { addProperty("fcm_token", "device-1") })

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.window.decorView.tap(R.id.tv_logout)
        // Runs the posted logout work before checking.
        ShadowLooper.idleMainLooper()

        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            login.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // The whole preferences map must equal the kept keys, so nickname and anything else were
        // removed.
        assertEquals(mapOf("is_show_discover" to true, "msged_anchor_ids" to "101,102", "called_anchor_ids" to "103",
            "videoed_anchor_ids" to "104"), prefs.preferences.all)
        // The backend is read under the token taken before logout; the push token ends up as a
        // single space.
        waitFor { pushToken(token) == " " }
    }

    /** The push token the backend holds for the user of this session. */
    private fun pushToken(token: String): String? {
        // Reads the backend's private sessions map, keyed by session token; the !! fails if that
        // session is gone.
        val user = (field(backend, "sessions") as Map<*, *>)[token]!!
        return field(user, "fcmToken") as String?
    }

    /**
     * Reads a private field by reflection from the owner's own class only, not its superclasses.
     */
    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    @Test
    fun aboutShowsVersionAndLogoAndFiveTapsToggleDebugMode() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Advances the main looper three seconds before reading the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val page = about.window.decorView
        assertEquals("Version 1.0", page.findViewById<TextView>(R.id.tv_version).text)
        assertNotNull(page.findViewById<ImageView>(R.id.iv_logo).drawable)

        // Four taps leave debug mode off and the fifth turns it on; the count then starts again,
        // so five more turn it off.
        repeat(4) { page.tap(R.id.iv_logo) }
        assertFalse(prefs.getBoolean("debug_model", false))
        page.tap(R.id.iv_logo)
        assertTrue(prefs.getBoolean("debug_model", false))
        assertEquals("Debug model enable", ShadowToast.getTextOfLatestToast())
        repeat(5) { page.tap(R.id.iv_logo) }
        assertFalse(prefs.getBoolean("debug_model", false))
        assertEquals("Debug model cancel", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chatCardShowsItsCountSendAsksTheStoreWith8205AndBackCloses() {
        val intent = Intent(app, ChatCardActivity::class.java).putExtra("card_num", "3")
        val card = Robolectric.buildActivity(ChatCardActivity::class.java, intent).setup().get()
        val page = card.window.decorView
        assertEquals("3", page.findViewById<TextView>(R.id.tv_chat_card_num).text)
        // Send only reaches the store, logged with code 8205.
        page.tap(R.id.btn_send)
        assertEquals(listOf("insufficient:8205"), store.calls)
        page.tap(R.id.iv_back)
        // The back button finishes the activity.
        assertTrue(card.isFinishing)
    }
}
