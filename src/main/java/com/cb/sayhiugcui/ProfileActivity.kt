/*
 * Lets the current user change their avatar, birthday and gender here, open EditProfileActivity
 * for nickname and introduction, and keep a grid of picked album images and videos. Avatar,
 * birthday and gender changes go through updateProfile with a numeric type (5, 4 or 2) and a param
 * string. After a successful update, the user info is fetched again through UserInfoCallback.
 * Shown values are read from PreferencesHolder on each onResume. Both pickers open only once
 * checkStoragePermission finds camera and storage granted, either at once or through
 * onPermissionsGranted. Album entries are loaded from AlbumDatabase in initData and written back
 * on a background executor in finish.
 */
package com.cb.sayhiugcui

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import androidx.annotation.Nullable
import androidx.recyclerview.widget.GridLayoutManager
import app.url.AppContextHolder
import callback.HttpCallback
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cb.base.BaseActivity
import com.cb.report.AnalyticsTracker
import com.cb.sayhiugcui.databinding.ActivityProfileBinding
import com.cb.ugc.ProfilePresenter
import com.db.database.entity.ProfileAlbum
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.library.common.http.BaseResponse
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.repository.UserRepo
import ui.BaseView
import daosession.AlbumDatabase
import engine.ImageEngineProvider
import threading.ExecutorProvider as TaskExecutors
import com.bumptech.glide.request.RequestOptions
import imageloader.ImageLoader
import java.io.FileInputStream
import java.io.IOException
import java.util.Calendar
import util.AgeCalculator
import pub.devrel.easypermissions.EasyPermissions
import toast.ToastHelper
import prefs.PreferencesHolder

/**
 * ProfileActivity edits the user profile, using the ActivityProfileBinding layout binding
 */
@Route(path = "/ugc/profile/activity")
class ProfileActivity : BaseActivity<ProfilePresenter, BaseView>(), OpenAlbumTipDialog.ConfirmListener {

    // Visual binding of layout files
    private lateinit var viewBinding: ActivityProfileBinding
    /**
     * Created on the first gender tap and reused, so its listener is attached only once.
     */
    private var genderDialog: GenderDialog? = null
    /**
     * Null until showBirthdayDateDialog first runs; after that the same dialog and listener are
     * shown again.
     */
    private var birthdayDialog: BirthdayDialog? = null
    private lateinit var profileAlbumAdapter: ProfileAlbumAdapter

    /**
     * Value sent as the changed field by updateProfile, filled there from birthday, imageBase64 or
     * gender according to the type.
     */
    private var param: String? = null

    /**
     * Birth year of the last accepted pick; together with nowYear it gives the age stored after a
     * successful type 4 update.
     */
    internal var selectYear = 0
    private var nowYear = 0
    /**
     * Gender code sent for type 2; the screen shows 3 as boy and any other value as girl.
     */
    private var gender = 3

    /**
     * Birthday as year-month-day with two-digit month and day, for example "1999-03-07".
     */
    internal var birthday: String? = null
    /**
     * Data URI of the last cropped avatar, sent as the param for type 5.
     */
    private var imageBase64: String? = null

    /**
     * The request code chooses what opens once permission is granted: 1002 opens the avatar picker
     * and 1003 the album picker.
     */
    val REQUEST_STORAGE_CODE = 1002
    val REQUEST_STORAGE_ALBUM_CODE = 1003

    /**
     * Path of the cropped avatar file; set in onActivityResult and read again to show the new
     * avatar after the upload succeeds.
     */
    private var imgPath: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_profile
    }

    override fun initViewBinding(contentView: View) {
        viewBinding = ActivityProfileBinding.bind(contentView)
    }

    /**
     * Answers false for every permission, whatever the system would report.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    /**
     * Each profile row opens its own editor; age, gender and portrait stay on this screen, while
     * nickname and introduction open another activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.profile)
        toolBarTitle.typeface = Typeface.DEFAULT_BOLD
        viewBinding.rlAge.setOnClickListener { view -> openBirthdayDialog(view) }
        viewBinding.rlPortrait.setOnClickListener { view -> openPortraitPicker(view) }
        viewBinding.rlNickName.setOnClickListener { view -> openNickNameEditor(view) }
        viewBinding.rlGender.setOnClickListener { view -> showGenderPicker(view) }
        viewBinding.rlIntroduction.setOnClickListener { view -> openIntroductionEditor(view) }
    }

    override fun initData() {
        // The adapter gets a listener that overrides nothing, and it is laid out as a grid of
        // three columns.
        profileAlbumAdapter =
            ProfileAlbumAdapter(this, object : ProfileAlbumAdapter.Listener {})
        val manager = GridLayoutManager(this, 3)
        viewBinding.recyclerView.layoutManager = manager
        viewBinding.recyclerView.adapter = profileAlbumAdapter
        // The albums saved when the page last closed.
        AlbumDatabase.session.profileAlbumDao.queryByUid(PreferencesHolder.get().userId)
            .forEach { profileAlbumAdapter.addProfileAlbum(it) }
    }

    /**
     * The screen refreshes on every resume, so changes saved in EditProfileActivity show on
     * return. The same event name is then sent to three trackers, and any tracker that is null is
     * skipped.
     */
    override fun onResume() {
        super.onResume()
        refreshProfileUI()
        val thinkingAnalytics: ThinkingAnalyticsSDK? = AnalyticsTracker.thinkingAnalytics
        thinkingAnalytics?.track("profile_edit_page", null)
        val firebaseAnalytics: FirebaseAnalytics? = AnalyticsTracker.firebaseAnalytics
        firebaseAnalytics?.logEvent("profile_edit_page", null)
        val facebookLogger: AppEventsLogger? = AnalyticsTracker.facebookLogger
        facebookLogger?.logEvent("profile_edit_page", null)
    }

    /**
     * Fills every row from PreferencesHolder. A stored age of -1 or lower shows as 23.
     * Introduction and city come from raw store keys and show empty when unset.
     */
    private fun refreshProfileUI() {
        viewBinding.tvNickName.text = PreferencesHolder.get().nickName
        val gender: Int = PreferencesHolder.get().gender
        if (gender == 3) {
            viewBinding.tvGender.setText(R.string.boy)
        } else {
            viewBinding.tvGender.setText(R.string.girl)
        }
        var age: Int = PreferencesHolder.get().age
        if (age <= -1) {
            age = 23
        }
        viewBinding.tvAge.text = age.toString()
        val introduction: String? =
            PreferencesHolder.get().store.getString("user_introduction", "")
        viewBinding.tvIntroduction.text = introduction
        viewBinding.tvLocation.text =
            PreferencesHolder.get().store.getString("user_city", "")
        val avatarUrl: String? = PreferencesHolder.get().userAvatar
        val imageView = viewBinding.ivUserAvatar
        // ImageLoader.requestOptions is shared state. This load uses no placeholder, while the
        // post-update load sets shape_placeholder.
        ImageLoader.requestOptions = RequestOptions.centerCropTransform()
        if (imageView != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(this as Context).load(avatarUrl).into(imageView)
                } else {
                    val builder: RequestBuilder<Drawable> = Glide.with(this as Context).load(avatarUrl)
                    builder.apply(ImageLoader.requestOptions!!).into(imageView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Type 1 edits the nickname and type 3 the introduction, passed as the "type" extra.
     */
    private fun goEditProfilePage(type: Int) {
        val intent = Intent(baseContext, EditProfileActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    @Nullable
    override fun createPresenter(): ProfilePresenter? {
        return initPresenter(ProfilePresenter::class.java)
    }

    /**
     * Does nothing when the adapter has no entries or returns null; otherwise it writes all
     * entries in one transaction and then clears the session.
     */
    private fun saveAlbums() {
        val realData: List<ProfileAlbum>? = profileAlbumAdapter.realData
        if (realData?.size ?: 0 > 0) {
            AlbumDatabase.session.profileAlbumDao.insertOrReplaceInTx(realData)
            AlbumDatabase.session.clear()
        }
    }

    /**
     * Avatar picker: a single image, from the gallery or the camera, cropped to 4:5 and
     * compressed. Its result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    override fun showPicSelectDialog() {
        val windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.ofAllAnimation(
            R.anim.translate_right_to_center,
            R.anim.translate_center_to_right
        )
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .isEnableCrop(true)
            .isCompress(true)
            .isCamera(true)
            .cutOutQuality(60)
            .showCropFrame(true)
            .showCropGrid(true)
            .scaleEnabled(true)
            .minimumCompressSize(100)
            .withAspectRatio(4, 5)
            .setPictureWindowAnimationStyle(windowAnimationStyle)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isZoomAnim(false)
            .setLanguage(2)
            .loadImageEngine(ImageEngineProvider.createImageEngine())
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Confirming the album tip dialog takes the album route through the permission check.
     */
    override fun onClickListener(openAlbumDialog: View?) {
        checkStoragePermission(REQUEST_STORAGE_ALBUM_CODE)
    }

    /**
     * When both permissions are already held, it dispatches on the request code here. Otherwise it
     * asks for them, and onPermissionsGranted repeats the same dispatch. Any other request code
     * opens nothing.
     */
    fun checkStoragePermission(requestCode: Int) {
        if (!EasyPermissions.hasPermissions(
                AppContextHolder.context,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
            EasyPermissions.requestPermissions(
                this,
                requestCode,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            if (requestCode == REQUEST_STORAGE_CODE) {
                showPicSelectDialog()
            }
            if (requestCode == REQUEST_STORAGE_ALBUM_CODE) {
                showAblumSelectDialog()
            }
        }
    }

    /**
     * Album picker: a single image or video, with no crop. Its result comes back under
     * RESULT_ALBUM_CODE, and the entry is added to the grid rather than uploaded.
     */
    fun showAblumSelectDialog() {
        val windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.ofAllAnimation(
            R.anim.translate_right_to_center,
            R.anim.translate_center_to_right
        )
        PictureSelector.create(this).openGallery(PictureMimeType.ofAll())
            .isEnableCrop(false)
            .isCompress(true)
            .isCamera(true)
            .cutOutQuality(60)
            .showCropFrame(true)
            .showCropGrid(true)
            .scaleEnabled(true)
            .minimumCompressSize(100)
            .withAspectRatio(4, 5)
            .setPictureWindowAnimationStyle(windowAnimationStyle)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isZoomAnim(false)
            .setLanguage(2)
            .loadImageEngine(ImageEngineProvider.createImageEngine())
            .forResult(RESULT_ALBUM_CODE)
    }

    /**
     * Mirrors the granted branch of checkStoragePermission, so both routes open the same picker.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_STORAGE_CODE) {
            showPicSelectDialog()
        }
        if (requestCode == REQUEST_STORAGE_ALBUM_CODE) {
            showAblumSelectDialog()
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers return a code other than RESULT_OK and change nothing.
        if (resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The imgPath field takes the cut path before the emptiness test, so it changes
                // even when the path is empty and no upload follows.
                if (selectList.size > 0 && !TextUtils.isEmpty(selectList[0].cutPath.also {
                        imgPath = it
                    })) {
                    val path = imgPath
                    var fis: FileInputStream? = null
                    var buffer: ByteArray? = null
                    try {
                        // The whole cropped file is read into memory so it can be sent inline as
                        // base64.
                        fis = FileInputStream(path)
                        buffer = ByteArray(fis.available())
                        fis.read(buffer)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // NO_WRAP keeps line breaks out of the data URI. The prefix always says png,
                    // whatever format the file has.
                    imageBase64 = String.format(
                        "data:image/png;base64,%s",
                        Base64.encodeToString(buffer, Base64.NO_WRAP)
                    )
                    // The upload starts only after imageBase64 has been set, because updateProfile
                    // copies it into param for type 5.
                    updateProfile(5)
                }
            }
            // Each selected image or video becomes a ProfileAlbum tagged with the current userId;
            // other media types are skipped. The local imgPath hides the field, which is why the
            // shadowing warning is suppressed.
            if (requestCode == RESULT_ALBUM_CODE) {
                var imgPath: String?
                for (media in selectList) {
                    val isImage = PictureMimeType.isHasImage(media.mimeType)
                    val isVideo = PictureMimeType.isHasVideo(media.mimeType)
                    imgPath = if (isImage) {
                        media.realPath
                    } else if (isVideo) {
                        media.realPath
                    } else {
                        continue
                    }
                    val size = media.size
                    val profileAlbum = ProfileAlbum()
                    profileAlbum.imageId = media.id
                    profileAlbum.path = imgPath
                    profileAlbum.isVideo = isVideo
                    profileAlbum.size = size
                    profileAlbum.uid = PreferencesHolder.get().userId
                    profileAlbumAdapter.addProfileAlbum(profileAlbum)
                }
            }
        }
    }

    /**
     * Shows loading, then sends the type and param through UserRepo. Both callbacks hide the
     * loading again. In this class it is called only with types 2, 4 and 5.
     */
    internal fun updateProfile(type: Int) {
        AgeCalculator.showLoading(this)
        if (type == 4) {
            param = birthday
        } else if (type == 5) {
            param = imageBase64
        } else if (type == 2) {
            param = gender.toString()
        }

        UserRepo.updateUserProfile(this, type, param, object :
            HttpCallback<Any?>() {
            // A network failure shows net_error and leaves the screen and preferences unchanged.
            override fun onError(e: Throwable) {
                AgeCalculator.hideLoading()
                ToastHelper.instance().show(R.string.net_error)
            }

            override fun onSuccess(t: BaseResponse<Any?>) {
                AgeCalculator.hideLoading()
                // A response that is not marked successful only hides the loading; no toast and no
                // refresh follow.
                if (t.isSuccess) {
                    if (type == 4) {
                        // Age in years since the birth year. A birth year 24 years before nowYear
                        // gives 24.
                        PreferencesHolder.get().setAge(nowYear - selectYear)
                        viewBinding.tvAge.text = String.format(
                            "%s",
                            (nowYear - selectYear)
                        )
                    } else if (type == 5) {
                        // A new avatar shows from imgPath, the cropped file just sent.
                        val context = this@ProfileActivity
                        // The context's field is read here because the local name shadows it; this
                        // is the path just uploaded.
                        val imgPath = context.imgPath
                        val imageView: RoundedImageView = viewBinding.ivUserAvatar
                        val exceptionDrawable = R.drawable.shape_placeholder
                        // Unlike refreshProfileUI, this load also sets shape_placeholder on the
                        // shared options.
                        ImageLoader.requestOptions = RequestOptions.centerCropTransform().placeholder(exceptionDrawable)
                        if (imageView != null) {
                            try {
                                if (ImageLoader.requestOptions == null) {
                                    Glide.with(context as Context).load(imgPath).into(imageView)
                                } else {
                                    val builder: RequestBuilder<Drawable> =
                                        Glide.with(context as Context).load(imgPath)
                                    builder.apply(ImageLoader.requestOptions!!).into(imageView)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    ToastHelper.instance().show(R.string.success)
                    // After every successful update, the user info is fetched again and handed to
                    // UserInfoCallback.
                    refreshUserInfoData()
                }
            }
        })
    }

    /**
     * The callback only reports the returned data; it does not update this screen.
     */
    private fun refreshUserInfoData() {
        UserRepo.fetchUserInfo(this, UserInfoCallback())
    }

    /**
     * @param v Modify the picture
     */
    private fun openPortraitPicker(v: View) {
        checkStoragePermission(REQUEST_STORAGE_CODE)
    }

    /**
     * Modifies the nickname
     */
    private fun openNickNameEditor(v: View) {
        goEditProfilePage(1)
    }

    /**
     * @param v Modified personal note
     */
    private fun openIntroductionEditor(v: View) {
        goEditProfilePage(3)
    }

    /**
     * @param v Select age
     */
    private fun openBirthdayDialog(v: View) {
        showBirthdayDateDialog()
    }

    fun showBirthdayDateDialog() {
        // The dialog and its listener are built once; nowYear is taken again on each pick.
        if (birthdayDialog == null) {
            val calendar = Calendar.getInstance()
            nowYear = calendar[Calendar.YEAR]
            birthdayDialog = BirthdayDialog(this)
            birthdayDialog!!.listener = object : BirthdayDialog.Listener {
                // Rejects any year equal to or later than the current one with date_error and
                // returns false. Otherwise it stores the year, pads month and day to two digits
                // (month 3, day 7 become "03" and "07"), uploads the birthday as type 4 and
                // returns true.
                override fun onSelected(year: Int, month: Int, day: Int): Boolean {
                    nowYear = Calendar.getInstance()[Calendar.YEAR]
                    if (year >= nowYear) {
                        ToastHelper.instance().show(R.string.date_error)
                        return false
                    }
                    selectYear = year
                    val monthFormat: String
                    monthFormat = if (month < 10) {
                        "0$month"
                    } else {
                        month.toString() + ""
                    }
                    val dayFormat = if (day < 10) {
                        "0$day"
                    } else {
                        day.toString() + ""
                    }
                    birthday = String.format("%s-%s-%s", year, monthFormat, dayFormat)
                    updateProfile(4)
                    return true
                }
            }
        }
        birthdayDialog?.show()
    }

    /**
     * select age
     */
    fun selectAge(v: View) {
        val calendar = Calendar.getInstance()
        nowYear = calendar[Calendar.YEAR]
        val nowMonth = calendar[Calendar.MONTH]
        val nowDay = calendar[Calendar.DAY_OF_MONTH]
        @Suppress("OBJECT_LITERAL_TO_LAMBDA") val dialog = DatePickerDialog(
            this, 3,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                if (year >= nowYear) {
                    ToastHelper.instance().show(R.string.date_error)
                    return@OnDateSetListener
                }
                selectYear = year
                val monthStr = (if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString() + "")
                val dayStr = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString() + ""
                birthday = String.format("%s-%s-%s", year, monthStr, dayStr)
                updateProfile(4)
            },
            nowYear,
            nowMonth,
            nowDay
        )
        // The dialog itself handles both buttons, so the positive button delivers the date to the
        // listener and the negative button dismisses it.
        dialog.setButton(
            DatePickerDialog.BUTTON_POSITIVE,
            getString(R.string.confirm),
            dialog
        )
        dialog.setButton(
            DatePickerDialog.BUTTON_NEGATIVE,
            getString(R.string.cancel),
            dialog
        )
        dialog.show()
        // The window is changed after show(). It is centred and set to 90% of the display width,
        // so a 1080-pixel-wide display gives a width of 972.
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        val d = window.windowManager.defaultDisplay
        val p = window.attributes
        p.width = (d.width * 0.9).toInt()
        window.attributes = p
    }

    /**
     * Albums are saved only on finish, on executor 0, so the database write runs off the calling
     * thread while the activity closes.
     */
    override fun finish() {
        TaskExecutors.getExecutor(0).execute { saveAlbums() }
        super.finish()
    }

    /**
     * selectable gender
     * @param v
     */
    private fun showGenderPicker(v: View) {
        // The current stored gender is passed in so the dialog opens with it selected.
        if (null == genderDialog) {
            genderDialog = GenderDialog()
            genderDialog!!.setListener { selectedGender -> applyGender(selectedGender) }
        }
        genderDialog!!.showGenderDia(this, PreferencesHolder.get().gender)
    }

    /**
     * Updates the label at once with literal text, then uploads the new code as type 2.
     */
    private fun applyGender(gender: Int) {
        this.gender = gender
        if (gender == 3) {
            viewBinding.tvGender.text = "Boy"
        } else {
            viewBinding.tvGender.text = "Girl"
        }
        updateProfile(2)
    }

    /**
     * Static entry points that forward to the private row handlers of the given activity.
     */
    companion object {
        const val RESULT_ALBUM_CODE = 1004

        @JvmStatic
        fun onNickNameClick(activity: ProfileActivity, view: View) = activity.openNickNameEditor(view)

        @JvmStatic
        fun onGenderClick(activity: ProfileActivity, view: View) = activity.showGenderPicker(view)

        @JvmStatic
        fun onIntroductionClick(activity: ProfileActivity, view: View) = activity.openIntroductionEditor(view)
    }
}
