/*
 * Declares the IM's login calls and its user lookups. getUser returns its result at once, while
 * getUserInfo answers later through a UserCallback; setUser and deleteUser change the known users.
 */
package com.cb.rtm.im.service

import usercallback.UserCallback
import userconfig.UserConfig
import usermodel.UserEntity

/**
 * The IM's login and the users it knows: kept in the store, refreshed from the server through the UserConfig.
 */
interface UserService {
    fun login(userId: String?, token: String?)
    fun logout()
    fun getLoginUserId(): String?
    fun isLogin(): Boolean
    fun setupUserConfig(config: UserConfig?)
    fun deleteUser(user: UserEntity?)
    fun getUser(id: String?): UserEntity?
    fun getUserInfo(userId: String?, listener: UserCallback?)
    fun setUser(user: UserEntity?)
}
