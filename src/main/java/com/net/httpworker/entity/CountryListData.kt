/*
 * Response model with the two country lists; either may be null when absent.
 */
package com.net.httpworker.entity

/**
 * The home's countries: every country (list) and the ones the filters offer (new_list).
 */
class CountryListData {
    var list: MutableList<CountryBean>? = null
    var new_list: MutableList<CountryBean>? = null
}
