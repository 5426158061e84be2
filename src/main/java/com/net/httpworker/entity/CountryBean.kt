/*
 * Response model for a country; code is non-null while icon and name may be null.
 */
package com.net.httpworker.entity

/**
 * A country of the home filters: its code (sent as user_country_code), flag icon and name.
 */
class CountryBean {
    var code: String = ""
    var icon: String? = null
    var name: String? = null
}
