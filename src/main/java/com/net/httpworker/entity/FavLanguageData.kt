/*
 * Response model wrapping FavLanguage, which defaults to an empty one rather than null.
 */
package com.net.httpworker.entity

/**
 * The languages offered after a login.
 */
class FavLanguageData {
    var favLanguage: FavLanguage = FavLanguage()
}
