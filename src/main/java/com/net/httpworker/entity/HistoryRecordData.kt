/*
 * Response model for one page of the video history; list may be null.
 */
package com.net.httpworker.entity

class HistoryRecordData {
    var list: List<HistoryRecord>? = null
}
