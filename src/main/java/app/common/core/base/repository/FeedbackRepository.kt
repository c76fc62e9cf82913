/*
 * Sends a FeedbackBean through the Retrofit service and wraps the outcome. Success carries the
 * response data, or the response message when that data is null.
 */
package app.common.core.base.repository

import com.wx.callshow.hello.model.FeedbackBean
import com.wx.callshow.hello.model.ResultData
import com.wx.callshow.hello.net.CoomonRetrofitClient

class FeedbackRepository {

    // code 200 为成功，其余和网络错误都返回 Error
    suspend fun sendFeedback(bean: FeedbackBean): ResultData<String> = try {
        val response = CoomonRetrofitClient(2).service.getFeedResult(bean)
        ResultData.Success(response.apiData() ?: response.message)
    } catch (e: Exception) {
        ResultData.Error(e)
    }
}
