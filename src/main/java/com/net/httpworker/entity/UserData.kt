/*
 * Response model for the signed-in user, with the profile in the nested User. User.age defaults to
 * -1, not 0, so an unset age can be told apart from zero.
 */
package com.net.httpworker.entity

/**
 * The signed-in user: the session token (given at login), the profile, the diamonds balance, the chat cards and
 * how the user pays (pay_mode 4: at once with the first payment method).
 */
class UserData {
    var token: String? = null
    var isRegister: Boolean = false
    var diamonds: Int = 0
    var card_num: Int = 0
    var pay_mode: Int = 0
    var user: User? = null

    class User {
        var id: Int = 0
        var nickname: String? = null
        var avatar: String? = null
        var gender: Int = 0
        var login_type: Int = 0
        var role: Int = 0
        var birthday: String? = null
        var age: Int = -1
        var introduction: String? = null
        var city: String? = null
    }
}
