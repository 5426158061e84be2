package call

/**
 * Who calls whom and from where, as a call policy judges it.
 */
class CallInfo(var callerId: String?, var callee: String?, var callSource: String?)
