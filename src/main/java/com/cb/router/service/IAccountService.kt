/*
 * AccountServiceProvider finds this service through ARouter and fills a null context with
 * AppContextHolder's context before calling it.
 */
package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The account module's service (/account/service): the rate dialog, the teardown of the third-party SDKs, and the
 * ways a session ends (logout, a token the server refuses, the device taken offline).
 */
interface IAccountService : IProvider {
    fun showRateScoreApp(context: Context)

    fun destroyThirdSdk(context: Context)

    fun deviceOffline(context: Context)

    fun logout(context: Context)

    fun tokenError(context: Context)
}
