package com.net.httpworker.entity

/**
 * The signed-in user: the session token (given at login), the profile, the diamonds balance and the chat cards.
 */
class UserData {
    var token: String? = null
    var isRegister: Boolean = false
    var diamonds: Int = 0
    var card_num: Int = 0
    var user: User? = null

    class User {
        var id: Int = 0
        var nickname: String? = null
        var avatar: String? = null
        var gender: Int = 0
        var login_type: Int = 0
        var role: Int = 0
    }
}
