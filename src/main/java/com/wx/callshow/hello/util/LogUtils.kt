/*
 * Writes debug and error logs under the single tag "callshow".
 */
package com.wx.callshow.hello.util

import android.util.Log

object LogUtils {
    private const val TAG = "callshow"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
