/*
 * Singleton for the user's own requests, made outside any screen. uploadFcmToken,
 * updateUserProfile and fetchUserInfo subscribe on the io scheduler and deliver on the main
 * thread; fetchDayBoxConfig goes through BaseModel.request with no lifecycle. fetchUserInfo saves
 * the profile through keepUser before the callback sees the response.
 */
package com.net.httpworker.repository

import android.app.Activity
import api.UserService
import base.BaseModel
import callback.HttpCallback
import com.net.httpworker.entity.DayBoxConfig
import com.net.httpworker.entity.UserData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import l4.FcmTokenCallback
import network.RequestParams
import network.ServiceFactory
import prefs.PreferencesHolder

/**
 * The user's own data on the app's API, for callers outside the models: requests that no screen's lifecycle bounds.
 */
object UserRepo : BaseModel() {
    /**
     * The user service; callers pick the threads (a LifecycleTransformer) and subscribe their callback.
     */
    fun api(): UserService {
        // Creates the shared ServiceFactory if unset, then asks it for a UserService on every
        // call; nothing is cached here.
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        return ServiceFactory.instance!!.create(UserService::class.java)
    }

    /**
     * Sends the device's push token; a blank one takes the device off the user's pushes.
     */
    fun uploadFcmToken(token: String, callback: FcmTokenCallback) {
        val params = RequestParams()
        params.put("fcm_token", token)
        // The threads are set here, so the callback always runs on the main thread.
        api().uploadFcmToken(params.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Sends empty params; the answer reaches callback through BaseModel.request.
     */
    fun fetchDayBoxConfig(callback: HttpCallback<DayBoxConfig>) {
        request(api().fetchDayBoxConfig(RequestParams().build()), null, callback)
    }

    /**
     * Changes one field of the profile: type 1 nickname, 2 gender, 3 introduction, 4 birthday (yyyy-MM-dd),
     * 5 avatar (a base64 data URL).
     */
    fun updateUserProfile(activity: Activity, type: Int, value: String?, callback: HttpCallback<Any?>) {
        val params = RequestParams()
        params.put("type", type)
        params.put("value", value)
        api().updateProfile(params.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)
    }

    /**
     * Fetches the user's info and keeps the profile in the preferences the profile page reads, then hands it on.
     */
    fun fetchUserInfo(activity: Activity, callback: HttpCallback<UserData>) {
        api().loadProfile(RequestParams().build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response -> if (response.isSuccess) keepUser(response.data?.user) }
            .subscribe(callback)
    }

    /** Keeps the user's profile in the preferences the profile page reads. */
    fun keepUser(user: UserData.User?) {
        user ?: return
        val prefs = PreferencesHolder.getInstance()
        // Null text fields are stored as empty strings, so a field the server clears overwrites
        // the old value instead of keeping it; gender and age are copied as they are, age -1
        // included.
        prefs.nickName = user.nickname ?: ""
        prefs.userAvatar = user.avatar ?: ""
        prefs.gender = user.gender
        prefs.age = user.age
        prefs.store.putString("user_introduction", user.introduction ?: "")
        prefs.store.putString("user_city", user.city ?: "")
    }
}
