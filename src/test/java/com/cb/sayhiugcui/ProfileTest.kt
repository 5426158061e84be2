/*
 * Exercises the profile screen and its editors under Robolectric against the test backend. Values
 * are either written through the backend's update endpoint or typed into the screens. The tests
 * then compare what the views show with what the server holds. As the asserts show, the update
 * types map as 1 nickname, 2 gender, 3 introduction, 4 birthday and 5 avatar. Gallery picks are
 * simulated by answering the last activity started for a result, and Glide's request is read by
 * reflection to see which address an image view was given.
 */
package com.cb.sayhiugcui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.SingleRequest
import com.net.httpworker.entity.UserData
import com.net.httpworker.repository.UserRepo
import daosession.AlbumDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import prefs.PreferencesHolder
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ProfileTest : UgcTestBase() {
    /**
     * Each call builds a new activity and drains the main looper, so reopening picks up whatever
     * the previous steps stored.
     */
    private fun openProfile(): ActivityController<ProfileActivity> =
        Robolectric.buildActivity(ProfileActivity::class.java).setup().also { idle() }

    private fun ProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The address Glide was last asked to show in this view. */
    private fun ImageView.glideModel(): Any? {
        // Glide keeps its request in the view's tag under this id. The cast fails if no load was
        // started for the view, and model is a private field read by reflection.
        val request = getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
        return SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /**
     * Runs the app's own user fetch with a throwaway Activity and waits for its answer, so updates
     * made straight on the server reach the app before the profile opens.
     */
    private fun refetch() = await<Any?> { done -> UserRepo.fetchUserInfo(Activity(), answer<UserData>(done)) }

    private fun pick(activity: Activity, vararg files: File) {
        val request = shadowOf(activity).nextStartedActivityForResult
        val result = Intent()
        // One file comes back as the intent's data. Several come back as ClipData, with the first
        // file as the initial item and the rest added in order.
        if (files.size == 1) result.data = Uri.fromFile(files[0])
        else result.clipData = ClipData.newRawUri("media", Uri.fromFile(files[0])).apply {
            files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) }
        }
        // Answers the exact intent the screen started, so the result reaches its pending request;
        // idle then runs the handling.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    /**
     * Five arbitrary bytes are enough to give the picker a real file to point at.
     */
    private fun file(name: String) = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }

    @Test
    fun profileShowsTheUsersInfoFromTheServer() {
        update(1, "Nina")
        update(2, "3")
        update(3, "Loves hiking")
        // Thirty years back from the current year; the screen is expected to show an age of 30.
        update(4, "${LocalDate.now().year - 30}-05-01")
        update(5, "data:image/png;base64,AQIDBA==")
        refetch()
        val activity = openProfile().get()

        assertEquals("Nina", activity.text(R.id.tv_nick_name))
        // Gender value 3 is shown with the boy label.
        assertEquals(activity.getString(R.string.boy), activity.text(R.id.tv_gender))
        assertEquals("30", activity.text(R.id.tv_age))
        assertEquals("Loves hiking", activity.text(R.id.tv_introduction))
        assertEquals("Manila", activity.text(R.id.tv_location))
        // The avatar view's Glide model must equal the avatar string the server now returns.
        assertEquals(userInfo()["avatar"].asString, activity.findViewById<ImageView>(R.id.iv_user_avatar).glideModel())
    }

    @Test
    fun nicknameEditOpensPrefilledSendsAndShowsTheNewNameButNotAnEmptyOne() {
        PreferencesHolder.getInstance().nickName = "Old"
        val profile = openProfile().get()
        profile.tap(R.id.rl_nick_name)
        val intent = shadowOf(app).nextStartedActivity
        // Type 1 is the nickname editor.
        assertEquals(1, intent.getIntExtra("type", 0))
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        val field = edit.findViewById<EditText>(R.id.et_nick)
        assertEquals("Old", field.text.toString())
        // The hint row stays hidden when the editor opens with a name in place.
        assertEquals(android.view.View.GONE, edit.findViewById<android.view.View>(R.id.edit_hint).visibility)

        // A blank name is refused: the editor stays open and the server keeps the default name
        // formed from the user id.
        field.setText("   ")
        edit.tap(R.id.tv_save)
        assertFalse(edit.isFinishing)
        assertEquals("Guest " + PreferencesHolder.getInstance().userId, userInfo()["nickname"].asString)

        field.setText("New Name")
        edit.tap(R.id.tv_save)
        // Saving a real name sends it, closes the editor and shows the success toast; a freshly
        // opened profile then shows it.
        waitFor { edit.isFinishing }
        assertEquals("New Name", userInfo()["nickname"].asString)
        assertEquals(edit.getString(R.string.success), toast())
        assertEquals("New Name", openProfile().get().text(R.id.tv_nick_name))
    }

    @Test
    fun introductionEditShowsOnlyItsRowAndSendsTheText() {
        // Type 3 opens the introduction editor, with the nickname and gender rows hidden.
        val intent = Intent(app, EditProfileActivity::class.java).putExtra("type", 3)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        assertEquals(android.view.View.GONE, edit.findViewById<android.view.View>(R.id.ll_nick).visibility)
        assertEquals(android.view.View.GONE, edit.findViewById<android.view.View>(R.id.ll_gender).visibility)
        edit.findViewById<EditText>(R.id.et_introduction).setText("Coffee and films")
        edit.tap(R.id.tv_save)
        waitFor { edit.isFinishing }
        assertEquals("Coffee and films", userInfo()["introduction"].asString)
    }

    @Test
    fun genderDialogPreselectsTheGenderAndConfirmSendsTheChoice() {
        // Preference value 2 preselects female. Choosing male and confirming sends 3, as both the
        // server and the preference then show.
        PreferencesHolder.getInstance().gender = 2
        val activity = openProfile().get()
        activity.tap(R.id.rl_gender)
        val dialog = activity.dialog(GenderDialog::class.java)!!
        val view = dialog.requireView()
        assertTrue(view.findViewById<ImageView>(R.id.iv_checked_female).isSelected)
        assertFalse(view.findViewById<ImageView>(R.id.iv_checked_male).isSelected)

        view.tap(R.id.iv_checked_male)
        view.tap(R.id.tv_confirm)
        // The label is checked right after the tap, before waiting on the server and the
        // preference.
        assertEquals(activity.getString(R.string.boy), activity.text(R.id.tv_gender))
        waitFor { userInfo()["gender"].asInt == 3 && PreferencesHolder.getInstance().gender == 3 }
        assertNull(activity.dialog(GenderDialog::class.java))
    }

    @Test
    fun birthdayInThePastSendsItAndShowsTheAgeWhileThisYearIsRefused() {
        val activity = openProfile().get()
        activity.tap(R.id.rl_age)
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<DatePicker>(R.id.date_picker)
        val year = LocalDate.now().year

        // A date in the current year is refused with the date error toast, and the dialog stays
        // open.
        picker.updateDate(year, 0, 1)
        dialog.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals(activity.getString(R.string.date_error), toast())
        assertTrue(dialog.isShowing)

        // DatePicker months count from zero, so month 2 with day 7 is sent as the year followed by
        // 03-07, and the age reads 24.
        picker.updateDate(year - 24, 2, 7)
        dialog.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        waitFor { activity.text(R.id.tv_age) == "24" }
        assertEquals("${year - 24}-03-07", userInfo()["birthday"].asString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun avatarFromThePickerIsSentAsDataUrlAndTheServersAddressShows() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = openProfile()
        val activity = controller.get()
        // The tap must start an activity for a result, which pick then answers.
        activity.tap(R.id.rl_portrait)
        pick(activity, file("face.png"))

        waitFor { userInfo()["avatar"].asString.isNotEmpty() }
        val avatar = userInfo()["avatar"].asString
        waitFor { PreferencesHolder.getInstance().userAvatar == avatar }
        // After a pause and resume of the screen, the view must load the same avatar the server
        // and the preference hold.
        controller.pause().resume()
        assertEquals(avatar, activity.findViewById<ImageView>(R.id.iv_user_avatar).glideModel())
    }

    @Test
    fun albumAsksConsentFirstThenAddsPicksAndKeepsThemInTheStore() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openProfile().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The first grid cell starts adding to the album; the consent dialog appears before any
        // picker.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val tip = activity.dialog(OpenAlbumTipDialog::class.java)!!
        // Confirming without ticking the rule box only shows a toast and leaves the dialog up.
        tip.requireView().tap(R.id.tv_confirm)
        assertEquals(activity.getString(R.string.str_please_check_rule), toast())
        assertTrue(tip.isShowing)

        tip.requireView().tap(R.id.iv_check)
        tip.requireView().tap(R.id.tv_confirm)
        assertFalse(tip.isAdded)
        // One image and one video are picked together; the adapter keeps them in pick order,
        // flagged by isVideo.
        pick(activity, file("beach.jpg"), file("party.mp4"))
        val albums = (grid.adapter as ProfileAlbumAdapter).realData!!
        assertEquals(listOf(false, true), albums.map { it.isVideo })

        // After the screen finishes, the test waits until both picks are in the album store for
        // this user; a new profile must then list the same paths in the same order.
        activity.finish()
        val uid = PreferencesHolder.getInstance().userId
        waitFor { AlbumDatabase.session.profileAlbumDao.queryByUid(uid).size == 2 }
        val reopened = openProfile().get()
        val shown = (reopened.findViewById<RecyclerView>(R.id.recycler_view).adapter as ProfileAlbumAdapter).realData!!
        assertEquals(albums.map { it.path }, shown.map { it.path })
    }
}
