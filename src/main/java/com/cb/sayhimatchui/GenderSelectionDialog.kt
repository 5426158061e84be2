/*
 * Shows a centered dialog, 90% of the screen wide, holding a horizontal list of genders read from
 * the config entry "matching_selection_word" as a JSON array of strings. parseBundle stores the
 * "gender_select" argument in defaultGender, and initView reads it to mark the matching entry as
 * the default. Taps change the selection through the adapter's changeState. On confirm, the
 * adapter's current item and vip flag go to onConfirmAction, and then the dialog closes.
 */
package com.cb.sayhimatchui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cb.sayhimatchui.adapter.GenderSelectionAdapter
import com.cb.sayhimatchui.databinding.DialogGenderSelectionBinding
import com.google.gson.reflect.TypeToken
import com.library.common.base.BaseCenterDialog
import com.library.common.ext.setupRecyclerView
import com.library.common.user.ConfigCenter
import com.library.common.utils.GsonUtils
import com.net.httpworker.entity.GenderSelectionEntity
import java.util.Locale

class GenderSelectionDialog : BaseCenterDialog() {

    private var binding: DialogGenderSelectionBinding? = null
    private val genderAdapter: GenderSelectionAdapter by lazy {
        GenderSelectionAdapter()
    }

    private var defaultGender: String? = null
    override fun setDialogWidthRate() = 0.9f

    var onConfirmAction: ((selectedGender: GenderSelectionEntity, vipNeed: Boolean) -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogGenderSelectionBinding.inflate(inflater)
        return binding?.root
    }

    override fun initView(view: View?) {

        binding?.let {
            it.rvGender.setupRecyclerView(
                LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false),
                genderAdapter, true
            )
            (it.rvGender.itemAnimator as DefaultItemAnimator)
                .supportsChangeAnimations = false

            it.ivClose.setOnClickListener(::onCloseClick)
            it.tvOk.setOnClickListener(::onConfirmClick)
        }

        // The selectable genders come from the config as a JSON array of strings
        val genders = ConfigCenter.instance.get().prefs.getString("matching_selection_word", "") ?: ""
        // If fromJson returns null, genderList is null and the adapter gets null as its data.
        val genderList = GsonUtils.fromJson<List<String>>(genders, object: TypeToken<List<String>>(){}.type)?.run {
            ArrayList<GenderSelectionEntity>(size).apply {
                this@run.forEach {
                    // The match ignores case, so "Female" from the config matches a default of
                    // "female". If defaultGender is null, no entry is marked.
                    val isDefault = (it.lowercase(Locale.ROOT) == defaultGender?.lowercase(Locale.ROOT))
                    // Any string other than female or male, in any case, gets the img_both image.
                    add(
                        when (it.lowercase(Locale.ROOT)) {
                            "female" -> GenderSelectionEntity(it, R.drawable.img_female, isDefault)
                            "male" -> GenderSelectionEntity(it, R.drawable.img_male, isDefault)
                            else -> GenderSelectionEntity(it, R.drawable.img_both, isDefault)
                        }
                    )
                }
            }
        }
        genderAdapter.setOnItemClickListener(::onGenderItemClick)
        genderAdapter.setNewData(genderList)
    }

    override fun initData() {

    }

    private fun onCloseClick(v: View?) {
        dismissDialog()
    }

    private fun onConfirmClick(v: View?) {
        val selectedGender = genderAdapter.getCurrentSelectedItem()
        val vipNeed = genderAdapter.getCurrentSelectedIsVip()
        // The callback fires only when both the item and the vip flag are non-null, but the dialog
        // is dismissed either way.
        if (selectedGender != null && vipNeed != null) {
            onConfirmAction?.invoke(selectedGender, vipNeed)
        }
        dismissDialog()
    }

    override fun parseBundle(bundle: Bundle?) {
        defaultGender = bundle?.getString("gender_select")
    }

    private fun onGenderItemClick(adp: BaseQuickAdapter<*, *>, view: View, position: Int) {
        genderAdapter.changeState(position)
    }
}
