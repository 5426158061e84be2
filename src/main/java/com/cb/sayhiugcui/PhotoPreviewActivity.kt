/*
 * Full-screen viewer for one image URL passed in by start; any tap on the photo finishes the
 * activity.
 */
package com.cb.sayhiugcui

import app.ui.listener.ActionClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cb.base.BaseActivity
import com.library.common.structure.BaseNoUIPresenter
import com.luck.picture.lib.photoview.PhotoView
import imageloader.ImageLoader
import ui.BaseView

/**
 * One photo full screen (extra "url"); a tap on it closes the page.
 */
class PhotoPreviewActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    override fun getLayoutResId(): Int = R.layout.activity_photo_preview

    override fun initView(savedInstanceState: Bundle?) {
        val photo = findViewById<PhotoView>(R.id.photoView)
        // The default avatar drawable is handed to ImageLoader along with the URL, which is null
        // when the extra is missing.
        ImageLoader.load(this, intent.getStringExtra("url"), photo, R.drawable.icon_default_avatar)
        photo.setOnClickListener(ActionClickListener(this, 21))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?) {
            context.startActivity(Intent(context, PhotoPreviewActivity::class.java).putExtra("url", url))
        }

        @JvmStatic
        fun onPreviewClick(activity: PhotoPreviewActivity, view: View) {
            // The view is not checked, so every click routed here closes the page.
            activity.finish()
        }
    }
}
