/*
 * Logs each outcome of the level request under the tag "UserModel" and passes the level data, or
 * null on error, to callback; on success the response data is passed without checking isSuccess.
 */
package app.profile

import android.support.v4.media.MediaRx
import android.util.Log
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.LevelData
import com.net.httpworker.model.UserModel
import callback.HttpCallback

class LevelCallback(val callback: UserModel.ResultCallback<LevelData>?) : HttpCallback<LevelData>() {
    override fun onError(throwable: Throwable) {
        Log.i("UserModel", MediaRx.newBuilder("getLevel:").append(throwable.message).toString())
        callback?.onResult(null)
    }

    override fun onSuccess(response: BaseResponse<LevelData>?) {
        val builder = MediaRx.newBuilder("getLevel:")
        Log.i("UserModel", builder.append(response?.errorMsg).toString())
        callback?.onResult(response?.data)
    }
}
