/*
 * Wraps a view's click listener in a one-second throttle and passes each accepted tap to an
 * OnEvent callback.
 */
package com.wx.callshow.hello.util

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：同一个 View 1 秒内只响应第一次
 */
object RxUtils {

    fun doubleClick(view: View, event: OnEvent) {
        // lastTime lives in this closure, so each doubleClick call keeps its own timer and
        // replaces any earlier listener on the view.
        var lastTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // With taps at 5000, 5600 and 6000 ms, the first and third fire (6000 − 5000 = 1000)
            // and the second is dropped.
            if (lastTime == 0L || now - lastTime >= 1000) {
                lastTime = now
                event.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
