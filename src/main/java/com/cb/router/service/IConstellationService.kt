/*
 * Callers find this through ARouter. setUnread takes the count as a string, not as a number.
 */
package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The match module's service ("/match/service"): whether a match search is running, and closing the success page.
 */
interface IConstellationService : IProvider {
    fun currentMatching(): Boolean
    fun setUnread(count: String)
    fun closeMatchSuccessPage()
}
