package com.cb.rtm.im

/**
 * The IM module's services, registered by the module and looked up by their interface.
 */
object IMCore {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(type: Class<T>): T =
        services[type] as T? ?: throw IllegalStateException("no IM service ${type.name}")
}
