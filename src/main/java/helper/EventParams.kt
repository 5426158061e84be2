package helper

/**
 * The name ("event") and values of one analytics event.
 */
class EventParams(capacity: Int) : HashMap<String, Any?>(capacity)
