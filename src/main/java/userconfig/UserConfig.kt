/*
 * updateUser loads one profile synchronously through UserService and copies the fields the IM
 * keeps into a new UserEntity. getCacheTime reports the configured expiry, which is 300 seconds
 * unless the constructor is given another value.
 */
package userconfig

import api.UserService
import network.RequestParams
import network.ServiceFactory
import usermodel.UserEntity

/**
 * How the IM keeps its users: a stored user older than the cache time (seconds) is fetched again from the server.
 */
class UserConfig(private val cacheTime: Long = 300L) {
    fun getCacheTime(): Long = cacheTime

    /** The user from the server, or null when the request fails. Blocks: call it off the main thread. */
    fun updateUser(id: String?): UserEntity? {
        val params = RequestParams()
        params.put("user_id", id)
        // Any exception, whether from building the service or from the blocking call, gives null
        // instead of propagating.
        val response = try {
            if (ServiceFactory.instance == null) ServiceFactory.instance = ServiceFactory()
            ServiceFactory.instance!!.create(UserService::class.java).loadUserInfo(params.build()).blockingFirst()
        } catch (e: Exception) {
            return null
        }
        val bean = response.data
        if (!response.isSuccess || bean == null) return null
        val user = UserEntity()
        user.id = bean.id.toString()
        user.nickname = bean.nickname
        user.avatar = bean.avatar
        // Only these two extras are set here; earlier, the numeric id was stored as its string
        // form, so 42 becomes "42".
        user.extras = mapOf("onlineStatus" to bean.online, "countryIcon" to bean.country_icon)
        return user
    }
}
