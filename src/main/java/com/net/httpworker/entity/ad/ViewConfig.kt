package com.net.httpworker.entity.ad

import com.google.gson.annotations.SerializedName

/**
 * vipDays carries the serialized name "vip_days"; the other properties carry none.
 */
data class ViewConfig(
    val coins: Int,
    @SerializedName("vip_days")
    val vipDays: Int,
    val counts: Int,
    val total_counts: Int
)
