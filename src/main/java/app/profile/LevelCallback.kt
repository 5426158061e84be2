package app.profile

import android.support.v4.media.e
import android.support.v4.media.g
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.LevelData
import com.net.httpworker.model.UserModel
import http.HttpCallback

class LevelCallback(val callback: UserModel.DataCallback<LevelData>?) : HttpCallback<LevelData>() {
    override fun onFailure(throwable: Throwable?) {
        // Failure is reported as a null result, so callers cannot tell a failed request from a
        // success that carried no data.
        g.h(e.j("getLevel:"), throwable?.message, "UserModel")
        callback?.onResult(null)
    }

    override fun onSuccess(t: BaseResponse<LevelData>?) {
        val builder = e.j("getLevel:")
        g.h(builder, t?.errorMsg, "UserModel")
        callback?.onResult(t?.data)
    }
}
