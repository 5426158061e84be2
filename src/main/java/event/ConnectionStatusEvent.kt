package event

/**
 * A change of the connection or of a user's state, by code (9015: a user was blocked or unblocked).
 */
class ConnectionStatusEvent @JvmOverloads constructor(var state: Int = 0, var data: Any? = null)
