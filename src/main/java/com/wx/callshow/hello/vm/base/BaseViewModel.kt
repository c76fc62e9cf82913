/*
 * Base for ViewModels that start coroutines through one launch helper, which returns the Job so
 * callers can wait on it or cancel it.
 */
package com.wx.callshow.hello.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    // 在主线程启动，ViewModel 清除时取消
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
