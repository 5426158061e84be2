/*
 * Exercises UserModel's blocking, blacklist, profile, like and language calls against the test
 * backend. Callback-style methods are turned into return values with await, wrapping each one in
 * the model's own callback interfaces. Methods that return an envelope go through response. Each
 * test starts from a newly signed-in visitor, so blocks and likes never carry over between tests.
 */
package com.net.httpworker.model

import com.net.httpworker.BackendTest
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class UserModelTest : BackendTest() {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own model.
     */
    private val model = UserModel()

    /**
     * check chooses checkBlocked, which only reads the block state, instead of blockUser, which
     * toggles it.
     */
    private fun block(id: String, check: Boolean = false) = await<Block?> { done ->
        val callback = object : UserModel.BlockCallback {
            override fun onResult(blockBean: Block?) = done(blockBean)
        }
        if (check) model.checkBlocked(id, callback) else model.blockUser(id, callback)
    }

    /**
     * Gives the ids on one page of the blocked users' list.
     */
    private fun blacklist(page: Int) =
        response<AnchorListData> { model.loadAnchorList(page, it) }.data!!.list!!.map { it.id }

    @Test
    fun blockedUserIsReportedBlockedUntilBlockedAgain() {
        val blocked = block("102")!!
        assertEquals("102", blocked.uid)
        assertTrue(blocked.block)
        assertTrue(block("102", check = true)!!.block)
        // The blacklist's remove button sends the same block call: it takes the user off the list.
        assertFalse(block("102")!!.block)
        assertFalse(block("102", check = true)!!.block)
    }

    @Test
    fun blacklistComesInPages() {
        // Four blocks make two pages of three: 101, 103 and 104 on the first page, then 105 on the
        // second, in the order they were blocked. 102 is not blocked in this test.
        listOf("101", "103", "104", "105").forEach { block(it) }
        assertEquals(listOf(101, 103, 104), blacklist(1))
        assertEquals(listOf(105), blacklist(2))
    }

    @Test
    fun mineInfoGivesTheDiamondsAndNullOnFailure() {
        // loadMineInfo reports a failure as a null result rather than as an error, so the unknown
        // token yields null.
        val mine = { await<UserData?> { done ->
            model.loadMineInfo(object : UserModel.ResultCallback<UserData?> {
                override fun onResult(data: UserData?) = done(data)
            })
        } }
        // A new visitor starts with 20 diamonds on this backend.
        assertEquals(20, mine()!!.diamonds)
        PreferencesHolder.getInstance().token = "expired"
        assertNull(mine())
    }

    @Test
    fun likeIsCountedOnTheAnchor() {
        assertTrue(response<Any> { model.likeUser("101", "profile", it) }.isSuccess)
        // Reading the anchor back shows the like counted once, together with the anchor's stored
        // name and comments.
        val anchor = await<AnchorData?> { done ->
            model.loadAnchor(101, object : UserModel.ResultCallback<AnchorData> {
                override fun onResult(data: AnchorData?) = done(data)
            })
        }!!
        assertEquals(1, anchor.likes)
        assertEquals("Mia", anchor.nickname)
        assertEquals(2, anchor.comments!!.size)
    }

    @Test
    fun favouriteLanguageIsKept() {
        assertTrue(response<Any> { model.setFavLanguage("es", it) }.isSuccess)
        val languages = response<FavLanguage> { model.loadFavLanguage(it) }.data!!.list!!
        assertEquals(listOf("es"), languages.filter { it.selected }.map { it.code })
    }
}
