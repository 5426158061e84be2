/*
 * Holds one billing response code for the whole process; it stays -1 until assigned.
 */
package com.cb.pay

/**
 * The response code of the last billing connection setup.
 */
object BillingState {
    var responseCode: Int = -1
}
