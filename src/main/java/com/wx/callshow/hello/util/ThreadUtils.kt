/*
 * Runs a block on the main thread: at once if already there, otherwise queued on the main looper.
 */
package com.wx.callshow.hello.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    // 已在主线程时直接执行
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // A posted block runs later, after the caller has returned.
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
