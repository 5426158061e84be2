package event

/**
 * A change of the server connection (state), with what came with it.
 */
class ConnectionStatusEvent @JvmOverloads constructor(var state: Int = 0, var data: Any? = null)
