/*
 * Sets a click listener that ignores clicks arriving within delayMs of the last accepted one,
 * timed with the monotonic elapsedRealtime clock.
 */
package app.common.coroutines

import android.os.SystemClock
import android.view.View

/**
 * delayMs 内的重复点击不响应
 */
fun <T : View> T.clickWithTrigger(delayMs: Long = 600, block: (T) -> Unit) {
    var lastTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastTime == 0L || now - lastTime >= delayMs) {
            lastTime = now
            block(this)
        }
    }
}
