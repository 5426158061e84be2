/*
 * Implements UserService by keeping RTM login state in memory and serving users from
 * IMUserDbManager, with network refreshes through the UserConfig given to setupUserConfig.
 * getUserInfo delivers a stored row at once and refreshes it in the background once its age
 * reaches the config's cache time; an id with no stored row is fetched directly. Fetches and saves
 * run on ThreadPool.execute, and every callback is posted with ThreadPool.runOnMainThread. Until
 * setupUserConfig receives a non-null config, every refresh path hands callbacks null.
 */
package com.cb.rtm.im.service.impl

import android.util.Log
import com.cb.rtm.RtmManager
import com.cb.rtm.im.db.IMUserDbManager
import com.cb.rtm.im.service.UserService
import com.library.common.handler.ThreadPool
import rtmcallback.LoginResultListener
import rtmcallback.LogoutResultListener
import usercallback.UserCallback
import userconfig.UserConfig
import usermodel.UserEntity

class UserServiceImpl : UserService {

    private var config: UserConfig? = null
    /**
     * Starts empty and only a successful logout clears it again.
     */
    private var loginUserId: String? = ""
    private var isLogin: Boolean = false


    override fun login(userId: String?, token: String?) {
        Log.i("LoginAfterTask", "UserServiceImpl login userId:$userId")
        Log.i("LoginAfterTask", "UserServiceImpl login token:${if (token.isNullOrEmpty()) "empty" else "***"}")
        // If either value is null or empty the call does nothing, so the earlier login state
        // stays.
        if (!userId.isNullOrEmpty() && !token.isNullOrEmpty()) {
            // Stored before the RTM result arrives, so getLoginUserId returns this id even when
            // the login fails.
            this.loginUserId = userId

            val manager = RtmManager.getInstance()
            // A result code of 0 sets isLogin; any other code, including the -1 used when RTM is
            // not initialized, clears it.
            val function: (Int) -> Unit = { code ->
                this.isLogin = code == 0
            }
            Log.i("RtmManager", "loginRtm :${manager.isInitialized}")
            if (!manager.isInitialized) {
                manager.logMessage("loginRtm RTM not initialized")
                function(-1)
            } else {
                // With a null rtmClient no listener is created, so isLogin keeps its previous
                // value.
                manager.rtmClient?.login(token, userId, LoginResultListener(function, manager))
            }
        }
    }

    override fun logout() {
        val manager = RtmManager.getInstance()
        // Only code 0 resets the state; on a failed or uninitialized logout the user id and
        // isLogin stay as they were.
        val function: (Int) -> Unit = { code ->
            if (code == 0) {
                isLogin = false
                loginUserId = ""
            }
        }
        if (!manager.isInitialized) {
            manager.logMessage("logoutRtm RTM not initialized")
            function(-1)
        } else {
            manager.rtmClient?.logout(LogoutResultListener(function, manager))
        }
    }

    override fun getLoginUserId(): String? = loginUserId

    override fun isLogin(): Boolean = isLogin

    override fun setupUserConfig(config: UserConfig?) {
        this.config = config
    }


    override fun deleteUser(user: UserEntity?) {
        val dbManager = IMUserDbManager.getInstance()
        if (user != null) {
            dbManager.getUserDao().delete(user)
        }
    }

    override fun getUser(id: String?): UserEntity? {
        val dbManager = IMUserDbManager.getInstance()
        // Stored rows go through handle() before they are returned, the same step getUserInfo
        // applies.
        val dbUser = dbManager.getUserById(id)
        dbUser?.handle()
        return dbUser
    }

    override fun getUserInfo(userId: String?, listener: UserCallback?) {
        if (userId.isNullOrEmpty()) {
            ThreadPool.runOnMainThread { listener?.onCompleted(null) }
            return
        }
        val dbManager = IMUserDbManager.getInstance()
        val dbUser = dbManager.getUserById(userId)
        if (dbUser != null) {
            dbUser.handle()
            ThreadPool.runOnMainThread { listener?.onCompleted(dbUser) }
            // The stored row is delivered first; the refresh gets a null callback, so its result
            // only lands in the database.
            updateUserByNet(dbUser, null)
        } else {
            updateUserByNet(userId, listener)
        }
    }

    override fun setUser(user: UserEntity?) {
        if (user == null) {
            return
        }
        val dbManager = IMUserDbManager.getInstance()
        val dbUser = dbManager.getUserById(user.id)
        if (dbUser != null) {
            // Copies the stored appid onto the incoming entity, so saving it keeps the stored
            // value.
            user.appid = dbUser.appid
        }

        user.prepareForSave()
        IMUserDbManager.getInstance().saveOrUpdateUser(user)
    }

    private fun updateUserByNet(user: UserEntity?, callback: UserCallback?) {
        if (config == null || user == null) {
            ThreadPool.runOnMainThread { callback?.onCompleted(null) }
            return
        }
        // updateTime is in milliseconds, so this is the row's age in seconds: a row updated 700
        // 000 ms ago gives 700, which with a cache time of 600 triggers a fetch, while 300 returns
        // the given user unchanged.
        val elapsedSeconds = (System.currentTimeMillis() - user.updateTime) / 1000
        val cacheSeconds = if(config!=null){
            config!!.getCacheTime()
        }else{
            //默认缓存时长
            600L
        }
        if (elapsedSeconds >= cacheSeconds) {
            ThreadPool.execute {
                val newUser = config?.updateUser(user.id)
                // An appid of 0 counts as unset; any other value is carried onto the fetched
                // entity.
                if (user.appid != 0L && newUser != null) {
                    newUser.appid = user.appid
                }
                newUser?.prepareForSave()
                IMUserDbManager.getInstance().saveOrUpdateUser(newUser)
                ThreadPool.runOnMainThread { callback?.onCompleted(newUser) }
            }
        } else {
            ThreadPool.runOnMainThread { callback?.onCompleted(user) }
        }
    }

    private fun updateUserByNet(id: String?, callback: UserCallback?) {
        if (config == null || id.isNullOrEmpty()) {
            ThreadPool.runOnMainThread { callback?.onCompleted(null) }
            return
        }

        ThreadPool.execute {
            // The network fetch comes first on the worker thread; the stored row is read
            // afterwards only to carry its appid over.
            val newUser = config?.updateUser(id)
            val dbUser = IMUserDbManager.getInstance().getUserById(id)
            if (dbUser != null && newUser != null) {
                newUser.appid = dbUser.appid
            }
            newUser?.prepareForSave()
            IMUserDbManager.getInstance().saveOrUpdateUser(newUser)
            ThreadPool.runOnMainThread { callback?.onCompleted(newUser) }
        }
    }

    companion object {
        /** Hands a user to its callback (the dispatchers run it on the main thread). */
        @JvmStatic
        fun deliverUser(callback: UserCallback, user: UserEntity) = callback.onCompleted(user)
    }
}
