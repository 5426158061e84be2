package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The account module's service (`/account/service`): rating, logout and the session's ends.
 */
interface IAccountService : IProvider {
    fun showRateScoreApp(context: Context)

    fun destroyThirdSdk(context: Context)

    fun deviceOffline(context: Context)

    fun logout(context: Context)

    fun tokenError(context: Context)
}
