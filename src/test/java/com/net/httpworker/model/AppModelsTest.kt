/*
 * Drives HomeModel, CommonModel, CallModel and AdModel against the Backend that BackendTest
 * starts, and checks the values each one hands back. Every value is read through response, so a
 * failed request fails the test with its error text rather than giving an empty result.
 */
package com.net.httpworker.model

import com.library.common.http.BaseResponse
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.AdsData
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.SignInConfig
import com.net.httpworker.entity.ad.ViewConfig
import network.RequestParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModelsTest : BackendTest() {

    @Test
    fun anchorsComeByPageCountryAndLabel() {
        val model = HomeModel()
        fun anchors(page: Int, country: String, label: Int?) =
            response<AnchorListData> { model.loadAnchors(page, 0, country, label, it) }.data!!.list!!.map { it.id }
        // Pages hold three ids: page 1 is 101 to 103, and page 2 has the remaining 104 and 105.
        // Country PH keeps 101 and 104, and label 2 narrows that to 104.
        assertEquals(listOf(101, 102, 103), anchors(1, "", null))
        assertEquals(listOf(104, 105), anchors(2, "", null))
        assertEquals(listOf(101, 104), anchors(1, "PH", null))
        assertEquals(listOf(104), anchors(1, "PH", 2))
    }

    @Test
    fun signInCalendarAndAdsOfAType() {
        val model = CommonModel()
        val config = response<SignInConfig> { model.loadSignInConfig(it) }.data!!
        assertEquals((1..12).toList(), config.prizes!!.map { it.id })
        // signed_days is 0 because each test signs in a new visitor.
        assertEquals(0, config.signed_days)
        assertEquals(listOf(1, 2), response<AdsData> { model.loadAds(1, it) }.data!!.list!!.map { it.id })
    }

    @Test
    fun channelIsGivenToTheCaller() {
        val answer = response<Any> { CallModel().requestChannel("room-7", it) }
        // data is cast because the callback is typed Any. The channel comes back exactly as it was
        // sent.
        assertEquals("room-7", (answer.data as com.net.httpworker.entity.CallBaseInfo).channel)
    }

    @Test
    fun watchedAdsAreCountedUpToTheDailyLimit() {
        // As AdPresenter calls it.
        val model = AdModel()
        fun params() = RequestParams().apply { put("type", "vip") }.build()
        // The config is read afresh on each call, so counts reflects the watches made so far.
        fun config() = response<ViewConfig> { model.request(model.service.getViewConfig(params()), model.lifecycle, it) }.data!!
        assertEquals(ViewConfig(0, 1, 0, 1), config())
        assertTrue(response<Any> { model.request(model.service.lookAd(params()), model.lifecycle, it) }.isSuccess)
        assertEquals(1, config().counts)
        val refused: BaseResponse<Any> = response { model.request(model.service.lookAd(params()), model.lifecycle, it) }
        assertFalse(refused.isSuccess)
        // The second lookAd is refused inside the envelope with "403", so one watch is the limit
        // for this type.
        assertEquals("403", refused.errorCode)
    }
}
