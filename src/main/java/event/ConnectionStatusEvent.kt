package event

/**
 * A change the app's screens hear of over EventBus: the websocket's states (5201 token invalid, 5202 token expired,
 * 5203 device conflict) and the block of a user (9015, with the block in [data]).
 */
class ConnectionStatusEvent @JvmOverloads constructor(var state: Int = 0, var data: Any? = null)
