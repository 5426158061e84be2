/*
 * Routed implementation of IAccountService, registered at /account/service so other modules can
 * reach account actions through the router. Each method forwards to a helper in this module or
 * shows the rate dialog; init does nothing.
 */
package com.cb.sayhimineui.serviceImpl

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IAccountService
import com.cb.sayhimineui.dialog.RateAppDialog
import com.cb.sayhimineui.util.handleDeviceOffline
import com.cb.sayhimineui.util.handleLogout
import com.cb.sayhimineui.util.handleTokenError

@Route(path = "/account/service")
class AccountServiceImpl : IAccountService {

    override fun showRateScoreApp(context: Context) {
        RateAppDialog().showDialog(context, null)
    }

    /**
     * The context argument is not used, because the teardown helper takes none.
     */
    override fun destroyThirdSdk(context: Context) {
        com.cb.sayhimineui.util.destroyThirdSdk()
    }

    override fun deviceOffline(context: Context) {
        handleDeviceOffline(context)
    }

    override fun init(context: Context?) {

    }

    override fun logout(context: Context) {
        handleLogout(context)
    }

    override fun tokenError(context: Context) {
        handleTokenError(context)
    }

}
