/*
 * getService builds every service the first time any one of them is asked for, and it starts the
 * RTM client with the app id first. Later calls only look up the map.
 */
package com.cb.rtm.im

import app.url.AppContextHolder
import com.cb.rtm.RtmManager
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.MessageServiceImpl
import com.cb.rtm.im.service.impl.UserServiceImpl
import config.AppConfig
import userconfig.UserConfig

/**
 * The IM: its services (UserService, MessageService, ConversationService), made with the RTM client on first use.
 */
object IMCore {
    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(service: Class<T>): T {
        // An empty map marks the first call. Nothing ever empties the map, so this block runs only
        // once, even if the RTM init failed.
        if (services.isEmpty()) {
            RtmManager.getInstance().init(AppContextHolder.context, AppConfig.appId.toString())
            services[UserService::class.java] = UserServiceImpl().also { it.setupUserConfig(UserConfig()) }
            services[MessageService::class.java] = MessageServiceImpl()
            services[ConversationService::class.java] = ConversationServiceImpl()
        }
        // The keys are the service interfaces, so callers ask for UserService, not
        // UserServiceImpl.
        return services[service] as T
    }
}
