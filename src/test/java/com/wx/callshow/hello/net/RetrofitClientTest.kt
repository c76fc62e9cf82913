/*
 * Checks how the network clients pick their host and how the feedback repository maps responses,
 * using the server that BaseAppTest starts and points callshow.host at. Client types 2, 3 and 5
 * are each called against that server.
 */
package com.wx.callshow.hello.net

import app.common.core.base.repository.FeedbackRepository
import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.model.FeedbackBean
import com.wx.callshow.hello.model.ResultData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RetrofitClientTest : BaseAppTest() {

    @Test
    fun unknownTypeHasNoHostWithoutTheSetting() {
        // Expected to throw even though the class setup set callshow.host.
        assertThrows(UninitializedPropertyAccessException::class.java) { getHost(3) }
        // An empty setting must also leave type 3 without a host. The finally block restores the
        // server URL so later tests in this class still reach it.
        System.setProperty("callshow.host", "")
        try {
            assertThrows(UninitializedPropertyAccessException::class.java) { CoomonRetrofitClient(3).service }
        } finally {
            System.setProperty("callshow.host", server.baseUrl())
        }
    }

    @Test
    fun hostSettingServesEveryType() = runBlocking {
        // Column id, px and ps are sent as a map; the server answers with exactly two titles for
        // them.
        val rings = CoomonRetrofitClient(3).service.getColumnList(mapOf("id" to "324823", "px" to 0, "ps" to 2))
        assertEquals(listOf("学猫叫", "火红的萨日朗"), rings.data.map { it.title })
        val area = CoomonRetrofitClient(5).service.getPhoneAddreess(mapOf("number" to "13912345678"))
        assertEquals("广州", area.data.city)
        // apiData() must be non-null. The first agreement's URL must start with the server's own
        // URL.
        val agreements = CoomonRetrofitClient(2).service.getAgreementConfig().apiData()!!
        assertEquals(listOf(1, 2, 7, 8), agreements.map { it.protocolType })
        assertTrue(agreements[0].protocolUrl.startsWith(server.baseUrl()))
    }

    @Test
    fun feedbackIsSuccessOnlyOnCode200() = runBlocking {
        val repository = FeedbackRepository()
        // With content and contact filled in, the reply is a Success carrying the server's
        // message.
        val sent = repository.sendFeedback(FeedbackBean().apply { content = "很好用"; contact = "10086" })
        assertEquals("感谢您的反馈", (sent as ResultData.Success).data)
        // An empty FeedbackBean must come back as an Error wrapping an ApiException with code 400.
        val refused = repository.sendFeedback(FeedbackBean())
        assertEquals(400, ((refused as ResultData.Error).exception as ApiException).code)
    }
}
