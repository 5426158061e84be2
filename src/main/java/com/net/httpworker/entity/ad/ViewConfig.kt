package com.net.httpworker.entity.ad

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * vipDays is tagged with the "vip_days" alias; the other properties carry none.
 */
data class ViewConfig(
    val coins: Int,
    @FieldAlias("vip_days")
    val vipDays: Int,
    val counts: Int,
    val total_counts: Int
)
