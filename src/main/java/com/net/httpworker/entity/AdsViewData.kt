/*
 * Response model with a single flag, false until the server sets it.
 */
package com.net.httpworker.entity

/**
 * Whether ads are shown on a page.
 */
class AdsViewData {
    var isView: Boolean = false
}
