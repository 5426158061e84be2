/*
 * Response model wrapping one page of call records; records may be null.
 */
package com.net.httpworker.entity

/**
 * One page of the user's call records, newest first.
 */
class CallRecordData {
    var records: List<CallRecord>? = null
}
