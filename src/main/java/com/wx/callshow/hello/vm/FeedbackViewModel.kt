/*
 * Sends a feedback bean through the repository on the IO dispatcher and publishes the returned
 * string through feedbackResult.
 */
package com.wx.callshow.hello.vm

import com.wx.callshow.hello.model.FeedbackBean
import com.wx.callshow.hello.model.ResultData
import com.wx.callshow.hello.vm.base.BaseViewModel
import app.common.core.base.repository.FeedbackRepository
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel (private val feedbackRepository: FeedbackRepository) :
    BaseViewModel() {
    //------------------------------------ 反馈------------------------------------
    val feedbackResult = MutableLiveData<String>()
    fun getFeedback(bean: FeedbackBean) = launch {
        val resultFeedback = withContext(Dispatchers.IO) {
            feedbackRepository.sendFeedback(bean)
        }
        // Only a Success result updates feedbackResult; any other result is dropped, so observers
        // see no change on failure.
        if (resultFeedback is ResultData.Success) {
            feedbackResult.value = (resultFeedback.data)
        }
    }
}
