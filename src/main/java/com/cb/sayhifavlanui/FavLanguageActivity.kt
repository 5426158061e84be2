/*
 * Builds one selectable row for each FavLanguageBean passed in the "data" extra and keeps the bean
 * in the row's tag. A tap sends that bean's code to the server. A successful response starts the
 * main screen in a fresh task and finishes this one. A failed response shows the server's error,
 * and a network failure shows net_error; either way the user can pick again.
 */
package com.cb.sayhifavlanui

import app.ui.listener.ActionClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import callback.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.BaseActivity
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseNoUIPresenter
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.model.UserModel
import toast.ToastHelper
import ui.BaseView

/**
 * After a login: lists the languages handed in ("data"); the one picked is saved as the user's favourite and
 * the main screen opens as the only screen of the task.
 */
@Route(path = "/langu/fav/activity")
class FavLanguageActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    override fun getLayoutResId(): Int = R.layout.activity_fav_language

    override fun initView(savedInstanceState: Bundle?) {
        val container = findViewById<LinearLayout>(R.id.ll_languages)
        // Without the extra, the list stays empty.
        intent.getParcelableArrayListExtra<FavLanguage.FavLanguageBean>("data")?.forEach { bean ->
            val item = layoutInflater.inflate(R.layout.item_fav_language, container, false) as TextView
            item.text = bean.name
            item.isSelected = bean.selected
            // The tag carries the bean to onLanguageClick, which casts it back.
            item.tag = bean
            item.setOnClickListener(ActionClickListener(this, 2))
            container.addView(item)
        }
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onLanguageClick(activity: FavLanguageActivity, view: View) {
            val bean = view.tag as FavLanguage.FavLanguageBean
            // A null code is sent as an empty string.
            UserModel(activity.lifecycle).setFavLanguage(bean.code ?: "", object : HttpCallback<Any>() {
                override fun onSuccess(response: BaseResponse<Any>?) {
                    if (response?.isSuccess == true) {
                        // CLEAR_TASK with NEW_TASK removes every screen of the task, so Back from
                        // the main screen cannot return here. The intent is limited to this app's
                        // package.
                        activity.startActivity(Intent("com.cb.homeui.main").setPackage(activity.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                        activity.finish()
                    } else {
                        ToastHelper.getInstance().show(response?.errorMsg)
                    }
                }

                override fun onError(e: Throwable) {
                    ToastHelper.getInstance().show(R.string.net_error)
                }
            })
        }
    }
}
