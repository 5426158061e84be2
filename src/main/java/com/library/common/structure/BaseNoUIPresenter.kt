/*
 * Presenter without a view: on create, the parent runs start() first, and then a null view is
 * attached.
 */
package com.library.common.structure

import androidx.lifecycle.LifecycleOwner

import ui.BaseView

abstract class BaseNoUIPresenter : BaseUIPresenter<BaseView>() {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        onAttachView(null)
    }
}
