/*
 * Has no work of its own: start and onDetach are empty, so attaching it only gives the page a
 * presenter lifecycle.
 */
package com.cb.match

import com.library.common.structure.BaseUIPresenter
import ui.BaseView

/**
 * The match success page's presenter; the page's actions go through the call and chat modules.
 */
class MatchingCallPresenter : BaseUIPresenter<BaseView>() {
    override fun start() {}

    override fun onDetach() {}
}
