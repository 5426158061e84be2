package com.net.httpworker.entity

/**
 * The languages a user can pick; selected marks the user's favourite.
 */
class FavLanguage {
    var list: List<FavLanguageBean>? = null

    class FavLanguageBean {
        var code: String? = null
        var name: String? = null
        var selected: Boolean = false
    }
}
