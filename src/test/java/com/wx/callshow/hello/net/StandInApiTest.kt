package com.wx.callshow.hello.net

import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.model.FeedbackBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException

class StandInApiTest : BaseAppTest() {
    private fun params(vararg p: Pair<String, Any>) = hashMapOf<String, Any>("a" to "APP_ID", "tc" to "0123", *p)

    @Test
    fun columnPagesAndSearchComeFromTheCatalog(): Unit = runBlocking {
        val service = CoomonRetrofitClient(4).service
        val sub = service.getVideoSub(params("id" to "318633", "px" to 0, "ps" to 20))
        assertEquals(listOf("风景", "美女", "萌宠"), sub.data.cols.first { it.id == "318629" }.cols.map { it.name })
        val page = service.getColumnList(params("id" to "324822", "px" to 1, "ps" to 20))
        assertEquals(listOf("踏山河", "星辰大海"), page.data.map { it.title })
        val found = service.getSearchLbList(params("w" to "周小伦", "px" to 0, "ps" to 20))
        assertEquals(listOf("晴天", "夜曲", "稻香", "七里香", "告白气球"), found.data.map { it.title })
        assertNull(service.getSearchLbList(params("w" to "无此歌", "px" to 0, "ps" to 20)).data)

        val refused = assertThrows(HttpException::class.java) {
            runBlocking { service.getColumnList(params("id" to "1", "px" to 0, "ps" to 20)) }
        }
        assertEquals(400, refused.code())
    }

    @Test
    fun feedbackIsStoredAndEmptyFeedbackIsRefused(): Unit = runBlocking {
        val service = CoomonRetrofitClient(2).service
        val bean = FeedbackBean().apply { content = "很好用"; contact = "12345" }
        assertEquals(200, service.getFeedResult(bean).code)
        assertEquals("很好用", server.receivedFeedback().last()["content"])

        val refused = assertThrows(ApiException::class.java) { runBlocking { service.getFeedResult(FeedbackBean()).apiData() } }
        assertEquals(400, refused.code)
        assertEquals(1, server.receivedFeedback().size)
    }
}
