/*
 * Recycler holder for the vip menu banner item; it binds its view once, when it is created.
 */
package com.cb.sayhistoreui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cb.sayhistoreui.databinding.BannerVipMenuBinding

 class BannerItemHolder(view : View) : RecyclerView.ViewHolder(view){

     /**
      * The binding is made once per holder, so binds reach the views without repeated lookups.
      */
     val viewBinding = BannerVipMenuBinding.bind(view)
}
