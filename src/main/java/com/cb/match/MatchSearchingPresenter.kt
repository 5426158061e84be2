/*
 * Starts one match request as soon as the presenter starts. The gender comes from the owning
 * activity's intent, and a non-activity owner or a missing extra sends null. Each reply lands in
 * exactly one of two LiveData fields: the matched anchor or a failure text.
 */
package com.cb.match

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import callback.HttpCallback
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.model.MatchModel
import ui.BaseView

/**
 * Runs the search of the searching page: the server matches the user with an online anchor of the gender the
 * page was opened with ("gender" extra).
 */
class MatchSearchingPresenter : BaseUIPresenter<BaseView>() {
    val matchedAnchorLiveData = MutableLiveData<ConstellationUserList.ConstellationAnchor>()
    val matchFailed = MutableLiveData<String>()
    private val matchModel by lazy { MatchModel(getLifecycle()) }

    override fun start() {
        val gender = (getLifecycleOwner() as? Activity)?.intent?.getStringExtra("gender")
        matchModel.startMatch(gender, object : HttpCallback<ConstellationUserList.ConstellationAnchor>() {
            override fun onSuccess(response: BaseResponse<ConstellationUserList.ConstellationAnchor>?) {
                val anchor = response?.data
                if (response?.isSuccess == true && anchor != null) {
                    matchedAnchorLiveData.value = anchor
                } else {
                    // A refused reply without a message still posts an empty string, so observers
                    // are told of the failure even with nothing to show.
                    matchFailed.value = response?.errorMsg ?: ""
                }
            }

            override fun onError(e: Throwable) {
                // Falls back to toString when the exception has no message, so the text at least
                // names the exception class.
                matchFailed.value = e.message ?: e.toString()
            }
        })
    }

    override fun onDetach() {}
}
