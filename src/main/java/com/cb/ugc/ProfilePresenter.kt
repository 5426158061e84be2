/*
 * Does nothing on start or detach; both overrides exist only to satisfy BaseUIPresenter.
 */
package com.cb.ugc

import com.library.common.structure.BaseUIPresenter
import ui.BaseView

/**
 * Presenter of the profile pages; their requests go through UserRepo.
 */
class ProfilePresenter : BaseUIPresenter<BaseView>() {
    override fun start() {
    }

    override fun onDetach() {
    }
}
